/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only the members the AdMob adapters call. */
package com.google.ads.mediation.admob;

/** The key under which a request keeps AdMob's own extras. */
public class AdMobAdapter {
}
