package mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * Manages AdMob Ad Full Screen as a InterstitialAdHandler
 */
public class AdMobInterstitialAd implements InterstitialAdHandler {
    /**
     * Holds the ad from onAdLoaded until onAdShowedFullScreenContent. Null means nothing is ready
     * to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Shows the loaded ad
     * 
     * @param activity activity needed to show the ad
     * 
     * @param listener interface to be invoked by the adapter when there's a show
     * event on any of the possible states
     */
    @Override
    public void show(Activity activity, IMediationInterstitialShowListener listener) throws IllegalStateException {
        // Reads the field once, so the null check and the callback registration use the same
        // instance.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            // Calling show with no loaded ad throws instead of notifying the listener. This
            // includes a second show after the first one displayed.
            throw new IllegalStateException();
        }

        // The callback is registered before show(activity), so the listener receives every
        // full-screen event of this display.
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        listener.onClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        ShowError showError = AdMobErrorMapper.toShowError(adError);
                        String message = AdMobErrorMapper.describeAdError(adError);
                        listener.onFailed(showError, message);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        listener.onImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        // Clearing the field here makes each loaded ad single-use. Further show
                        // calls throw until another load succeeds.
                        AdMobInterstitialAd.this.interstitialAd = null;
                        listener.onShown();
                    }
                });

        this.interstitialAd.show(activity);
    }

    /**
     * Loads the ad
     *
     * @param context need to use the AdMob SDK
     *
     * @param config configuration for the AdRequest
     *
     * @param listener interface to be invoked by the adapter when there's a load
     * event on any of the possible states
     */
    @Override
    public void load(Context context, AdMobConfig config, IMediationInterstitialLoadListener listener) {
        String adUnitId = config.getAdUnitId();

        // An empty ad unit id fails at once with ADAPTER_PARAM_FAILURE, and no AdMob request is
        // made.
        if (adUnitId.isEmpty()) {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Admob load failure. AdUnit is empty.");
            return;
        }

        // Uses the application context, so the pending request holds no reference to a caller's
        // Activity.
        InterstitialAd.load(context.getApplicationContext(), adUnitId, config.buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(final LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        AdapterLoadError loadError = AdMobErrorMapper.toLoadError(loadAdError);
                        String message = AdMobErrorMapper.describeLoadAdError(loadAdError);
                        listener.onFailed(loadError, message);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);

                        // A later successful load replaces any ad that was not yet shown.
                        AdMobInterstitialAd.this.interstitialAd = ad;
                        listener.onLoaded();
                    }
                });
    }
}
