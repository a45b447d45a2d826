package mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * Manages AdMob Ad Rewarded as a RewardedAdHandler
 */
public class AdMobRewardedAd implements RewardedAdHandler {

    private RewardedAd rewardedAd;

    /**
     * Adapts an AdMob reward to IMediationReward, which exposes the amount as a String.
     */
    private static class Reward implements IMediationReward {
        private final String type;
        private final String amount;

        private Reward(String type, String amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getAmount() {
            return amount;
        }

        @Override
        public String getType() {
            return type;
        }
    }

    /**
     * Notifies the listener that the user should be rewarded
     *
     * @param listener interface to notify about the reward process
     * @param rewardItem reward granted by AdMob
     */
    private static void notifyReward(IMediationRewardedShowListener listener, RewardItem rewardItem) {
        // The integer amount is converted to text. For example, an amount of 10 becomes "10".
        listener.onUserRewarded(new Reward(rewardItem.getType(), String.valueOf(rewardItem.getAmount())));
    }

    /**
     * Shows the loaded ad
     *
     * @param activity activity needed to show the ad
     *
     * @param listener interface to be invoked by the adapter when there's a show
     * event on any of the possible states
     */
    @Override
    public void show(Activity activity, IMediationRewardedShowListener listener) throws IllegalStateException {
        // Reads the field once, so the null check and the callback registration use the same
        // instance.
        RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd == null) {
            // Calling show with no loaded ad throws, including a second show after the ad has
            // already displayed.
            throw new IllegalStateException();
        }

        // Registered before show, so dismissal, failure, impression and shown events all reach the
        // listener.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                listener.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                ShowError showError = AdMobErrorMapper.toShowError(adError);
                String message = AdMobErrorMapper.describeAdError(adError);
                listener.onFailed(showError, message);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                listener.onImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                // Clearing the field makes the ad single-use. Another load must succeed before
                // show can be called again.
                AdMobRewardedAd.this.rewardedAd = null;
                listener.onShown();
            }
        });

        // The reward arrives through this separate handler, not the content callback, and is
        // forwarded to onUserRewarded.
        this.rewardedAd.show(activity, rewardItem -> {
            notifyReward(listener, rewardItem);
        });
    }

    /**
     * Loads the ad
     *
     * @param context need to use the AdMob SDK
     *
     * @param config configuration for the AdRequest
     *
     * @param listener interface to be invoked by the adapter when there's a load
     * event on any of the possible states
     */
    @Override
    public void load(Context context, AdMobConfig config, IMediationRewardedLoadListener listener) {
        String adUnitId = config.getAdUnitId();

        // An empty ad unit id fails at once with ADAPTER_PARAM_FAILURE, and no AdMob request is
        // made.
        if (adUnitId.isEmpty()) {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Admob load failure. AdUnit is empty.");
            return;
        }

        // Uses the application context, so the pending request holds no reference to a caller's
        // Activity.
        RewardedAd.load(context.getApplicationContext(), adUnitId, config.buildAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(final LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        AdapterLoadError loadError = AdMobErrorMapper.toLoadError(loadAdError);
                        String message = AdMobErrorMapper.describeLoadAdError(loadAdError);
                        listener.onFailed(loadError, message);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        // A later successful load replaces any rewarded ad that was not yet shown.
                        AdMobRewardedAd.this.rewardedAd = ad;
                        listener.onLoaded();
                    }
                });
    }
}
