/*
 * Holds three timing values, read-only after construction: the starting game duration, the time
 * gained when an order is completed, and the time gained when a level is completed. toString
 * labels them in French.
 */
package com.quavalio.lebigone.classes;

public class TboGame
{
	private int m_GameDuration;
	private int m_DurationGainCmd;
	private int m_DurationGainLevel;
	
	public TboGame(int p_GameDuration, int p_DurationGainCmd, int p_DurationGainLevel)
	{
		m_GameDuration = p_GameDuration;
		m_DurationGainCmd = p_DurationGainCmd;
		m_DurationGainLevel = p_DurationGainLevel;
	}
	
	public int getGameDuration()
	{
		return m_GameDuration;
	}
	
	public int getDurationGainCmd()
	{
		return m_DurationGainCmd;
	}	
	
	public int getDurationGainLevel()
	{
		return m_DurationGainLevel;
	}	

	@Override
	public String toString()
	{
		return "Temps de jeu initial = " + m_GameDuration
				+ " Temps gagne quand cmd terminee = " + m_DurationGainCmd
				+ " Temps gagne quand niveau termine = " + m_DurationGainLevel;
	}
}
