/*
 * Builds and drives a single in-game pop-up panel, created once through getInstance and filled by
 * init, which must run before any show method. init creates one hidden sprite on the GameScene. It
 * holds a title, a subtitle, a content entity with one child container per screen (one per rule
 * key, plus pause, continue and time-up), a pair of logged-in purchase buttons, and a footer with
 * start and finish buttons. Each show method first hides the content children and unregisters
 * their touch areas, then makes one container visible and registers only the buttons it needs.
 * Button callbacks are inner classes sharing the manager's state; they start or resume the game,
 * quit to the menu or ranking, or grant 30 extra seconds through a video ad or a purchase, after
 * which showContinue offers to resume.
 */
package com.quavalio.lebigone.manager;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.classes.SpriteButton;
import com.quavalio.lebigone.classes.TboGameResult;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.interfaces.ISpriteButtonCallback;
import com.quavalio.lebigone.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

public class PopUpManager {
	private static PopUpManager s_Instance;
	/**
	 * Child indexes into the footer entity, matching the attach order in initFooter: 0 is the
	 * start button, 1 the finish button.
	 */
	public static final int START_FOOTER = 0;
	public static final int FINISH_FOOTER = 1;

	/**
	 * Child indexes inside the time-up container, matching the attach order in initTimeUpMessage,
	 * where index 0 is the score text m_TimUpText.
	 */
	private static final int LOGGON_MESSAGE = 1;
	private static final int LOGGOUT_MESSAGE = 2;
	/**
	 * Serves both as the pause button's label and as the marker StartResumeButtonCallback compares
	 * against to choose resume over start.
	 */
	private static final String RESUME_LABEL = "reprendre";
	/**
	 * Rule keys equal to this value get no shared rules text in initRuleContaint.
	 */
	private static final String SCORE_KEY = "Le Score";
	/**
	 * Keys of the built-in containers in m_Contains; they share the map with the keys read from
	 * the contain_key resource array.
	 */
	private static final String TIME_UP_KEY = "TIME_UP";
	private static final String PAUSE_KEY = "PAUSE";
	private static final String CONTINUE_KEY = "CONTINUE";

	public static PopUpManager getInstance() {
		if (s_Instance == null) {
			s_Instance = new PopUpManager();
		}
		return s_Instance;
	}

	private Sprite m_PopUp;

	private Text m_Title;
	private Text m_Subtitle;

	/**
	 * Parent of every content container; clearContaint hides all its children before a screen
	 * reveals one of them.
	 */
	private IEntity m_Containt;
	private IEntity m_Footer;
	/**
	 * Holds the ad button at index 0 and the get-time button at index 1; disabled look-alike
	 * buttons may be appended after them.
	 */
	private IEntity m_LoggonButtonsContainer;
	private Text m_TimUpText;

	private SpriteButton unpauseButton;
	private SpriteButton quitButton;
	private SpriteButton continueButton;

	/**
	 * Maps a key to its container under m_Containt, so show methods can reveal one container by
	 * name.
	 */
	private HashMap<String, IEntity> m_Contains;

	private String m_WithString;
	private String m_StartTimeUpString;
	private String m_LastTimeUpString;
	private String m_BestScoreString;

	/**
	 * Counts successful time purchases; it selects the item name time1, time2 and so on, and at 3
	 * the purchase button is disabled.
	 */
	private int m_GetTimeCount;

	private int m_ItemCost; // the amount of the item according to the web service

	public void setVisibile(boolean p_IsVisible) {
		m_PopUp.setVisible(p_IsVisible);
	}

	/**
	 * The popup sprite is created first because every child position below is a fraction of its
	 * width and height.
	 */
	public void init(Context p_Context) {

		// init counter for loggon
		m_GetTimeCount = 0;

		ITextureRegion popUpTR = ResourcesManager.getInstance().gamepopup_back_region;

		// PopUp
		m_PopUp = new Sprite(GameActivity.SCREENWIDTH * 0.5f, GameActivity.SCREENHEIGHT * 0.5f, popUpTR, ResourcesManager.getInstance().vbom);

		ITextureRegion mascotteTR = ResourcesManager.getInstance().m_MascotteReverse;

		// The mascot is scaled to 70% of its texture and placed near the popup's lower left, in
		// the popup's local coordinates.
		Sprite mascotte = new Sprite(m_PopUp.getWidth() * 0.15f, m_PopUp.getHeight() * 0.05f, mascotteTR.getWidth() * 0.7f, mascotteTR.getHeight() * 0.7f, mascotteTR,
				ResourcesManager.getInstance().vbom);

		// Z index 20 orders the popup above scene children with a lower z whenever the scene sorts
		// its children.
		m_PopUp.setZIndex(20);

		GameScene.getInstance().sortChildren();

		// Title
		m_Title = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.9f, ResourcesManager.getInstance().fontPink,
				"Title", 256, ResourcesManager.getInstance().vbom);

		// Description
		m_Subtitle = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.8f, ResourcesManager.getInstance().fontPink,
				"Subtitle", 256, new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		// The title and subtitle are built with a 256-character capacity, so strings passed to
		// setTitle and setSubtitle later must fit within it.
		m_Subtitle.setScale(0.78f);

		// init each container

		initRuleContaint(p_Context);

		// initRuleContaint runs first because it creates m_Containt and m_Contains, which the
		// remaining init methods add to.
		initPauseContaint();

		initLoggonButtons();

		initContinue();

		initFooter(p_Context);

		initTimeUpMessage(p_Context);

		// The popup is added to the scene before its children and stays hidden until showRules or
		// showPause calls setVisibile(true).
		GameScene.getInstance().attachChild(m_PopUp);
		m_PopUp.attachChild(mascotte);
		m_PopUp.attachChild(m_Title);
		m_PopUp.attachChild(m_Subtitle);
		m_PopUp.attachChild(m_Containt);
		m_PopUp.attachChild(m_LoggonButtonsContainer);
		m_PopUp.attachChild(m_Footer);

		setVisibile(false);

	}

	/**
	 * Builds one container per entry of the contain_key array, pairing keys[i] with contains[i];
	 * the contain array needs at least as many entries as keys, or indexing fails.
	 */
	private void initRuleContaint(Context p_Context) {
		Resources r = p_Context.getResources();
		String[] keys = r.getStringArray(R.array.contain_key);
		String[] contains = r.getStringArray(R.array.contain);

		m_Containt = new Entity();
		int numberKey = keys.length;
		m_Contains = new HashMap<String, IEntity>(numberKey);
		for (int i = 0; i < numberKey; i++) {

			Entity container = new Entity();

			// Score-key containers show only the icon and their own text, without the shared rules
			// string.
			if (!SCORE_KEY.equals(keys[i])) {
				Text rules = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.7f, ResourcesManager.getInstance().m_RobotoFont,
						p_Context.getResources().getString(R.string.rules), new TextOptions(HorizontalAlign.CENTER),
						ResourcesManager.getInstance().vbom);
				rules.setScale(0.65f);
				container.attachChild(rules);
			}
			// icon item
			Sprite iconSprite = new Sprite(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.6f, ResourcesManager.getInstance().m_IconPopUp,
					ResourcesManager.getInstance().vbom);
			container.attachChild(iconSprite);

			// rules
			Text contain = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.42f, ResourcesManager.getInstance().m_RobotoFont,
					contains[i], new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
			contain.setScale(0.65f);
			// The joker sprite sits at the right edge of the text, in the text's own coordinates.
			Sprite jokerTypeSprite = new Sprite(contain.getWidth() * 0.98f, 0, ResourcesManager.getInstance().m_JokerRegion, ResourcesManager
					.getInstance().vbom);
			contain.attachChild(jokerTypeSprite);
			container.attachChild(contain);

			m_Containt.attachChild(container);
			// A duplicate key in the resource array overwrites the map entry, though both
			// containers stay attached under m_Containt.
			m_Contains.put(keys[i], container);

		}
	}

	/**
	 * Must run after initRuleContaint, because it adds to m_Contains and m_Containt.
	 */
	private void initTimeUpMessage(Context p_Context) {
		// init timeUp messages
		Entity timeUpContainer = new Entity();
		Resources r = p_Context.getResources();

		// time up text
		m_TimUpText = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.65f, ResourcesManager.getInstance().m_RobotoFont,
				"", 512, new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		// m_TimUpText starts empty and is filled for each game by showTimeUpMessage, within its
		// 512-character capacity.
		m_TimUpText.setScale(0.65f);

		// Loggon Message
		Text loggonMessage = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.5f, ResourcesManager.getInstance().m_RobotoFont,
				r.getString(R.string.time_up_loggon_string), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		loggonMessage.setScale(0.65f);

		// Loggout Message
		Text loggoutMessage = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.5f, ResourcesManager.getInstance().m_RobotoFont,
				r.getString(R.string.time_up_loggout_string), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		loggoutMessage.setScale(0.65f);

		// attach timeup containers
		timeUpContainer.attachChild(m_TimUpText);
		// This attach order fixes the indexes used by LOGGON_MESSAGE (1) and LOGGOUT_MESSAGE (2),
		// with m_TimUpText at 0.
		timeUpContainer.attachChild(loggonMessage);
		timeUpContainer.attachChild(loggoutMessage);

		m_Contains.put(TIME_UP_KEY, timeUpContainer);
		m_Containt.attachChild(timeUpContainer);

		// Strings for the time up message
		m_WithString = r.getString(R.string.with_string);

		// The opening phrase is chosen once, from the login state at init time; later login
		// changes don't update it.
		if (WebServiceManager.getInstance().isLogged()) {
			m_StartTimeUpString = r.getString(R.string.time_up_start_string_loggon);
		} else {
			m_StartTimeUpString = r.getString(R.string.time_up_start_string_loggout);
		}

		m_LastTimeUpString = r.getString(R.string.time_up_last_string);

		// score string
		m_BestScoreString = r.getString(R.string.best_score_final_end_game);

	}

	private void initPauseContaint() {
		Entity pauseContainer = new Entity();
		// Both pause buttons are drawn at 80% of the pink button texture and are registered only
		// while showPause is active.
		float buttonWidth = ResourcesManager.getInstance().btn_pink_region.getWidth() * 0.8f;
		float buttonHeight = ResourcesManager.getInstance().btn_pink_region.getHeight() * 0.8f;
		// unpause button
		unpauseButton = new SpriteButton(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.6f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, RESUME_LABEL, ResourcesManager.getInstance().fontWhite);
		unpauseButton.setTextSize(0.55f);
		// The resume button shares StartResumeButtonCallback with the start button; its
		// RESUME_LABEL text selects the resume branch.
		unpauseButton.setSpriteButtonCallback(new StartResumeButtonCallback(unpauseButton));

		// quit button
		quitButton = new SpriteButton(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.3f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, "quitter \n la partie", ResourcesManager.getInstance().fontWhite);
		quitButton.setTextSize(0.55f);
		quitButton.setSpriteButtonCallback(new QuitButtonFromPause(quitButton));

		pauseContainer.attachChild(unpauseButton);
		pauseContainer.attachChild(quitButton);

		m_Contains.put(PAUSE_KEY, pauseContainer);
		m_Containt.attachChild(pauseContainer);
	}

	/**
	 * Builds the screen shown after extra time is granted; its button is registered only by
	 * showContinue.
	 */
	private void initContinue() {
		Entity continueContainer = new Entity();
		float buttonWidth = ResourcesManager.getInstance().btn_pink_region.getWidth() * 0.8f;
		float buttonHeight = ResourcesManager.getInstance().btn_pink_region.getHeight() * 0.8f;

		Text bonusText = new Text(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.6f, ResourcesManager.getInstance().m_RobotoFont,
				"Vous avez debloqué 30 secondes\nsupplémentaires !!", new TextOptions(HorizontalAlign.CENTER), ResourcesManager
						.getInstance().vbom);
		bonusText.setScale(0.7f);

		continueButton = new SpriteButton(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.35f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, "continuer", ResourcesManager.getInstance().fontWhite);
		continueButton.setTextSize(0.55f);
		continueButton.setSpriteButtonCallback(new RetryButtonCallback());

		continueContainer.attachChild(bonusText);
		continueContainer.attachChild(continueButton);

		m_Contains.put(CONTINUE_KEY, continueContainer);
		m_Containt.attachChild(continueContainer);

	}

	/**
	 * Builds the buttons shown only on the logged-in time-up screen. They are direct children of
	 * the popup, outside m_Containt, so they are hidden separately through setVisibleLoggonButton.
	 */
	private void initLoggonButtons() {
		m_LoggonButtonsContainer = new Entity();
		float buttonWidth = ResourcesManager.getInstance().btn_pink_region.getWidth() * 0.7f;
		float buttonHeight = ResourcesManager.getInstance().btn_pink_region.getHeight() * 0.7f;
		// The ad button sits at 30% of the width and the get-time button at 70%, both at 70% of
		// the texture size.
		SpriteButton showAdButton = new SpriteButton(m_PopUp.getWidth() * 0.3f, m_PopUp.getHeight() * 0.35f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, ResourcesManager.getInstance().m_DisablePinkButtonRegion, "30 sec gratuites\n(video)",
				ResourcesManager.getInstance().fontWhite);
		showAdButton.setTextSize(0.5f);
		showAdButton.setSpriteButtonCallback(new ShowAdButtonCallback(showAdButton));

		// This label is replaced with the live price each time setVisibleLoggonButton runs.
		SpriteButton getTimeButton = new SpriteButton(m_PopUp.getWidth() * 0.7f, m_PopUp.getHeight() * 0.35f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, "30 sec suppl.\n(150 ones)", ResourcesManager.getInstance().fontWhite);
		getTimeButton.setTextSize(0.5f);
		getTimeButton.setSpriteButtonCallback(new GetTimeButtonCallback(getTimeButton));

		m_LoggonButtonsContainer.attachChild(showAdButton);
		m_LoggonButtonsContainer.attachChild(getTimeButton);

	}

	/**
	 * Both footer buttons sit at the same position; showFooter keeps only one of them visible and
	 * touchable at a time.
	 */
	private void initFooter(Context p_Context) {
		m_Footer = new Entity();
		float buttonWidth = ResourcesManager.getInstance().btn_pink_region.getWidth() * 0.75f;
		float buttonHeight = ResourcesManager.getInstance().btn_pink_region.getHeight() * 0.75f;

		SpriteButton startButton = new SpriteButton(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.2f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, p_Context.getResources().getString(R.string.start_label),
				ResourcesManager.getInstance().fontWhite);
		startButton.setTextSize(0.55f);
		startButton.setSpriteButtonCallback(new StartResumeButtonCallback(startButton));

		// Finish button, shown whether or not the player is logged in.
		SpriteButton finishButton = new SpriteButton(m_PopUp.getWidth() * 0.5f, m_PopUp.getHeight() * 0.2f, buttonWidth, buttonHeight,
				ResourcesManager.getInstance().btn_pink_region, p_Context.getResources().getString(R.string.game_done_label),
				ResourcesManager.getInstance().fontWhite);
		finishButton.setTextSize(0.5f);
		finishButton.setSpriteButtonCallback(new QuitButtonCallback(finishButton));

		m_Footer.attachChild(startButton);
		m_Footer.attachChild(finishButton);

	}

	/**
	 * p_FooterIndex is START_FOOTER or FINISH_FOOTER; clearing first leaves exactly that one
	 * footer button visible and registered.
	 */
	private void showFooter(int p_FooterIndex) {
		clearFooter();

		m_Footer.getChildByIndex(p_FooterIndex).setVisible(true);
		GameScene.getInstance().registerTouchArea(m_Footer.getChildByIndex(p_FooterIndex));
	}

	// show rules pop up with a specify title differently than the default one
	public void showRules(int p_LevelId, int p_StepId, String p_TypeName) {
		// p_TypeName must be one of the contain_key keys; any other name gets null from
		// m_Contains, and the setVisible call below then throws.
		clearContaint();

		// Example: level 2, step 3 and type name X give a title of level_label followed by 2, and
		// a subtitle of step_label followed by "3 : X".
		setTitle(new StringBuilder(ResourcesManager.getInstance().activity.getResources().getString(R.string.level_label)).append(p_LevelId)
				.toString());
		setSubtitle(new StringBuilder(ResourcesManager.getInstance().activity.getResources().getString(R.string.step_label)).append(p_StepId)
				.append(" : ").append(p_TypeName).toString());

		m_Contains.get(p_TypeName).setVisible(true);

		showFooter(START_FOOTER);

		setVisibile(true);
	}

	public void setTitle(String p_Title) {
		m_Title.setText(p_Title);
	}

	public void setSubtitle(String p_Subtitle) {
		m_Subtitle.setText(p_Subtitle);
	}

	/**
	 * Doesn't call setVisibile, so the popup keeps whatever visibility it had; clearing the footer
	 * leaves the continue button as the only touchable button.
	 */
	public void showContinue() {
		clearContaint();
		clearFooter();

		setTitle("Bravo !");
		setSubtitle("");
		m_Contains.get(CONTINUE_KEY).setVisible(true);

		GameScene.getInstance().registerTouchArea(continueButton);
	}

	public void showTimeUpMessage(int p_PlayerScore, boolean p_IsLoggon) {
		clearContaint();

		setTitle(ResourcesManager.getInstance().activity.getResources().getString(R.string.time_end_label));
		setSubtitle("");

		IEntity timeUpContainer = m_Contains.get(TIME_UP_KEY);
		timeUpContainer.setVisible(true);

		// The loop below starts at 1, so m_TimUpText at index 0 stays visible.
		int numberTimeUpMessage = timeUpContainer.getChildCount();
		// hide the loggon and loggout messages
		for (int i = 1; i < numberTimeUpMessage; i++) {
			timeUpContainer.getChildByIndex(i).setVisible(false);
		}

		// Example: a top score of 1200 and a player score of 900 give a diff of 300, so the text
		// reads m_WithString, "900 pts", the start phrase, then "300 pts" and the last phrase; a
		// score of 1200 or more gives a diff of 0 or less and the best-score string.
		int diff = (WebServiceManager.getInstance().getTopScore() - p_PlayerScore);
		if (diff <= 0) {
			m_TimUpText.setText(m_BestScoreString);
		} else {
			m_TimUpText.setText(new StringBuilder(m_WithString).append(" ").append(p_PlayerScore).append(" pts\n").append(m_StartTimeUpString)
					.append("\n").append(diff).append(" pts ").append(m_LastTimeUpString).toString());
		}

		// if player is loggon
		int indexLoggon;
		// Only logged-in players get the ad and purchase buttons; for other players clearContaint
		// has already hidden and unregistered them.
		if (p_IsLoggon) {
			indexLoggon = LOGGON_MESSAGE;
			setVisibleLoggonButton(true);
		} else {
			indexLoggon = LOGGOUT_MESSAGE;
		}
		timeUpContainer.getChildByIndex(indexLoggon).setVisible(true);

		showFooter(FINISH_FOOTER);

	}

	/**
	 * Registers only the two pause buttons after clearing; the footer stays hidden and untouchable
	 * during pause.
	 */
	public void showPause() {
		clearContaint();
		clearFooter();

		setTitle("PAUSE");
		setSubtitle("");
		m_Contains.get(PAUSE_KEY).setVisible(true);

		GameScene.getInstance().registerTouchArea(unpauseButton);
		GameScene.getInstance().registerTouchArea(quitButton);

		setVisibile(true);

	}

	/**
	 * Also refreshes the price on every call, including the hiding call from clearContaint: with
	 * m_GetTimeCount at 0 it asks for item time1, and after one purchase for time2.
	 */
	private void setVisibleLoggonButton(boolean p_IsVisible) {
		m_LoggonButtonsContainer.setVisible(p_IsVisible);
		m_ItemCost = WebServiceManager.getInstance().getItemCost("time" + (m_GetTimeCount + 1));
		// Index 1 is the get-time button from initLoggonButtons; disabled buttons appended later
		// take higher indexes and don't shift it.
		SpriteButton getTimeButton = (SpriteButton) m_LoggonButtonsContainer.getChildByIndex(1);
		getTimeButton.SetText("30 sec suppl.\n(" + m_ItemCost + " ones)");

		if (p_IsVisible) {
			GameScene.getInstance().registerTouchArea(m_LoggonButtonsContainer.getChildByIndex(0));
			GameScene.getInstance().registerTouchArea(m_LoggonButtonsContainer.getChildByIndex(1));
		} else {
			GameScene.getInstance().unregisterTouchArea(m_LoggonButtonsContainer.getChildByIndex(0));
			GameScene.getInstance().unregisterTouchArea(m_LoggonButtonsContainer.getChildByIndex(1));
		}
	}

	/**
	 * Hides every content container and the logged-in buttons and unregisters the pause and
	 * continue buttons; footer buttons are left to clearFooter.
	 */
	private void clearContaint() {
		setVisibleLoggonButton(false);
		// clear message
		int childNumber = m_Containt.getChildCount();
		for (int i = 0; i < childNumber; i++) {
			m_Containt.getChildByIndex(i).setVisible(false);
		}

		// clear touchArea
		GameScene.getInstance().unregisterTouchArea(quitButton);
		GameScene.getInstance().unregisterTouchArea(unpauseButton);
		GameScene.getInstance().unregisterTouchArea(continueButton);

	}

	private void clearFooter() {
		int numberFooter = m_Footer.getChildCount();
		for (int i = 0; i < numberFooter; i++) {
			m_Footer.getChildByIndex(i).setVisible(false);
			GameScene.getInstance().unregisterTouchArea(m_Footer.getChildByIndex(i));
		}
	}

	/**
	 * Called by the AdColony SDK when a video ad attempt ends; it restarts the round state through
	 * retry, adds 30 seconds and shows the continue screen.
	 */
	private class AdListener implements AdColonyAdListener {

		@Override
		public void onAdColonyAdAttemptFinished(AdColonyAd p_Ad) {

			// a verifier
			HudManager.getInstance().retry();
			HudManager.getInstance().addGlobalTime(30);

			showContinue();

		}

		@Override
		public void onAdColonyAdStarted(AdColonyAd p_Ad) {
		}

	}

	/**
	 * Resumes play after extra time: starts the HUD, shows the current item again and hides the
	 * popup.
	 */
	private class RetryButtonCallback implements ISpriteButtonCallback {

		@Override
		public void OnSpriteButtonTouch() {
			HudManager.getInstance().start();

			OrderManager.getInstance().showItem();

			setVisibile(false);
		}

	}

	/**
	 * Handles the finish button: it plays a sound, sends end-of-game analytics, ends the game
	 * through TboLibWrapper with the global time, and reports the result only when logged in.
	 */
	private class QuitButtonCallback implements ISpriteButtonCallback {
		SpriteButton m_Button;

		public QuitButtonCallback(SpriteButton p_Button) {
			m_Button = p_Button;
		}

		@Override
		public void OnSpriteButtonTouch() {
			if (m_Button.getParent().isVisible()) {
				// Sound
				SoundManager.getInstance().playSound(SoundManager.BACK_CLICK);

				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin");
				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin_tps", "sec", HudManager.getInstance().getGlobalTime());
				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin_score", "score", HudManager.getInstance().getScore());

				TboGameResult tboGameResult = TboLibWrapper.LIBendGame(HudManager.getInstance().getGlobalTime());

				// if user is logged in only
				if (WebServiceManager.getInstance().isLogged()) {
					WebServiceManager.getInstance().WS_report(tboGameResult.getReport());
				}

				// disable the button
				GameScene.getInstance().unregisterTouchArea(m_Button);
				// Check in which mode are we (loggon or Loggout)
				if (GameActivity.s_IsLoggon) {
					// The destination depends on the static GameActivity.s_IsLoggon flag rather
					// than on WebServiceManager.isLogged: those players go to the ranking with the
					// top score, the others to the menu.
					ResourcesManager.getInstance().activity.goToRanking(WebServiceManager.getInstance().getTopScore());
				} else {
					ResourcesManager.getInstance().activity.goToMenu();
				}
			}
		}
	}

	/**
	 * Quits from the pause screen. It does nothing in challenge mode; otherwise it sends the
	 * end-of-game analytics, drops its touch area and returns to the menu.
	 */
	private class QuitButtonFromPause implements ISpriteButtonCallback {
		SpriteButton m_Button;

		public QuitButtonFromPause(SpriteButton p_Button) {
			m_Button = p_Button;
		}

		@Override
		public void OnSpriteButtonTouch() {
			if (m_Button.getParent().isVisible() && !ResourcesManager.getInstance().activity.isChallengeMode()) {
				// sound
				SoundManager.getInstance().playSound(SoundManager.BACK_CLICK);

				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin");
				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin_tps", "sec", HudManager.getInstance().getGlobalTime());
				GoogleAnalyticsWrapper.getInstance().sendEvent("partie_fin_score", "score", HudManager.getInstance().getScore());

				GameScene.getInstance().unregisterTouchArea(m_Button);
				ResourcesManager.getInstance().activity.goToMenu();
			}
		}
	}

	/**
	 * Shared by the start and resume buttons; the button's current label decides which action
	 * runs.
	 */
	private class StartResumeButtonCallback implements ISpriteButtonCallback {

		SpriteButton m_Button;

		public StartResumeButtonCallback(SpriteButton p_Button) {
			m_Button = p_Button;
		}

		@Override
		public void OnSpriteButtonTouch() {
			String textButton = m_Button.getText();

			if (m_Button.getParent().isVisible()) {

				SoundManager.getInstance().playSound(SoundManager.CLICK);

				// if it is unpause we only need to resume the game.
				if (RESUME_LABEL.equals(textButton)) {

					// The resume label continues the paused HUD; any other label starts the round
					// through GameScene.start.
					HudManager.getInstance().resumeGame();
				} else {

					GameScene.getInstance().start();
				}

				// if item enabled show the item
				OrderManager.getInstance().showItem();
				setVisibile(false);
			}
		}

	}

	/*
	 * Show an advertisement by using Adcolony sdk
	 */
	private class ShowAdButtonCallback implements ISpriteButtonCallback {

		/**
		 * m_Count limits this button to one ad for the life of this callback instance.
		 */
		SpriteButton m_Button;
		int m_Count;

		public ShowAdButtonCallback(SpriteButton p_Button) {
			m_Button = p_Button;
			m_Count = 0;
		}

		@Override
		public void OnSpriteButtonTouch() {
			// The m_Count check still blocks a second ad if setVisibleLoggonButton later registers
			// this button again.
			if (m_Button.getParent().isVisible() && m_Count < 1) {
				SoundManager.getInstance().playSound(SoundManager.CLICK);
				// The current item is hidden while the ad plays; RetryButtonCallback shows it
				// again after continue.
				OrderManager.getInstance().hideItem();

				AdColonyVideoAd ad = new AdColonyVideoAd();
				ad.withListener(new AdListener());
				ad.show();

				m_Count++;
				// After the first ad, the button's touch area is dropped and a copy with the
				// disabled texture and the same label is stacked at the same spot in the parent.
				if (m_Count == 1) {
					ITextureRegion disabledButtonRegion = ResourcesManager.getInstance().m_DisablePinkButtonRegion;
					float buttonWidth = disabledButtonRegion.getWidth() * 0.7f;
					float buttonHeight = disabledButtonRegion.getHeight() * 0.7f;

					GameScene.getInstance().unregisterTouchArea(m_Button);

					SpriteButton button = new SpriteButton(m_Button.getX(), m_Button.getY(), buttonWidth, buttonHeight, disabledButtonRegion,
							m_Button.getText(), ResourcesManager.getInstance().fontWhite);
					button.setTextSize(0.5f);
					m_Button.getParent().attachChild(button);
				}

			}
		}

	}

	/**
	 * Buys item time(n+1) through the web service; a success adds 30 seconds and moves to the
	 * continue screen, any other result shows a toast.
	 */
	private class GetTimeButtonCallback implements ISpriteButtonCallback {

		private SpriteButton m_Button;

		public GetTimeButtonCallback(SpriteButton p_Button) {
			m_Button = p_Button;
		}

		@Override
		public void OnSpriteButtonTouch() {
			if (m_Button.getParent().isVisible()) {
				SoundManager.getInstance().playSound(SoundManager.CLICK);

				OrderManager.getInstance().hideItem();
				// buy the item (30 sec) if it is possible
				int resultCode = WebServiceManager.getInstance().WS_buy_item("time" + (m_GetTimeCount + 1));
				// Only result code 100 counts as a purchase; m_GetTimeCount rises only then, so
				// the item name and the next price lookup move to the next tier.
				if (resultCode == 100) {

					m_GetTimeCount++;
					HudManager.getInstance().retry();
					HudManager.getInstance().addGlobalTime(30);

					showContinue();
				} else {

					// A Toast must be built on the Android UI thread, so it is posted there with
					// runOnUiThread.
					ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast toast = Toast.makeText(ResourcesManager.getInstance().activity, R.string.toast_message, Toast.LENGTH_SHORT);
							toast.show();
						}
					});
				}

				// After the third successful purchase, the touch area is removed and a copy with
				// the disabled texture is stacked over the button.
				if (m_GetTimeCount == 3) {
					ITextureRegion disabledButtonRegion = ResourcesManager.getInstance().m_DisablePinkButtonRegion;
					float buttonWidth = disabledButtonRegion.getWidth() * 0.7f;
					float buttonHeight = disabledButtonRegion.getHeight() * 0.7f;

					GameScene.getInstance().unregisterTouchArea(m_Button);

					SpriteButton button = new SpriteButton(m_Button.getX(), m_Button.getY(), buttonWidth, buttonHeight, disabledButtonRegion,
							m_Button.getText(), ResourcesManager.getInstance().fontWhite);
					button.setTextSize(0.5f);
					m_Button.getParent().attachChild(button);
				}
			}
		}

	}
}
