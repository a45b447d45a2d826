/*
 * Drives one AppLovin incentivized interstitial for a zone. load preloads it and reports the
 * outcome, with errors mapped through AppLovinErrorMapper. show first checks that the SDK object
 * reports an ad ready, then shows it with separate listeners for rewards, display and clicks. The
 * delegate keeps no ad of its own; readiness is tracked by the incentivized interstitial object
 * that the constructor receives.
 */
package applovinbridge;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.Map;

/**
 * Loads and shows the SDK's rewarded ad for one zone.
 */
public class AppLovinRewardedDelegate {
    private final AppLovinIncentivizedInterstitial incentivizedInterstitial;

    public AppLovinRewardedDelegate(AppLovinIncentivizedInterstitial incentivizedInterstitial) {
        this.incentivizedInterstitial = incentivizedInterstitial;
    }

    public void load(IMediationRewardedLoadListener listener) {
        incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // The received ad is not stored; show works from the incentivized interstitial
                // object instead.
                listener.onLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.onFailed(AppLovinErrorMapper.toLoadError(errorCode), AppLovinErrorMapper.describeLoadError(errorCode));
            }
        });
    }

    /**
     * Only a verified reward reaches onUserRewarded; a show with nothing ready fails with
     * AD_NOT_LOADED.
     */
    public void show(Context context, IMediationRewardedShowListener listener) {
        // Readiness is checked before any listener is built, so a failed show leaves no SDK
        // callbacks registered.
        if (!incentivizedInterstitial.isAdReadyToDisplay()) {
            listener.onFailed(ShowError.AD_NOT_LOADED, "AppLovin rewarded ad is not ready");
            return;
        }

        AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                // The reward is read from the verification response: its type from the currency
                // entry and its amount from the amount entry. Both are looked up only when the
                // host calls the getters, and either one is null if the response has no such key.
                listener.onUserRewarded(new IMediationReward() {
                    @Override
                    public String getType() {
                        return response.get("currency");
                    }

                    @Override
                    public String getAmount() {
                        return response.get("amount");
                    }
                });
            }

            @Override
            public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
            }

            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {
            }
        };
        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                // onShown and onImpression are both sent from the single displayed callback, in
                // that order.
                listener.onShown();
                listener.onImpression();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                listener.onClosed();
            }
        };
        // The third argument is the call's video playback listener; passing null means no playback
        // events are forwarded. Clicks reach the host through the lambda as onClicked.
        incentivizedInterstitial.show(context, rewardListener, null, displayListener, clicked -> listener.onClicked());
    }
}
