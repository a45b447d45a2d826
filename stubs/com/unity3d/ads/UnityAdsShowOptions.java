/* Stand-in for the Unity Ads SDK (an ad service, not served here): only the members the adapters call. */
package com.unity3d.ads;

public class UnityAdsShowOptions {
    private String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
