/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.quavalio.lebigone;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.quavalio.lebigone.permission.C2D_MESSAGE";
	}
}
