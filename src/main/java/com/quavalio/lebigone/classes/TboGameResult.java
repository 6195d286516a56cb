/*
 * Carries the report bytes and their size that the native LIBendGame call returns when a game
 * ends; the constructor sets both and nothing changes them afterwards.
 */
package com.quavalio.lebigone.classes;

public class TboGameResult {

	private byte[]	m_Report;
	private int		m_ReportSize;
	
	public TboGameResult(final byte[] p_Report, final int p_ReportSize) {
		m_Report		= p_Report;
		m_ReportSize	= p_ReportSize;
	}
	
	/**
	 * @return the m_Report
	 */
	public byte[] getReport() {
		return m_Report;
	}

	/**
	 * @return the m_ReportSize
	 */
	public int getReportSize() {
		return m_ReportSize;
	}
	
}
