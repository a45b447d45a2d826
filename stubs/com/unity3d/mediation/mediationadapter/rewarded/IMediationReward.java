/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation.mediationadapter.rewarded;

public interface IMediationReward {
    String getType();

    String getAmount();
}
