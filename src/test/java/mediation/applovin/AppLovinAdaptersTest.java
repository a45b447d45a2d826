/*
 * Tests the AppLovin interstitial and rewarded adapters under Robolectric, recording callbacks
 * with a Recorder. The adapters reach the SDK through an AppLovinAdFactory, by default
 * AppLovinFactories.DEFAULT. Starting wraps that default so the SDK always looks unstarted and the
 * key of each start is noted. A test can then see that every load triggers a start and how a bad
 * key fails.
 */
package mediation.applovin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinErrorCodes;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import applovinbridge.AppLovinAdFactory;
import applovinbridge.AppLovinConfig;
import applovinbridge.AppLovinErrorMapper;
import applovinbridge.AppLovinFactories;
import applovinbridge.AppLovinInterstitialDelegate;
import applovinbridge.AppLovinRewardedDelegate;
import mediation.Recorder;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The SDK's factory, seen as not started, with the keys it is started with. */
    private static class Starting implements AppLovinAdFactory {
        /**
         * Holds the keys in the order initialize was called, one entry per start.
         */
        final List<String> startedWith = new ArrayList<>();

        @Override public boolean isInitialized() {
            // Always false, so each load goes through initialize before loading.
            return false;
        }

        @Override public void initialize(Context context, AppLovinConfig config, IMediationInitializationListener listener) {
            startedWith.add(config.getSdkKey());
            // Passes through to the default factory so the real start result, success or failure,
            // reaches the listener.
            AppLovinFactories.DEFAULT.initialize(context, config, listener);
        }

        @Override public AppLovinInterstitialDelegate createInterstitial(Context context) {
            return AppLovinFactories.DEFAULT.createInterstitial(context);
        }

        @Override public AppLovinRewardedDelegate createRewarded(String zoneId) {
            return AppLovinFactories.DEFAULT.createRewarded(zoneId);
        }
    }

    @Test
    public void interstitialLoadsAndShows() {
        IMediationInterstitialAd ad = new AppLovinInterstitialAdapter().createAd(context, Recorder.config("zoneId", "al-int-1", "sdkKey", "key"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        // The second show fails because the first show used the one loaded ad.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "closed", "show failed AD_NOT_LOADED"), recorder.events);
        assertEquals("al-int-1", ad.getAdSourceInstance());
    }

    @Test
    public void rewardedLoadsAndShowsWithTheReward() {
        IMediationRewardedAd ad = new AppLovinRewardedAdapter().createAd(context, Recorder.config("zoneId", "al-rew-1", "sdkKey", "key"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        // A reward of type coins with amount 1 comes before closed.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "rewarded coins 1", "closed"), recorder.events);
    }

    @Test
    public void firstLoadStartsTheSdkAndReportsAFailedStart() {
        Starting factory = new Starting();
        Recorder started = new Recorder();
        new AppLovinRewardedAdapter(factory).createAd(context, Recorder.config("zoneId", "al-rew-2", "sdkKey", "key")).load(started);
        assertEquals(List.of("loaded"), started.events);

        Recorder failed = new Recorder();
        // The same factory serves both adapters. The empty key makes the start fail, and load
        // reports INITIALIZATION_ERROR.
        new AppLovinInterstitialAdapter(factory).createAd(context, Recorder.config("zoneId", "al-int-2", "sdkKey", "")).load(failed);
        assertEquals(List.of("load failed INITIALIZATION_ERROR"), failed.events);
        // Both loads reached initialize, so a start is attempted again for the second load on the
        // shared factory.
        assertEquals(List.of("key", ""), factory.startedWith);
    }

    @Test
    public void zoneRules() {
        Recorder missing = new Recorder();
        // An instanceId alone does not stand in for a missing zoneId: load fails with
        // ADAPTER_PARAM_FAILURE.
        new AppLovinInterstitialAdapter().createAd(context, Recorder.config("instanceId", "7")).load(missing);
        assertEquals(List.of("load failed ADAPTER_PARAM_FAILURE"), missing.events);

        // An empty zoneId, unlike a missing one, is accepted and ends in NO_FILL.
        IMediationRewardedAd empty = new AppLovinRewardedAdapter().createAd(context, Recorder.config("zoneId", "", "instanceId", "7", "sdkKey", "key"));
        Recorder noFill = new Recorder();
        empty.load(noFill);
        assertEquals(List.of("load failed NO_FILL"), noFill.events);
        // With an instanceId given, the source instance is "7" rather than the empty zone. The
        // interstitial test above, which has no instanceId, gets its zone id.
        assertEquals("7", empty.getAdSourceInstance());
    }

    @Test
    public void loadErrorsMapByCode() {
        assertEquals(AdapterLoadError.NO_FILL, AppLovinErrorMapper.toLoadError(AppLovinErrorCodes.NO_FILL));
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, AppLovinErrorMapper.toLoadError(-1009));
        // The description carries the code only, with no message.
        assertEquals("AppLovin error with code (-1009)", AppLovinErrorMapper.describeLoadError(-1009));
    }
}
