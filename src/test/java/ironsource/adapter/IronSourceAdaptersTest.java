/*
 * Exercises the IronSource interstitial and rewarded adapters under Robolectric against the
 * process-wide IronSourceAdapter.INSTANCE, which the first load of any test starts. That start
 * fixes consent for the whole run, so every ad uses the same consent through config(). Each test
 * idles the main looper after loading so posted callbacks reach the Recorder before asserting.
 */
package ironsource.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mediation.Recorder;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Every ad starts the network with the same consent, whichever test loads first. */
    private static MediationAdapterConfiguration config(String instanceId) {
        return Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED, "appKey", "key", "instanceId", instanceId);
    }

    private static void idle() {
        // Runs every task queued on the main looper, letting posted callbacks reach the Recorder
        // before the next step or assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLoadStartsTheNetworkWithItsConsent() {
        IMediationInterstitialAd ad = new MediationInterstitialAdapter().createAd(activity, config("is-int-0"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        idle();
        assertEquals(List.of("loaded"), recorder.events);
        assertTrue(IronSourceAdapter.INSTANCE.isInitialized());
        // GDPR GIVEN reads back as consent true, and CCPA DENIED as do_not_sell metadata "true".
        assertEquals(true, IronSource.getConsent());
        assertEquals("true", IronSource.getMetaData("do_not_sell"));
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        IMediationInterstitialAd ad = new MediationInterstitialAdapter().createAd(activity, config("is-int-1"));
        Recorder recorder = new Recorder();
        // Showing before any load fails with AD_NOT_LOADED. After one successful show the ad
        // counts as used, so the last show fails the same way.
        ad.show(activity, recorder);
        ad.load(recorder);
        idle();
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        assertEquals(List.of("show failed AD_NOT_LOADED", "loaded", "shown", "impression", "clicked", "closed", "show failed AD_NOT_LOADED"), recorder.events);
        assertEquals("is-int-1", ad.getAdSourceInstance());
    }

    @Test
    public void rewardedLoadsWithMarkupAndShowsWithTheReward() {
        // Passes bid markup under adm, with the same consent that config() uses.
        IMediationRewardedAd ad = new MediationRewardedAdapter().createAd(activity, Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED,
                "appKey", "key", "instanceId", "is-rew-1", "adm", "markup"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        idle();
        ad.show(activity, recorder);
        // Here the reward, with an empty type and amount 1.0, arrives before closed.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "rewarded  1.0", "closed"), recorder.events);
    }

    @Test
    public void aSecondLoadWhilePendingIsRefused() {
        IMediationRewardedAd ad = new MediationRewardedAdapter().createAd(activity, config("is-rew-2"));
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ad.load(first);
        // The second load is issued before the first finishes, since idle() runs only afterwards.
        ad.load(second);
        idle();
        assertEquals(List.of("loaded"), first.events);
        // The second load is refused with TOO_MANY_REQUESTS while the first still completes.
        assertEquals(List.of("load failed TOO_MANY_REQUESTS"), second.events);
    }

    @Test
    public void consentFollowsEachStatus() {
        AdapterConfig given = AdapterConfig.fromConfiguration(Recorder.config(ConsentStatus.GIVEN, ConsentStatus.GIVEN));
        AdapterConfig unknown = AdapterConfig.fromConfiguration(Recorder.config(ConsentStatus.NOT_DETERMINED, ConsentStatus.DENIED));
        assertEquals("true", given.getGdprConsent());
        // GDPR NOT_DETERMINED gives no consent value at all rather than "false", and CCPA DENIED
        // gives "false". With no instanceId supplied, the id defaults to "0".
        assertNull(unknown.getGdprConsent());
        assertEquals("false", unknown.getCcpaConsent());
        assertEquals("0", unknown.getInstanceId());
    }

    @Test
    public void errorCodesMap() {
        assertEquals(AdapterLoadError.INITIALIZATION_ERROR, IronSourceErrors.toAdapterLoadError(new IronSourceError(508, "init")));
        assertEquals(AdapterLoadError.NO_FILL, IronSourceErrors.toAdapterLoadError(new IronSourceError(1023, "no fill")));
        assertEquals(AdapterLoadError.TOO_MANY_REQUESTS, IronSourceErrors.toAdapterLoadError(new IronSourceError(526, "cap")));
        // A code with no mapping, such as 1 here, falls back to ADAPTER_AD_NETWORK_ERROR.
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, IronSourceErrors.toAdapterLoadError(new IronSourceError(1, "other")));
        assertEquals(ShowError.AD_NOT_LOADED, IronSourceErrors.toShowError(new IronSourceError(509, "no fill")));
        // 526 maps to TOO_MANY_REQUESTS for a load but to AD_NETWORK_ERROR for a show.
        assertEquals(ShowError.AD_NETWORK_ERROR, IronSourceErrors.toShowError(new IronSourceError(526, "cap")));
    }
}
