/*
 * Snow reuses the rain behaviour and only swaps in snow textures for the sky, the falling
 * background and the drops.
 */
package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.manager.ResourcesManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class SnowWeather extends RainWeather
{
	@Override
	protected void initDropTextures()
	{
		// All three slots hold one flake, so the random three-way pick always returns it.
		m_DropTextures = new ITextureRegion[]{
				
				ResourcesManager.getInstance().snow_flake1_region, 
				ResourcesManager.getInstance().snow_flake1_region,
				ResourcesManager.getInstance().snow_flake1_region,
		};
	}
	
	public SnowWeather()
	{
		super();
		m_SkyTexture = ResourcesManager.getInstance().snow_sky_region;
		m_FallTexture = ResourcesManager.getInstance().snow_back_region;
		
		initDropTextures();
	}
}
