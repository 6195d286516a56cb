/*
 * Four int ids, 0 to 3, in afrique's order: PANIER first, SKY last.
 */
package com.quavalio.lebigone.texture;

public interface asie {

	public static final int PANIER_ASIE_ID	= 0;
	public static final int PANIERBAS_ASIE_ID	= 1;

	public static final int THEME_ASIE_ID	= 2;
	public static final int THEME_ASIE_SKY_ID	= 3;

}
