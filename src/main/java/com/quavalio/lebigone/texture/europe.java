/*
 * Four int ids, 0 to 3, laid out exactly like the other PANIER and THEME interfaces.
 */
package com.quavalio.lebigone.texture;

public interface europe {

	public static final int PANIER_EUROPE_ID	= 0;
	public static final int PANIERBAS_EUROPE_ID	= 1;
	public static final int THEME_EUROPE_ID	= 2;
	public static final int THEME_EUROPE_SKY_ID	= 3;
}
