// Stand-in for the store's in-app billing (no store can be had here): every purchase answers unpaid.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class InAppBilling {

	/** A purchase as the store reports it; the shop sends its key, data and signature to the server. */
	public static class Purchase {
		public final String productKey;
		public final String purchaseData;
		public final String signature;

		public Purchase(String productKey, String purchaseData, String signature) {
			this.productKey = productKey;
			this.purchaseData = purchaseData;
			this.signature = signature;
		}
	}

	/** Gets the paid purchase, or null when the purchase was not made. */
	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(Purchase purchase);
	}

	private static InAppBilling s_Instance = new InAppBilling();

	public static InAppBilling getInstance() {
		return s_Instance;
	}

	public static void setInstance(InAppBilling billing) {
		s_Instance = billing;
	}

	/** The store's answer: nothing is paid here. */
	protected Purchase purchase(String productKey) {
		return null;
	}

	public void launchPurchaseFlow(String productKey, final OnPurchaseFinishedListener listener) {
		final Purchase purchase = purchase(productKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(purchase);
			}
		});
	}
}
