/*
 * Five int ids, 0 to 4: SNOW_BACK, then three numbered flakes, with SNOW_SKY last.
 */
package com.quavalio.lebigone.texture;

public interface neige {

	public static final int SNOW_BACK_ID = 0;
	public static final int SNOW_FLAKE1_ID = 1;
	public static final int SNOW_FLAKE2_ID = 2;
	public static final int SNOW_FLAKE3_ID = 3;
	public static final int SNOW_SKY_ID = 4;
}
