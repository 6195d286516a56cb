/*
 * Same 0 to 3 layout as afrique, so equal values appear in both interfaces.
 */
package com.quavalio.lebigone.texture;

public interface ameriqnord {

	public static final int PANIER_AMERIQNORD_ID = 0;
	public static final int PANIERBAS_AMERIQNORD_ID	= 1;
	public static final int THEME_AMERIQNORD_ID	= 2;
	public static final int THEME_AMERIQNORD_SKY_ID	= 3;
}
