/* Stand-in for the Unity Ads SDK (an ad service, not served here): only the members the adapters call. */
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData extends MetaData {
    public MediationMetaData(Context context) {
        super(context);
    }

    public void setName(String name) {
        set("mediation.name", name);
    }
}
