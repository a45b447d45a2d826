/*
 * Creates AdMob interstitials for the host. createAd builds an AdMobConfig from the configuration
 * and gets an interstitial handler from an AdMobAdapterFactory, then returns an ad that forwards
 * load and show to that handler. If the handler throws IllegalStateException on show, the ad
 * reports an AD_NOT_LOADED show failure that names the ad unit. Each created ad has its own
 * handler and config.
 */
package mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 *  Android adapter class for create an instance of AdMob interstitial ad
 */
public class AdMobInterstitialAdapter implements IMediationInterstitialAdapter {

    /**
     * Each adapter instance owns its own factory, created in the constructor.
     */
    private final MediationAdapterFactory factory;

    public AdMobInterstitialAdapter() {
        this.factory = new AdMobAdapterFactory();
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration mediationAdapterConfiguration) {
        AdMobConfig adMobConfig = new AdMobConfig(mediationAdapterConfiguration);
        // A new handler is created for every ad, so loads and shows of different ads do not share
        // a handler.
        InterstitialAdHandler handler = factory.createInterstitialAdapter();

        return new IMediationInterstitialAd() {
            @Override
            public void load(IMediationInterstitialLoadListener loadListener) {
                handler.load(context, adMobConfig, loadListener);
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener showListener) {
                try {
                    // The show context must be an Activity; any other Context makes this cast
                    // throw ClassCastException, which the catch below does not handle.
                    handler.show((Activity) context, showListener);
                } catch (IllegalStateException e) {
                    showListener.onFailed(ShowError.AD_NOT_LOADED, "AdMob show was called with no ad loaded for adUnitId : " + adMobConfig.getAdUnitId());
                }
            }

            @Override
            public String getAdSourceInstance() {
                return adMobConfig.getAdUnitId();
            }
        };
    }
}
