/*
 * Runs the game screen on AndEngine. The engine lifecycle calls onCreateEngineOptions,
 * onCreateEngine, onCreateResources and then onCreateScene, in that order; the static screen size,
 * camera, density and login flag set along the way are read by later steps and by other screens.
 * onCreateScene shows a background with loading text and hands LoadTextureAsyncCallback to
 * AsyncTaskLoader. That callback loads resources, starts a TboGame, applies the challenge mode
 * read from the intent, initializes the managers and builds GameScene. Its onComplete calls
 * startGame, which swaps that scene in.
 */
package com.quavalio.lebigone;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jirbo.adcolony.AdColony;
import com.quavalio.lebigone.classes.AsyncTaskLoader;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.classes.TboGame;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.interfaces.IAsyncCallback;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.manager.PhysicsManager;
import com.quavalio.lebigone.manager.PopUpManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;
import com.quavalio.lebigone.scene.GameScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {
	
	private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	private static final String CLIENT_OPTION = "version:0.9,store:google";

	/**
	 * Display density, written in onCreateResources and read through getDensity.
	 */
	private static float s_Density;

	/**
	 * Login state, captured once in onCreateEngine. It is passed to LIBstartGame, and
	 * InformationActivity reads it to choose between the ranking screen and the menu.
	 */
	public static boolean s_IsLoggon;
	public static int s_Level;
	
	private static Camera camera;
	
	private GameScene scene;
	private ResourcesManager resourcesManager;
	
	/**
	 * Screen size in pixels, set in onCreateEngineOptions; the camera, the resolution policy and
	 * the loading scene are all sized from it.
	 */
	public static float SCREENWIDTH;
	public static float SCREENHEIGHT;
	
	/**
	 * Value of R.string.dpi, used as the suffix of the texture folder name.
	 */
	public static String resolution;
	
	//Les challenges
	private int m_ChallengeMode = -1;
	/**
	 * Challenge inputs from the launching intent; they are used only by
	 * LoadTextureAsyncCallback.execute.
	 */
	private int challengeId;
	private String playerName;
	private String playerUname;
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// AdColony is configured once here and then paused and resumed alongside the activity.
		AdColony.configure( this, CLIENT_OPTION, APP_ID, ZONE_ID );
		//recuperer les param
		if(getIntent()!= null && getIntent().getExtras() != null && getIntent().getExtras().size() >0){
			// Extras are read only when the bundle is non-empty. Otherwise m_ChallengeMode stays
			// -1 (no challenge), challengeId keeps 0 and both names stay null; a missing key
			// inside a non-empty bundle gives -1 or "".
			m_ChallengeMode = getIntent().getExtras().getInt("isRandomChallenge", -1);
			challengeId = getIntent().getExtras().getInt("challengeId", -1);
			playerName = getIntent().getExtras().getString("playerName", "");
			playerUname = getIntent().getExtras().getString("playerUname", "");
		}
		
	}

	@Override
	protected void	onPause() {
		super.onPause();
		AdColony.pause();
		// scene stays null until the loader's execute has run, so a pause during loading only
		// pauses AdColony. The isPaused check keeps a second pause popup from opening when the
		// game was already paused.
		if(scene != null){
			SoundManager.getInstance().pauseMusic();
			if (!HudManager.getInstance().isPaused()) {
				HudManager.getInstance().pauseGame();
				PopUpManager.getInstance().showPause();
			}
		}
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Only the music comes back here; the game pause set in onPause is left in place.
		if(scene != null){
			SoundManager.getInstance().resumeMusic();
		}
		AdColony.resume(this);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Read once per activity; later code in this file checks isLogged() again live.
		s_IsLoggon = WebServiceManager.getInstance().isLogged();
		Intent it = getIntent();
		s_Level = it.getIntExtra("LevelNumber", 0);
		// Caps updates at 60 frames per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	/**
	 * Loading work for AsyncTaskLoader: execute builds the game state and onComplete hands off to
	 * startGame, which needs the scene that execute assigns.
	 */
	private class LoadTextureAsyncCallback implements IAsyncCallback{

		public void execute() {
			resourcesManager.loadGameResources();
			TboGame gameInfo = TboLibWrapper.LIBstartGame(s_IsLoggon);
			// Challenge codes: 0 random, 1 new, 2 response to challengeId, 3 friend response.
			// Codes 1 and 3 make the same call with the player name and uname. Any other value,
			// including -1, starts a plain game.
			if (m_ChallengeMode == 0){ // challenge random
				TboLibWrapper.LIBinitChallengeNewRandom();
			}
			else if (m_ChallengeMode == 1){ // challenge NEW
				TboLibWrapper.LIBinitChallengeNewFacebook(playerName, playerUname);
			}
			else if (m_ChallengeMode == 2){ // challenge Response
				TboLibWrapper.LIBinitChallengeResponse(challengeId);
			}
			else if (m_ChallengeMode == 3){ // challenge friend response
				TboLibWrapper.LIBinitChallengeNewFacebook(playerName, playerUname);
				
			}
			if(WebServiceManager.getInstance().isLogged()){
				WebServiceManager.getInstance().WS_start_game();
			}
			// HudManager must be initialized before getHUD is read below, and PopUpManager
			// receives this activity.
			PhysicsManager.getInstance().init();
			HudManager.getInstance().init();
			scene = GameScene.getNewScene();
			PopUpManager.getInstance().init(GameActivity.this);
			OrderManager.getInstance().init();
			
			scene.setGameInfo(gameInfo);
			scene.setHUD(HudManager.getInstance().getHUD());
			// The scene handles its own touch events.
			scene.setOnSceneTouchListener(scene);
		}

		public void onComplete() {
			startGame();
		}
		
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GameActivity.SCREENWIDTH = metrics.widthPixels;
		GameActivity.SCREENHEIGHT = metrics.heightPixels;

		// The camera starts at the origin and covers the full pixel screen.
		GameActivity.camera = new Camera(0, 0, SCREENWIDTH, SCREENHEIGHT);
		
		// ENGINE : options
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(SCREENWIDTH, SCREENHEIGHT), camera);
		// Turns on the engine's music and sound; at most 5 sound streams play at once.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		// Keeps the screen on while the game runs.
		engineOptions.setWakeLockOptions( WakeLockOptions.SCREEN_ON );
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(5);
		return engineOptions;
	}

	/**
	 * Fonts are loaded first because the loading text uses fontPink.
	 */
	public Scene onLoadScene() {
		ResourcesManager.getInstance().loadGameFonts();
		final Scene scene = new Scene();
		
		// for texture
		resolution = getResources().getString(R.string.dpi);
		// For example, a dpi string of hdpi gives the path gfx/game/tbo_gui_hdpi/background.png.
		String dpiSuffix = "_" + resolution;
				
		// The 1080x1960 atlas must be large enough for the biggest background image; the region is
		// placed at 0,0.
		BitmapTextureAtlas backgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1080, 1960);
		TextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, this, "gfx/game/tbo_gui"+dpiSuffix+"/background.png", 0, 0);
		backgroundTextureAtlas.load();
		Sprite backgroundSprite;
		
		Text loadingText = new Text(SCREENWIDTH / 2, SCREENHEIGHT / 2, ResourcesManager.getInstance().fontPink, this.getResources().getString(R.string.loading_label), ResourcesManager.getInstance().vbom);
		
		// Centred on the screen and stretched to the full screen size.
		backgroundSprite = new Sprite(SCREENWIDTH/2 , SCREENHEIGHT/2, SCREENWIDTH, SCREENHEIGHT, texture, ResourcesManager.getInstance().vbom);
		// Attached before the text, so the text draws on top.
		scene.attachChild(backgroundSprite);
		scene.attachChild(loadingText);

		// The load starts on the UI thread, and the loading scene is returned at once so it shows
		// while loading runs.
		runOnUiThread(new Runnable() {
	        public void run() {
	    		new AsyncTaskLoader().execute(new LoadTextureAsyncCallback());
	        }
	    });
		return scene;
	}
	
	/**
	 * The engine is stopped while the level is initialized and the scene swapped, so no update
	 * runs on a half-set scene; then it is restarted.
	 */
	private void startGame(){
		ResourcesManager.getInstance().engine.stop();
		scene.initLevel();
		ResourcesManager.getInstance().engine.setScene(scene);
		GoogleAnalyticsWrapper.getInstance().sendEvent("debut_partie");
		ResourcesManager.getInstance().engine.start();
	}
	/**
	 * Each navigation method starts the target screen and finishes this activity.
	 */
	public void goToMenu(){
		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);
		finish();
	}
	
	public void goToRanking(int score){
		Intent i = new Intent(this, FinalRankingActivity.class);
		// Delivered to FinalRankingActivity as the "score" extra.
		i.putExtra("score", score);
		startActivity(i);
		finish();
	}
	
	public void goToLogin(){
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
		finish();
	}
	public void goToEndGame(){
		Intent i = new Intent(this, InformationActivity.class);
		// 4 is InformationActivity's end-game screen code.
		i.putExtra("errorCode", 4); 
		startActivity(i);
		finish();
	}
	
	public boolean isChallengeMode(){
		// True for codes 0 to 3 and for any other non-negative value read from the intent.
		return m_ChallengeMode >= 0;
	}
	
	/**
	 * Empty, so the back button does nothing during a game.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreateResources() throws IOException {
		GameActivity.s_Density = this.getResources().getDisplayMetrics().density;
		// Lets game code vibrate through the engine.
		this.mEngine.enableVibrator(this.getBaseContext());
		resourcesManager = ResourcesManager.getInstance();
		// camera was set in onCreateEngineOptions, which runs before this method.
		resourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		SoundManager.getInstance().load(this, mEngine);

	}
	
	@Override
	protected Scene onCreateScene() {
		return onLoadScene();
	}
	
	public static float getDensity(){
		return GameActivity.s_Density;
	}
	
	public static Camera getCamera(){
		return camera;
	}
}
