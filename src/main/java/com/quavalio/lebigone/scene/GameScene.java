/*
 * Runs one level of the catching game at a time, building the basket, theme background, weather
 * and checker for the next level and tearing them down before the one after. initLevel prepares a
 * level and leaves it paused behind a rules popup, and start then registers physics, the pause
 * button and the repeating drop timer. Each caught dish is passed to the level's Checker.
 * nextLevel sends step statistics, saves the score, and clears and rebuilds the scene on the
 * update thread. The HUD clock decides whether dishes keep dropping, and initTimeLevel adds time
 * according to whether the level or only the order changed.
 */
package com.quavalio.lebigone.scene;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.base.BaseScene;
import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.checker.Checker;
import com.quavalio.lebigone.checker.CheckerFactory;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.classes.TboGame;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.classes.TboLevel;
import com.quavalio.lebigone.classes.TboLevel.TboLevelMode;
import com.quavalio.lebigone.classes.TboLevel.TboLevelType;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.classes.Theme;
import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.manager.PhysicsManager;
import com.quavalio.lebigone.manager.PopUpManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.weather.Weather;
import com.quavalio.lebigone.weather.WeatherFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class GameScene extends BaseScene implements IOnSceneTouchListener {


	private static final float DROP_DISH_DURATION = 0.9f;

	/**
	 * Replaced by each getNewScene call; getInstance returns null until the first such call.
	 */
	private static GameScene s_Instance;

	private TimerHandler m_DropDishTimer;

	private BasketSprite m_Basket;

	private TboLevel m_Level;
	private TboLevelType m_GameType;
	private TboLevelMode m_GameMode;
	
	public TboGame m_GameInfo;

	private Checker m_Checker;

	private Theme m_Theme;

	//Index of previous level (start at 0)
	private int m_PreviousLevelId = 0;

	private boolean m_IsSmallMode;

	/**
	 * These arrays are read when the scene is built, so ResourcesManager's activity must be set
	 * before getNewScene. Each array is indexed by enum ordinal, so its entries must follow the
	 * declaration order of TboLevelType or TboLevelMode.
	 */
	private String[] m_TypeNames = ResourcesManager.getInstance().activity.getResources().getStringArray(R.array.contain_key);
	private String[] m_ShortStepNames = ResourcesManager.getInstance().activity.getResources().getStringArray(R.array.short_name_step);
	private String[] m_ShortLevelNames = ResourcesManager.getInstance().activity.getResources().getStringArray(R.array.short_name_level);

	private boolean m_IsScoreType;
	
	private Weather m_Weather;

	/**
	 * Guards start so that its handlers and touch area are registered only once per level;
	 * initLevel resets it to false.
	 */
	private boolean isStarted;

	private GameScene() {		
		// Fires every 0.9 seconds, repeating until clearUpdateHandlers in clearScene removes it.
		m_DropDishTimer = new TimerHandler(DROP_DISH_DURATION, true, new DropDishTimerCallback());
	}

	public void setHUD(HUD p_HUD){
		camera.setHUD(p_HUD);		
	}

	private class DropDishTimerCallback implements ITimerCallback {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// No new dish drops once the HUD clock reads 0.
			if(HudManager.getInstance().getTime() != 0){
				DishManager.getInstance().nextDropDish(m_IsSmallMode);
			}
		}

	};


	private void initTimeLevel() {
		int currentLevelId = m_Level.getLevelId();
		// This equals the current id whenever m_PreviousLevelId is still 0. Otherwise, previous 2
		// and current 2 give 0, which means the same level after an order, and previous 2 and
		// current 3 give 1, which means a new step.
		int nextLevelIndicator = currentLevelId - m_PreviousLevelId;
		int nextLevelTime;

		//if level is the first
		if (nextLevelIndicator == currentLevelId) {
			// For the first level the clock is set to the full game duration rather than added to
			// the time that remains.
			nextLevelTime = m_GameInfo.getGameDuration();
			HudManager.getInstance().addGlobalTime(nextLevelTime);
		} else if (nextLevelIndicator == 0) { //If the level is the same and we have an order
			//	Add the time for order
			nextLevelTime = HudManager.getInstance().getTime() + m_GameInfo.getDurationGainCmd();
			HudManager.getInstance().addGlobalTime(m_GameInfo.getDurationGainCmd());
		} else { //If it is a new step, add the step duration
			//	Same functionality as above
			nextLevelTime =  HudManager.getInstance().getTime() + m_GameInfo.getDurationGainLevel() + m_GameInfo.getDurationGainCmd();
			// Example: with 20 seconds left, a level gain of 30 and an order gain of 10, the clock
			// becomes 60 and the global time grows by 40.
			HudManager.getInstance().addGlobalTime(m_GameInfo.getDurationGainLevel() + m_GameInfo.getDurationGainCmd());
		}

		//Set the new time
		HudManager.getInstance().setTime(nextLevelTime);

		//Initialize previous level
		m_PreviousLevelId = currentLevelId;
	}

	@Override
	public void disposeScene() {	
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Every touch on the scene is handed to the basket with its scene coordinates.
		return m_Basket.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}
	

	public TboLevelType getType(){
		return m_GameType;
	}

	public static GameScene getInstance(){
		return s_Instance;
	}

	public static GameScene getNewScene(){
		s_Instance = new GameScene();
		return s_Instance;
	}

	public void initLevel(){
		m_Level = TboLibWrapper.LIBgetNextLevel();
		// An id of -1 means no level remains, so the game goes to its end screen instead.
		if(m_Level.getLevelId() != -1){
			m_GameType = m_Level.getType();
			m_GameMode = m_Level.getMode();
			m_IsSmallMode = m_GameMode == TboLevelMode.tboLevelModeSmall;

			String asset = m_Level.getThemeAsset();

			// The asset must be loaded before getTheme can hand back its textures.
			ResourcesManager.getInstance().loadAsset(asset);

			m_Theme = ResourcesManager.getInstance().getTheme(asset);

			m_Basket = new BasketSprite(GameActivity.SCREENWIDTH * 50f / 100f, GameActivity.SCREENHEIGHT * 0.12f, m_Theme.getBasketTexture(), m_Theme.getBackBasketTexture(), ResourcesManager.getInstance().vbom, m_IsSmallMode);

			attachChild(m_Basket);

			attachChild(m_Basket.getBackSprite());

			registerTouchArea(m_Basket);

			PhysicsManager.getInstance().setBasketColliders(m_Basket.getBackSprite());

			m_Checker = CheckerFactory.createChecker(m_GameType);
			
			m_Weather = WeatherFactory.createWeather(m_Level.getMode());

			m_Weather.setThemeBackground(m_Theme);

			attachChild(m_Theme.getBackground());

			attachChild(m_Theme.getSky());

			// Restores draw order by z-index, since the background and sky were attached after the
			// basket.
			sortChildren();
			
			m_Weather.showWeather();

			OrderManager.getInstance().updateItemFromCurrent(true);

			OrderManager.getInstance().hideItem();

			m_IsScoreType = m_GameType == TboLevelType.tboLevelTypeScore;

			// Score levels drop the order items, and the HUD shows the target score instead.
			if (m_IsScoreType) {
				OrderManager.getInstance().clearItems();
				HudManager.getInstance().updateScoreToReach(m_Level.getScoreToReach());
				HudManager.getInstance().setVisibleScoreToReach(true);
			}

			// Reads m_GameInfo, so setGameInfo must be called before the first initLevel.
			initTimeLevel();

			HudManager.getInstance().createCountDown();

			// The level waits paused behind the rules popup until start registers the physics
			// world and the drop timer.
			HudManager.getInstance().pauseGame();

			SoundManager.getInstance().playRandomMusic();

			PopUpManager.getInstance().showRules(m_Level.getLevelId(), m_Level.getStepId(), getTypeName(m_GameType));

			isStarted = false;

		} else {
			ResourcesManager.getInstance().activity.goToEndGame();
		}
	}

	public void start(){
		if(!isStarted){
			registerUpdateHandler(PhysicsManager.getInstance().getPhysicsWorld());

			registerTouchArea(HudManager.getInstance().getBtnPause());

			registerUpdateHandler(m_DropDishTimer);

			HudManager.getInstance().start();

			isStarted = true;
		}
	}

	public String getTypeName(TboLevelType p_Type) {
		return m_TypeNames[p_Type.ordinal()];
	}


	public String getShortStepName(TboLevelType p_Type) {
		return m_ShortStepNames[p_Type.ordinal()];
	}

	public String getShortLevelName(TboLevelMode p_Mode) {
		return m_ShortLevelNames[p_Mode.ordinal()];
	}

	public Theme getTheme() {
		return m_Theme;
	}

	public BasketSprite getBasket() {
		return m_Basket;
	}

	public TboLevel getLevel() {
		return m_Level;
	}

	public void setGameInfo(TboGame p_GameInfo) {
		m_GameInfo = p_GameInfo;
	}

	public void onDishCaught(TboItemResult p_ItemResult, int p_DishId) {


		DishSprite dropDish = DishManager.getInstance().getDropDish(p_DishId);

		// The result is unpacked field by field for the Checker that CheckerFactory picked for
		// this level type, together with the sprite of the caught dish.
		m_Checker.check(p_ItemResult.isForOrder(), p_ItemResult.isLevelComplete(), p_ItemResult.isStepComplete(),p_ItemResult.isLevelCanceled(), p_ItemResult.isStepCanceled(), p_ItemResult.isEraseOrder(), p_ItemResult.getItemScore(), p_ItemResult.getTotalScore(),p_ItemResult.getReachScore(), p_ItemResult.getItemTimeGain(), p_ItemResult.getJokerMode(), dropDish);
	}

	public void stopBasket() {

		m_Basket.stop();
	}

	public void showBasketParticules(boolean p_IsOkParticles) {

		m_Basket.showParticules(p_IsOkParticles);
	}

	public void showScore(int p_Score, boolean p_IsTime) {

		m_Basket.showScore(p_Score, p_IsTime);		
	}

	public void nextLevel() {

		//Send step time and score statistics
		GoogleAnalyticsWrapper.getInstance().sendEvent("etape_fin_[" + getShortStepName(m_GameType) + "]" + "_[" + getShortLevelName(m_GameMode) + "]_tps", "sec", HudManager.getInstance().getStepTime());

		GoogleAnalyticsWrapper.getInstance().sendEvent("etape_fin_[" + getShortStepName(m_GameType)  + "]" + "_[" + getShortLevelName(m_GameMode) + "]_score", "score", HudManager.getInstance().getStepScore());

		HudManager.getInstance().saveScore();

		HudManager.getInstance().clearStepTime();

		// Clearing and rebuilding run on the engine's update thread, so entities are detached and
		// attached there rather than on the calling thread.
		ResourcesManager.getInstance().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				clearScene();			
				initLevel();
			}
		});		
	}

	public void clearScene() {
		// Removes the physics world and the drop timer, and start registers both again for the
		// next level.
		clearUpdateHandlers();

		unregisterTouchArea(m_Basket);

		// start() registers it again for the next level.
		unregisterTouchArea(HudManager.getInstance().getBtnPause());

		m_Checker.clearTimer();

		clearWeather();

		clearChildScene();

		OrderManager.getInstance().clearItems();

		if(m_IsScoreType)
			HudManager.getInstance().setVisibleScoreToReach(false);

		destroyBackground();

		destroyBasket();

		// Stops and rewinds the current track, and the following initLevel picks a new one.
		SoundManager.getInstance().stopMusic();	

		clearDishes();

	}

	public void clearWeather() {		
		m_Weather.clear();
	}

	public void clearDishes() {
		int numberDishes = DishManager.getInstance().getDishCount();
		DishSprite dish;		

		// Each dish loses its physics body before its sprite is detached, and DishManager's list
		// is emptied only after the loop.
		for(int i = 0 ; i < numberDishes; i++){

			dish = DishManager.getInstance().getDropDish(i); 

			destroyDish(dish);
		}

		DishManager.getInstance().clearDishes();
	}

	public void destroySprite(Sprite p_Sprite){
		detachChild(p_Sprite);		
	}

	public void destroyDish(DishSprite p_Dish) {
		PhysicsManager.getInstance().destroyBody(p_Dish);
		destroySprite(p_Dish);
	}

	public void destroyBackground() {
		detachChild(m_Theme.getBackground());
		detachChild(m_Theme.getSky());
	}

	public void destroyBasket() {

		// The basket colliders are released first, then the children of both basket sprites, and
		// last the two sprites themselves.
		PhysicsManager.getInstance().detachBasketColliders();
		m_Basket.getBackSprite().detachChildren();
		m_Basket.detachChildren();

		detachChild(m_Basket);
		detachChild(m_Basket.getBackSprite());

	}

}
