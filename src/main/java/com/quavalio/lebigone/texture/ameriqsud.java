/*
 * Four int ids, 0 to 3: the two PANIER ids first, then THEME and SKY.
 */
package com.quavalio.lebigone.texture;

public interface ameriqsud {

	public static final int PANIER_AMERIQSUD_ID = 0;
	public static final int PANIERBAS_AMERIQSUD_ID = 1;

	public static final int THEME_AMERIQSUD_ID	= 2;
	public static final int THEME_AMERIQSUD_SKY_ID	= 3;

}
