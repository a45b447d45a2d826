/*
 * Supplies the one shared AppLovin-backed factory. initialize gets the SDK instance for the
 * config's key, stores it and starts it. The create methods then hand that stored instance to each
 * new delegate, so every delegate uses the instance stored by the most recent initialize.
 */
package applovinbridge;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * The factories the adapters use.
 */
public class AppLovinFactories {
    /**
     * The factory on the AppLovin SDK, shared by every adapter created without one.
     */
    public static final AppLovinAdFactory DEFAULT = new SdkFactory();

    private static class SdkFactory implements AppLovinAdFactory {
        /**
         * Marked volatile so a read on another thread sees the instance that initialize wrote. It
         * is null until the first initialize.
         */
        private volatile AppLovinSdk sdk;

        @Override
        public boolean isInitialized() {
            // Reads the field once into a local, so the null check and the isInitialized call act
            // on the same instance.
            AppLovinSdk sdk = this.sdk;
            return sdk != null && sdk.isInitialized();
        }

        @Override
        public void initialize(Context context, AppLovinConfig config, IMediationInitializationListener listener) {
            AppLovinSdk sdk = AppLovinSdk.getInstance(config.getSdkKey(), new AppLovinSdkSettings(context), context);
            // Stored before initializeSdk starts, so isInitialized and the create methods see this
            // instance while start-up is still running.
            this.sdk = sdk;
            sdk.initializeSdk(configuration -> {
                // The callback's configuration argument is ignored; success is judged by asking
                // the SDK itself.
                if (sdk.isInitialized()) {
                    listener.onInitialized();
                } else {
                    listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "AppLovin SDK failed to initialize with SDK key: " + config.getSdkKey());
                }
            });
        }

        @Override
        public AppLovinInterstitialDelegate createInterstitial(Context context) {
            return new AppLovinInterstitialDelegate(sdk, context);
        }

        @Override
        public AppLovinRewardedDelegate createRewarded(String zoneId) {
            return new AppLovinRewardedDelegate(AppLovinIncentivizedInterstitial.create(zoneId, sdk));
        }
    }
}
