/*
 * Adapts the AppLovin interstitial bridge to the mediation interstitial adapter interface.
 * createAd turns the mediation configuration into an AppLovinConfig and returns an ad object whose
 * load rejects a missing zone id, initializes the factory first if it reports not initialized, and
 * then creates a delegate and loads through it. show forwards to the delegate that loadAdInternal
 * stored, so it needs a prior load that got that far. The delegate lives on the adapter rather
 * than on the ad object, so every ad from one adapter shares it.
 */
package mediation.applovin;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

import applovinbridge.AppLovinAdFactory;
import applovinbridge.AppLovinConfig;
import applovinbridge.AppLovinFactories;
import applovinbridge.AppLovinInterstitialDelegate;

/**
 *  Android adapter class for create an instance of AppLovin interstitial ad
 */
public class AppLovinInterstitialAdapter implements IMediationInterstitialAdapter {

    /**
     * Source of initialization state, initialization and interstitial delegates; the
     * package-private constructor lets a different factory be passed in.
     */
    private final AppLovinAdFactory factory;
    /**
     * Written by each loadAdInternal call and read by show; a later load through any ad of this
     * adapter replaces the delegate an earlier ad would show.
     */
    private AppLovinInterstitialDelegate interstitialDelegate;

    public AppLovinInterstitialAdapter() {
        this(AppLovinFactories.DEFAULT);
    }

    AppLovinInterstitialAdapter(AppLovinAdFactory factory) {
        this.factory = factory;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration mediationAdapterConfiguration) {
        AppLovinConfig appLovinConfig = AppLovinConfig.fromConfiguration(mediationAdapterConfiguration);

        return new IMediationInterstitialAd() {
            @Override
            public void load(IMediationInterstitialLoadListener loadListener) {
                String zoneId = appLovinConfig.getZoneId();
                // Only null is rejected; an empty zone id still goes to the delegate, whereas
                // getAdSourceInstance treats empty like null.
                if (zoneId == null) {
                    loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Ad load failed due to missing zone id");
                    return;
                }

                if (factory.isInitialized()) {
                    loadAdInternal(zoneId, loadListener);
                } else {
                    // Loading resumes inside the callback with the captured zoneId and listener;
                    // an initialization failure is reported as one INITIALIZATION_ERROR load
                    // failure whose message joins the error and its text.
                    factory.initialize(context, appLovinConfig, new IMediationInitializationListener() {
                        @Override
                        public void onInitialized() {
                            loadAdInternal(zoneId, loadListener);

                        }

                        @Override
                        public void onFailed(AdapterInitializationError adapterInitializationError, String errorMessage) {
                            String message = "AppLovin experienced a load error: " + adapterInitializationError + " : " + errorMessage;
                            loadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, message);
                        }
                    });
                }
            }

            // A fresh delegate is created from the context on every load and stored before its
            // load starts.
            private void loadAdInternal(String zoneId, IMediationInterstitialLoadListener loadListener) {
                interstitialDelegate = factory.createInterstitial(context);
                interstitialDelegate.load(zoneId, loadListener);
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener showListener) {
                interstitialDelegate.show(showListener);
            }

            @Override
            public String getAdSourceInstance() {
                // A non-empty zone id wins; for a null or "" zone id the configured instance id is
                // returned instead.
                String zoneId = appLovinConfig.getZoneId();

                if (zoneId != null && !zoneId.isEmpty()) {
                    return zoneId;
                }

                return appLovinConfig.getInstanceId();
            }
        };
    }
}
