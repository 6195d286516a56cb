/*
 * Holds one item as the native LIBgetNextDropDish call returns it: an id, name, length and damaged
 * and heavy flags, all set by the constructor and exposed only through getters.
 */
package com.quavalio.lebigone.classes;

public class TboItem {
	
	private int		m_Id;
	private String	m_Name;
	private int		m_Length;
	private boolean	m_IsDamaged;
	private boolean	m_IsHeavy;
	
	public TboItem(final int p_Id, final String p_Name, final int p_Length, final boolean p_IsDamaged, final boolean p_IsHeavy) {
		
		m_Id		= p_Id;
		m_Name		= p_Name;
		m_Length	= p_Length;
		m_IsDamaged	= p_IsDamaged;
		m_IsHeavy	= p_IsHeavy;

	}
	
	/**
	 * @return the m_Id
	 */
	public int getId() {
		return m_Id;
	}
	
	/**
	 * @return the m_Name
	 */
	public String getName() {
		return m_Name;
	}
	
	/**
	 * @return the m_Length
	 */
	public int getLength() {
		return m_Length;
	}
	
	/**
	 * @return the m_IsDamaged
	 */
	public boolean isDamaged() {
		return m_IsDamaged;
	}
	
	/**
	 * @return the m_IsHeavy
	 */
	public boolean isHeavy() {
		return m_IsHeavy;
	}
	
	@Override
	public String toString() {
		// The length is printed under the label poids, and the heavy flag does not appear in this
		// string.
		return "id = " + m_Id + " name = " + m_Name + " poids = " + m_Length + " isDamaged = " + m_IsDamaged;
	}
	
}
