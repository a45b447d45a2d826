/*
 * Wraps one AppLovin interstitial. load asks the SDK's ad service for the next ad of a zone and
 * keeps it in the ad field. show takes that ad, clears the field, and renders it in a new SDK
 * dialog whose display and click callbacks go to the host's show listener. A later successful load
 * replaces any ad not yet shown, and each show uses up the stored ad, so showing again needs
 * another load.
 */
package applovinbridge;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * Loads one AppLovin interstitial through the SDK's ad service and shows it in the SDK's dialog.
 */
public class AppLovinInterstitialDelegate {
    private final AppLovinSdk sdk;
    private final Context context;
    /**
     * Set only by a successful load and cleared by show; null means there is nothing to show.
     */
    private AppLovinAd ad;

    public AppLovinInterstitialDelegate(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public void load(String zoneId, IMediationInterstitialLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Qualified with the outer class because the callback's own parameter is also
                // named ad.
                AppLovinInterstitialDelegate.this.ad = ad;
                listener.onLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The host gets both the mapped error value and a message that carries the raw
                // code.
                listener.onFailed(AppLovinErrorMapper.toLoadError(errorCode), AppLovinErrorMapper.describeLoadError(errorCode));
            }
        });
    }

    /**
     * The loaded ad is shown once; a show with nothing loaded fails with AD_NOT_LOADED.
     */
    public void show(IMediationInterstitialShowListener listener) {
        // Read into a local first, so the dialog still gets the ad after the field is cleared.
        AppLovinAd ad = this.ad;
        if (ad == null) {
            listener.onFailed(ShowError.AD_NOT_LOADED, "AppLovin interstitial is not loaded");
            return;
        }
        this.ad = null;

        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, context);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                // onShown and onImpression are both sent from the single displayed callback, in
                // that order.
                listener.onShown();
                listener.onImpression();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                listener.onClosed();
            }
        });
        dialog.setAdClickListener(clicked -> listener.onClicked());
        dialog.showAndRender(ad);
    }
}
