/*
 * Base for a weather effect: setThemeBackground has the theme build a background from the sky
 * texture, and subclasses load drop textures, pick drops, and start and clear the effect.
 */
package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.classes.Theme;

import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class Weather {
	protected ITextureRegion m_SkyTexture;
	protected ITextureRegion[] m_DropTextures;
	
	public void setThemeBackground(Theme p_Theme) {		
		p_Theme.createBackground(m_SkyTexture);
	}
	protected abstract ITextureRegion chooseDrop();
	public abstract void showWeather();
	public abstract void clear();
	protected abstract void initDropTextures();
}
