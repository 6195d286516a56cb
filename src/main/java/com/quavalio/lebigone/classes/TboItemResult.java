/*
 * Holds the outcome the native LIBremoveDropItem call returns after an item is removed: step and
 * level completion and cancellation flags, two order flags, item, total and target scores, a time
 * gain and a joker mode. The constructor sets every value and the getters only read them, so a
 * result never changes after it is built.
 */
package com.quavalio.lebigone.classes;

public class TboItemResult {

	private boolean		m_IsStepComplete;
	private boolean		m_IsLevelComplete;
	private boolean		m_IsStepCanceled;
	private boolean		m_IsLevelCanceled;
	private boolean		m_IsForOrder;
	private boolean		m_EraseOrder;
	
	/**
	 * Scores and time gain are stored exactly as passed; no sum, sign or range is checked here, so
	 * the total and reach values are whatever the caller computed.
	 */
	private int			m_ItemScore;
	private int			m_TotalScore;
	private int			m_ReachScore;
	private int			m_ItemTimeGain;
	private TboJokerMode	m_JokerMode;
	
	/*
	 * Methodes
	 */
	
	public TboItemResult(final boolean p_StepCompleted, final boolean p_IsLevelComplete, final boolean p_IsStepCanceled, final boolean p_IsLevelCanceled, final boolean p_IsForOrder, final boolean p_EraseOrder, final int p_ItemScore, final int p_TotalScore, final int p_ReachScore,
			final int p_ItemTimeGain, final TboJokerMode p_JokerMode) {
		
		// The arguments are positional and many share a type: six booleans in the order step
		// complete, level complete, step canceled, level canceled, for order, erase order, then
		// four ints and the joker mode, so swapping two of them still compiles but mixes up the
		// fields.
		m_IsStepComplete	= p_StepCompleted;
		m_IsLevelComplete	= p_IsLevelComplete;
		m_IsStepCanceled	= p_IsStepCanceled;
		m_IsLevelCanceled	= p_IsLevelCanceled;
		m_IsForOrder		= p_IsForOrder;
		m_EraseOrder		= p_EraseOrder;
		m_ItemScore			= p_ItemScore;
		m_TotalScore		= p_TotalScore;
		m_ReachScore		= p_ReachScore;
		m_ItemTimeGain		= p_ItemTimeGain;
		m_JokerMode			= p_JokerMode;

	}
	
	/**
	 * @return the m_IsStepComplete
	 */
	public boolean isStepComplete() {
		return m_IsStepComplete;
	}
	
	/**
	 * @return the m_IsLevelComplete
	 */
	public boolean isLevelComplete() {
		return m_IsLevelComplete;
	}
	
	/**
	 * @return the m_IsStepCanceled
	 */
	public boolean isStepCanceled() {
		return m_IsStepCanceled;
	}
	
	/**
	 * @return the m_IsLevelCanceled
	 */
	public boolean isLevelCanceled() {
		return m_IsLevelCanceled;
	}
	
	/**
	 * @return the m_IsForOrder
	 */
	public boolean isForOrder() {
		return m_IsForOrder;
	}
	
	/**
	 * @return the m_EraseOrder
	 */
	public boolean isEraseOrder() {
		return m_EraseOrder;
	}
	
	/**
	 * @return the m_ItemScore
	 */
	public int getItemScore() {
		return m_ItemScore;
	}
	
	/**
	 * @return the m_TotalScore
	 */
	public int getTotalScore() {
		return m_TotalScore;
	}
	
	/**
	 * @return the the m_ReachScore
	 */
	public int getReachScore() {
		return m_ReachScore;
	}
	
	/**
	 * @return the m_ItemTimeGain
	 */
	public int getItemTimeGain() {
		return m_ItemTimeGain;
	}
	
	/**
	 * @return the m_JokerMode
	 */
	public TboJokerMode getJokerMode() {
		return m_JokerMode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "TboItemResult [m_IsStepComplete = " + m_IsStepComplete + ", m_IsLevelComplete = " + m_IsLevelComplete + ", m_IsStepCanceled = " + m_IsStepCanceled + ", m_IsLevelCanceled = " + m_IsLevelCanceled + ", m_IsForOrder = " + m_IsForOrder + ", m_EraseOrder = " + m_EraseOrder + ", m_ItemScore = " + m_ItemScore + ", m_TotalScore = " + m_TotalScore + ", m_ReachScore = " + m_ReachScore + ", m_ItemTimeGain = " + m_ItemTimeGain
				+ ", m_JokerMode = " + m_JokerMode + "]";
	}

	/**
	 * Three possible joker modes; the constructor stores whatever value it receives, null
	 * included, without checking it.
	 */
	public static enum TboJokerMode {
		tboJokerModeNone,
		tboJokerModeBonus,
		tboJokerModeMalus
	};
	
}
