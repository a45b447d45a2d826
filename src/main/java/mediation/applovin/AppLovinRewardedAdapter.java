/*
 * Adapts the AppLovin rewarded bridge to the mediation rewarded adapter interface. createAd turns
 * the mediation configuration into an AppLovinConfig and returns an ad object whose load rejects a
 * missing zone id, initializes the factory first when it is not yet initialized, and then builds a
 * delegate for the zone and loads it. show passes its context and listener to the delegate that
 * loadAdInternal stored, so a load must have reached that step first. The delegate field belongs
 * to the adapter, so all ads created by one adapter share it.
 */
package mediation.applovin;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import applovinbridge.AppLovinAdFactory;
import applovinbridge.AppLovinConfig;
import applovinbridge.AppLovinFactories;
import applovinbridge.AppLovinRewardedDelegate;

/**
 *  Android adapter class for create an instance of AppLovin rewarded ad
 */
public class AppLovinRewardedAdapter implements IMediationRewardedAdapter {

    /**
     * Provides initialization state, initialization and rewarded delegates; the package-private
     * constructor accepts another factory.
     */
    private final AppLovinAdFactory factory;
    /**
     * Replaced on every loadAdInternal call and used by show, so the most recent load across this
     * adapter's ads decides what is shown.
     */
    private AppLovinRewardedDelegate rewardedDelegate;

    public AppLovinRewardedAdapter() {
        this(AppLovinFactories.DEFAULT);
    }

    AppLovinRewardedAdapter(AppLovinAdFactory factory) {
        this.factory = factory;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration mediationAdapterConfiguration) {
        AppLovinConfig appLovinConfig = AppLovinConfig.fromConfiguration(mediationAdapterConfiguration);

        return new IMediationRewardedAd() {
            @Override
            public void load(IMediationRewardedLoadListener loadListener) {
                String zoneId = appLovinConfig.getZoneId();
                // Only a null zone id fails here; an empty one is still handed to the factory.
                if (zoneId == null) {
                    loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Ad load failed due to missing zone id");
                    return;
                }

                if (factory.isInitialized()) {
                    loadAdInternal(zoneId, loadListener);
                } else {
                    // On success the captured zoneId and listener continue the load; on failure
                    // the initialization error and its message become a single
                    // INITIALIZATION_ERROR load failure.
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

            private void loadAdInternal(String zoneId, IMediationRewardedLoadListener loadListener) {
                // Unlike the interstitial path, the zone id is bound when the delegate is created,
                // so its load takes only the listener.
                rewardedDelegate = factory.createRewarded(zoneId);
                rewardedDelegate.load(loadListener);
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener showListener) {
                rewardedDelegate.show(context, showListener);
            }

            @Override
            public String getAdSourceInstance() {
                // Returns the zone id when it is non-empty, otherwise the configured instance id,
                // e.g. a "" zone id yields the instance id.
                String zoneId = appLovinConfig.getZoneId();

                if (zoneId != null && !zoneId.isEmpty()) {
                    return zoneId;
                }

                return appLovinConfig.getInstanceId();
            }
        };
    }
}
