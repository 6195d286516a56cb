// Stand-in for AndEngine's Sound (no audio output): a short sound's play, pause and stop state, volume and looping.
package org.andengine.audio.sound;

/**
 * Only flags change: pause acts only while playing, resume only after a pause, and a play never
 * ends by itself.
 */
public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1.0f;

	public Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public synchronized void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public synchronized void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public synchronized void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public synchronized void resume() {
		if (this.mPaused) {
			this.play();
		}
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized boolean isLooping() {
		return this.mLooping;
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public synchronized float getVolume() {
		return this.mVolume;
	}
}
