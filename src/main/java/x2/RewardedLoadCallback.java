/*
 * Serves as the Audience Network init listener for one pending rewarded load. It holds the ad, its
 * load config and the host's load listener. When initialization ends, it either starts the load
 * with that config or reports INITIALIZATION_ERROR with the SDK's message.
 */
package x2;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

/**
 * Loads the ad once the SDK has started; a failed start is reported to the load listener.
 */
public class RewardedLoadCallback implements AudienceNetworkAds.InitListener {
    private final RewardedVideoAd rewardedVideoAd;
    private final RewardedVideoAd.RewardedVideoLoadAdConfig config;
    private final IMediationRewardedLoadListener listener;

    public RewardedLoadCallback(RewardedVideoAd rewardedVideoAd, RewardedVideoAd.RewardedVideoLoadAdConfig config, IMediationRewardedLoadListener listener) {
        this.rewardedVideoAd = rewardedVideoAd;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        if (result.isSuccess()) {
            // On this path the host's listener is not called; only the SDK load is started.
            rewardedVideoAd.loadAd(config);
        } else {
            // A failed initialization is reported as a load failure, because the host is waiting
            // on a load.
            listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, result.getMessage());
        }
    }
}
