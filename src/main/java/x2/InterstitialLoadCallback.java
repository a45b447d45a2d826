/*
 * Serves as the Audience Network init listener for one pending interstitial load. It holds the ad,
 * its load config and the host's load listener. When initialization ends, it either starts the
 * load with that config or reports INITIALIZATION_ERROR with the SDK's message.
 */
package x2;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;

/**
 * Loads the ad once the SDK has started; a failed start is reported to the load listener.
 */
public class InterstitialLoadCallback implements AudienceNetworkAds.InitListener {
    private final InterstitialAd interstitialAd;
    private final InterstitialAd.InterstitialLoadAdConfig config;
    private final IMediationInterstitialLoadListener listener;

    public InterstitialLoadCallback(InterstitialAd interstitialAd, InterstitialAd.InterstitialLoadAdConfig config, IMediationInterstitialLoadListener listener) {
        this.interstitialAd = interstitialAd;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        if (result.isSuccess()) {
            // On this path the host's listener is not called; only the SDK load is started.
            interstitialAd.loadAd(config);
        } else {
            // A failed initialization is reported as a load failure, because the host is waiting
            // on a load.
            listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, result.getMessage());
        }
    }
}
