/*
 * Draws a basket that the player drags sideways, made of two sprites: the basket and a separate
 * back sprite drawn above it, which move() keeps at the same position. Horizontal drags move both
 * and pass the back sprite to PhysicsManager to update the colliders. stop() freezes dragging for
 * three seconds, and the stop timer then allows movement again and ends any blinking started by
 * blink(). Catch feedback combines a scale bounce, an optional red flash, particle systems that
 * detach themselves after a delay, and score text that rises, fades and removes itself.
 */
package com.quavalio.lebigone.classes;

import android.opengl.GLES20;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.PhysicsManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class BasketSprite extends Sprite
{
	/**
	 * Seconds the success or failure particle system lives; half of it is the length of each half
	 * of the bounce.
	 */
	private static final float		PARTICULE_DURATION = 0.50f;
    private static final float		BLINK_DURATION = 0.20f;
    /**
     * Seconds during which dragging stays disabled after stop().
     */
    private static final int		STOP_DURATION = 3;
    /**
     * Alpha given to the red overlays' colour; they are then set to alpha 0 and faded up to this
     * value only on a failed catch.
     */
    private static final float		ALPHA_RED_BASKET = 0.30f;
    /**
     * Seconds the score text takes to rise; it starts fading at 60% of this, after 2.7 s.
     */
    private static final float	    TEXT_SCORE_MOVE_DURATION = 4.50f;
    /**
     * Length of the burst sparkles' fade and rotation, and the delay before the burst system is
     * detached.
     */
    private static final float		BUSRT_DURATION = 0.60f;
	
	/**
	 * Holds only the system most recently built by showParticules(); the initializer and modifier
	 * helpers add to this field, so it must be assigned before they run.
	 */
	private SpriteParticleSystem m_ParticleSystem;
	private Sprite	m_BackSprite;
	/**
	 * Red-tinted copies of the basket and back textures, attached as children at their parents'
	 * centre so they cover them during a failed catch.
	 */
	private Sprite	m_RedBasket;
	private Sprite	m_RedBackBasket;
	
	/**
	 * Set on a press only when the touch X is within the basket's width; moves are followed only
	 * while it is true.
	 */
	private boolean 	m_isTouch;
	private boolean		m_CanMove;
	/**
	 * Counts blink ticks; its parity decides visibility, and stopBlinking() resets it to 0.
	 */
	private int	m_BlinkCounter;
	
	/**
	 * One-shot timer registered on this sprite by stop().
	 */
	private TimerHandler	m_StopTimerHandler;
	/**
	 * Repeating timer registered on the scene, not on this sprite, by blink().
	 */
	private TimerHandler	m_BlinkTimer;
	
    public BasketSprite(float pX, float pY, ITextureRegion pBasketTextureRegion, ITextureRegion pBackTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, boolean p_IsSmallMode)
    {
        super(pX, pY, pBasketTextureRegion, pVertexBufferObjectManager);
        
        // Created at the same position but not attached here; it is exposed through
        // getBackSprite().
        m_BackSprite = new Sprite(pX, pY, pBackTextureRegion, ResourcesManager.getInstance().vbom);
        
        m_RedBasket = new Sprite(getWidth() * 0.5f, getHeight() * 0.5f, pBasketTextureRegion, ResourcesManager.getInstance().vbom);
        m_RedBackBasket = new Sprite(m_BackSprite.getWidth() * 0.5f, m_BackSprite.getHeight() * 0.5f, pBackTextureRegion, ResourcesManager.getInstance().vbom);
        // The colour call sets alpha too, so setAlpha(0) afterwards keeps the overlay hidden until
        // a failure fades it in.
        m_RedBasket.setColor(1,0,0,ALPHA_RED_BASKET);
        m_RedBasket.setAlpha(0);
        m_RedBackBasket.setColor(1,0,0,ALPHA_RED_BASKET);
        m_RedBackBasket.setAlpha(0);
        
        // Small mode halves the width and height of both the basket and its back sprite.
        if(p_IsSmallMode)
        {
        	setSize(getWidth() / 2.0f, getHeight() / 2.0f);
        	m_BackSprite.setSize(m_BackSprite.getWidth() / 2.0f, m_BackSprite.getHeight() / 2.0f);
        }
        
        // The back sprite draws above the basket (3 over 1); the burst particles use 4 to draw
        // above both.
        setZIndex(1);
		m_BackSprite.setZIndex(3);
		
        attachChild(m_RedBasket);
        m_BackSprite.attachChild(m_RedBackBasket);
        
        m_isTouch = false;
        m_CanMove = true;
		m_BlinkCounter = 0;
		
        m_StopTimerHandler = new TimerHandler(STOP_DURATION, new StopTimerCallback());
		m_BlinkTimer = new TimerHandler(BLINK_DURATION, true, new BlinkTimerCallback());
    }
  
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Touches are ignored while the HUD is paused or during a stop, and returning true claims
		// every touch on this area either way.
		if(!HudManager.getInstance().isPaused() && m_CanMove)
		{
			if(pSceneTouchEvent.isActionDown())
			{
				// Only X is tested, against half the width either side of the centre: centre 400
				// and width 200 accept X from 300 to 500.
				if(pSceneTouchEvent.getX() >= getX() - getWidth() / 2 && pSceneTouchEvent.getX() <= getX() + getWidth() / 2)
				{
			        m_isTouch = true;
				}
				else
				{
					m_isTouch = false;
				}
			}
			else if(pSceneTouchEvent.isActionMove())
			{
				if(m_isTouch)
				{
					// The basket follows the finger horizontally only; Y is kept. Colliders are
					// updated after the sprites have moved.
					move(pSceneTouchEvent.getX(), getY());
					PhysicsManager.getInstance().updateBasketColliders(m_BackSprite, pSceneTouchEvent);
				}
			}
		}
		return true;
	}
	
	public Sprite getBackSprite()
	{
		return m_BackSprite;
	}
	
	public void stop()
	{
		// on empêche le déplacement et on réinitialise le timer.
		m_CanMove = false;
		// Calling stop() again restarts the full three seconds, because the timer is unregistered
		// and rewound before being registered again.
		resetTimer();
		registerUpdateHandler(m_StopTimerHandler);
	}
	
    public void showParticules(boolean p_IsOkParticles)
    {
    	// Emits from a 50-wide line with no height at (width/2, height) in the basket's local
    	// coordinates.
    	RectangleParticleEmitter particuleEmitter = new RectangleParticleEmitter(getWidth() / 2.0f, getHeight(), 50.0f, 0.0f);
    	TextureRegion particleTexture = null;
    	
        // Si c'est ok, on montre les particules de réussite.
        if(p_IsOkParticles)
        {
            // Success plays an upward bounce and uses the OK texture.
            animBasketOk();
        	particleTexture = ResourcesManager.getInstance().mOkParticleTexture;

        }
        // Sinon les particules d'échec.
        else
        {
        	// Failure plays a downward bounce with a red flash and uses the KO texture.
        	animBasketKo();
        	particleTexture = ResourcesManager.getInstance().mKoParticleTexture;
        }
        
        // on créé le systeme particule
    	m_ParticleSystem = new SpriteParticleSystem(particuleEmitter, 20, 30, 3, particleTexture, ResourcesManager.getInstance().vbom); 

        // On initialise les initializers et modifiers des particules
        initParticuleSystem(p_IsOkParticles);
        // Emits 20 to 30 particles per second with at most 3 alive; the new system replaces the
        // field while older ones stay attached until their own delay detaches them.
        attachChild(m_ParticleSystem);
    }
    
    public void showBurstParticle()
    {
    	// Attached to the scene instead of the basket, so the burst stays where the basket was
    	// when it started.
    	RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(getX(), getY(), 50.0f, 0.0f);
        // Emits 550 particles per second with at most 150 alive.
        SpriteParticleSystem particleSystem = new SpriteParticleSystem(particleEmitter, 550, 550, 150, ResourcesManager.getInstance().mSparkleTexture, ResourcesManager.getInstance().vbom);
        particleSystem.setZIndex(4);
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-70, 70,-70, 70));
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.98f, 0.25f, 0.25f));
        // A destination factor of GL_ONE gives additive blending.
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        // Sparkles reach alpha 0 after 0.6 s, when the system is detached, so the 2 s expiry is
        // never reached.
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, BUSRT_DURATION, 1, 0));
        particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, BUSRT_DURATION, 0,360));
        
        GameScene.getInstance().attachChild(particleSystem);
        registerParticleModifier(particleSystem, BUSRT_DURATION);
    }

    public void blink()
	{
		// Keeps ticking every 0.2 s until stopBlinking() runs, which the stop timer calls.
		GameScene.getInstance().registerUpdateHandler(m_BlinkTimer);
	}
	
	public void stopBlinking()
	{
		// Restores full alpha on both sprites so a blink never leaves the basket hidden.
		setEnable(true);
    	m_BlinkCounter = 0;
		GameScene.getInstance().unregisterUpdateHandler(m_BlinkTimer);
	}
	
	public void showScore(int p_Score, boolean p_IsTime)
    {
        // Positive scores get a '+' and the white font; zero and negative scores use red with the
        // number's own sign, so 5 as time gives "+5 sec" and -10 gives "-10 pts".
        float textScoreInitPosX = getWidth() / 2.0f;
        float textScoreInitPosY = getHeight() / 2.0f;
        Font font = null;
        String scoreString = "";
        
        // On créé le texte de score avec une couleur différente si negatif ou positif.
        if(p_Score > 0)
        {
            scoreString = "+";
            font = ResourcesManager.getInstance().fontWhite;
        }
        else
        {
            font = ResourcesManager.getInstance().fontRed;
        }
        
        // gestion du temps ou du score
        String gain = p_IsTime ? " sec" : " pts";
        scoreString += p_Score + gain;
        
        // 256 is the largest number of characters this text can hold.
        final Text textScrore = new Text(textScoreInitPosX, textScoreInitPosY, font, scoreString, 256, ResourcesManager.getInstance().vbom);
        
        textScrore.setScale(0.65f);
        textScrore.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        // On applique une animation sur le score afin qu'il monte au dessus du basket
        textScrore.registerEntityModifier(new TextScorePositionModifier(TEXT_SCORE_MOVE_DURATION, 
        															   textScoreInitPosX, textScoreInitPosY, 
        															   textScoreInitPosX, GameActivity.SCREENHEIGHT * 55.0f / 100.0f));

        // As a child of the back sprite, the text starts at its local centre and moves with the
        // basket; the target Y of 55% of screen height is also taken in the back sprite's local
        // coordinates.
        m_BackSprite.attachChild(textScrore);
    }
	
	private void setEnable(boolean p_isEnable)
    {
    	// Visibility is all or nothing: 1 shows and 0 hides both sprites.
    	int alpha = p_isEnable ? 1 : 0;
    	setAlpha(alpha);
    	m_BackSprite.setAlpha(alpha);
    }
    
    private void animBasketOk()
    {
    	// First half: over 0.25 s, X shrinks to 0.9 while Y grows to 1.15; the listener then moves
    	// the sprite up and, once the half ends, scales it back to 1 over another 0.25 s.
    	registerEntityModifier(new ScaleModifier(PARTICULE_DURATION / 2.0f, 1.0f, 0.90f, 1.0f, 1.15f, 
    				new AnimationListener(PARTICULE_DURATION / 2.0f, 0.90f, 1.0f, 1.15f, 1.0f, true)));
    	
    	m_BackSprite.registerEntityModifier(new ScaleModifier(PARTICULE_DURATION / 2.0f, 1.0f, 0.90f, 1.0f, 1.15f, 
    				new AnimationListener(PARTICULE_DURATION / 2.0f, 0.90f, 1.0f, 1.15f, 1.0f, true)));
    }
    
    public void animBasketKo()
    {
    	// Mirror of the success bounce: widens to 1.15 and flattens to 0.9, moves down, and fades
    	// the red overlays in and out.
    	registerEntityModifier(new ScaleModifier(PARTICULE_DURATION / 2.0f, 1.0f, 1.15f, 1.0f, 0.90f, 
    			new AnimationListener (PARTICULE_DURATION / 2.0f, 1.15f, 1.0f, 0.90f, 1.0f, false)));
    			
    	m_BackSprite.registerEntityModifier(new ScaleModifier(PARTICULE_DURATION / 2.0f, 1.0f, 1.15f, 1.0f, 0.90f, 
    			new AnimationListener(PARTICULE_DURATION / 2.0f, 1.15f, 1.0f, 0.90f, 1.0f, false)));
    }

    private void move(float X, float Y)
	{
		setPosition(X, Y);
		m_BackSprite.setPosition(X, Y);
	}
    
    private void initParticuleSystem(boolean isOk)
    {
    	// si on a gagné
    	if(isOk)
    	{
    		// Success particles start transparent, blend additively in yellow and live 0.5 s;
    		// failure particles are grey, move faster and live 0.4 s. Both share the scale and
    		// alpha modifiers.
    		initParticuleInitializer(new ColorParticleInitializer<Sprite>(Color.YELLOW),
            						 new AlphaParticleInitializer<Sprite>(0.0f),
            						 new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE),
            						 new VelocityParticleInitializer<Sprite>(-200.0f, 200.0f, 400.0f, 400.0f),
            						 new RotationParticleInitializer<Sprite>(0.0f, 360.0f),
            						 new ExpireParticleInitializer<Sprite>(PARTICULE_DURATION));
    		
    		initParticuleModifier(new ScaleParticleModifier<Sprite>(0.0f, PARTICULE_DURATION, 0.5f, 1.5f),
    							  new AlphaParticleModifier<Sprite>(0, PARTICULE_DURATION, 0.5f, 1.0f));
    	}
    	else
    	{
    		initParticuleInitializer (new ColorParticleInitializer<Sprite>(0.8f, 0.8f, 0.8f),
    								  new VelocityParticleInitializer<Sprite>(-300.0f, 300.0f, 400.0f, 600.0f),
									  new RotationParticleInitializer<Sprite>(0.0f, 360.0f),
									  new ExpireParticleInitializer<Sprite>(0.40f));
    		
    		initParticuleModifier(new ScaleParticleModifier<Sprite>(0.0f, PARTICULE_DURATION, 0.5f, 1.5f),
    							  new AlphaParticleModifier<Sprite>(0, PARTICULE_DURATION, 0.5f, 1.0f));
    	}
    	
    	// Detached after 0.5 s whatever the particles' own lifetimes.
    	registerParticleModifier(m_ParticleSystem, PARTICULE_DURATION);
    }
    
    private void registerParticleModifier(SpriteParticleSystem p_SpriteParticleSystem, float p_ParticleDuration)
    {
    	// Detaching is left to ParticuleModifierListener, which posts it to the update thread once
    	// the delay ends.
    	p_SpriteParticleSystem.registerEntityModifier(new DelayModifier(p_ParticleDuration,
    																	 new ParticuleModifierListener(p_SpriteParticleSystem)));
    }
    
    private void initParticuleInitializer(IParticleInitializer<Sprite>... initializers)
    {
    	// Adds to m_ParticleSystem, so it works only after showParticules() has assigned that
    	// field.
    	int numberInitializer = initializers.length;
    	for(int i = 0; i < numberInitializer; i ++)
    	{
    		m_ParticleSystem.addParticleInitializer(initializers[i]);
    	}
    }
    
    private void initParticuleModifier(IParticleModifier<Sprite>... modifiers)
    {
    	int numberModifier = modifiers.length;
    	for(int i = 0; i < numberModifier; i ++)
    	{
    		m_ParticleSystem.addParticleModifier(modifiers[i]);
    	}
    }

    private void resetTimer()
    {
		// Unregistering first keeps stop() from registering the same handler a second time.
		unregisterUpdateHandler(m_StopTimerHandler);
		m_StopTimerHandler.reset();
    }

	//////////////////
	//// CALLBACK ////
	//////////////////
	
	private class StopTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// Ends the stop: dragging is allowed again and blinking stops with the basket fully
			// visible.
			m_CanMove = true;
			stopBlinking();
		}
	}
	
	private class BlinkTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// Even counts hide and odd counts show, so tick 0 hides, tick 1 shows, and so on every
			// 0.2 s.
			setEnable(m_BlinkCounter % 2 != 0);
			m_BlinkCounter++;
		}
	}
    
    /////////////////////////
    //// TEXT SCORE ANIM ////
    /////////////////////////
    
    private class TextScorePositionModifier extends MoveModifier
    {
    	/**
    	 * Ensures the fading scale modifier is added only once per text.
    	 */
    	private boolean m_IsFading = false;
    	
		public TextScorePositionModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY)
		{
			super(pDuration, pFromX, pFromY, pToX, pToY);
		}

		@Override
		protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pX, final float pY)
		{
			super.onSetValues(pEntity, pPercentageDone, pX, pY);
			pEntity.setPosition(pX, pY);
			// At 60% of the rise (2.7 s of 4.5 s) a 1 s scale from 0.65 to 0.8 begins; the text is
			// detached when it ends, at about 3.7 s, before the rise is over.
			if(!m_IsFading && pPercentageDone >= 0.60f)
			{
				m_IsFading = true;
				pEntity.registerEntityModifier(new TextScoreScaleModifier(1.0f,0.65f, 0.80f));
			}
		}
    }
    
    private class TextScoreScaleModifier extends ScaleModifier
    {
        public TextScoreScaleModifier(float pDuration, float pFromScale, float pToScale)
        {
            super(pDuration, pFromScale, pToScale);
        }
        
        @Override
		protected void onSetValue(final IEntity pItem, 
								  final float pPercentageDone, 
								  final float pValue)
		{
			super.onSetValue(pItem, pPercentageDone, pValue);
			// Alpha falls linearly with progress, from 1 at the start to 0 at the end.
			pItem.setAlpha(1 - pPercentageDone);
		}
        
        @Override
		protected void onModifierFinished(final IEntity pItem) 
		{
			super.onModifierFinished(pItem);
			// Removal is posted to the update thread instead of being done inside the modifier
			// callback.
			ResourcesManager.getInstance().runOnUpdateThread(new Runnable()
			{
				public void run() 
				{
					pItem.detachSelf();
				}
			});
		}
    }
	
	////////////////////////////////
	//// PARTICLES CONTROLLERS /////
	////    	MODIFIERS	    ////
	////////////////////////////////
    
    private class ParticuleModifierListener implements IEntityModifier.IEntityModifierListener
    {
		/**
		 * The system to detach once its delay modifier finishes.
		 */
		private SpriteParticleSystem m_SpriteParticleSystem;

		public ParticuleModifierListener(SpriteParticleSystem p_SpriteParticleSystem)
		{
			m_SpriteParticleSystem = p_SpriteParticleSystem;
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			ResourcesManager.getInstance().runOnUpdateThread(new Runnable()
			{
				public void run()
				{
					m_SpriteParticleSystem.detachSelf();
				}
			});
		}
    }
    
    /**
     * Runs the second half of a bounce: when the first half starts it adds a vertical move, and
     * when it finishes it scales back and returns to the starting Y.
     */
    private class AnimationListener implements IEntityModifier.IEntityModifierListener
    {
    	private float	m_Duration;
		private float	m_FromX;
		private float	m_ToX;
		private float	m_FromY;
		private float	m_ToY;
		/**
		 * +1 moves up for success, -1 moves down for failure.
		 */
		private int		m_Direction;
		/**
		 * Y recorded when the first half starts, restored when it finishes.
		 */
		private float	m_StartY;
		
		public AnimationListener(float p_Duration, float p_FromX, float p_ToX, float p_FromY, float p_ToY, boolean p_IsOK)
    	{
    		m_Duration = p_Duration;
    		m_FromX = p_FromX;
    		m_ToX = p_ToX;
    		m_FromY = p_FromY;
    		m_ToY = p_ToY;
    		
    		// sens du déplacement vertical selon le résultat.
			if(p_IsOK)
			{
				m_Direction = 1;
			}
			else
			{
				m_Direction = -1;
			}
    	}
    	
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
			m_StartY = pItem.getY();
			// Offset is 5% of the current Y, (Y / 2) * 0.10 * direction: Y 200 goes to 210 on
			// success or 190 on failure.
			pItem.registerEntityModifier(new MoveYModifier(m_Duration, pItem.getY(), (pItem.getY() + ((pItem.getY() / 2) * 0.10f) * m_Direction)));
			if(m_Direction < 0)
			{
				// Only failures fade the red overlays up to 0.3, starting from whatever alpha they
				// have now.
				m_RedBasket.registerEntityModifier(new AlphaModifier(m_Duration, m_RedBasket.getAlpha(), ALPHA_RED_BASKET));
				m_RedBackBasket.registerEntityModifier(new AlphaModifier(m_Duration, m_RedBackBasket.getAlpha(), ALPHA_RED_BASKET));
			}
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			// Scales back over the same duration as the first half.
			pItem.registerEntityModifier(new ScaleModifier(m_Duration, m_FromX, m_ToX, m_FromY, m_ToY));
			// Moves back to the Y the bounce started from, so the basket does not drift.
			pItem.registerEntityModifier(new MoveYModifier(m_Duration, pItem.getY(), m_StartY));
			if(m_Direction < 0)
			{
				// Overlays fade back to invisible.
				m_RedBasket.registerEntityModifier(new AlphaModifier(m_Duration, m_RedBasket.getAlpha(), 0));
				m_RedBackBasket.registerEntityModifier(new AlphaModifier(m_Duration, m_RedBackBasket.getAlpha(), 0));
			}
		}
    }
}
