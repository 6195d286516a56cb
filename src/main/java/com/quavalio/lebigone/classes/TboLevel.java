/*
 * Describes one level as the native LIBgetNextLevel call returns it: level and step ids, a speed,
 * a score to reach, a theme asset name, and a type and mode taken from the nested enums. The
 * constructor fixes every value and the getters only read them.
 */
package com.quavalio.lebigone.classes;

public class TboLevel {

	private int			levelId;
	private int			m_StepId;
	private int			speed;
	private int			m_ScoreToReach;
	private String		themeAsset;
	private TboLevelType	type;
	private TboLevelMode	mode;

	public TboLevel(final int p_levelId, final int p_StepId, final int p_Speed, final int p_ScoreToReach, final String p_ThemeAsset, final TboLevelType p_Type, final TboLevelMode p_Mode) {

		levelId			= p_levelId;
		m_StepId		= p_StepId;
		speed			= p_Speed;
		m_ScoreToReach	= p_ScoreToReach;
		themeAsset		= p_ThemeAsset;
		type			= p_Type;
		mode			= p_Mode;

	}

	public TboLevelMode getMode() {
		return mode;
	}

	public TboLevelType getType() {
		return type;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getStepId() {
		return m_StepId;
	}

	public String getThemeAsset() {
		return themeAsset;
	}

	public int getSpeed() {
		return speed;
	}

	public int getScoreToReach() {
		return m_ScoreToReach;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The step id is not part of this text.
		return "niveau = " + levelId + " vitesse = " + speed + " scoreToReach = " + m_ScoreToReach + " asset = " + themeAsset + " type = " + type + " mode = " + mode;
	}

	/**
	 * Declaration order sets each constant's ordinal, so inserting a constant shifts the ordinals
	 * of the constants after it, the None entry included.
	 */
	public enum TboLevelType {
		tboLevelTypeNormal,
		tboLevelTypeVanish,
		tboLevelTypeMemory,
		tboLevelTypeChase,
		tboLevelTypeScore,
		tboLevelTypeJackpot,
		tboLevelTypeNone
	};

	public enum TboLevelMode {
		tboLevelModeNormal,
		tboLevelModeDodge,
		tboLevelModeRain,
		tboLevelModeSmall,
		tboLevelModeSnow,
		tboLevelModeNight,
		tboLevelModeThunder,
		tboLevelModeEarthQuake,
		tboLevelModeMeteorites,
		tboLevelModeNone
	};

}
