// Stand-in for AndEngine TexturePacker extension's TexturePackLoader (no rendering): reads a pack's XML from the assets into a texture and its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.opengl.GLES20;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mTextureManager = pTextureManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		final String path = this.mAssetBasePath + pAssetPath;
		final Element root;
		try (InputStream in = pAssetManager.open(path)) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not read texture pack " + path, e);
		}
		try {
			if (!"texture".equals(root.getTagName())) {
				throw new TexturePackParseException("Unexpected root element <" + root.getTagName() + "> in " + path);
			}
			final String file = this.mAssetBasePath + attribute(root, "file");
			// The image is only opened to check that it exists; unlike AndEngine's loader, no
			// pixels are read into the texture.
			pAssetManager.open(file).close();
			final TextureOptions options = new TextureOptions(glConstant(attribute(root, "minfilter")), glConstant(attribute(root, "magfilter")), glConstant(attribute(root, "wrapt")), glConstant(attribute(root, "wraps")), Boolean.parseBoolean(attribute(root, "premultiplyalpha")));
			final Texture texture = new Texture(this.mTextureManager, intAttribute(root, "width"), intAttribute(root, "height"), options);
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = root.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(new TexturePackTextureRegion(texture, intAttribute(region, "x"), intAttribute(region, "y"), intAttribute(region, "width"), intAttribute(region, "height"), Boolean.parseBoolean(attribute(region, "rotated")), intAttribute(region, "id"), attribute(region, "src")));
			}
			return new TexturePack(texture, library);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final Exception e) {
			throw new TexturePackParseException("Invalid texture pack " + path + ": " + e.getMessage(), e);
		}
	}

	private static String attribute(final Element pElement, final String pName) throws TexturePackParseException {
		if (!pElement.hasAttribute(pName)) {
			throw new TexturePackParseException("Missing attribute '" + pName + "' in <" + pElement.getTagName() + ">");
		}
		return pElement.getAttribute(pName);
	}

	private static int intAttribute(final Element pElement, final String pName) throws TexturePackParseException {
		return Integer.parseInt(attribute(pElement, pName));
	}

	private static int glConstant(final String pValue) throws TexturePackParseException {
		switch (pValue) {
			case "nearest": return GLES20.GL_NEAREST;
			case "linear": return GLES20.GL_LINEAR;
			case "linear_mipmap_linear": return GLES20.GL_LINEAR_MIPMAP_LINEAR;
			case "linear_mipmap_nearest": return GLES20.GL_LINEAR_MIPMAP_NEAREST;
			case "nearest_mipmap_linear": return GLES20.GL_NEAREST_MIPMAP_LINEAR;
			case "nearest_mipmap_nearest": return GLES20.GL_NEAREST_MIPMAP_NEAREST;
			case "clamp": case "clamp_to_edge": return GLES20.GL_CLAMP_TO_EDGE;
			case "repeat": return GLES20.GL_REPEAT;
			case "mirrored_repeat": return GLES20.GL_MIRRORED_REPEAT;
			default: throw new TexturePackParseException("Unexpected texture option '" + pValue + "'");
		}
	}
}
