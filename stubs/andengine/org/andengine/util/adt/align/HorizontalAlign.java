// Stand-in for AndEngine's HorizontalAlign: how a Text's lines align.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
