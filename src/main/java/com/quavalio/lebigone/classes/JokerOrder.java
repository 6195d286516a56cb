/*
 * Shows one of three joker images at a fixed spot in the game scene. The constructor builds all
 * three sprites at the same position and attaches them; init and showMode then set every alpha to
 * 0 and one to 1, so only that image is visible.
 */
package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class JokerOrder
{
	private static final int CMD_JOKER = 0;
	private static final int BONUS_JOKER = 1;
	/**
	 * There are three sprites but only two named indices: index 2 falls to the default branch and
	 * gets the malus texture.
	 */
	private static final int NUMBER_SPRITE = 3;
	
	private float m_PosX;
	private float m_PosY;
	
	private Sprite[] m_JokerSprites;
	
	public JokerOrder(float p_PosX, float p_PosY)
	{
		m_PosX = p_PosX;
		m_PosY = p_PosY;
		
		// Les images de types de joker
		ResourcesManager vRm = ResourcesManager.getInstance();
		m_JokerSprites = new Sprite[NUMBER_SPRITE];
		for(int i = 0; i < NUMBER_SPRITE; i++)
		{
			ITextureRegion vTextureRegion;
			switch(i)
			{
				case CMD_JOKER:
					vTextureRegion = vRm.m_CmdJokerRegion;
					break;
				case BONUS_JOKER:
					vTextureRegion = vRm.m_BonusJokerRegion;
					break;
				default:
					vTextureRegion = vRm.m_MalusJokerRegion;
			}
			
			m_JokerSprites[i] = new Sprite(p_PosX, p_PosY, vTextureRegion, ResourcesManager.getInstance().vbom);
			// Each image is drawn at 90% of its texture size, so a 100x80 region becomes 90x72.
			m_JokerSprites[i].setSize(vTextureRegion.getWidth() * 0.9f, vTextureRegion.getHeight() * 0.9f);
			m_JokerSprites[i].setZIndex(3);
			GameScene.getInstance().attachChild(m_JokerSprites[i]);
		}
	}
	
	public float getPosX()
	{
		return m_PosX;
	}
	
	public float getPosY()
	{
		return m_PosY;
	}
	
	public void init()
	{
		for(int i = 0; i < NUMBER_SPRITE; i++)
		{
			m_JokerSprites[i].setAlpha(0.0f);
		}
		
		m_JokerSprites[CMD_JOKER].setAlpha(1.0f);
	}
	
	public void showMode(TboItemResult.TboJokerMode p_Mode)
	{
		for(int i = 0; i < NUMBER_SPRITE; i++)
		{
			m_JokerSprites[i].setAlpha(0.0f);
		}
		
		// The enum ordinal is used as the sprite index, so the enum order must match 0 command, 1
		// bonus, 2 malus. An ordinal of 3 or more throws ArrayIndexOutOfBoundsException.
		m_JokerSprites[p_Mode.ordinal()].setAlpha(1.0f);
	}
}
