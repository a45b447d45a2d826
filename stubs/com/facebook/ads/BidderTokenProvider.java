/* Stand-in for the Audience Network SDK (an ad service, not served here): only the members the adapters call. */
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    public static synchronized String getBidderToken(Context context) {
        return UUID.randomUUID().toString();
    }
}
