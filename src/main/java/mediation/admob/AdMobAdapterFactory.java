package mediation.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Factory class to create the mediation adapters for AdMob
 */
public class AdMobAdapterFactory implements MediationAdapterFactory {
    /**
     * Creates the rewarded adapter
     */
    @Override
    public RewardedAdHandler createRewardedAdapter() {
        // Each call returns a new handler with its own loaded-ad state.
        return new AdMobRewardedAd();
    }

    /**
     * Creates the interstitial adapter
     */
    @Override
    public InterstitialAdHandler createInterstitialAdapter() {
        return new AdMobInterstitialAd();
    }

    /**
     * Initializes the AdMobSDK
     */
    @Override
    public void initialize(Context context, OnInitializationCompleteListener listener) {
        // Initializes with the application context and hands the listener straight to MobileAds.
        MobileAds.initialize(context.getApplicationContext(), listener);
    }
}
