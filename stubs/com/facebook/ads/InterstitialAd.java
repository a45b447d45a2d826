/* Stand-in for the Audience Network SDK (an ad service, not served here): only the members the adapters call. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load();
    }

    public void show() {
        show(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            // The real SDK reports a click only when the user taps the ad; this stub always
            // reports one and then dismisses unprompted.
            listener.onAdClicked(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener adListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            return this;
        }

        /** Makes the builder's listener the ad's listener. */
        public InterstitialLoadAdConfig build() {
            listener = adListener;
            return new InterstitialLoadAdConfig();
        }
    }

    public static class InterstitialLoadAdConfig {
    }
}
