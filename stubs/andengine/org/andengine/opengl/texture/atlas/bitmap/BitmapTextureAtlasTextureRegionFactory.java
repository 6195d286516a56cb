// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (no rendering): regions sized from the PNG asset's header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

	/**
	 * Only PNG assets are read, and the path is used as given, while AndEngine's factory prepends
	 * its asset base path and decodes any image format the platform supports.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath, pTextureX, pTextureY, size[0], size[1]);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] signature = new byte[8];
			final byte[] chunkType = new byte[4];
			data.readFully(signature);
			data.readInt();
			data.readFully(chunkType);
			if (!Arrays.equals(signature, PNG_SIGNATURE) || !"IHDR".equals(new String(chunkType, "US-ASCII"))) {
				throw new IllegalArgumentException("Not a PNG image: " + pAssetPath);
			}
			return new int[] {data.readInt(), data.readInt()};
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading the image asset: " + pAssetPath, e);
		}
	}
}
