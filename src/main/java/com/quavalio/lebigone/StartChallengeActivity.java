/*
 * Lets the player start a challenge, either a random game or a game against one of their Facebook
 * friends. onCreate first gets or opens a Facebook session, then asks for the friend list
 * asynchronously, and fills the header with the pseudo from shared preferences and with coins,
 * score and lives from WebServiceManager. When the friend response arrives, the names fill a
 * ListView. Tapping a name asks the web service to start a game and either opens GameActivity or
 * offers to buy a life. Both the back button and the hardware back key return to
 * ChallengeActivity.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphUser;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartChallengeActivity extends Activity {

	/**
	 * Set by getSession before requestFacebookFriends reads it, so the two calls in onCreate must
	 * keep that order.
	 */
	private Session mCurrentSession;
	private SessionTracker mSessionTracker;
	/**
	 * Adapter data for the friend ListView, rebuilt on each friend response in the same order as
	 * the local Opponent array.
	 */
	private List<String> friendNames;
    private ListView list;
    private TextView numberOfLife;
    private TextView coinsTxt;
    private SharedPreferences sPrefs;
    /**
     * Holds the "data" array of the latest friend response and is replaced each time a response is
     * parsed.
     */
    private JSONArray data;
	private final Object lock=new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startchallenge);

		// Must run first, because it assigns mCurrentSession, which the friend request on the next
		// line uses.
		getSession();
		
		requestFacebookFriends(mCurrentSession);
		
		//Get typeface
		Typeface tboFont= Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");

		sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		Button buttonBack = (Button)findViewById(R.id.startchallengeBackBtn);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(StartChallengeActivity.this, ChallengeActivity.class);
				startActivity(i);
				finish();
			}
		});
		buttonBack.setTypeface(tboFont);
		
		TextView friendChallenge = (TextView ) findViewById(R.id.friendLabel);
		friendChallenge.setTypeface(tboFont);
		
		Button randomchallengeBtn = (Button) findViewById(R.id.randomchallenge);
		randomchallengeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.getInstance().playClick();
				Intent i = new Intent(StartChallengeActivity.this, GameActivity.class);
				// A value of 0 marks a random challenge for GameActivity. Unlike a friend tap, no
				// game is started on the web service here.
				i.putExtra("isRandomChallenge", 0);
				startActivity(i);
				finish();
			}
		});
		
		randomchallengeBtn.setTypeface(tboFont);	
		randomchallengeBtn.setScaleX(0.8f);
		randomchallengeBtn.setScaleY(0.8f);

		//User's Information
		
		TextView nameTxt = (TextView)findViewById(R.id.username);
		// Shows an empty name when no "pseudo" preference has been saved.
		nameTxt.setText(sPrefs.getString("pseudo", ""));	

		numberOfLife = (TextView)findViewById(R.id.nbOfLife);
		numberOfLife.setTypeface(tboFont);
		
		coinsTxt = (TextView)findViewById(R.id.usercoins);
		
		TextView scoreTxt = (TextView)findViewById(R.id.userscore);
		
		try {
			// The three fields are filled in order inside one try block, so a missing key stops
			// the rest. For example, a missing "coins" also leaves the score and lives unset.
			coinsTxt.setText("Cr\u00e9dits : "+WebServiceManager.getInstance().getPlayerData().getInt("coins"));
			// %06d pads the best period score to six digits, so 1234 shows as "001234 pts".
			scoreTxt.setText(String.format("%06d",WebServiceManager.getInstance().getGameData().getJSONObject("data").getJSONObject("player").getInt("top_period_score")) + " pts"); 

			// %02d pads lives to two digits, so 3 shows as "03".
			numberOfLife.setText(String.format("%02d",WebServiceManager.getInstance().getPlayerData().getInt("lives")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/*
	*	REQUEST LIST OF FACEBOOK FRIENDS AND DISPLAY THEM IN THE LIST
	*/
	private void requestFacebookFriends(Session session){
			
			// The callback reads the raw JSON body of the response and takes the friend list from
			// its top-level "data" array.
			Request.executeMyFriendsRequestAsync(session, new Request.GraphUserListCallback() {
				
			  @Override
	          public void onCompleted(List<GraphUser> users, Response response) {
					   
			/*
			*	PARSE THE RESPONSE AND CREATE A TAB WITH THE LIST OF FRIENDS
			*/		
				   try {
					   JSONObject json = new JSONObject(response.getRawResponse());
						data = json.getJSONArray("data");// Mes amis c'est l'objet "data"
					    if (data != null) {
					    	 // opp and friendNames are filled in the same order, so a clicked list
					    	 // position picks the matching Opponent, e.g. row 2 maps to opp[2].
					    	 Opponent[] opp = new Opponent[data.length()];
					    	 friendNames = new ArrayList<String>();
					    	 list = (ListView) findViewById(R.id.friendList);
					    	 for(int i=0;  i<data.length(); i++){
					    		 // Each friend entry must have both "name" and "id". If either is
					    		 // missing, the JSONException leaves the loop before setAdapter,
					    		 // and no list is shown.
					    		 opp[i]= new Opponent(data.getJSONObject(i).getString("name"),data.getJSONObject(i).getString("id"));
					    		 friendNames.add(data.getJSONObject(i).getString("name"));
					    	 }
					    	 list.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, friendNames));
				
				/*
				*	IF THE USER CHOOSE A NAME IN THE LIST IT SENDS THE OPPONENT'S ID AND NAME TO
				* 	THE GAME ACTIVITY
				*/			    	 
				    		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							 @Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									
									// The game is started only once the player picks a friend. A
									// game id of -1 after this call opens the buy-a-life dialog
									// instead of the game.
									WebServiceManager.getInstance().WS_start_game();
									 
									if(WebServiceManager.getInstance().getGameID() != -1) {
										Intent i = new Intent(StartChallengeActivity.this, GameActivity.class);
										// A value of 3 marks a friend challenge. GameActivity also
										// receives the chosen friend's name and Facebook id, taken
										// from opp at the tapped row.
										i.putExtra("isRandomChallenge", 3);
										i.putExtra("playerName", opp[position].getName());
										i.putExtra("playerUname", opp[position].getID());
										
										startActivity(i);
										// Finishing here means the back key in the game does not
										// come back to this list.
										finish();
									}
									else {
										displayGetLifePopUp();
									}	
								}
							 });	

					    } 
					  
					} catch (JSONException e) {
						e.printStackTrace();
					}	
			  }	
			});
			
	}
	
	
	
	/**
	 * Reuses the session held by a SessionTracker whose status callback does nothing. If there is
	 * no session or it is closed, it builds a new one from the application id in the manifest
	 * metadata and makes it the active session. A session that is not open is then opened for
	 * reading, asking for public_profile and user_friends with SSO and a fallback login.
	 */
	private void getSession(){
		mSessionTracker = new SessionTracker(getBaseContext(), new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
			}
		}, null, false);

		String applicationId = Utility.getMetadataApplicationId(getBaseContext());
		mCurrentSession = mSessionTracker.getSession();  

		// Create a new session if there is none or it is closed
		if (mCurrentSession == null || mCurrentSession.getState().isClosed()) {
			// Clears the tracker's closed session before a replacement is built and set as the
			// active session.
			mSessionTracker.setSession(null);
			Session session = new Session.Builder(getBaseContext()).setApplicationId(applicationId).build();
			Session.setActiveSession(session); 
			mCurrentSession = session;
		}

		if (!mCurrentSession.isOpened()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(this);

			if (openRequest != null) {
				openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
				openRequest.setPermissions(Arrays.asList("public_profile", "user_friends" ));
				openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);

				mCurrentSession.openForRead(openRequest);

			}
		}    
	}
	
	
	/**
	 * Reads the life cost from the game data, then shows a Yes/No dialog. Yes buys one "life"
	 * through the web service and refreshes the lives and coins shown in the header.
	 */
	private void displayGetLifePopUp() {
		
		// Stays -1 if the cost cannot be read, and -1 is then shown in the dialog text.
		int lifeCost = -1;
		try {
			lifeCost = WebServiceManager.getInstance().getGameData().getJSONObject("data").getJSONObject("costs").getInt("life");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            
		        	// On a cliqué sur le bouton "Oui"
		            WebServiceManager.getInstance().WS_buy_item("life"); 
		        	try {
						// After the purchase, a lives count of 0 shows the runoutcredit toast. Any
						// other count is written to the header together with the new coin total.
						if(WebServiceManager.getInstance().getPlayerData().getInt("lives") == 0) {	
							Toast toast_runout = Toast.makeText(StartChallengeActivity.this.getBaseContext(), R.string.runoutcredit, Toast.LENGTH_SHORT);
						    toast_runout.show();
						}else{
							numberOfLife.setText(String.format("%02d",WebServiceManager.getInstance().getPlayerData().getInt("lives")));
							coinsTxt.setText("Cr\u00e9dits : "+WebServiceManager.getInstance().getPlayerData().getInt("coins"));
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
		            
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		 
		            //On a cliqué sur le bouton "Non"
		        	break;
		        }
		    }
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With a cost of 5, the message reads the getlife text followed by " (5 ", the credit text
		// and " )".
		builder.setMessage(getString(R.string.getlife)+" ("+lifeCost+" "+getString(R.string.credit)+" )").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
		
	}

	
	// Contient le nom et l'id d'un ami de l'utilisateur
	public class Opponent {
		
		
		/**
		 * The name is shown in the list and sent as playerName. The id is the friend's "id" from
		 * the response and is sent as playerUname.
		 */
		private String name;
		private String id;
				
		public Opponent(String name, String id){
			this.name=name;
			this.id=id;			
		}		
        public String getName(){
            return this.name;
        }	
        
        public String getID(){
            return this.id;
        }
	}	
	
	/**
	 * Does the same as the back button: it opens ChallengeActivity and finishes this screen.
	 */
	@Override
    public void onBackPressed() {
		
    	Intent i = new Intent(StartChallengeActivity.this, ChallengeActivity.class);
		startActivity(i);
		finish();

    }
	
    
}
