/*
 * No weather: every override is empty, and chooseDrop returns null, so choosing this adds nothing
 * to the scene.
 */
package com.quavalio.lebigone.weather;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * This class represents no weather
 */
public class NoneWeather extends Weather
{
	@Override
	public void showWeather()
	{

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
		
	}
}
