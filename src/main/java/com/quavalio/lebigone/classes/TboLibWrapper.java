/*
 * Declares the static native entry points through which the game reaches its native library:
 * configuration bytes go in, and games, levels, items, command strings and results come back as
 * this package's data classes.
 */
package com.quavalio.lebigone.classes;

public class TboLibWrapper {

	/*
	 * Methodes
	 */

	public static native void LIBsetConf(final byte[] p_Conf, final int p_ConfSize);

	public static native TboGame LIBstartGame(final boolean p_isInitGame);

	public static native void LIBremoveLastCommandItem();

	public static native TboItemResult LIBremoveDropItem(final int p_ItemId, final boolean p_IsForOrder);

	public static native TboGameResult LIBendGame(final int p_ReportId);

	public static native TboLevel LIBgetNextLevel();

	public static native String[] LIBgetCurrentCommand();

	public static native String[] LIBgetNewCommand();

	public static native TboItem LIBgetNextDropDish();

	public static native void LIBinitChallengeNewFacebook(final String userId, final String token);

	public static native void LIBinitChallengeNewRandom();

	public static native void LIBinitChallengeResponse(final int reponse);

}
