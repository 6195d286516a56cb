/*
 * Four int ids, 0 to 3, in the order PANIER, PANIERBAS, THEME, THEME SKY.
 */
package com.quavalio.lebigone.texture;

public interface afrique {

	public static final int PANIER_AFRIQUE_ID = 0;
	public static final int PANIERBAS_AFRIQUE_ID	= 1;
	public static final int THEME_AFRIQUE_ID	= 2;
	public static final int THEME_AFRIQUE_SKY_ID	= 3;

}
