/*
 * Contract for an ad network: initialize it with an AdapterConfig, check isInitialized, then
 * create interstitial and rewarded adapters by instance id.
 */
package ironsource.adapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Mediation network.
 */
public interface MediationAdapter
{
    void initialize(Context context, AdapterConfig config, IMediationInitializationListener listener);

    boolean isInitialized();

    InterstitialAdapter createInterstitialAdapter(String id);

    RewardedAdapter createRewardedAdapter(String id);
}
