/* Stand-in for the Audience Network SDK (an ad service, not served here): only the members the adapters call. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's two full-screen ads share: an ad fills a non-empty placement id, and its
 * show events arrive on the main looper after show() returns, as a real full-screen ad's do.
 */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    void load() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(this, AdError.NO_FILL);
        } else {
            loaded = true;
            listener.onAdLoaded(this);
        }
    }

    void show(Runnable events) {
        if (!loaded) {
            listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "Ad not loaded"));
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(events);
    }
}
