/*
 * Creates AdMob rewarded ads for the host. createAd builds an AdMobConfig and gets a rewarded
 * handler from an AdMobAdapterFactory, then returns an ad that forwards load and show to that
 * handler. An IllegalStateException thrown on show becomes an AD_NOT_LOADED show failure naming
 * the ad unit. Each created ad has its own handler and config.
 */
package mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 *  Android adapter class for create an instance of AdMob rewarded ad
 */
public class AdMobRewardedAdapter implements IMediationRewardedAdapter {

    /**
     * Each adapter instance owns its own factory, created in the constructor.
     */
    private final MediationAdapterFactory factory;

    public AdMobRewardedAdapter() {
        this.factory = new AdMobAdapterFactory();
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration mediationAdapterConfiguration) {
        AdMobConfig adMobConfig = new AdMobConfig(mediationAdapterConfiguration);
        // A new handler is created for every ad, so different ads never share one.
        RewardedAdHandler handler = factory.createRewardedAdapter();

        return new IMediationRewardedAd() {
            @Override
            public void load(IMediationRewardedLoadListener loadListener) {
                handler.load(context, adMobConfig, loadListener);
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener showListener) {
                try {
                    // The show context must be an Activity; any other Context makes this cast
                    // throw ClassCastException, which the catch does not handle.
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
