package com.quavalio.lebigone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.interfaces.IUserLifeCallback;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class MenuActivity extends Activity implements IUserLifeCallback {
	
	/** The Constant CHALLENGE_SCREEN. */
	private static final String CHALLENGE_SCREEN = "challenge";
	
	/** The Constant GAME_SCREEN. */
	private static final String GAME_SCREEN = "game";
	
	/** The Constant OPTION_SCREEN. */
	private static final String OPTION_SCREEN = "option";
	
	/** The Constant RANKING_SCREEN. */
	private static final String RANKING_SCREEN = "ranking";
	
	/** The Constant SHOP_SCREEN. */
	private static final String SHOP_SCREEN = "shop";
	
	private static final String SCREEN_NAME = "menu";
	
	/** The m_ play button. */
	private Button m_PlayButton;
	
	/** The m_ option button. */
	private Button m_OptionButton;
	
	/** The m_ challenge button. */
	private Button m_ChallengeButton;
	
	/** The m_ shop button. */
	private Button m_ShopButton;
	
	/** The m_ ranking button. */
	private Button m_RankingButton;
	
	private LoginButton m_FacebookButton;
	
	/** The m_ screens. */
	private HashMap<String, Class<?>> m_Screens;
	
	/** The Tbo font. */
	private Typeface tboFont;
	
	/** The m_ player name. */
	private TextView m_PlayerName;
	
	/** The m_ player score. */
	private TextView m_PlayerScore;
	
	/** The m_ number coin. */
	private TextView m_NumberCoin;
	
	/** The m_ number life. */
	private TextView m_NumberLife;
	
	private TextView m_HighScoreLabel;
	
	/** The s_ number life. */
	public static int s_NumberLife;
	
	/** Time of the last pause */
	private long m_PauseTime;
	private boolean m_NeverPaused;
	
	/** Shared preferences holding the session data **/
	private SharedPreferences sPrefs;
	
	/** If player is logged */
	private boolean m_IsLogged;
	
	private UiLifecycleHelper m_UiHelper;
	private Session.StatusCallback m_Callback = new Session.StatusCallback()
	{
	    @Override
	    public void call(Session session, SessionState state, Exception exception)
	    {
	        onSessionStateChange(session, state, exception);
	    }
	};
	
	private String m_PlayerNameString;
	private String m_PlayerId;
	private String m_UserMail;
	
	///>@group Internal Methods
	///{
	
	/**
	 * Inits the buttons.
	 */
	private void initButtons()
	{
		m_PlayButton = (Button) findViewById(R.id.play);
		m_PlayButton.setTypeface(tboFont);
		m_PlayButton.setOnClickListener(new PlayButtonClickLinstener());
		m_OptionButton = (Button) findViewById(R.id.option);
		m_OptionButton.setTypeface(tboFont);
		m_OptionButton.setOnClickListener(new ButtonClickListener(OPTION_SCREEN));
		m_ChallengeButton = (Button) findViewById(R.id.defi);
		m_ChallengeButton.setTypeface(tboFont);
		m_ChallengeButton.setOnClickListener(new ButtonClickListener(CHALLENGE_SCREEN));
		// Challenge, shop and ranking start disabled. setLogScreen enables them only when the
		// player is logged in.
		m_ChallengeButton.setEnabled(false);
		m_ShopButton = (Button) findViewById(R.id.shop);
		m_ShopButton.setTypeface(tboFont);
		m_ShopButton.setOnClickListener(new ButtonClickListener(SHOP_SCREEN));
		m_ShopButton.setEnabled(false);
		m_RankingButton = (Button) findViewById(R.id.ranking);
		m_RankingButton.setTypeface(tboFont);
		m_RankingButton.setOnClickListener(new ButtonClickListener(RANKING_SCREEN));
		m_RankingButton.setEnabled(false);
		
		m_FacebookButton = (LoginButton) findViewById(R.id.loginButton);
		// Email and friend access are requested at login because later requests read those fields.
		m_FacebookButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
	}
	
	/**
	 * Inits the screen map.
	 */
	private void initScreenMap()
	{
		m_Screens = new HashMap<String, Class<?>>(4);
		m_Screens.put(GAME_SCREEN, GameActivity.class);
		m_Screens.put(CHALLENGE_SCREEN, ChallengeActivity.class);
		m_Screens.put(SHOP_SCREEN, ShopActivity.class);
		m_Screens.put(OPTION_SCREEN, OptionsActivity.class);
	}
	
	/**
	 * Show screen.
	 * 
	 * @param p_ScreenName
	 *            the p_ screen name
	 */
	private void showScreen(String p_ScreenName)
	{
		
		// Ranking has no entry in m_Screens. It opens an external URL in a viewer and keeps this
		// menu alive. Every other screen replaces the menu by calling finish.
		if (RANKING_SCREEN.equals(p_ScreenName))
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.ranking_url)));
			startActivity(i);
		}
		else
		{
			// The name must be a key of m_Screens; GAME_SCREEN is used only here. Target screens
			// receive activityFrom = 0.
			Intent i = new Intent(this, m_Screens.get(p_ScreenName));
			i.putExtra("activityFrom", 0);
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Inits the player info.
	 */
	private void initPlayerInfo()
	{
		m_PlayerName = (TextView) findViewById(R.id.username);
		m_NumberLife = (TextView) findViewById(R.id.nbOfLife);
		m_NumberLife.setTypeface(tboFont);
		m_NumberCoin = (TextView) findViewById(R.id.usercoins);
		m_NumberCoin.setTypeface(tboFont);
		m_PlayerScore = (TextView) findViewById(R.id.userscore);
		m_PlayerScore.setTypeface(tboFont);
		m_HighScoreLabel = (TextView) findViewById(R.id.high_score_label);
		m_HighScoreLabel.setTypeface(tboFont);
		if (m_IsLogged)
			setPlayerInfo();
	}
	
	/**
	 * Set info to player
	 */
	private void setPlayerInfo()
	{
		// A JSONException skips the remaining lines. For example, if "coins" is missing, the name
		// is already set but score and lives keep their old text.
		try {
			m_PlayerName.setText(sPrefs.getString("pseudo", ""));
			m_NumberCoin.setText(String.valueOf(WebServiceManager.getInstance().getPlayerData().getInt("coins")) + " Ones");
			m_PlayerScore.setText(WebServiceManager.getInstance().getTopScore() + " pts");
			m_NumberLife.setText(String.valueOf(MenuActivity.s_NumberLife));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Enable or disable content view and image background according to the fact if player is logged on Facebook or not
	 */
	private void setLogScreen(boolean p_IsLogged)
	{
		int visibility;
		int enableButtonId;
		if (p_IsLogged)
		{
			visibility = View.VISIBLE;
			enableButtonId = R.drawable.btn_pink_enable;
			// When logged in, the Facebook login button is hidden and the player info is shown.
			// When logged out, the reverse is true.
			m_FacebookButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			visibility = View.INVISIBLE;
			enableButtonId = R.drawable.btn_pink_disable;
			m_FacebookButton.setVisibility(View.VISIBLE);
		}
		
		m_PlayerName.setVisibility(visibility);
		m_PlayerScore.setVisibility(visibility);
		m_NumberCoin.setVisibility(visibility);
		m_NumberLife.setVisibility(visibility);
		m_HighScoreLabel.setVisibility(visibility);
		
		m_ChallengeButton.setBackgroundResource(enableButtonId);
		m_ChallengeButton.setEnabled(p_IsLogged);
		m_ShopButton.setBackgroundResource(enableButtonId);
		m_ShopButton.setEnabled(p_IsLogged);
		m_RankingButton.setBackgroundResource(enableButtonId);
		m_RankingButton.setEnabled(p_IsLogged);
	}
	
	///>@group LifeCycle Methods
	///{
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The order of the steps below matters. The native library is loaded before anything else.
		// The font and preferences must exist before initPlayerInfo, and setContentView must run
		// before any findViewById.
		GoogleAnalyticsWrapper.getInstance().sendAppView(SCREEN_NAME);
		
		// Load native library
		initLibrary();
		
		// Init screen map
		initScreenMap();
		
		m_NeverPaused = true;
		m_PauseTime = 0;
		
		m_UiHelper = new UiLifecycleHelper(this, m_Callback);
		m_UiHelper.onCreate(savedInstanceState);
		
		tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
		sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// Set this activity as the current listener for life text
		WebServiceManager.getInstance().setUserCallback(this);
		
		m_IsLogged = WebServiceManager.getInstance().isLogged();
		
		setContentView(R.layout.activity_menu);
		
		initButtons();
		
		initPlayerInfo();
		
		if (m_IsLogged)
		{
			// Polling and the gift check run only for a logged-in player.
			WebServiceManager.getInstance().WS_poll();
			if (WebServiceManager.getInstance().getDisplayGift())
				displayGiftPopUp();
		}
		
		// This must run after initButtons, because it changes the visibility of the Facebook
		// button.
		setLogScreen(m_IsLogged);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Each lifecycle callback is forwarded to m_UiHelper so the Facebook session tracks this
		// activity.
		m_UiHelper.onResume();
		setLogScreen(m_IsLogged);
		try {
			// Coins are refreshed whenever player data is held, 0 included.
			if ((WebServiceManager.getInstance() != null) && (WebServiceManager.getInstance().getPlayerData() != null) && (WebServiceManager.getInstance().getPlayerData().getInt("coins") >= 0))
				m_NumberCoin.setText(String.valueOf(WebServiceManager.getInstance().getPlayerData().getInt("coins")) + " Ones");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		long diffTime = System.currentTimeMillis() - m_PauseTime;
		// The timeout applies only after a real pause. onPause clears m_NeverPaused and records
		// m_PauseTime, so the first resume after onCreate never restarts. Later, 300000 ms (5
		// minutes) or more away sends the user back to the splash screen and closes this menu.
		if ((!m_NeverPaused) && (diffTime > 300000))
		{
			Intent i = new Intent(this, SplashScreenActivity.class);
			startActivity(i);
			finish();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		m_UiHelper.onPause();
		
		m_NeverPaused = false;
		m_PauseTime = System.currentTimeMillis();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The login result returns here and has to reach m_UiHelper to update the session state.
		m_UiHelper.onActivityResult(requestCode, resultCode, data);
		
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		m_UiHelper.onDestroy();
	}
	
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		m_UiHelper.onSaveInstanceState(outState);
	}
	
	/**
	 * Opens an URL and gets the picture
	 * 
	 * @param strPhotoUrl
	 *            URL link to the picture
	 * @return The retrieved picture
	 */
	private ImageView loadImageFromURL(String strPhotoUrl)
	{
		try
		{
			// This reads over the network on the calling thread. Any failure is logged and gives
			// null.
			URL myFileUrl = new URL(strPhotoUrl);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap bmImg = BitmapFactory.decodeStream(is);
			ImageView view = new ImageView(this);
			view.setImageBitmap(bmImg);
			return view;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
	}
		return null;
	}
	
	///>@group Listeners
	///{
	
	/**
	 * Called when user click purchase live to display purchase popup
	 */
	private void showBuyLifeAlertDialog()
	{
		
		// If the cost is missing from the cost data, the dialog shows -1.
		int lifeCost = -1;
		try {
			lifeCost = WebServiceManager.getInstance().getCostData().getInt("life");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	WebServiceManager.getInstance().WS_buy_item("life");
			    	
			    	try {
						// Zero lives after the purchase call means no life was added, so the
						// player is told they are out of credit.
						if (WebServiceManager.getInstance().getPlayerData().getInt("lives") == 0)
						{
							Toast toast = Toast.makeText(getBaseContext(), R.string.runoutcredit, Toast.LENGTH_SHORT);
							toast.show();
						}
						else
						{
							// s_NumberLife is static, so the new count is shared across instances
							// of this class.
							MenuActivity.s_NumberLife = WebServiceManager.getInstance().getPlayerData().getInt("lives");
							m_NumberLife.setText(String.valueOf(MenuActivity.s_NumberLife));
							m_NumberCoin.setText(String.valueOf(WebServiceManager.getInstance().getPlayerData().getInt("coins")) + " Ones");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.getlife) + " (" + lifeCost + " " + getString(R.string.credit) +" )")
		    .setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener)
		    .show();
	}
	
	/**
	 * Clears the pending gift popup flag
	 */
	private void displayGiftPopUp() {
		// Only the flag is cleared, so the gift check in onCreate does not fire again.
		WebServiceManager.getInstance().setDisplayGift(false);
	}
	
	/**
	 * Called when a play button is clicked
	 * 
	 */
	private class PlayButtonClickLinstener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			SoundManager.getInstance().playClick();
			// A player who is not logged in plays without any life check. A logged-in player needs
			// at least one life, and otherwise gets the purchase dialog.
			if (!m_IsLogged)
			{
				showScreen(GAME_SCREEN);
			}
			else
			{
				try {
					if (WebServiceManager.getInstance().getPlayerData().getInt("lives") > 0)
						showScreen(GAME_SCREEN);
					else
						showBuyLifeAlertDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Called when a button is clicked
	 * 
	 */
	private class ButtonClickListener implements View.OnClickListener
	{
		/** The m_ screen name. */
		private String m_ScreenName;
		
		/**
		 * Instantiates a new button click listener.
		 * 
		 * @param p_ScreenName
		 *            the p_ screen name
		 */
		public ButtonClickListener(String p_ScreenName)
		{
			m_ScreenName = p_ScreenName;
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v)
		{
			SoundManager.getInstance().playClick();
			showScreen(m_ScreenName);
		}
	}
	
	// Overload method for back button to do nothing
	@Override
	public void onBackPressed(){ }
	
	/**
	 * Called when Facebook state changed
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception)
	{
		SharedPreferences.Editor editor = sPrefs.edit();
		
		// getUserName, getUserFriends and getInvitableFriends each use executeAndWait, so the
		// name, id and mail fields are filled in before they are saved and sent to WS_subscribe
		// below. If the me request returns no user, or the session has changed, these fields keep
		// their earlier values, which may be null.
		if (state.isOpened())
		{
			// Retrieve user data
			getUserName(session);
			getUserFriends(session);
			getInvitableFriends(session);
			
			String uuid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String token = session.getAccessToken();
			String country = getResources().getConfiguration().locale.getCountry();
			
			// If the name lookup gave nothing, the pseudo is stored as null.
			editor.putString("pseudo", m_PlayerNameString);
			editor.putString("token", token);
			editor.commit();
			
			// Fallback mail when none was returned
			if (m_UserMail == null)
				m_UserMail = "empty@mail.example";
			
			WebServiceManager.getInstance().WS_subscribe(uuid, m_PlayerId, m_PlayerNameString, token, country, m_UserMail);
			
			// Logged-in state is read back from the web service rather than assumed from the open
			// session. The screen then shows whatever state the subscribe call produced.
			m_IsLogged = WebServiceManager.getInstance().isLogged();
			
			setLogScreen(m_IsLogged);
			setPlayerInfo();
		}
		else if (state.isClosed())
		{
			// Only the token is removed when the session closes. The stored pseudo stays in
			// preferences.
			editor.remove("token");
			editor.commit();
		}
    }
	
	private void getUserName(Session session)
	{
		Request request = Request.newMeRequest(session, new GetUserNameCallback(session));
		request.executeAndWait();
	}
	
	/**
	 * 
	 * Get user infos
	 *
	 */
	private class GetUserNameCallback implements Request.GraphUserCallback {
		
		private Session m_Session;
		
		public GetUserNameCallback(Session p_Session) {
			m_Session = p_Session;
		}
		
		
		  @Override
		  public void onCompleted(GraphUser user, com.facebook.Response response) {
		    // Only for the still active session
			if (m_Session == Session.getActiveSession()) {
			    if (user != null) {
			    	m_PlayerNameString = user.getFirstName();
			    	m_PlayerId = user.getId();
			    	m_UserMail = (String) user.asMap().get("email");
			    }
			 }
		  }
	}
	

	/**
	 * Builds the request for user friends that play this game
	 */
	private Request createUserFriendRequest(Session session) {
		Request request = Request.newGraphPathRequest(session, "me/friends", null);

		// Using a HashSet means the field names are joined in no fixed order. The "fields"
		// parameter limits the friend data that is returned.
		Set<String> fields = new HashSet<String>();
		String[] requiredFields = new String[] {
		        "id", "first_name", "picture", "installed"
		};
		
		fields.addAll(Arrays.asList(requiredFields));

		Bundle parameters = request.getParameters();
		parameters.putString("fields", TextUtils.join(",", fields));
		request.setParameters(parameters);

		return request;
	}
	
	private void getUserFriends(Session session)
	{
		Request friendsRequest = createUserFriendRequest(session);

		friendsRequest.setCallback(new Request.Callback() {
		    @Override
		    public void onCompleted(Response response) {
		    	
		        List<GraphUser> friends = getResults(response);
		        // Save facebook users who play to game for the web service
		        if (friends != null)
		        	WebServiceManager.getInstance().WS_facebookInstalledFriends(friends);
		    }
		});
		
		friendsRequest.executeAndWait();
	}
	
	/**
	 * Builds the request for user friends that can be invited to the game
	 */
	private Request createInvitableFriendsRequest(Session session) {
		Request request = Request.newGraphPathRequest(session, "me/invitable_friends", null);

		Set<String> fields = new HashSet<String>();
		String[] requiredFields = new String[] {
		        "id", "name", "picture", "installed"
		};
		
		fields.addAll(Arrays.asList(requiredFields));

		Bundle parameters = request.getParameters();
		parameters.putString("fields", TextUtils.join(",", fields));
		request.setParameters(parameters);

		return request;
	}
	
	private void getInvitableFriends(Session session)
	{
		Request friendsRequest = createInvitableFriendsRequest(session);

		friendsRequest.setCallback(new Request.Callback() {
		    @Override
		    public void onCompleted(Response response) {
		    	
		        List<GraphUser> friends = getResults(response);
		        // Send invitable facebook friends to the web service
		        if (friends != null)
		        	WebServiceManager.getInstance().WS_facebookInvitableFriends(friends);
		    }
		});
		
		friendsRequest.executeAndWait();
	}
	
	private List<GraphUser> getResults(Response response) {
		
		List<GraphUser> result = null;
		try
		{
		    GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
		    GraphObjectList<GraphObject> data = multiResult.getData();
		    result = data.castToListOf(GraphUser.class);
		}
		catch (NullPointerException ex)
		{
		}

		return result;
	}
	
	///}
	
	///>@group Listener
	///{
	
	/**
	 * Update player life text from web service
	 */
	@Override
	public void UpdateMyText(final int nbLife)
	{
		// The text is set on the UI thread because views may only be changed there.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				m_NumberLife.setText(String.valueOf(nbLife));
			}
		});
	}
	
	///}
	
	///>@group Library Methods
	///{
	
	/**
	 * Init Library.
	 */
	private void initLibrary()
	{
		// The library has to be loaded before the native LIBsetConf call. The array length is
		// passed along with the data.
		System.loadLibrary("tboLib");
		byte[] wsData = WebServiceManager.getInstance().getDecodeData();
		TboLibWrapper.LIBsetConf(wsData, wsData.length);
	}
	
	///}
}
