/* Stand-in for the AppLovin SDK (an ad service, not served here): only the members the bridge calls. */
package com.applovin.sdk;

/**
 * An ad loads for a non-empty zone; an empty zone gets the no-fill code.
 */
public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (zoneId == null || zoneId.isEmpty()) {
            listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
        } else {
            listener.adReceived(new AppLovinAd() {
            });
        }
    }
}
