// Stand-in for AndEngine's MusicFactory (no audio output of its own): musics from assets, each on a MediaPlayer prepared over the asset's bytes.
package org.andengine.audio.music;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the whole asset into memory and prepares the player synchronously; a failed set-up
 * releases the player before rethrowing.
 */
public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final byte[] bytes;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			bytes = in.readAllBytes();
		}
		final MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(new MediaDataSource() {
				@Override
				public int readAt(final long pPosition, final byte[] pBuffer, final int pOffset, final int pSize) {
					if (pPosition >= bytes.length) {
						return -1;
					}
					final int count = (int) Math.min(pSize, bytes.length - pPosition);
					System.arraycopy(bytes, (int) pPosition, pBuffer, pOffset, count);
					return count;
				}

				@Override
				public long getSize() {
					return bytes.length;
				}

				@Override
				public void close() {
				}
			});
			mediaPlayer.prepare();
		} catch (final IOException | RuntimeException e) {
			mediaPlayer.release();
			throw e;
		}
		final Music music = new Music(mediaPlayer);
		pMusicManager.add(music);
		return music;
	}
}
