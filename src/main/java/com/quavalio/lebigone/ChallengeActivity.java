/*
 * Builds the challenge screen: three tab views (challenges, bookmark, friends), of which one is
 * shown at a time, plus two sub-panels inside the challenge tab that a single button cycles
 * through. In onCreate, four ListViews are filled from data held by the WebServiceManager
 * singleton. Each is filled through a ChallengeItemAdapter that gets one
 * OnRandomPlayerButtonClickListener per row, so the listener list always has the same length and
 * order as the row list. The listener's mode number decides what tapping does: mode 4 opens a
 * Facebook request dialog, and every other mode starts GameActivity with the listener's extras and
 * closes this screen.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.quavalio.lebigone.adapter.ChallengeItemAdapter;
import com.quavalio.lebigone.classes.Challenge;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.util.ArrayList;

public class ChallengeActivity extends Activity
{
   /**
    * Screen name sent to analytics once in each onCreate.
    */
   private static final String SCREEN_NAME = "défis";
   /**
    * These constants index both m_Lists and m_BackgroundTab, so the order of views in initLists
    * and of drawables in initChallengeList must match their values.
    */
   private static final int CHALLENGE_LIST = 0;
   private static final int BOOKMARK_LIST = 1;
   private static final int FRIENDS_LIST = 2;

   private TextView m_ChallengeTabLabel;
   private TextView m_BookmarkTabLabel;
   private TextView m_FriendsTabLabel;
   private ViewGroup[] m_Lists;
   private int m_NumberList;
   
   /**
    * Sub-panels inside the challenge tab. m_CurrentChallengeList is the index the toggle button
    * last showed and starts at 0 by Java default.
    */
   private ViewGroup[] m_ChallengeList;
   private int m_NumberChallengeList;
   private int m_CurrentChallengeList;
   /**
    * One button label per sub-panel, using the same indices as m_ChallengeList.
    */
   private String [] m_ChallengeButtonTexts;
   private ViewGroup m_TabLayout;
   private int[] m_BackgroundTab;

   private Typeface tboFont;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      GoogleAnalyticsWrapper
            .getInstance()
               .sendAppView(SCREEN_NAME);
      
      setContentView(R.layout.activity_challenge);

      tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
      m_TabLayout = (ViewGroup) findViewById(R.id.challenge_layout);    
      
      TextView title =  (TextView)findViewById(R.id.challenge_id);
      title.setTypeface(tboFont);
      
      this.initLists(); 
      this.initChallengeList();
      this.initTabLabel();     
      this.initButtons();
      // showChallengeList() calls WS_challenges before it reads the received and sent lists. The
      // other three list builders read their data with no such request first.
      this.showChallengeList();
      this.showFacebookInstalledFriendsList();
      this.showFinishedChallengeList();
      this.showFacebookInvitableFriendsList();
   }

   /**
    * The hardware back key is ignored. The screen is left through the back button, which opens
    * MenuActivity.
    */
   @Override
   public void onBackPressed()
   {

   }

   private void initTabLabel()
   {
      m_ChallengeTabLabel = (Button)findViewById(R.id.challenge_tab_id);
      m_BookmarkTabLabel = (Button)findViewById(R.id.bookmark_tab_id);
      m_FriendsTabLabel = (Button)findViewById(R.id.friend_tab_id);
      
      m_ChallengeTabLabel.setTypeface(tboFont);
      m_BookmarkTabLabel.setTypeface(tboFont);
      m_FriendsTabLabel.setTypeface(tboFont);
      
      m_ChallengeTabLabel.setOnClickListener(m_OnTabClickListener);
      m_BookmarkTabLabel.setOnClickListener(m_OnTabClickListener);
      m_FriendsTabLabel.setOnClickListener(m_OnTabClickListener);      

      TextView newChallengeLabel =  (TextView)findViewById(R.id.new_challenge_label_id);
      newChallengeLabel.setTypeface(tboFont);

      TextView finishedChallengeLabel =  (TextView)findViewById(R.id.finished_challenge_label_id);
      finishedChallengeLabel.setTypeface(tboFont);

      TextView friendsLabel =  (TextView)findViewById(R.id.friends_label_id);
      friendsLabel.setTypeface(tboFont);

      TextView facebookFriendsLabel =  (TextView)findViewById(R.id.facebook_friends_label_id);
      facebookFriendsLabel.setTypeface(tboFont);
   }

   private void initLists()
   {
      // The order matches CHALLENGE_LIST, BOOKMARK_LIST and FRIENDS_LIST.
      m_Lists = new ViewGroup[] {
            (ViewGroup)findViewById(R.id.challenge_list),
            (ViewGroup)findViewById(R.id.bookmark_list),
            (ViewGroup)findViewById(R.id.friends_list)    
      };
      
      m_NumberList = m_Lists.length;
   }
   private void initChallengeList()
   {
      m_ChallengeList = new ViewGroup[] {
            (ViewGroup)findViewById(R.id.challenge_list_content),
            (ViewGroup)findViewById(R.id.facebook_friends_list_content),
      };
      
      m_NumberChallengeList = m_ChallengeList.length;
      
      m_ChallengeButtonTexts = new String[] {
            getResources().getString(R.string.challenge_list_button_text),
            getResources().getString(R.string.facebook_friend_list_button_text)
      };
      
      // One background per tab, indexed by the same tab constants as m_Lists. The tab listener
      // swaps m_TabLayout's background to the selected entry.
      m_BackgroundTab = new int[] {
          R.drawable.challenge_tab_list,
          R.drawable.challenge_tab_histo,
          R.drawable.challenge_tab_invit          
      };
   }

   private void initButtons()
   {
      Button backButton = (Button)findViewById(R.id.back_button);
      backButton.setTypeface(tboFont);
      backButton.setOnClickListener(new OnBackButtonClickListener());
      
      Button challengeButton = (Button)findViewById(R.id.challenge_list_button_id);
      challengeButton.setTypeface(tboFont);
      challengeButton.setOnClickListener(new OnChallengeButtonClickListener());

      Button randomPlayerButton = (Button)findViewById(R.id.random_gamer_button_id);
      randomPlayerButton.setTypeface(tboFont);      
      // Mode 0 is a challenge against a random player. No challenge id or player is ever set on
      // this listener, so GameActivity receives 0 and null for those extras.
      randomPlayerButton.setOnClickListener(new OnRandomPlayerButtonClickListener(0));
   }

   /**
    * Hides every tab view, then shows the chosen one. p_ListIndex must lie in 0..2, or the array
    * access throws.
    */
   private void showList(int p_ListIndex)
   {
      for (int i = 0; i < m_NumberList; i++) {
         m_Lists[i].setVisibility(View.GONE);
      }

      m_Lists[p_ListIndex].setVisibility(View.VISIBLE);
   }
   
   /**
    * Same hide-all-then-show pattern for the challenge tab's sub-panels. The index must be 0 or 1.
    */
   private void showChallengeList(int p_ChallengeListIndex)
   {
      for (int i = 0; i < m_NumberChallengeList; i++) {
         m_ChallengeList[i].setVisibility(View.GONE);
      }

      m_ChallengeList[p_ChallengeListIndex].setVisibility(View.VISIBLE);
   }
   
   /**
    * Merges the received challenges, then the sent ones, into one list and gives every row a mode
    * 2 listener. WS_challenges is called first, and the two lists are read from the singleton
    * right after; what they hold at that moment depends on WebServiceManager. Example: 2 received
    * and 1 sent give three rows, with the two received ones first.
    */
   private void showChallengeList ()
   {
      WebServiceManager.getInstance().WS_challenges();
      ArrayList<Challenge> receivedChallenges = WebServiceManager.getInstance().getReceivedChallenges();
      ArrayList<Challenge> sendChallenges = WebServiceManager.getInstance().getSendChallenges();
      
      ArrayList<Challenge> challenge = new ArrayList<Challenge>();
      ArrayList<OnRandomPlayerButtonClickListener> listeners = new ArrayList<>();

      int i;
      for (i = 0; i < receivedChallenges.size(); i++) {
         challenge.add(receivedChallenges.get(i));
         listeners.add(new OnRandomPlayerButtonClickListener(2));
      }
      for (i = 0; i < sendChallenges.size(); i++) {
         challenge.add(sendChallenges.get(i));
         listeners.add(new OnRandomPlayerButtonClickListener(2));
      }

      ChallengeItemAdapter challengeAdapter = new ChallengeItemAdapter(getApplicationContext(),
                                                      R.layout.friends_list_item_layout,
                                                      challenge,
                                                      listeners);
      ListView challengeListView = (ListView)findViewById(R.id.received_list_id);
      challengeListView.setAdapter(challengeAdapter);  
   }
   
   /**
    * Each installed Facebook friend row gets a mode 3 listener.
    */
   private void showFacebookInstalledFriendsList() {
      ArrayList<Challenge> facebookFriends = WebServiceManager.getInstance().getFacebookInstalledFriends();
      ArrayList<OnRandomPlayerButtonClickListener> listeners = new ArrayList<>();
      
      for (int i = 0; i < facebookFriends.size(); i++) {
         listeners.add(new OnRandomPlayerButtonClickListener(3));
      }

      ChallengeItemAdapter installedFriendsAdapter = new ChallengeItemAdapter(getApplicationContext(),
                                                      R.layout.friends_list_item_layout,
                                                      facebookFriends,
                                                      listeners);
      
      ListView friendsListView = (ListView)findViewById(R.id.facebook_friends_list_id);
      friendsListView.setAdapter(installedFriendsAdapter);
   }
   
   /**
    * Each finished challenge row gets a mode 1 listener.
    */
   private void showFinishedChallengeList() {
      ArrayList<Challenge> challenges = WebServiceManager.getInstance().getFinishedChallenges();
      ArrayList<OnRandomPlayerButtonClickListener> listeners = new ArrayList<>();
      
      for (int i = 0; i < challenges.size(); i++) {
         listeners.add(new OnRandomPlayerButtonClickListener(1));
      }

      ChallengeItemAdapter finishedAdapter = new ChallengeItemAdapter(getApplicationContext(),
                                                      R.layout.friends_list_item_layout,
                                                      challenges,
                                                      listeners);
      
      ListView finishedChallengeListView = (ListView)findViewById(R.id.finished_challenge_list_id);
      finishedChallengeListView.setAdapter(finishedAdapter);
   }
   
   /**
    * Invitable friends get mode 4, so tapping a row opens the request dialog instead of a game.
    */
   private void showFacebookInvitableFriendsList() {
      ArrayList<Challenge> facebookFriends = WebServiceManager.getInstance().getFacebookInvitableFriends();
      ArrayList<OnRandomPlayerButtonClickListener> listeners = new ArrayList<>();

      for (int i = 0; i < facebookFriends.size(); i++) {
         listeners.add(new OnRandomPlayerButtonClickListener(4));
      }

      ChallengeItemAdapter invitableFriendsAdapter = new ChallengeItemAdapter(getApplicationContext(),
                                                      R.layout.friends_list_item_layout,
                                                      facebookFriends,
                                                      listeners);
      
      ListView friendsListView = (ListView)findViewById(R.id.friends_list_id);
      friendsListView.setAdapter(invitableFriendsAdapter);
   }
   
   /**
    * Opens a Facebook requests dialog on the active session, addressed to userId, with an empty
    * title and the localized invite message. The outcome is reported with a toast.
    */
   private void sendRequestDialog(String userId) {

       Bundle params = new Bundle();
       params.putString("title", "");
       params.putString("message", getResources().getString(R.string.invite_facebook));
       params.putString("to", userId);

       WebDialog requestsDialog =
           (new WebDialog.RequestsDialogBuilder(ChallengeActivity.this,
                                                Session.getActiveSession(), 
                                                    params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
    
               @Override
               public void onComplete(Bundle values, FacebookException error) {
                   // A cancel by the user is told apart from any other failure, which is shown as
                   // a network error.
                   if (error != null) {
                       if (error instanceof FacebookOperationCanceledException) {
                           Toast.makeText(getBaseContext(),
                                          R.string.invite_facebook_request_canceled,
                                          Toast.LENGTH_SHORT).show();

                       } else {
                           Toast.makeText(getBaseContext(),
                                   R.string.invite_facebook_network_error,
                                   Toast.LENGTH_SHORT).show();  
                       }
                   } else {
                       // A completion with no error but also no request id is shown as canceled,
                       // the same as an explicit cancel.
                       final String requestId = values.getString("request");
                       if (requestId != null) {
                           Toast.makeText(getBaseContext(),
                                   R.string.invite_facebook_request_sent,
                                   Toast.LENGTH_SHORT).show();
                       } else {
                           Toast.makeText(getBaseContext(),
                                   R.string.invite_facebook_request_canceled,
                                   Toast.LENGTH_SHORT).show();                         
                       }
                   }   
               }
           })
           .build();
       requestsDialog.show();
   }

   /**
    * Row action shared by all lists. The setters fill the player and challenge fields before a
    * click; if they are not called, the int stays 0 and the strings stay null.
    */
   public class OnRandomPlayerButtonClickListener implements View.OnClickListener
   {
      /**
       * Mode values assigned in this class: 0 random player, 1 finished, 2 received or sent, 3
       * installed friend, 4 invitable friend.
       */
      private int m_ChallengeMode;

      private int challengeId;
      private String m_PlayerName;
      private String m_PlayerUname;

      public OnRandomPlayerButtonClickListener(int p_ChallengeMode)
      {
         m_ChallengeMode = p_ChallengeMode;
      }

      public void setChallengeId (int p_Id)
      {
         challengeId = p_Id;
      }

      public void setPlayerName (String p_Name)
      {
         m_PlayerName = p_Name;
      }

      public void setPlayerUname (String p_Uname)
      {
         m_PlayerUname = p_Uname;
      }

      @Override
      public void onClick(View v)
      {
         SoundManager.getInstance().playClick();
         // Mode 4 uses the player's Uname as the request recipient id.
         if (m_ChallengeMode == 4) {
            sendRequestDialog(m_PlayerUname);
         }
         else {
            Intent i = new Intent(ChallengeActivity.this, GameActivity.class);

            // The mode itself goes out as an int under the key isRandomChallenge, so the receiver
            // must read it as an int extra.
            i.putExtra("isRandomChallenge", m_ChallengeMode);
            i.putExtra("challengeId", challengeId);
            i.putExtra("playerName", m_PlayerName);
            i.putExtra("playerUname", m_PlayerUname);

            startActivity(i);
            
            // Finishing removes this screen from the back stack, so coming back means a new
            // instance.
            ChallengeActivity.this.finish();
         }
      }
   }

   private class OnChallengeButtonClickListener implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      { 
         Button button = (Button) v;
         
         // The label is set to the panel being left before the index advances, so the button names
         // the panel that the next click returns to. From index 0: the label becomes the
         // challenge-list text, the index becomes 1, and the Facebook friends panel is shown.
         button.setText(m_ChallengeButtonTexts[m_CurrentChallengeList]);
         
         // Modulo 2 keeps the index in 0..1, matching the two entries of m_ChallengeList. The
         // divisor is tied to that panel count.
         m_CurrentChallengeList = (m_CurrentChallengeList + 1) % 2;
         
         ChallengeActivity.this.showChallengeList(m_CurrentChallengeList);
         
         SoundManager.getInstance().playClick();
      }
   }

   private class OnBackButtonClickListener implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      { 
         Intent i;
         // Plays the back click sound, opens MenuActivity, then finishes this screen.
         i = new Intent (ChallengeActivity.this, MenuActivity.class);  
         SoundManager.getInstance().playBackClick();
         startActivity(i);
         ChallengeActivity.this.finish();
      }
   }

   private View.OnClickListener m_OnTabClickListener = new View.OnClickListener()
   {
      @Override
      public void onClick(View v)
      {
         // Each tab click shows the matching view and background through the same constant. Ids
         // other than the three tabs do nothing.
         int idTab = v.getId();
         
         switch (idTab) {
            case R.id.challenge_tab_id:
               ChallengeActivity.this.showList(CHALLENGE_LIST);
               m_TabLayout.setBackgroundResource(m_BackgroundTab[CHALLENGE_LIST]);
               break;
            case R.id.bookmark_tab_id:
               ChallengeActivity.this.showList(BOOKMARK_LIST);
               m_TabLayout.setBackgroundResource(m_BackgroundTab[BOOKMARK_LIST]);
               break;
            case R.id.friend_tab_id:
               ChallengeActivity.this.showList(FRIENDS_LIST);
               m_TabLayout.setBackgroundResource(m_BackgroundTab[FRIENDS_LIST]);
               break;
            default:
               break;
         }
      }
   };

}
