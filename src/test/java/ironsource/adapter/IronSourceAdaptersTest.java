package ironsource.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mediation.Recorder;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    @Before
    public void initialize() {
        IronSourceAdapter.INSTANCE.initialize(context, AdapterConfig.fromConfiguration(
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED, "appKey", "key")), recorder);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeAppliesConsent() {
        assertEquals(List.of("initialized"), recorder.events);
        assertEquals(true, IronSource.getConsent());
        assertEquals("true", IronSource.getMetaData("do_not_sell"));
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        InterstitialAdapter ad = IronSourceAdapter.INSTANCE.createInterstitialAdapter("is-int-1");
        Recorder events = new Recorder();
        ad.loadInterstitial(activity, events, null);
        idle();
        ad.showInterstitial(events);
        ad.showInterstitial(events);
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "closed", "show failed AD_NOT_LOADED"), events.events);
    }

    @Test
    public void rewardedLoadsWithMarkupAndShowsWithTheReward() {
        RewardedAdapter ad = IronSourceAdapter.INSTANCE.createRewardedAdapter("is-rew-1");
        Recorder events = new Recorder();
        ad.loadRewarded(activity, events, "markup");
        idle();
        ad.showRewarded(events);
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "rewarded  1.0", "closed"), events.events);
    }

    @Test
    public void aSecondLoadWhilePendingIsRefused() {
        RewardedAdapter ad = IronSourceAdapter.INSTANCE.createRewardedAdapter("is-rew-2");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ad.loadRewarded(activity, first, null);
        ad.loadRewarded(activity, second, null);
        idle();
        assertEquals(List.of("loaded"), first.events);
        assertEquals(List.of("load failed TOO_MANY_REQUESTS"), second.events);
    }

    @Test
    public void consentFollowsEachStatus() {
        AdapterConfig given = AdapterConfig.fromConfiguration(Recorder.config(ConsentStatus.GIVEN, ConsentStatus.GIVEN));
        AdapterConfig unknown = AdapterConfig.fromConfiguration(Recorder.config(ConsentStatus.NOT_DETERMINED, ConsentStatus.DENIED));
        assertEquals("true", given.getGdprConsent());
        assertNull(unknown.getGdprConsent());
        assertEquals("false", unknown.getCcpaConsent());
        assertEquals("0", unknown.getInstanceId());
    }

    @Test
    public void errorCodesMap() {
        assertEquals(AdapterLoadError.INITIALIZATION_ERROR, IronSourceErrors.toAdapterLoadError(new IronSourceError(508, "init")));
        assertEquals(AdapterLoadError.NO_FILL, IronSourceErrors.toAdapterLoadError(new IronSourceError(1023, "no fill")));
        assertEquals(AdapterLoadError.TOO_MANY_REQUESTS, IronSourceErrors.toAdapterLoadError(new IronSourceError(526, "cap")));
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, IronSourceErrors.toAdapterLoadError(new IronSourceError(1, "other")));
        assertEquals(ShowError.AD_NOT_LOADED, IronSourceErrors.toShowError(new IronSourceError(509, "no fill")));
        assertEquals(ShowError.AD_NETWORK_ERROR, IronSourceErrors.toShowError(new IronSourceError(526, "cap")));
    }
}
