/*
 * Three int ids, 0 to 2: two lightning ids, then STORM_SKY.
 */
package com.quavalio.lebigone.texture;

public interface orage {

	public static final int STORM_LIGHTNING1_ID = 0;
	public static final int STORM_LIGHTNING2_ID = 1;
	public static final int STORM_SKY_ID = 2;
}
