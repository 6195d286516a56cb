/*
 * Shows the player's coin count and a list of coin packs, and sells a pack when its row is tapped.
 * Pack names, prices and store keys come from three parallel string arrays, so a row's position
 * indexes m_PackKeys directly and the arrays must keep the same length and order. A tap launches
 * the InAppBilling purchase flow. On completion, a null purchase shows a toast. Otherwise
 * WebServiceManager checks the transaction inside an AsyncTaskLoader callback, and the coin label
 * is refreshed afterwards.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.quavalio.lebigone.adapter.ItemPackAdapter;
import com.quavalio.lebigone.classes.AsyncTaskLoader;
import com.quavalio.lebigone.interfaces.IAsyncCallback;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Coin packs bought through the store's billing; a paid purchase is checked by the server, which
 * credits the coins.
 */
public class ShopActivity extends Activity {

	/**
	 * Refreshed by showCoins at creation and after each checked purchase.
	 */
	private TextView m_NumberCoin;
	/**
	 * Store product keys in list order; onItemClick reads the key at the tapped row's position.
	 */
	private String[] m_PackKeys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		Typeface tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
		TextView title = (TextView)findViewById(R.id.title_id);
		title.setTypeface(tboFont);
		m_NumberCoin = (TextView)findViewById(R.id.usercoins);
		m_NumberCoin.setTypeface(tboFont);
		showCoins();

		m_PackKeys = getResources().getStringArray(R.array.shop_pack_keys);
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.shop_pack_names)));
		ArrayList<String> prices = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.shop_pack_prices)));
		ListView packList = (ListView)findViewById(R.id.pack_list_id);
		packList.setAdapter(new ItemPackAdapter(this, R.layout.item_pack_layout, names, prices));
		packList.setOnItemClickListener(new OnPackClickListener());

		Button back = (Button)findViewById(R.id.back_button_id);
		back.setTypeface(tboFont);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Routes the on-screen button through onBackPressed, so it and the system back key
				// behave the same.
				onBackPressed();
			}
		});
	}

	private void showCoins() {
		// For example, a count of 120 shows as "120 Ones".
		m_NumberCoin.setText(WebServiceManager.getInstance().getNumberOnes() + " Ones");
	}

	/**
	 * One object serves as both the row listener and the billing callback; it passes itself as the
	 * listener to launchPurchaseFlow.
	 */
	private class OnPackClickListener implements AdapterView.OnItemClickListener, InAppBilling.OnPurchaseFinishedListener {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SoundManager.getInstance().playClick();
			InAppBilling.getInstance().launchPurchaseFlow(m_PackKeys[position], this);
		}

		public void onPurchaseFinished(final InAppBilling.Purchase purchase) {
			// A null purchase is only reported to the player; nothing is sent to the server and
			// the label is not refreshed.
			if (purchase == null) {
				Toast.makeText(ShopActivity.this, R.string.purchase_not_made, Toast.LENGTH_LONG).show();
				return;
			}
			// The server check runs in execute, and onComplete runs after it, so the new coin
			// count appears only once the check has finished.
			new AsyncTaskLoader().execute(new IAsyncCallback() {
				public void execute() {
					WebServiceManager.getInstance().WS_check_transaction(purchase.productKey, purchase.signature, purchase.purchaseData);
				}

				public void onComplete() {
					showCoins();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		SoundManager.getInstance().playBackClick();
		startActivity(new Intent(this, MenuActivity.class));
		finish();
	}
}
