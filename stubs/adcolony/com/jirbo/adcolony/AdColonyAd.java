// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColonyAd: one ad attempt.
package com.jirbo.adcolony;

public abstract class AdColonyAd {
}
