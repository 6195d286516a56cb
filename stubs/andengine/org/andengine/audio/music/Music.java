// Stand-in for AndEngine's Music (no audio output of its own): a music over an Android MediaPlayer, which keeps the play state.
package org.andengine.audio.music;

import android.media.MediaPlayer;

/**
 * Calls go straight to the MediaPlayer; volume is kept here because MediaPlayer has no volume
 * getter.
 */
public class Music {
	private final MediaPlayer mMediaPlayer;
	private float mVolume = 1.0f;

	public Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void stop() {
		this.mMediaPlayer.stop();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void resume() {
		this.mMediaPlayer.start();
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void seekTo(final int pMilliseconds) {
		this.mMediaPlayer.seekTo(pMilliseconds);
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	public boolean isLooping() {
		return this.mMediaPlayer.isLooping();
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		this.mMediaPlayer.setVolume(pVolume, pVolume);
	}

	public float getVolume() {
		return this.mVolume;
	}
}
