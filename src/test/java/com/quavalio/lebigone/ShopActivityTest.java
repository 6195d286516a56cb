/*
 * Opens the shop from a logged-in menu and checks its pack list and purchases against the shared
 * server. Purchases go through InAppBilling's shared instance. The default instance completes no
 * purchase, and a test can install a subclass whose purchase returns a Purchase. The @After method
 * puts a default instance back, so every other test sees an unpaid store. Coins are checked both
 * on screen and in the server's record for the token the login saved.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest extends WithExampleServer {

	@After
	public void unpaidStore() {
		InAppBilling.setInstance(new InAppBilling());
	}

	/** Logs in and opens the shop from the menu's shop button. */
	private ShopActivity openShop() {
		MenuActivity menu = ServerHost.logIn();
		menu.findViewById(R.id.shop).performClick();
		Intent next = ServerHost.next(menu);
		assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ShopActivity.class, next).setup().get();
	}

	/**
	 * The token is the one the login saved in the default preferences; the server looks up the
	 * player's coins by it.
	 */
	private static String token(ShopActivity shop) {
		return PreferenceManager.getDefaultSharedPreferences(shop).getString("token", null);
	}

	private static void buy(ShopActivity shop, int pack) {
		ListView packs = shop.findViewById(R.id.pack_list_id);
		// performItemClick needs a row view, so one is built from the adapter. Both position and
		// id are the pack index.
		packs.performItemClick(packs.getAdapter().getView(pack, null, packs), pack, pack);
		// Idling lets the purchase and the coin refresh posted to the main looper finish before
		// any assertion reads the screen.
		ServerHost.idle();
	}

	private static String coins(ShopActivity shop) {
		return ((TextView) shop.findViewById(R.id.usercoins)).getText().toString();
	}

	@Test
	public void theShopListsThePacksAndThePlayersCoins() {
		ShopActivity shop = openShop();
		ListView packs = shop.findViewById(R.id.pack_list_id);
		assertEquals(3, packs.getAdapter().getCount());
		TextView name = packs.getAdapter().getView(1, null, packs).findViewById(R.id.item_pack_name_id);
		TextView price = packs.getAdapter().getView(1, null, packs).findViewById(R.id.price_button_id);
		assertEquals("300 Ones", name.getText().toString());
		assertEquals("2,49 €", price.getText().toString());
		// The expected text comes from the server's count, not a fixed number, because all tests
		// in the class share one server and a paid purchase raises the coins.
		assertEquals(s_Server.coins(token(shop)) + " Ones", coins(shop));
	}

	@Test
	public void anUnpaidPurchaseCreditsNothing() {
		ShopActivity shop = openShop();
		int before = s_Server.coins(token(shop));
		buy(shop, 0);
		assertEquals(shop.getString(R.string.purchase_not_made), ShadowToast.getTextOfLatestToast());
		assertEquals(before + " Ones", coins(shop));
		assertEquals(before, s_Server.coins(token(shop)));
	}

	@Test
	public void aPaidPurchaseIsCheckedByTheServerAndItsCoinsShown() {
		InAppBilling.setInstance(new InAppBilling() {
			@Override
			protected Purchase purchase(String productKey) {
				// The purchase JSON carries the product key it was asked for, plus a fixed
				// signature; the test expects the server to credit the coins for it.
				return new Purchase(productKey, "{\"productId\":\"" + productKey + "\"}", "signature");
			}
		});
		ShopActivity shop = openShop();
		int before = s_Server.coins(token(shop));
		buy(shop, 1);
		// Pack 1 is the 300 Ones pack listed by the first test, so both the screen and the server
		// must rise by exactly 300.
		assertEquals((before + 300) + " Ones", coins(shop));
		assertEquals(before + 300, s_Server.coins(token(shop)));
	}
}
