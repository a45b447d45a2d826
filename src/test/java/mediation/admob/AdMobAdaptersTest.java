/*
 * Tests the AdMob init, interstitial and rewarded adapters under Robolectric through a Recorder.
 * Two pure pieces are checked directly: how AdMobConfig turns consent into request extras, and how
 * AdMobErrorMapper maps and describes errors.
 */
package mediation.admob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mediation.Recorder;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String extras(ConsentStatus gdpr, ConsentStatus ccpa) {
        // Builds a request from consent alone and reads the extras filed under AdMobAdapter.
        // Bundle.get returns null for an absent key, which string concatenation prints as "null",
        // so the result reads rdp then npa.
        Bundle extras = new AdMobConfig(Recorder.config(gdpr, ccpa)).buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        return extras.get("rdp") + " " + extras.get("npa");
    }

    @Test
    public void initializeReportsCompletionAndNoToken() {
        AdMobInitializationAdapter adapter = new AdMobInitializationAdapter();
        Recorder recorder = new Recorder();
        adapter.initialize(context, recorder, Recorder.config());
        adapter.getHeaderBiddingToken(context, recorder);
        // Initialization completes, but this adapter supplies no header bidding token.
        assertEquals(List.of("initialized", "token failed NO_TOKEN"), recorder.events);
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        IMediationInterstitialAd ad = new AdMobInterstitialAdapter().createAd(activity, Recorder.config("adUnitId", "unit-1"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        // No clicked event is expected here, and a second show of the same ad fails with
        // AD_NOT_LOADED.
        assertEquals(List.of("loaded", "shown", "impression", "closed", "show failed AD_NOT_LOADED"), recorder.events);
        assertEquals("unit-1", ad.getAdSourceInstance());
    }

    @Test
    public void rewardedLoadsAndShowsWithTheReward() {
        IMediationRewardedAd ad = new AdMobRewardedAdapter().createAd(activity, Recorder.config("adUnitId", "unit-2"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        // A reward of type coins with amount 10 comes between impression and closed.
        assertEquals(List.of("loaded", "shown", "impression", "rewarded coins 10", "closed"), recorder.events);
    }

    @Test
    public void missingAdUnitFailsItsLoadAndItsShow() {
        // With no adUnitId at all, load fails with ADAPTER_PARAM_FAILURE, and the unloaded ad then
        // refuses to show.
        IMediationRewardedAd ad = new AdMobRewardedAdapter().createAd(activity, Recorder.config());
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        assertEquals(List.of("load failed ADAPTER_PARAM_FAILURE", "show failed AD_NOT_LOADED"), recorder.events);
    }

    @Test
    public void consentBecomesRequestExtras() {
        // Both GIVEN gives rdp 0 and no npa. Both DENIED gives rdp 1 and npa 1. Both
        // NOT_DETERMINED sets neither key.
        assertEquals("0 null", extras(ConsentStatus.GIVEN, ConsentStatus.GIVEN));
        assertEquals("1 1", extras(ConsentStatus.DENIED, ConsentStatus.DENIED));
        assertEquals("null null", extras(ConsentStatus.NOT_DETERMINED, ConsentStatus.NOT_DETERMINED));
    }

    @Test
    public void errorsMapByCode() {
        assertEquals(AdapterLoadError.NO_FILL, AdMobErrorMapper.toLoadError(new LoadAdError(AdRequest.ERROR_CODE_MEDIATION_NO_FILL, "none")));
        // Code 2 falls back to ADAPTER_AD_NETWORK_ERROR.
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, AdMobErrorMapper.toLoadError(new LoadAdError(2, "network")));
        assertEquals(ShowError.AD_NOT_LOADED, AdMobErrorMapper.toShowError(new AdError(AdRequest.ERROR_CODE_NO_FILL, "none")));
        assertEquals(ShowError.AD_NETWORK_ERROR, AdMobErrorMapper.toShowError(new AdError(0, "internal")));
        // Describes the error as code and message in a fixed format.
        assertEquals("AdMob error with code (2) and message (network)", AdMobErrorMapper.describeLoadAdError(new LoadAdError(2, "network")));
    }
}
