package facebook.mediation;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

import x2.AdapterProvider;
import x2.FacebookErrorMapper;
import x2.FacebookSdkManager;
import x2.InterstitialLoadCallback;

/**
 * Adapts an Audience Network interstitial to the mediation interface. Each createAd call makes one
 * InterstitialAd, which the returned object's load and show then share.
 */
public class FacebookInterstitialAdapter implements IMediationInterstitialAdapter {

    private final FacebookSdkManager sdk;

    /**
     * Uses the shared manager from AdapterProvider; the package-private constructor accepts any
     * other manager.
     */
    public FacebookInterstitialAdapter() {
        this(AdapterProvider.sdkManager);
    }

    /* package */ FacebookInterstitialAdapter(FacebookSdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration) {

        // Get the ad's placement ID and ad markup from the configuration
        String placementId = configuration.getAdapterParameter("placementId");
        // Bid markup; null or empty means the ad loads without a bid.
        String adm = configuration.getAdapterParameter("adm");

        // The configuration is applied before the InterstitialAd is constructed.
        sdk.applyConfiguration(context, configuration);

        // Create a Facebook ad
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);

        // Captures placementId, adm and interstitialAd for later load, show and
        // getAdSourceInstance calls.
        return new IMediationInterstitialAd() {

            @Override
            public void load(IMediationInterstitialLoadListener listener) {

                // Listener that forwards ad load events to the mediation SDK
                InterstitialAdListener adListener = new InterstitialAdListener() {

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

                    // Display, dismiss, click and impression events are forwarded only by the
                    // listener set up in show.
                    @Override public void onAdClicked(Ad ad) {
                        // Do nothing
                    }
                    @Override public void onLoggingImpression(Ad ad) {
                        // Do nothing
                    }
                    @Override public void onInterstitialDisplayed(Ad ad) {
                        // Do nothing
                    }
                    @Override public void onInterstitialDismissed(Ad ad) {
                        // Do nothing
                    }
                };

                // Facebook provides a config builder for creating a "load configuration", which is a configuration for loading ad
                InterstitialAd.InterstitialAdLoadConfigBuilder config = interstitialAd.buildLoadAdConfig().withAdListener(adListener);

                // If the SDK has not been initialized yet, initialize it with a callback for this ad
                if (!sdk.isInitialized(context)) {
                    // The callback gets a config built before any bid is added, together with the
                    // load listener.
                    InterstitialLoadCallback sdkCallback = new InterstitialLoadCallback(interstitialAd, config.build(), listener);
                    // Even when initialization is started here, loadAd below still runs straight
                    // away.
                    sdk.initialize(context, sdkCallback, sdk.getInitSettings());
                }

                // The bid is attached only for non-empty markup; otherwise the config carries just
                // the listener.
                if (adm != null && !adm.isEmpty()) {
                    interstitialAd.loadAd(config.withBid(adm).build());
                } else {
                    interstitialAd.loadAd(config.build());
                }
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener listener) {

                // Listener that forwards ad show events to the mediation SDK
                InterstitialAdListener showAdListener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad nativeAd, AdError nativeAdError) {
                        // Report an ad show failure to the adapter for propagation back to the mediation SDK
                        listener.onFailed(FacebookErrorMapper.toShowError(nativeAdError), FacebookErrorMapper.getErrorMessage(nativeAdError));
                    }

                    // onShown fires when the SDK reports the display, not when show() returns.
                    @Override public void onInterstitialDisplayed(Ad ad) {
                        // notify the adapter of the ad show event
                        listener.onShown();
                    }
                    @Override public void onInterstitialDismissed(Ad ad) {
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
                InterstitialAd.InterstitialAdLoadConfigBuilder config = interstitialAd.buildLoadAdConfig().withAdListener(showAdListener);

                config.build();

                interstitialAd.show();

            }

            @Override
            public String getAdSourceInstance() {
                return placementId;
            }
        };
    }
}
