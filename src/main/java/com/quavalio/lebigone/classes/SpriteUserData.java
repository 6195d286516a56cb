package com.quavalio.lebigone.classes;

import java.io.Serializable;

import org.andengine.entity.sprite.Sprite;

public class SpriteUserData implements Serializable
{
/*
*	Wrapper de sprite pour le collision dans les fenetres de jeu
*/
	private static final long serialVersionUID = 1L;
	private String m_Key;
	private Sprite m_Sprite;
	private boolean m_hasCollision;
	
	
	public SpriteUserData(String p_Key, Sprite p_Sprite, boolean p_HasCollison)
	{
		// The key and sprite are fixed at construction. Only the collision flag can change later,
		// through setHasCollision.
		m_Sprite = p_Sprite;
		m_Key = p_Key;
		m_hasCollision = p_HasCollison;
	}
	
	public Sprite getDish()
	{
		return m_Sprite;
	}
	
	public String getKey()
	{
		return m_Key;
	}
	
	/**
	 * Accéder au flag hasCollision
	 * @return vrai si sprite est cliquable faux sinon
	 */
	public boolean hasCollision()
	{
		return m_hasCollision;
	}
	
	/**
	 * Mettre le flag hasCollision
	 * @param p_HasCollision Vrai si sprite associé est cliquable faux sinon
	 */
	public void setHasCollision(boolean p_HasCollision)
	{
		m_hasCollision = p_HasCollision;
	}
}
