// Stand-in for AndEngine's FontManager (no rendering): the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFontsLoaded = new LinkedHashSet<Font>();

	public synchronized boolean loadFont(final Font pFont) {
		return this.mFontsLoaded.add(pFont);
	}

	public synchronized boolean unloadFont(final Font pFont) {
		return this.mFontsLoaded.remove(pFont);
	}

	public synchronized boolean isFontLoaded(final Font pFont) {
		return this.mFontsLoaded.contains(pFont);
	}
}
