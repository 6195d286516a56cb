package com.quavalio.lebigone.weather;

import android.opengl.GLES20;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import java.util.AbstractMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MeteoriteWeather extends Weather
{
	/**
	 * Each point is a SimpleEntry with x as key and y as value.
	 */
	private class Direction
	{
		private AbstractMap.SimpleEntry<Float, Float> m_From;
		private AbstractMap.SimpleEntry<Float, Float> m_To;
		
		public Direction(AbstractMap.SimpleEntry<Float, Float> p_From, AbstractMap.SimpleEntry<Float, Float> p_To)
		{
			super();
			this.m_From = p_From;
			this.m_To = p_To;
		}
		
		public AbstractMap.SimpleEntry<Float, Float> getFrom()
		{
			return m_From;
		}
		
		public AbstractMap.SimpleEntry<Float, Float> getTo()
		{
			return m_To;
		}
	}
	
	/**
	 * Modifier used to modify entities on their own trajectory
	 */
	private class MeteorDirectionModifier extends MoveModifier
	{
		/**
		 * Runs the collision test on every move step as well as moving the meteor.
		 */
		public MeteorDirectionModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY)
		{
			super(pDuration, pFromX, pFromY, pToX, pToY);
		}
		
		@Override
		protected void onModifierFinished(IEntity pItem)
		{
			super.onModifierFinished(pItem);
			
			// The cast holds because this modifier is only registered on meteor sprites.
			Sprite meteor = (Sprite)pItem;
			hideMeteorite(meteor);
		}
		
		@Override
		protected void onSetValue(IEntity pItem, float pPercentageDone, float pValueA)
		{
			super.onSetValue(pItem, pPercentageDone, pValueA);
			
			Sprite meteor = (Sprite)pItem;
			
			// On a hit the meteor is hidden at once; a hit on the last step is hidden again when
			// the move ends, which finds no fire left to detach.
			if (meteor.collidesWith(m_Basket))
			{
				m_Basket.showBurstParticle();
				m_Basket.blink();
				m_Basket.stop();
				hideMeteorite(meteor);
			}
		}
	}
	
	/**
	 * Timer callback launching a new meteorite
	 */
	private class MeteorTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			showMeteorite();
		}
	}
	
	private static final int FROM_LEFT_X = 0;
	
	private static final float MAX_PARTICLES_RATE = 20.0f;
	private static final float MIN_PARTICLES_RATE = 10.0f;
	private static final int MAX_PARTICLES_NUMBER = 100;
	private static final int PARTICLE_RADIUS = 50;
	private static final float FINAL_METEOR_SCALE = 1.0f;
	private static final float INITIAL_METEOR_SCALE = 0.1f;
	
	private static final float METEOR_DURATION = 4.0f;
	/**
	 * 4 * 3 / 4 = 3 s of fall, shorter than the 4 s spawn interval.
	 */
	private static final float METEOR_FALL_DURATION = METEOR_DURATION*3/4;
	
	/**
	 * Tag used to find the fire inside a meteorite sprite.
	 */
	private static final int PARTICLE_TAG = 1500;
	
	private TimerHandler m_MeteorTimer;
	private Entity m_MeteorRoot;
	
	/**
	 * Available possibilities given to a meteorite to go from a extremity of the screen to the other.
	 */
	private Direction m_MeteorDirections[];
	
	private BasketSprite m_Basket;
	
	public MeteoriteWeather()
	{
		super();
		
		initDropTextures();
		initMeteorDirections();
		
		m_MeteorRoot = new Entity();
		m_MeteorRoot.setZIndex(4);
		// Z index 4 takes effect only after the scene's children are sorted.
		GameScene.getInstance().attachChild(m_MeteorRoot);
		GameScene.getInstance().sortChildren();
	}
	
	@Override
	public void showWeather()
	{
		// Must be set before the first meteor moves, since the collision test reads it.
		m_Basket = GameScene.getInstance().getBasket();
		
		m_MeteorTimer = new TimerHandler(METEOR_DURATION, true, new MeteorTimerCallback());
		GameScene.getInstance().registerUpdateHandler(m_MeteorTimer);
	}

	
	@Override
	protected ITextureRegion chooseDrop()
	{
		// Index 0 or 1; must stay in step with the two textures below.
		int dropIndex = (int)(Math.random()*2);
		return m_DropTextures[dropIndex];
	}
	
	@Override
	protected void initDropTextures()
	{
		m_DropTextures = new ITextureRegion[]{
				ResourcesManager.getInstance().m_firstMeteorRegion,
				ResourcesManager.getInstance().m_secondMeteorRegion,
			};
	}
	
	@Override
	public void clear()
	{
		GameScene.getInstance().unregisterUpdateHandler(m_MeteorTimer);
		int meteorNumber = m_MeteorRoot.getChildCount();
		
		// Each detach moves the next meteor to the front.
		for (int i = 0; i < meteorNumber; i++) 
		{
			m_MeteorRoot.detachChild(m_MeteorRoot.getChildByIndex(0));
		}
		
		GameScene.getInstance().detachChild(m_MeteorRoot);
		
	}
	
	/**
	 * Initialize the all cases of directions the meteors can take.
	 */
	private void initMeteorDirections()
	{
		float screenWidth = GameActivity.SCREENWIDTH;
		float screenHeight = GameActivity.SCREENHEIGHT;
		
		// Direction 0 goes from (0, height) to (width, 0); direction 1 from (width, height) to (0,
		// 0).
		m_MeteorDirections = new Direction[]{
				new Direction(
					new AbstractMap.SimpleEntry<Float, Float>(FROM_LEFT_X + 0f, 		screenHeight),
					new AbstractMap.SimpleEntry<Float, Float>(		screenWidth, 0f)),
				new Direction(
					new AbstractMap.SimpleEntry<Float, Float>(screenWidth, 				screenHeight),
					new AbstractMap.SimpleEntry<Float, Float>(0f, 0f)),
		};
	}
	
	/**
	 * Will initialize the meteorite with random trajectory choosed in the array of direction
	 */
	private void showMeteorite()
	{
		//Choose the direction and the texture randomly
		int directionIndex = (int)(Math.random()*2);
		
		// Negative for direction 0 and positive for direction 1, which sets the sign of the fire's
		// x velocity.
		int fireDirection = directionIndex == 0 ? -1 : 1;
		
		Direction meteorDirection = m_MeteorDirections[directionIndex];
		ITextureRegion texture = chooseDrop();
		
		float fromX = meteorDirection.getFrom().getKey();
		float fromY = meteorDirection.getFrom().getValue();
		float toX = meteorDirection.getTo().getKey();
		float toY = meteorDirection.getTo().getValue();
		
		//Create the entity for the meteor (a sprite)
		Sprite meteorSprite = new Sprite(fromX, fromY, texture, ResourcesManager.getInstance().vbom);
		meteorSprite.setScale(INITIAL_METEOR_SCALE);
		meteorSprite.setZIndex(5);
		
		//Create the fire effect and set to the meteoric rock
		createFireParticule(meteorSprite, fireDirection);
		
		//Set the modifiers for the trajectory and the scale
		meteorSprite.registerEntityModifier(new MeteorDirectionModifier(METEOR_FALL_DURATION, fromX, fromY, toX, toY));
		meteorSprite.registerEntityModifier(new ScaleModifier(METEOR_FALL_DURATION, INITIAL_METEOR_SCALE, FINAL_METEOR_SCALE));
		
		m_MeteorRoot.attachChild(meteorSprite);
	}
	
	private void hideMeteorite(Sprite p_Meteor)
	{
		// Found by the tag set in createFireParticule, if still there; the meteor itself stays
		// attached under the root, invisible and frozen, until clear.
		p_Meteor.detachChild(PARTICLE_TAG);
		
		p_Meteor.setAlpha(0.0f);
		p_Meteor.setIgnoreUpdate(true);
	}
	
	/**
	 * Create and attach a particule system to a Sprite(a meteor) with Fire effect
	 * @param p_MeteorSprite the meteor receiving the fire
	 * @param p_Direction horizontal direction of the fire particles (-1 or 1)
	 */
	private void createFireParticule(Sprite p_MeteorSprite, int p_Direction)
	{
		// Emitter sits at the meteor's top-center in its local coordinates, spread over a 50 pixel
		// radius.
		IParticleEmitter particleEmitter = new CircleParticleEmitter(p_MeteorSprite.getWidth() / 2, p_MeteorSprite.getHeight(), PARTICLE_RADIUS);
		
		// Emits 10 to 20 particles per second, with at most 100 alive.
		SpriteParticleSystem fireParticleSystem = new SpriteParticleSystem(particleEmitter, MIN_PARTICLES_RATE, MAX_PARTICLES_RATE, MAX_PARTICLES_NUMBER, ResourcesManager.getInstance().mFireParticuleTexture, ResourcesManager.getInstance().vbom);
		
		fireParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1, 1, 0.8f));
		fireParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
		// Additive blending makes overlapping particles brighten like a glow.
		fireParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		
		// x velocity 20..200 with the direction's sign, y velocity 60..80.
		fireParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(p_Direction*20, p_Direction*200, 60, 80));
		fireParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2.0f));
		
		// Over 0–2 s scale goes 2.0 to 1.7; over 0–0.5 s color goes from (1, 1, 0.8) to (0.98,
		// 0.5, 0.2); over 1–2 s alpha fades 0.7 to 0.2, and particles expire at 2 s.
		fireParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 2.0f, 2.0f, 1.7f));
		fireParticleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0.0f, 0.5f, 1.0f, 0.98f, 1.0f, 0.5f, 0.8f, 0.2f));
		fireParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.0f, 2.0f, 0.7f, 0.2f));
		
		// A negative Z index draws the fire behind its parent meteor.
		fireParticleSystem.setZIndex(-1);
		//Give a tag to the fire child to retrieve it later
		fireParticleSystem.setTag(PARTICLE_TAG);
		p_MeteorSprite.attachChild(fireParticleSystem);
	}
}
