/*
 * Five int ids, 0 to 4, in the same order as neige: back, three drops, then sky.
 */
package com.quavalio.lebigone.texture;

public interface pluie {

	public static final int RAIN_BACK_ID = 0;
	public static final int RAIN_DROP1_ID = 1;
	public static final int RAIN_DROP2_ID = 2;
	public static final int RAIN_DROP3_ID = 3;
	public static final int RAIN_SKY_ID = 4;
}
