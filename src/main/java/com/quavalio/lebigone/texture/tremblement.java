/*
 * Three int ids, 0 to 2, one for each numbered EARTHQUAKE_CRACK constant.
 */
package com.quavalio.lebigone.texture;

public interface tremblement {

	public static final int EARTHQUAKE_CRACK1_ID = 0;
	public static final int EARTHQUAKE_CRACK2_ID = 1;
	public static final int EARTHQUAKE_CRACK3_ID = 2;
}
