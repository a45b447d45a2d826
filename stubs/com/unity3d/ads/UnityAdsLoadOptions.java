/* Stand-in for the Unity Ads SDK (an ad service, not served here): only the members the adapters call. */
package com.unity3d.ads;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsLoadOptions {
    private final Map<String, Object> data = new HashMap<>();

    public void setAdMarkup(String adMarkup) {
        set("adMarkup", adMarkup);
    }

    public void set(String key, Object value) {
        data.put(key, value);
    }
}
