/*
 * Four int ids, 0 to 3, in the shared PANIER, PANIERBAS, THEME, SKY order.
 */
package com.quavalio.lebigone.texture;

public interface oceanie {

	public static final int PANIER_OCEANIE_ID	= 0;
	public static final int PANIERBAS_OCEANIE_ID	= 1;
	public static final int THEME_OCEANIE_ID	= 2;
	public static final int THEME_OCEANIE_SKY_ID	= 3;
}
