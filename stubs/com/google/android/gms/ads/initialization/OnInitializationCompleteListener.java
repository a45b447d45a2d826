/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only the members the AdMob adapters call. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
