/* Stand-in for the AppLovin SDK (an ad service, not served here): only the members the bridge calls. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
