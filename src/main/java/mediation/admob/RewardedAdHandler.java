package mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * Manages AdMob Ad Rewarded as a RewardedAdHandler
 */
public interface RewardedAdHandler {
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
    void load(Context context, AdMobConfig config, IMediationRewardedLoadListener listener);

    /**
     * Shows the loaded ad
     *
     * @param activity activity needed to show the ad
     *
     * @param listener interface to be invoked by the adapter when there's a show
     * event on any of the possible states
     */
    void show(Activity activity, IMediationRewardedShowListener listener) throws IllegalStateException;
}
