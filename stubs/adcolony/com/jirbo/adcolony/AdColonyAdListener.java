// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColonyAdListener: hears an ad attempt start and finish.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
