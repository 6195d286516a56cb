package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class RainWeather extends Weather
{	
	/**
	 * Values for the hide alpha modifier (when a raindrop is finished)
	 */
	private static final float DROP_ALPHA_FROM = 1.0f;
	private static final float DROP_ALPHA_TO = 0.0f;
	
	/**
	 * How long to show a drop before hiding it (when finish)
	 */
	private static final float SHOW_DROP_DURATION = 2.0f;
	
	private static final float RAIN_DURATION = 2.0f;
	
	private Sprite rainBG, rainBG2;
	
	private TimerHandler m_RainTimer;
	
	
	private class DropTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			showDrop();
			// Each drop shortens the interval to 99.93%: after 1000 drops 2 s becomes about 0.99
			// s; there is no lower bound.
			m_RainTimer.setTimerSeconds((m_RainTimer.getTimerSeconds()*99.93f)/100.0f);
		}
	}
	
	private class ShowDropModifierListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			// A drop shows fully for 2 s, then fades from 1 to 0 over 2 s.
			pItem.registerEntityModifier(new HideDropModifier(SHOW_DROP_DURATION, DROP_ALPHA_FROM, DROP_ALPHA_TO));
		}
	}
	
	private class HideDropModifier extends AlphaModifier
	{
		public HideDropModifier(float pDuration, float pFromAlpha, float pToAlpha)
		{
			super(pDuration, pFromAlpha, pToAlpha);
		}
		
		@Override
		protected void onModifierFinished(IEntity pItem)
		{
			super.onModifierFinished(pItem);
			final Sprite drop = (Sprite)pItem;
			// The faded drop stops updating and comes off the scene on the update thread.
			drop.setIgnoreUpdate(true);
			ResourcesManager.getInstance().runOnUpdateThread(new Runnable()
			{
				public void run()
				{
					drop.detachSelf();
				}
			});
		}
	}
	
	protected ITextureRegion m_FallTexture;
	
	public RainWeather()
	{
		super();
		m_SkyTexture = ResourcesManager.getInstance().rain_sky_region;
		m_FallTexture = ResourcesManager.getInstance().rain_back_region;
		
		// Dispatches to a subclass override, so SnowWeather's textures are already set here.
		initDropTextures();
	}
	
	@Override
	public void showWeather()
	{
		//Raining Timer indicating when to show drop
		m_RainTimer = new TimerHandler(RAIN_DURATION, true, new DropTimerCallback());
		// The first drop appears after 2 seconds.
		GameScene.getInstance().registerUpdateHandler(m_RainTimer);
		
		//The background that will appear as long as raining
		showRain();
	}
	
	private void showRain()
	{
		//The sprite falls down to y=-0.5*height, then goes back to y=0.5*height
		
		rainBG = new Sprite(GameActivity.SCREENWIDTH * 50.0f / 100.0f, GameActivity.SCREENHEIGHT * 50.0f / 100.0f,
				
				m_FallTexture, ResourcesManager.getInstance().vbom)
		{
				@Override
				protected void onManagedUpdate(float pSecondsElapsed)
				{
					super.onManagedUpdate(pSecondsElapsed); 
					// Moves 1% of screen height per update regardless of elapsed time, so speed
					// follows frame rate: 60% of height per second at 60 fps.
					setY(getY() - GameActivity.SCREENHEIGHT * 1.0f/100.0f);  //Falling speed
					// Wraps back up once its center reaches half a screen below the bottom edge.
					if (getY() <= -GameActivity.SCREENHEIGHT * 50.0f / 100.0f) { setY(GameActivity.SCREENHEIGHT * 50.0f / 100.0f);} //Reset pos when below screen
				}
		};
		
		//This one is used to fill the height of the screen, while the other one fall
		rainBG2 = new Sprite(GameActivity.SCREENWIDTH * 50.0f / 100.0f, GameActivity.SCREENHEIGHT * 150.0f / 100.0f, m_FallTexture, ResourcesManager.getInstance().vbom);
		
		rainBG.setZIndex(4);
		rainBG2.setZIndex(4);
		
		
		//Scale to the right size...
		float heightToWidth = rainBG.getHeight()/rainBG.getWidth();
		rainBG.setWidth(GameActivity.SCREENWIDTH);
		rainBG.setHeight(rainBG.getWidth()*heightToWidth);
		rainBG2.setWidth(GameActivity.SCREENWIDTH);
		rainBG2.setHeight(rainBG2.getWidth()*heightToWidth);
		
		//the sprite SHOULD fill at least the entire heigh of the screen
		//so the inital position will be at 0.5f*screenHeight which is the sprite screen pos
		//the difference between the created size (wich is the appeared size!!) and the screen size gives how to move the sprite
		float distanceFromcenter = (rainBG2.getHeight()-GameActivity.SCREENHEIGHT)/2;
		
		rainBG.setY(rainBG.getY()+distanceFromcenter);
		rainBG2.setY(rainBG2.getY()+distanceFromcenter);
		
		
		//The two sprites will create a background falling looking animation
		rainBG.attachChild(rainBG2);
		GameScene.getInstance().attachChild(rainBG);
	}
	
	@Override
	protected void initDropTextures()
	{
		m_DropTextures = new ITextureRegion[]{
				
				ResourcesManager.getInstance().rain_drop1_region, 
				ResourcesManager.getInstance().rain_drop2_region,
				ResourcesManager.getInstance().rain_drop3_region,
		};
	}
	
	@Override
	protected ITextureRegion chooseDrop()
	{
		// Index 0..2; subclasses must keep three textures.
		int dropIndex = (int)(Math.random()*3);
		return m_DropTextures[dropIndex];
	}
	
	@Override
	public void clear()
	{
		GameScene.getInstance().unregisterUpdateHandler(m_RainTimer);
		GameScene.getInstance().detachChild(rainBG);
		GameScene.getInstance().detachChild(rainBG2);
	}
	
	private void showDrop()
	{
		ITextureRegion selectedDropTexture = chooseDrop();
		// (int)(random*80) gives 10% to 89% of the width in 1% steps; the same applies to y.
		float dropX = GameActivity.SCREENWIDTH * 10.0f/100.0f + GameActivity.SCREENWIDTH * (int)(Math.random() * 80)/100.0f;
		float dropY = GameActivity.SCREENHEIGHT * 10.0f/100.0f + GameActivity.SCREENHEIGHT * (int)(Math.random() * 80)/100.0f;
		
		Sprite drop = new Sprite(dropX, dropY, selectedDropTexture, ResourcesManager.getInstance().vbom);
		drop.registerEntityModifier(new DelayModifier(SHOW_DROP_DURATION, new ShowDropModifierListener()));
		
		drop.setZIndex(5);
		GameScene.getInstance().attachChild(drop);
	}
}
