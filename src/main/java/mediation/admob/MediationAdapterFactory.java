package mediation.admob;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Android factory class to create the mediation adapters for AdMob
 */
public interface MediationAdapterFactory {
    /**
     * Creates the rewarded adapter
     */
    RewardedAdHandler createRewardedAdapter();

    /**
     * Creates the interstitial adapter
     */
    InterstitialAdHandler createInterstitialAdapter();

    /**
     * Initializes the AdMobSDK
     */
    void initialize(Context context, OnInitializationCompleteListener listener);
}
