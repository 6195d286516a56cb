// Stand-in for AndEngine's Engine (no rendering): while started, updates the scene and the camera's HUD on the main looper.
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Start schedules updates at fixed times from the start time on the main looper; each update runs
 * the queued update-thread runnables, then the scene, then the camera, which updates its HUD.
 * Touches go to the HUD first, shifted by the camera's corner, and reach the scene only when the
 * HUD doesn't consume them; while stopped, onTouchEvent returns false.
 */
public class Engine {
	private static final int UPDATES_PER_SECOND_DEFAULT = 60;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			Engine.this.mUpdates++;
			Engine.this.postNextUpdate();
			// Every update reports exactly 1/rate seconds, whatever time really passed, unlike
			// AndEngine's engine, which measures the elapsed time.
			Engine.this.onUpdate(1f / Engine.this.mUpdatesPerSecond);
		}
	};
	private final int mUpdatesPerSecond;
	private boolean mRunning;
	private long mStartTime;
	private long mUpdates;
	private Scene mScene;
	private Vibrator mVibrator;

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, UPDATES_PER_SECOND_DEFAULT);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pUpdatesPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mUpdatesPerSecond = pUpdatesPerSecond;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		if (!this.mEngineOptions.getAudioOptions().needsSound()) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (!this.mEngineOptions.getAudioOptions().needsMusic()) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mStartTime = SystemClock.uptimeMillis();
			this.mUpdates = 0;
			this.postNextUpdate();
		}
	}

	public synchronized void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mUpdateRunnable);
		}
	}

	/** Update n falls at n * 1000 / rate ms after the start, so a second holds exactly the rate's count. */
	private void postNextUpdate() {
		this.mHandler.postAtTime(this.mUpdateRunnable, this.mStartTime + (this.mUpdates + 1) * 1000 / this.mUpdatesPerSecond);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.getCamera().onUpdate(pSecondsElapsed);
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (!this.mRunning) {
			return false;
		}
		final Camera camera = this.getCamera();
		final HUD hud = camera.getHUD();
		final TouchEvent hudTouchEvent = new TouchEvent(pSceneTouchEvent.getX() - camera.getXMin(), pSceneTouchEvent.getY() - camera.getYMin(), pSceneTouchEvent.getAction());
		if ((hud == null || !hud.onSceneTouchEvent(hudTouchEvent)) && this.mScene != null) {
			this.mScene.onSceneTouchEvent(pSceneTouchEvent);
		}
		return true;
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null && this.mVibrator.hasVibrator();
	}

	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator != null) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}
}
