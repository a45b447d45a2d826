/*
 * Contract for loading a rewarded ad and later showing it. In the IronSource implementation, a
 * null or empty adm picks the plain load call.
 */
package ironsource.adapter;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * Rewarded adapter.
 */
public interface RewardedAdapter
{
    void loadRewarded(Activity activity, IMediationRewardedLoadListener listener, String adm);

    void showRewarded(IMediationRewardedShowListener listener);
}
