/*
 * Builds one list row per Challenge, choosing the button text, displayed name, profile picture and
 * click behaviour from the kind of challenge. The listener list runs parallel to the challenges.
 * Before a row's button gets the listener at its position, the adapter loads that listener with
 * the opponent's name and uname, or the challenge id. Rows cover installed friends (play),
 * invitable friends (guess), and sent or received challenges that are either finished or still
 * pending. Pictures are loaded with Picasso and resized to 100×100.
 */
package com.quavalio.lebigone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavalio.lebigone.ChallengeActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.classes.Challenge;

import java.util.ArrayList;

public class ChallengeItemAdapter extends ArrayAdapter<Challenge> {

	private Context m_Context;
	private ArrayList<Challenge> m_Challenge;
	/**
	 * Must hold at least as many entries as the challenge list, because getView indexes both by
	 * the same position.
	 */
	ArrayList<ChallengeActivity.OnRandomPlayerButtonClickListener> listeners;

	public ChallengeItemAdapter(Context context, int resource, ArrayList<Challenge> p_challenge, ArrayList<ChallengeActivity.OnRandomPlayerButtonClickListener> p_Listeners) {
		super(context, resource, p_challenge);
		m_Context = context;
		m_Challenge = p_challenge;
		listeners = p_Listeners;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so no state set for an earlier row carries over
		// into this one.
		View friendItemView = inflater.inflate(R.layout.friends_list_item_layout, parent, false);

		Typeface tboFont = Typeface.createFromAsset(m_Context.getAssets(), "font/font.ttf");

		TextView name = (TextView) friendItemView.findViewById(R.id.friend_name_id);
		Button button = (Button) friendItemView.findViewById(R.id.friend_item_button_id);
		ImageView profilPicture = (ImageView) friendItemView.findViewById(R.id.friend_item_photo_id);

		Challenge challenge = m_Challenge.get(position);
		
		ChallengeActivity.OnRandomPlayerButtonClickListener onPlayClickListener = listeners.get(position);
		
		if(challenge.isFacebookInstalledFriend()){
			button.setText(R.string.play_button_text);
			name.setText(challenge.getPlayer1().getName());
			onPlayClickListener.setPlayerName(challenge.getPlayer1().getName());
			onPlayClickListener.setPlayerUname(challenge.getPlayer1().getUname());
			button.setOnClickListener(onPlayClickListener);
			
			Picasso.with(m_Context).load(challenge.getPlayer1().getURL()).resize(100, 100).into(profilPicture);
			
		}
		else if(challenge.isFacebookInvitableFriend()){
			button.setText(R.string.guess_button_text);
			name.setText(challenge.getPlayer1().getName());
			onPlayClickListener.setPlayerName(challenge.getPlayer1().getName());
			onPlayClickListener.setPlayerUname(challenge.getPlayer1().getUname());
			button.setOnClickListener(onPlayClickListener);
			Picasso.with(m_Context).load(challenge.getPlayer1().getURL()).resize(100, 100).into(profilPicture);
		}
		else {
			
			// A finished challenge shows a replay button and a result line. The listener targets
			// the opponent: player2 when the challenge was sent, player1 when it was received.
			if(challenge.isFinished()){
				button.setText(R.string.replay_button_text);
				
				TextView message = (TextView) friendItemView.findViewById(R.id.result_message_id);
				message.setText(getResultMessage(challenge));
				message.setVisibility(TextView.VISIBLE);
				
				if(challenge.isSend()){
					onPlayClickListener.setPlayerName(challenge.getPlayer2().getName());
					onPlayClickListener.setPlayerUname(challenge.getPlayer2().getUname());
					Picasso.with(m_Context).load("https://graph.facebook.com/"+challenge.getPlayer2().getUname()+"/picture").resize(100, 100).into(profilPicture);
				}
				else{
					onPlayClickListener.setPlayerName(challenge.getPlayer1().getName());
					onPlayClickListener.setPlayerUname(challenge.getPlayer1().getUname());
					Picasso.with(m_Context).load("https://graph.facebook.com/"+challenge.getPlayer1().getUname()+"/picture").resize(100, 100).into(profilPicture);
				}
				
				button.setOnClickListener(onPlayClickListener);
			}
			// Sent challenges list player2 as the opponent. The button stays hidden until the
			// challenge is finished, and the first sent row also carries the "waiting" section
			// header.
			if(challenge.isSend()){
				
				if(challenge.isFirst()){
					TextView header = (TextView) friendItemView.findViewById(R.id.friend_item_header);
					header.setTypeface(tboFont);
					header.setText(R.string.waiting_challenge_label);
					header.setVisibility(TextView.VISIBLE);
				}
				
				if(!challenge.isFinished()){
					button.setVisibility(Button.GONE);
				}
				name.setText(challenge.getPlayer2().getName());
				Picasso.with(m_Context).load("https://graph.facebook.com/"+challenge.getPlayer2().getUname()+"/picture").resize(100, 100).into(profilPicture);
				
			}
			else {
				
				// Only the first row of the received group shows this header.
				if(challenge.isFirst()){
					TextView header = (TextView) friendItemView.findViewById(R.id.friend_item_header);
					header.setTypeface(tboFont);
					header.setText(R.string.received_challenge_label);
					header.setVisibility(TextView.VISIBLE);
				}
				
				name.setText(challenge.getPlayer1().getName());
				Picasso.with(m_Context).load("https://graph.facebook.com/"+challenge.getPlayer1().getUname()+"/picture").resize(100, 100).into(profilPicture);
				// Received challenges always show the button, and the listener also gets the
				// challenge id. For a finished received challenge, that adds the id to the name
				// already set above.
				button.setVisibility(Button.VISIBLE);
				onPlayClickListener.setChallengeId(challenge.getId());
				button.setOnClickListener(onPlayClickListener);
			}
		}
		
		button.setTypeface(tboFont);

		return friendItemView;
	}
	
	/**
	 * A tie gives the equal message. For a sent challenge the user's score is player1's, so
	 * player1 higher means a win; for a received one, player2 higher means a win. For example, 120
	 * against 80 is a win when sent and a loss when received.
	 */
	private String getResultMessage(Challenge p_Challenge){

		int scorePlayer1 = p_Challenge.getPlayer1().getScore();
		int scorePlayer2 = p_Challenge.getPlayer2().getScore();
		
		String message;
		
		if(scorePlayer1 == scorePlayer2){
			message = m_Context.getString(R.string.equal_message);
		}
		else if ((p_Challenge.isSend()&&scorePlayer1>scorePlayer2)||(!p_Challenge.isSend()&&scorePlayer1<scorePlayer2)){
			message = m_Context.getString(R.string.win_message);
		}
		else{
			message = m_Context.getString(R.string.lose_message);
		}

		return message;
	}
}
