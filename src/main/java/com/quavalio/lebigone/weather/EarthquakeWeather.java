package com.quavalio.lebigone.weather;

import android.util.SparseArray;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Repeating quakes every EARTHQUAKE_DURATION seconds; each one vibrates, shakes the camera and may
 * add one crack sprite.
 */
public class EarthquakeWeather extends Weather
{
	
	/**
	 * Time between two earthquakes
	 */
	private static final float EARTHQUAKE_DURATION = 10f;
	
	/**
	 * Time going from a point to another when shaking
	 */
	private static final float SHAKE_DURATION = 0.1f;
	
	/**
	 * How much user vibrate when the earthquake occur
	 */
	private static final long VIBRATION_DURATION = 1000;
	
	/**
	 * X offset for the camera center relative to left and right directions
	 */
	private static final int CAMERA_CENTER_OFFSET_X = 2;
	
	/**
	 * These are quake counts, not indices: the counter is raised before lookup, so cracks appear
	 * on the 1st, 3rd and 7th quake, i.e. at 10 s, 30 s and 70 s.
	 */
	private static final int FIRST_CRACK_SHOW = 1;
	private static final int SECOND_CRACK_SHOW = 3;
	private static final int THIRD_CRACK_SHOW = 7;
	
	private static final int NUMBER_CRACK = 3;
	
	private static final int LEFT_DIRECTION = -1;
	private static final int RIGHT_DIRECTION = 1;
	
	private float m_CameraCenterX;
	private float m_CameraCenterY;
	
	private TimerHandler m_EarthquakeTimer;
	
	private int m_QuakeCounter; //Compteur d'impacts pour l'afichage des textures de fissures
	
	private SparseArray<ITextureRegion> m_CrakeTextures;
	private ArrayList<Sprite> m_CrakeSprites;
	
	/**
	 * Timer callback launching the earthquake: shake + call to showcrack
	 */
	private class EarthquakeTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			//Basic vibration for 'VIBRATION_DURATION' time
			ResourcesManager.getInstance().engine.vibrate(VIBRATION_DURATION);
			//Shake the camera
			shake();
		}
	}
	
	/**
	 * Timer callback used to shake the camera.
	 * Moves the camera left and right MAX_SHAKE_NUMBER times, then recenters it
	 */
	private class ShakeTimerCallback implements ITimerCallback
	{
		private static final int MAX_SHAKE_NUMBER = 30;
		
		private int m_ShakeCounter;
		
		public ShakeTimerCallback()
		{
			m_ShakeCounter = 0;
		}
		
		private void setCameraPositionX(int p_OffsetX, int p_Direction)
		{
			GameActivity.getCamera().setCenter(m_CameraCenterX + p_OffsetX*p_Direction, m_CameraCenterY);
		}
		
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// Alternates center-2 and center+2 pixels on even and odd counts.
			if (m_ShakeCounter < MAX_SHAKE_NUMBER)
			{
				//LEFT > RIGHT > LEFT > RIGHT > ...
				if (m_ShakeCounter%2 == 0)
				{
					setCameraPositionX(CAMERA_CENTER_OFFSET_X, LEFT_DIRECTION);	
				}
				else
				{
					setCameraPositionX(CAMERA_CENTER_OFFSET_X, RIGHT_DIRECTION);
				}
				
				m_ShakeCounter++;
			}
			else
			{
				// Offset 0 restores the stored center; the timer then unregisters itself so it
				// stops firing.
				setCameraPositionX(0, RIGHT_DIRECTION);
				GameScene.getInstance().unregisterUpdateHandler(pTimerHandler);
				
			}
		}
	}
	
	/**
	 * Ctor
	 */
	public EarthquakeWeather()
	{
		super();
		
		initDropTextures();
		
		// Shake offsets are applied around this stored center, not the camera's current center, so
		// it must match where the camera rests.
		m_CameraCenterX = GameActivity.SCREENWIDTH * 50.0f/100.0f;
		m_CameraCenterY = GameActivity.SCREENHEIGHT * 50.0f/100.0f;
		m_QuakeCounter = 0;
	}
	
	@Override
	public void showWeather()
	{
		// The first quake fires only after 10 seconds, not when the weather is shown.
		m_EarthquakeTimer = new TimerHandler(EARTHQUAKE_DURATION, true, new EarthquakeTimerCallback());
		GameScene.getInstance().registerUpdateHandler(m_EarthquakeTimer);
	}
	
	@Override
	protected ITextureRegion chooseDrop()
	{
		// SparseArray.get returns null for counts with no crack texture; showCrack relies on that
		// null to skip the crack.
		return m_CrakeTextures.get(m_QuakeCounter);
	}
	
	@Override
	protected void initDropTextures()
	{
		m_CrakeTextures = new SparseArray<ITextureRegion>(NUMBER_CRACK);
		
		m_CrakeTextures.put(FIRST_CRACK_SHOW, ResourcesManager.getInstance().crack1_region);
		m_CrakeTextures.put(SECOND_CRACK_SHOW, ResourcesManager.getInstance().crack2_region);
		m_CrakeTextures.put(THIRD_CRACK_SHOW, ResourcesManager.getInstance().crack3_region);
		
		m_CrakeSprites = new ArrayList<Sprite>(NUMBER_CRACK);
	}
	
	/**
	 * Clear the crack sprites
	 */
	@Override
	public void clear()
	{
		GameScene.getInstance().unregisterUpdateHandler(m_EarthquakeTimer);
		int crakeSpriteNumber = m_CrakeSprites.size();
		
		for (int i = 0; i < crakeSpriteNumber; i++) 
		{
			GameScene.getInstance().detachChild(m_CrakeSprites.get(i));
		}
	}
	
	/**
	 * This function:
	 * -call show crack
	 * -create and launch the timer for shaking
	 */
	private void shake()
	{
		showCrack();
		// A new callback per quake starts its own counter at zero; 30 moves of 0.1 s end in about
		// 3 s, well before the next quake.
		TimerHandler tempShakeTimer = new TimerHandler(SHAKE_DURATION, true, new ShakeTimerCallback());
		GameScene.getInstance().registerUpdateHandler(tempShakeTimer);
	}
	
	/**
	 * Display the crack Sprite
	 */
	private void showCrack()
	{
		// Raised before the lookup, so the first quake uses key 1.
		m_QuakeCounter++;
		
		ITextureRegion tempTexture = chooseDrop();
		
		//Crack only appears when a texture is registered for this counter: FIRST_CRACK_SHOW, SECOND_CRACK_SHOW and THIRD_CRACK_SHOW.
		if (tempTexture != null)
		{
			//x = GameActivity.SCREENWIDTH * 25 / 100 plus a random part between 0 and GameActivity.SCREENWIDTH * 50 / 100.
			//Same for y
			Sprite tempCrackSprite = new Sprite(GameActivity.SCREENWIDTH * 25.0f/100.0f + GameActivity.SCREENWIDTH * (int)(Math.random() * 50)/100.0f, 
												GameActivity.SCREENHEIGHT * 25.0f/100.0f + GameActivity.SCREENHEIGHT * (int)(Math.random() * 50)/100.0f, 
												tempTexture, ResourcesManager.getInstance().vbom);
			// (int)(random*50) gives 0..49, so with width 800 the crack center lands at 200..592
			// in steps of 8; size is half the screen.
			tempCrackSprite.setSize(GameActivity.SCREENWIDTH * 50.0f/100.0f, GameActivity.SCREENHEIGHT * 50.0f/100.0f);
			m_CrakeSprites.add(tempCrackSprite);
			GameScene.getInstance().attachChild(tempCrackSprite);
		}
	}
}
