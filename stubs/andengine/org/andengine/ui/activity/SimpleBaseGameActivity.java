// Stand-in for AndEngine's SimpleBaseGameActivity (no rendering): creates the engine, the game on first resume, and a view passing touches to the scene.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, which builds the game on its OpenGL thread once the render surface exists,
 * this activity calls onCreateResources and onCreateScene on the main thread at the first
 * onResume, and its view hands the engine only down, move and up touches, mapped into camera
 * coordinates. Cancel and every other action is dropped and not passed on.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = this.onCreateEngine(engineOptions);
		if (engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (engineOptions.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		this.setRequestedOrientation(engineOptions.getScreenOrientation().getActivityInfoScreenOrientation());
		this.setContentView(new RenderView(this, engineOptions), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			try {
				this.onCreateResources();
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
			this.mEngine.setScene(this.onCreateScene());
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	private class RenderView extends View {
		private final EngineOptions mEngineOptions;

		RenderView(final Context pContext, final EngineOptions pEngineOptions) {
			super(pContext);
			this.mEngineOptions = pEngineOptions;
		}

		@Override
		protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
			final int[] size = this.mEngineOptions.getResolutionPolicy().measure(pWidthMeasureSpec, pHeightMeasureSpec);
			this.setMeasuredDimension(size[0], size[1]);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pMotionEvent) {
			final int action = pMotionEvent.getActionMasked();
			if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
				return false;
			}
			final Camera camera = this.mEngineOptions.getCamera();
			final float viewWidth = this.getWidth() > 0 ? this.getWidth() : camera.getWidth();
			final float viewHeight = this.getHeight() > 0 ? this.getHeight() : camera.getHeight();
			final float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / viewWidth;
			final float y = camera.getYMax() - pMotionEvent.getY() * camera.getHeight() / viewHeight;
			return SimpleBaseGameActivity.this.mEngine.onTouchEvent(new TouchEvent(x, y, action));
		}
	}
}
