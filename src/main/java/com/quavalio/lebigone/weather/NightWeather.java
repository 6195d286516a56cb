/*
 * Darkens the game scene with a full-screen overlay that starts white and fully transparent. Once
 * showWeather runs, the overlay fades over fifteen seconds toward a dark blue-green tint at 0.75
 * alpha. The constructor already attaches the overlay, so it sits invisibly in the scene until
 * then, and clear removes it. No drops are used.
 */
package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class NightWeather extends Weather
{
	/**
	 * RGB settings
	 */
	private static final float INITIAL_RED_COLOR = 1f;
	private static final float INITIAL_GREEN_COLOR = 1f;
	private static final float INITIAL_BLUE_COLOR = 1f;
	
	private static final float NIGHT_RED_COLOR = 0.1f;
	private static final float NIGHT_GREEN_COLOR = 0.3f;
	private static final float NIGHT_BLUE_COLOR = 0.3f;
	
	private static final float NIGHT_DURATION = 15.0f;
	
	private Entity m_Night;
	
	public NightWeather()
	{
		// The centre is half the screen size and the size is the full screen, so the overlay
		// covers the whole view.
		m_Night = new Rectangle(GameActivity.SCREENWIDTH * 0.5f,
						GameActivity.SCREENHEIGHT * 0.5f,
						GameActivity.SCREENWIDTH,
						GameActivity.SCREENHEIGHT,
						ResourcesManager.getInstance().vbom);
		
		// Zero alpha keeps the overlay invisible until showWeather fades it in.
		m_Night.setColor(new Color(INITIAL_RED_COLOR, INITIAL_GREEN_COLOR, INITIAL_BLUE_COLOR, 0f));
		m_Night.setZIndex(3);
		GameScene.getInstance().attachChild(m_Night);
	}
	
	@Override
	public void showWeather()
	{
		//increase alpha AND move the RGB components to the night color
		
		m_Night.registerEntityModifier(new ColorModifier(NIGHT_DURATION, m_Night.getColor(), new Color(NIGHT_RED_COLOR, NIGHT_GREEN_COLOR, NIGHT_BLUE_COLOR)));
		// Both modifiers start from the overlay's current values and run side by side over the
		// same duration.
		m_Night.registerEntityModifier(new AlphaModifier(NIGHT_DURATION, m_Night.getAlpha(), 0.75f));
	}
	
	@Override
	protected ITextureRegion chooseDrop()
	{
		return null;
	}
	
	@Override
	protected void initDropTextures()
	{
		
	}
	
	@Override
	public void clear() 
	{
		m_Night.detachSelf();
	}
}
