/*
 * Loads a theme's four shared textures from a texture-pack library and builds background and sky
 * sprites that span the screen width. Calls must go in this order: constructor, then init to fetch
 * the texture regions, then createBackground to build the sprites, and only then showNight, which
 * fades both sprites' colours. Each getter returns null until the step that fills it has run.
 */
package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.manager.ResourcesManager;

import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Theme {

	// Index des textures dans la librairie du theme
	private static final int BASKET_ID = 0;
	private static final int BACK_BASKET_ID = 1;
	private static final int BACKGROUND_ID = 2;
	private static final int SKY_ID = 3;

	private TexturePackTextureRegionLibrary m_ThemeTextureLibrary;

	// Les images partagées
	private ITextureRegion m_BasketTexture;
	private ITextureRegion m_BackBasketTexture;
	private ITextureRegion m_BackgroundTexture;
	private ITextureRegion m_SkyTexture;

	// Les sprites concernes
	private Sprite m_Background;
	private Sprite m_Sky;

	public Theme(final TexturePackTextureRegionLibrary p_library) {

		m_ThemeTextureLibrary = p_library;

	}

	public ITextureRegion getBasketTexture() {

		return m_BasketTexture;

	}

	public ITextureRegion getBackBasketTexture() {

		return m_BackBasketTexture;

	}

	public ITextureRegion getBackgroundTexture() {

		return m_BackgroundTexture;

	}

	public ITextureRegion getSkyTexture() {

		return m_SkyTexture;

	}

	public Sprite getBackground() {

		return m_Background;

	}

	public Sprite getSky() {

		return m_Sky;

	}

	public void init() {
		m_BasketTexture = m_ThemeTextureLibrary.get(BASKET_ID);
		m_BackBasketTexture = m_ThemeTextureLibrary.get(BACK_BASKET_ID);
		m_BackgroundTexture = m_ThemeTextureLibrary.get(BACKGROUND_ID);
		m_SkyTexture = m_ThemeTextureLibrary.get(SKY_ID);
	}
	
	public void showNight(final float p_NightDuration,
							final float p_InitialRedColor, final float p_InitialGreenColor, final float p_InitialBlueColor,
							final float p_NightRedColor, final float p_NightGreenColor, final float p_NightBlueColor)
	{
		// ColorModifier takes each channel's start and end as a pair, so the initial and night
		// triplets are regrouped per channel; both sprites get the same fade over the same
		// duration.
		m_Background.registerEntityModifier(new ColorModifier(	p_NightDuration,
																p_InitialRedColor, p_NightRedColor,
																p_InitialGreenColor, p_NightGreenColor,
																p_InitialBlueColor, p_NightBlueColor));
		m_Sky.registerEntityModifier(new ColorModifier(		p_NightDuration,
															p_InitialRedColor, p_NightRedColor,
															p_InitialGreenColor, p_NightGreenColor,
															p_InitialBlueColor, p_NightBlueColor));
	}

	private void setSky(final float p_PosX, final float p_PosY, ITextureRegion p_SkyTexture) {
		// A null texture falls back to the theme's own sky, so callers pass one only to override
		// it.
		if(p_SkyTexture == null)
			p_SkyTexture = m_SkyTexture;
		m_Sky = new Sprite(p_PosX, p_PosY, p_SkyTexture, ResourcesManager.getInstance().vbom);
	}

	public void createBackground(ITextureRegion p_SkyTexture) {

		final float Xpos = GameActivity.SCREENWIDTH * 50.0f / 100.0f;
		final float Ypos = GameActivity.SCREENHEIGHT * 50.0f / 100.0f;

		m_Background = new Sprite(Xpos, Ypos, m_BackgroundTexture, ResourcesManager.getInstance().vbom);
		setSky(Xpos, Ypos, p_SkyTexture);
		
		m_Background.setZIndex(-1);
		// The sky's lower Z index sorts it behind the background.
		m_Sky.setZIndex(-2);

		// The sky's height-to-width ratio sizes both sprites, so the background takes the sky's
		// proportions rather than its own.
		final float ratio = m_Sky.getHeight() / m_Sky.getWidth();

		m_Background.setWidth(GameActivity.SCREENWIDTH);
		m_Background.setHeight(m_Background.getWidth() * ratio);

		m_Sky.setWidth(GameActivity.SCREENWIDTH);
		m_Sky.setHeight(m_Sky.getWidth() * ratio);

		// This is half of the amount by which the scaled sky exceeds the screen height, and it is
		// added to both Y positions. Example: a 480x800 screen and a 512x1024 sky give a ratio of
		// 2.0, both sprites become 480x960, the offset is (960-800)/2 = 80, and Y moves from 400
		// to 480. A sky shorter than the screen gives a negative offset.
		final float offset = (m_Sky.getHeight() - GameActivity.SCREENHEIGHT) / 2.0f;

		m_Background.setY(m_Background.getY() + offset);
		m_Sky.setY(m_Sky.getY() + offset);
	}

}
