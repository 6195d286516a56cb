/*
 * Holds the text for one friend row: a name, a button label, and either a message or an integer
 * type, depending on the constructor used.
 */
package com.quavalio.lebigone.classes;

public class FriendItemData
{
	private String m_FriendName;
	private String m_Message;
	private String m_TextButton;
	private int type;	
	
	public FriendItemData(String p_FriendName, String p_TextButton, int p_Type)
	{
		m_FriendName = p_FriendName;
		m_TextButton = p_TextButton;
		type = p_Type;
	}
	
	public FriendItemData(String p_FriendName, String p_Message, String p_TextButton)
	{
		m_FriendName = p_FriendName;
		m_Message = p_Message;
		m_TextButton = p_TextButton;		
	}
	
	public String getFriendName()
	{
		return m_FriendName;
	}
	
	public String getMessage()
	{
		return m_Message;
	}
	
	public String getTextButton()
	{
		return m_TextButton;
	}
	
	/**
	 * True only for objects built by the message constructor with a non-null message; the type
	 * constructor leaves the message null.
	 */
	public boolean hasMessage()
	{
		return m_Message != null;
	}
	
	public int getType()
	{
		return type;
	}

}
