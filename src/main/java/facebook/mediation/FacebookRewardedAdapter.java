package facebook.mediation;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import x2.AdapterProvider;
import x2.FacebookErrorMapper;
import x2.FacebookSdkManager;
import x2.RewardReward;
import x2.RewardedLoadCallback;

/**
 * Adapts an Audience Network rewarded video to the mediation interface. Each createAd call makes
 * one RewardedVideoAd, which the returned object's load and show then share.
 */
public class FacebookRewardedAdapter implements IMediationRewardedAdapter {

    private final FacebookSdkManager sdk;

    public FacebookRewardedAdapter() {
        // Uses the shared manager from AdapterProvider; the package-private constructor accepts
        // any other manager.
        this(AdapterProvider.sdkManager);
    }

    /* package */ FacebookRewardedAdapter(FacebookSdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration) {

        // Get the ad's placement ID and ad markup from the configuration
        String placementId = configuration.getAdapterParameter("placementId");
        // Bid markup; null or empty means the ad loads without a bid.
        String adm = configuration.getAdapterParameter("adm");

        // The configuration is applied before the RewardedVideoAd is constructed.
        sdk.applyConfiguration(context, configuration);

        // Create a Facebook ad
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, placementId);

        // Captures placementId, adm and rewardedVideoAd for later load, show and
        // getAdSourceInstance calls.
        return new IMediationRewardedAd() {

            @Override
            public void load(IMediationRewardedLoadListener listener) {

                // Listener that forwards ad load events to the mediation SDK
                RewardedVideoAdListener adListener = new RewardedVideoAdListener() {

                    @Override
                    public void onError(Ad nativeAd, AdError nativeAdError) {
                        // Report an ad load failure to the adapter for propagation back to the mediation SDK
                        listener.onFailed(FacebookErrorMapper.toLoadError(nativeAdError), FacebookErrorMapper.getErrorMessage(nativeAdError));
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Report ad load success
                        listener.onLoaded();
                    }

                    // Click, impression, completion and close events are forwarded only by the
                    // listener set up in show.
                    @Override public void onAdClicked(Ad ad) {
                        // Do nothing
                    }
                    @Override public void onLoggingImpression(Ad ad) {
                        // Do nothing
                    }
                    @Override public void onRewardedVideoCompleted() {
                        // Do nothing
                    }
                    @Override public void onRewardedVideoClosed() {
                        // Do nothing
                    }
                };

                // Load configuration that attaches adListener (above)
                RewardedVideoAd.RewardedVideoAdLoadConfigBuilder config = rewardedVideoAd.buildLoadAdConfig().withAdListener(adListener);

                // If the SDK has not been initialized yet, initialize it with a callback for this ad
                if (!sdk.isInitialized(context)) {
                    // The callback gets a config built before any bid is added, together with the
                    // load listener.
                    RewardedLoadCallback sdkCallback = new RewardedLoadCallback(rewardedVideoAd, config.build(), listener);
                    // Even when initialization is started here, loadAd below still runs straight
                    // away.
                    sdk.initialize(context, sdkCallback, sdk.getInitSettings());
                }

                // The bid is attached only for non-empty markup; otherwise the config carries just
                // the listener.
                if (adm != null && !adm.isEmpty()) {
                    rewardedVideoAd.loadAd(config.withBid(adm).build());
                } else {
                    rewardedVideoAd.loadAd(config.build());
                }
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener listener) {

                // Listener that forwards ad show events to the mediation SDK
                RewardedVideoAdListener showAdListener = new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad nativeAd, AdError nativeAdError) {
                        // Report an ad show failure to the adapter for propagation back to the mediation SDK
                        listener.onFailed(FacebookErrorMapper.toShowError(nativeAdError), FacebookErrorMapper.getErrorMessage(nativeAdError));
                    }

                    @Override public void onRewardedVideoCompleted() {
                        // The reward is granted when the video completes, independent of whether
                        // it is closed later.
                        listener.onUserRewarded(new RewardReward());
                    }
                    @Override public void onRewardedVideoClosed() {
                        // notify the adapter of the ad close event
                        listener.onClosed();
                    }
                    @Override public void onAdClicked(Ad ad) {
                        // notify the adapter of the ad click event
                        listener.onClicked();
                    }
                    @Override public void onLoggingImpression(Ad ad) {
                        // notify the adapter of the impression event
                        listener.onImpression();
                    }
                    // A load event during show is ignored.
                    @Override public void onAdLoaded(Ad ad) {
                        // should not be already loaded
                    }
                };

                // The builder attaches the listener that forwards show-time events to the show
                // listener.
                RewardedVideoAd.RewardedVideoAdLoadConfigBuilder config = rewardedVideoAd.buildLoadAdConfig().withAdListener(showAdListener);

                config.build();

                rewardedVideoAd.show();
                // Unlike the interstitial, onShown is reported as soon as show() returns rather
                // than from an SDK callback.
                listener.onShown();
            }

            @Override
            public String getAdSourceInstance() {
                return placementId;
            }
        };
    }
}
