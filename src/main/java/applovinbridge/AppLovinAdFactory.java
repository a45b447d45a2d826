package applovinbridge;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Starts AppLovin and creates the delegates that load and show its ads.
 */
public interface AppLovinAdFactory {
    boolean isInitialized();

    /**
     * Starts the SDK with the config's key and reports the result through the listener.
     */
    void initialize(Context context, AppLovinConfig config, IMediationInitializationListener listener);

    AppLovinInterstitialDelegate createInterstitial(Context context);

    AppLovinRewardedDelegate createRewarded(String zoneId);
}
