/*
 * Runs a thunderstorm effect: once started, a repeating scene timer fires a strike every few
 * seconds. Each strike flashes a full-sky white sprite and drops one of two bolt sprites at a
 * random spot. The theme background must be set first, because that creates the flash every strike
 * reuses. Bolts stay fully opaque, then fade and detach themselves, while clear stops the timer
 * and removes the flash.
 */
package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.classes.Theme;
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
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class ThunderWeather extends Weather{

	private static final float INITIAL_LIGHTNING_ALPHA = 1;
	private static final float FINAL_LIGHTNING_ALPHA = 0;
	private static final float LIGHTNING_DURATION = 2;
	private static final float HIDE_LIGHTNING_DURATION = 1;
	private TimerHandler m_ThunderTimer;
	/**
	 * Period in seconds between strikes, drawn once per showWeather call.
	 */
	private float m_ThunderDuration;
	/**
	 * Full-sky white overlay created by setThemeBackground and reused for every strike; alpha 0
	 * keeps it unseen between strikes.
	 */
	private Sprite m_Flash;
	
	public ThunderWeather() {
		super();
		initDropTextures();
	}

	@Override
	protected void initDropTextures() {
		m_DropTextures = new ITextureRegion[] {ResourcesManager.getInstance().storm_lightning1_region, ResourcesManager.getInstance().storm_lightning2_region};
		
	}

	@Override
	public void setThemeBackground(Theme p_Theme) {
		super.setThemeBackground(p_Theme);
		Sprite sky = p_Theme.getSky();
		// The flash is sized to the theme's sky so it covers exactly that area.
		initFlash(sky.getWidth(), sky.getHeight());
	}
	@Override
	public void showWeather() {
		// Math.random is in [0,1), so the period lies in [3,7) seconds; for example, 0.5 gives 5
		// seconds. The timer repeats at this fixed period until clear unregisters it.
		m_ThunderDuration = (float)(3 + (Math.random() * 4));
		m_ThunderTimer = new TimerHandler(m_ThunderDuration, true, new ThunderTimerCallback());
		GameScene.getInstance().registerUpdateHandler(m_ThunderTimer);
	}

	@Override
	public void clear() {
		// Bolts already attached are not removed here; each one finishes its own fade and then
		// detaches itself.
		GameScene.getInstance().unregisterUpdateHandler(m_ThunderTimer);
		GameScene.getInstance().detachChild(m_Flash);
	}
	@Override
	protected ITextureRegion chooseDrop() {
		// Scaling by 2 and truncating yields index 0 or 1, matching the two bolt textures.
		return m_DropTextures[(int)(Math.random() * 2)];
	}
	
	private void initFlash(float p_Width, float p_Height) {
		// Placed at the screen centre, half of each screen dimension.
		m_Flash = new Sprite((GameActivity.SCREENWIDTH * 50.0F) / 100.0F,  (GameActivity.SCREENHEIGHT * 50.0F) / 100.0F, ResourcesManager.getInstance().snow_sky_region, ResourcesManager.getInstance().vbom);
		m_Flash.setSize(p_Width, p_Height);
		m_Flash.setColor(Color.WHITE);
		// The z-index only takes effect after the sortChildren call below.
		m_Flash.setZIndex(4);
		m_Flash.setAlpha(0);
		GameScene.getInstance().attachChild(m_Flash);
		GameScene.getInstance().sortChildren();
	}
	
	private void showFlash() {
		// A previous fade ends by hiding the flash and freezing its updates, so both are undone
		// before it restarts at full opacity.
		m_Flash.setVisible(true);
		m_Flash.setIgnoreUpdate(false);
		m_Flash.setAlpha(INITIAL_LIGHTNING_ALPHA);
		// Fades from alpha 1 to 0 over one second.
		m_Flash.registerEntityModifier(new HideLightningModifier(HIDE_LIGHTNING_DURATION, INITIAL_LIGHTNING_ALPHA, FINAL_LIGHTNING_ALPHA));
	}
	
	private void showThunder() {
		showFlash();
		ITextureRegion lightingTexture = chooseDrop();
        //Coordinates
        float x = (GameActivity.SCREENWIDTH * 10.0F) / 100.0F + (GameActivity.SCREENWIDTH * ((int)(Math.random() * 80)) / 100.0F);
		// x is 10% of screen width plus a whole percent from 0 to 79, so it spans 10% to 89%; a
		// random value of 0.5 gives 40 and x = 50% of width. y likewise spans 40% to 89% of screen
		// height.
		float y = (GameActivity.SCREENHEIGHT * 40.0F) / 100.0F + (GameActivity.SCREENHEIGHT * ((int)(Math.random() * 50)) / 100.0F);
        final Sprite lightning = new Sprite(x, y, lightingTexture, ResourcesManager.getInstance().vbom);
        // The bolt stays fully opaque for two seconds, and then the listener starts its fade.
        lightning.registerEntityModifier(new DelayModifier(LIGHTNING_DURATION, new LightningModifierListner()));
        GameScene.getInstance().attachChild(lightning);
	}
	
	private class LightningModifierListner implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// Fades the bolt from 1 to 0 over another two seconds, after which
			// HideLightningModifier detaches it.
			pItem.registerEntityModifier(new HideLightningModifier(LIGHTNING_DURATION, INITIAL_LIGHTNING_ALPHA, FINAL_LIGHTNING_ALPHA));
		}
		
	}
	
	private class ThunderTimerCallback implements ITimerCallback {

        @Override
        public void onTimePassed(TimerHandler pTimerHandler) 
        {
        	showThunder();
        }
	}
	
	/**
	 * Alpha fade shared by the flash and the bolts; once it is done, it hides its entity and stops
	 * that entity's updates.
	 */
	private class HideLightningModifier extends AlphaModifier {

		public HideLightningModifier(float pDuration, float pFromAlpha,
				float pToAlpha) {
			super(pDuration, pFromAlpha, pToAlpha);
		}

		@Override
		protected void onModifierFinished(final IEntity pItem) {
			super.onModifierFinished(pItem);
			pItem.setVisible(false);
			pItem.setIgnoreUpdate(true);
			// A faded bolt comes off the scene on the update thread; the flash is kept for the
			// next strike.
			if (pItem != m_Flash) {
				ResourcesManager.getInstance().runOnUpdateThread(new Runnable() {
					public void run() {
						pItem.detachSelf();
					}
				});
			}
		}		
	}
	
}
