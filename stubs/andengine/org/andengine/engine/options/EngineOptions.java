// Stand-in for AndEngine's EngineOptions (no rendering): screen, camera, audio, render and wake-lock settings of the engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Audio flags start false, so Engine's sound and music managers throw until setNeedsSound or
 * setNeedsMusic is set true; the wake-lock option is null until set.
 */
public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public RatioResolutionPolicy getResolutionPolicy() {
		return this.mResolutionPolicy;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public WakeLockOptions getWakeLockOptions() {
		return this.mWakeLockOptions;
	}

	public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		this.mWakeLockOptions = pWakeLockOptions;
		return this;
	}

	public static class AudioOptions {
		private final SoundOptions mSoundOptions = new SoundOptions();
		private boolean mNeedsMusic;
		private boolean mNeedsSound;

		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			this.mNeedsMusic = pNeedsMusic;
			return this;
		}

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			this.mNeedsSound = pNeedsSound;
			return this;
		}

		public boolean needsMusic() {
			return this.mNeedsMusic;
		}

		public boolean needsSound() {
			return this.mNeedsSound;
		}

		public SoundOptions getSoundOptions() {
			return this.mSoundOptions;
		}
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams;

		public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
			this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
			return this;
		}
	}

	public static class RenderOptions {
		private boolean mDithering;

		public RenderOptions setDithering(final boolean pDithering) {
			this.mDithering = pDithering;
			return this;
		}
	}
}
