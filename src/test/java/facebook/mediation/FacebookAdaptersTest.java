/*
 * Drives the Facebook init, interstitial and rewarded adapters under Robolectric, hands each call
 * a Recorder and compares the recorded event strings with the expected order. The SDK manager
 * reaches the adapters in two ways. The ad adapters take it in their constructor, while
 * FacebookInitAdapter is built while AdapterProvider.sdkManager is temporarily replaced. The error
 * mapper and the consent-to-AdSettings step are checked directly.
 */
package facebook.mediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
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
import x2.AdapterProvider;
import x2.FacebookErrorMapper;
import x2.FacebookSdkManager;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * setup() takes the activity through create, start and resume, so show calls get a running
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A manager whose SDK is started or not as told, and whose start ends with the given result. */
    private static FacebookSdkManager manager(boolean started, boolean success) {
        // initialize calls the listener synchronously, so the result is known before initialize
        // returns. A failed result carries the fixed message that a later test reads back through
        // lastMessage.
        return new FacebookSdkManager() {
            @Override public boolean isInitialized(Context context) {
                return started;
            }

            @Override public void initialize(Context context, AudienceNetworkAds.InitListener listener, String settings) {
                listener.onInitialized(new AudienceNetworkAds.InitResult() {
                    @Override public boolean isSuccess() {
                        return success;
                    }

                    @Override public String getMessage() {
                        return "start failed";
                    }
                });
            }
        };
    }

    /**
     * Swaps the shared static manager only while the constructor runs and restores it in finally,
     * so later tests keep the original even if construction throws. The tests using this rely on
     * the adapter taking its manager at construction.
     */
    private static FacebookInitAdapter initAdapter(FacebookSdkManager manager) {
        FacebookSdkManager shared = AdapterProvider.sdkManager;
        AdapterProvider.sdkManager = manager;
        try {
            return new FacebookInitAdapter();
        } finally {
            AdapterProvider.sdkManager = shared;
        }
    }

    @Test
    public void initializeThenAnswersWithTheCachedToken() {
        FacebookInitAdapter adapter = new FacebookInitAdapter();
        Recorder recorder = new Recorder();
        adapter.initialize(context, recorder, Recorder.config());
        adapter.getHeaderBiddingToken(context, recorder);
        // The token request comes after initialize, and the expected list has it succeed right
        // away.
        assertEquals(List.of("initialized", "token"), recorder.events);
    }

    @Test
    public void initReportsAnAlreadyStartedSdkAtOnceAndAFailedStartAsNetworkError() {
        Recorder started = new Recorder();
        // isInitialized returns true here, so the failing start result is never reached and
        // success is reported at once.
        initAdapter(manager(true, false)).initialize(context, started, Recorder.config());
        assertEquals(List.of("initialized"), started.events);

        Recorder failed = new Recorder();
        initAdapter(manager(false, false)).initialize(context, failed, Recorder.config());
        // A start that reports failure becomes ADAPTER_AD_NETWORK_ERROR, and the next line checks
        // that the result's message is passed on.
        assertEquals(List.of("init failed ADAPTER_AD_NETWORK_ERROR"), failed.events);
        assertEquals("start failed", failed.lastMessage);

        Recorder thrown = new Recorder();
        // Overrides only isInitialized, which throws. The expected events show the exception
        // turned into the same init failure instead of escaping initialize.
        initAdapter(new FacebookSdkManager() {
            @Override public boolean isInitialized(Context context) {
                throw new IllegalStateException("no SDK");
            }
        }).initialize(context, thrown, Recorder.config());
        assertEquals(List.of("init failed ADAPTER_AD_NETWORK_ERROR"), thrown.events);
    }

    @Test
    public void tokenIsMissingUntilOneIsCached() {
        Recorder recorder = new Recorder();
        // Holding the provider keeps the background refresh from caching a token first.
        synchronized (BidderTokenProvider.class) {
            new FacebookInitAdapter().getHeaderBiddingToken(context, recorder);
        }
        assertEquals(List.of("token failed NO_TOKEN"), recorder.events);
    }

    @Test
    public void interstitialLoadsAndShows() {
        IMediationInterstitialAd ad = new FacebookInterstitialAdapter().createAd(context, Recorder.config("placementId", "fb-int-1"));
        Recorder load = new Recorder();
        ad.load(load);
        // distinct() folds repeated loaded events into one, so this passes whether the load
        // callback fires once or more often, but not if any other event appears.
        assertEquals(List.of("loaded"), load.events.stream().distinct().toList());

        Recorder show = new Recorder();
        ad.show(activity, show);
        // Runs the callbacks posted to the main looper so the whole show sequence is recorded
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "impression", "clicked", "closed"), show.events);
    }

    @Test
    public void rewardedLoadsWithABidAndShowsWithTheReward() {
        IMediationRewardedAd ad = new FacebookRewardedAdapter().createAd(context, Recorder.config("placementId", "fb-rew-1", "adm", "bid"));
        Recorder load = new Recorder();
        ad.load(load);
        assertEquals(List.of("loaded"), load.events.stream().distinct().toList());

        Recorder show = new Recorder();
        ad.show(activity, show);
        shadowOf(Looper.getMainLooper()).idle();
        // The reward prints with two spaces because its type is empty, and its amount is 1.0.
        // Impression and click precede the reward, and closed comes last.
        assertEquals(List.of("shown", "impression", "clicked", "rewarded  1.0", "closed"), show.events);
        assertEquals("fb-rew-1", ad.getAdSourceInstance());
    }

    @Test
    public void loadReportsAFailedStartAndNoFill() {
        Recorder failedStart = new Recorder();
        // An SDK that is not started plus a failing start makes load fail with
        // INITIALIZATION_ERROR; only the first event is checked.
        new FacebookInterstitialAdapter(manager(false, false)).createAd(context, Recorder.config("placementId", "fb-int-2")).load(failedStart);
        assertEquals("load failed INITIALIZATION_ERROR", failedStart.events.get(0));

        // An empty placementId with a started SDK gives NO_FILL on load. Showing that unloaded ad
        // then fails with AD_NETWORK_ERROR, and subList ignores anything recorded after these two.
        IMediationRewardedAd empty = new FacebookRewardedAdapter(manager(true, true)).createAd(context, Recorder.config("placementId", ""));
        Recorder noFill = new Recorder();
        empty.load(noFill);
        empty.show(activity, noFill);
        assertEquals(List.of("load failed NO_FILL", "show failed AD_NETWORK_ERROR"), noFill.events.subList(0, 2));
    }

    @Test
    public void errorsMapByCode() {
        AdError tooOften = new AdError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE, "slow down");
        assertEquals(AdapterLoadError.TOO_MANY_REQUESTS, FacebookErrorMapper.toLoadError(tooOften));
        // A code such as 2000, with no mapping of its own, falls back to ADAPTER_AD_NETWORK_ERROR.
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, FacebookErrorMapper.toLoadError(new AdError(2000, "server")));
        assertEquals(ShowError.AD_NOT_LOADED, FacebookErrorMapper.toShowError(AdError.NO_FILL));
        // The same too-frequent error maps differently for show: NO_FILL becomes AD_NOT_LOADED,
        // but this one becomes AD_NETWORK_ERROR.
        assertEquals(ShowError.AD_NETWORK_ERROR, FacebookErrorMapper.toShowError(tooOften));
        assertEquals("Facebook error with code (1002) and message (slow down)", FacebookErrorMapper.getErrorMessage(tooOften));
    }

    @Test
    public void ccpaDeniedLimitsDataUse() {
        // Creating an ad, without loading it, already writes consent to AdSettings: CCPA DENIED
        // sets the single option LDU.
        new FacebookInterstitialAdapter().createAd(context, Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED));
        assertArrayEquals(new String[] {"LDU"}, AdSettings.getDataProcessingOptions());
        // With CCPA GIVEN the options are reset to an empty array, so each createAd overwrites the
        // global setting left by the one before.
        new FacebookInterstitialAdapter().createAd(context, Recorder.config(ConsentStatus.DENIED, ConsentStatus.GIVEN));
        assertArrayEquals(new String[] {}, AdSettings.getDataProcessingOptions());
    }
}
