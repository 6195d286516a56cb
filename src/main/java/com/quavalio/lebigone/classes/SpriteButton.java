/*
 * Sprite that works as a touch button, with an optional centred label and an optional pressed
 * image. The constructor decides which of these extras are built; both are children placed from
 * the button's size at construction. onAreaTouched swaps the background and the pressed image on
 * touch down and touch up, and calls the callback on touch up.
 */
package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.interfaces.ISpriteButtonCallback;
import com.quavalio.lebigone.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

/*
 * Class bouton a partir de sprite
 */
public class SpriteButton extends Sprite
{
	private Text m_ButtonText;
	private Sprite m_OnTouchSprite;
	private ISpriteButtonCallback m_SpriteButtonCallback;
	
	public SpriteButton(float p_PosX, float p_PosY, ITextureRegion p_BackgroundTextureRegion)
	{
		super(p_PosX, p_PosY, p_BackgroundTextureRegion, ResourcesManager.getInstance().vbom);
	}
	
	public SpriteButton(float p_PosX, float p_PosY, float p_Width, float p_Height, ITextureRegion p_BackgroundTextureRegion)
	{
		super(p_PosX, p_PosY, p_Width, p_Height, p_BackgroundTextureRegion, ResourcesManager.getInstance().vbom);
	}
	
	public SpriteButton(float p_PosX, float p_PosY, float p_Width, float p_Height, ITextureRegion p_BackgroundTextureRegion, ITextureRegion p_OnTouchTexture, String p_TextButton, Font p_TextFont)
	{
		super(p_PosX, p_PosY, p_Width, p_Height , p_BackgroundTextureRegion, ResourcesManager.getInstance().vbom);
		initOnTouchSprite(p_OnTouchTexture);
		setTextbutton(p_TextButton, p_TextFont);
	}
	public SpriteButton(float p_PosX, float p_PosY, float p_Width, float p_Height, ITextureRegion p_BackgroundTextureRegion, String p_TextButton, Font p_TextFont)
	{
		super(p_PosX, p_PosY, p_Width, p_Height , p_BackgroundTextureRegion, ResourcesManager.getInstance().vbom);
		setTextbutton(p_TextButton, p_TextFont);
	}
	public SpriteButton(float p_PosX, float p_PosY, ITextureRegion p_BackgroundTextureRegion, String p_TextButton, Font p_TextFont)
	{
		super(p_PosX, p_PosY, p_BackgroundTextureRegion, ResourcesManager.getInstance().vbom);
		
		setTextbutton(p_TextButton, p_TextFont);
	}
	
	private void setTextbutton(String p_TextButton, Font p_TextFont)
	{
		// Child coordinates are local to the button, so half of its width and height centres the
		// text. Nothing here centres it again after a later size change.
		m_ButtonText = new Text(getWidth()/2, getHeight()/2, p_TextFont, p_TextButton, new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		
		attachChild(m_ButtonText);
	}
	
	/**
	 * Throws NullPointerException on a button built without a label, because m_ButtonText is then
	 * null. SetText, setTextSize and setTextAlign behave the same way.
	 */
	public String getText()
	{
		return (String) m_ButtonText.getText();
	}
	public void SetText(String p_Text)
	{
		m_ButtonText.setText(p_Text);
	}
	
	/**
	 * Makes the button square: a size of 64 sets both width and height to 64. The label and the
	 * pressed image keep their earlier place and size.
	 */
	public void setSize(float p_size)
	{
		this.setWidth(p_size);
		this.setHeight(p_size);
	}
	
	public void setTextSize(float p_TextSize)
	{
		m_ButtonText.setScale(p_TextSize);
	}
	
	public void setTextAlign(HorizontalAlign p_horiAlign)
	{
		m_ButtonText.setTextOptions(new TextOptions(p_horiAlign));
	}
	
	public void setSpriteButtonCallback(ISpriteButtonCallback p_SpriteButtonCallback)
	{
		this.m_SpriteButtonCallback = p_SpriteButtonCallback;
	}
	
	public void initOnTouchSprite(ITextureRegion p_OnTouchTexture)
	{
		// Uses the button's current size, so it covers the button exactly. It starts fully
		// transparent, so only the background shows until the button is touched.
		m_OnTouchSprite = new Sprite(getWidth()/2, getHeight()/2, getWidth(), getHeight(), p_OnTouchTexture, ResourcesManager.getInstance().vbom);
		m_OnTouchSprite.setAlpha(0.0f);
		
		attachChild(m_OnTouchSprite);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			// Gestion de l'images bouton si on appuie dessus
			if (m_OnTouchSprite != null)
			{
				// Only the button's own texture is faded out. The pressed image and the label are
				// children with their own alpha, so they are still drawn.
				setAlpha(0.0f);
				m_OnTouchSprite.setAlpha(1.0f);
			}
		}
		if (pSceneTouchEvent.isActionUp())
		{
			if (m_OnTouchSprite != null)
			{
				setAlpha(1.0f);
				m_OnTouchSprite.setAlpha(0.0f);
			}
			// Fires on every touch up in this area, whether or not a touch down came first.
			if (m_SpriteButtonCallback != null)
			{
				m_SpriteButtonCallback.OnSpriteButtonTouch();
			}
		}
		// Returning true marks every touch as handled, including move events.
		return true;
	}
}
