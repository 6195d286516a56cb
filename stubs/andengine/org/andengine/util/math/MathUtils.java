// Stand-in for AndEngine's MathUtils: degrees to radians.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
