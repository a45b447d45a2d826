/*
 * Tests the Unity initialization, interstitial and rewarded adapters under Robolectric with a
 * Recorder. The adapters reach the SDK through a UnityAdsSdk that is either passed to their
 * constructor or, for initialization, read from the static UnityAdsProvider.instance, which one
 * test replaces and restores. Subclasses of UnityAdsSdk stand in for single SDK calls. NotStarted
 * forces the start path, while anonymous ones capture listeners, never answer, or finish a show at
 * once, so tests can fire callbacks in chosen orders.
 */
package unity.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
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

import mediation.Recorder;
import sdk.UnityAdsProvider;
import sdk.UnityAdsSdk;
import sdk.UnityErrorMapper;

@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The real UnityAdsSdk, but never started, so every load starts it first. */
    private static class NotStarted extends UnityAdsSdk {
        @Override public boolean isInitialized() {
            return false;
        }
    }

    @Test
    public void initializeThenGivesAToken() {
        Recorder recorder = new Recorder();
        UnityInitializationAdapter adapter = new UnityInitializationAdapter();
        // Initialization with a gameId succeeds, and the token request after it succeeds too.
        adapter.initialize(context, recorder, Recorder.config("gameId", "1234"));
        adapter.getHeaderBiddingToken(context, recorder);
        assertEquals(List.of("initialized", "token"), recorder.events);
    }

    @Test
    public void initFailsWithoutAGameIdAndMapsAnSdkFailure() {
        // Saved so the finally block restores it, whatever happens in between.
        UnityAdsSdk shared = UnityAdsProvider.instance;
        UnityAdsProvider.instance = new NotStarted() {
            // Every start through this SDK fails with ADAPTER_PARAM_FAILURE and the text "bad id".
            @Override public void initialize(Context context, String gameId, boolean testMode, boolean perPlacement, IMediationInitializationListener listener) {
                listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "bad id");
            }
        };
        Recorder recorder = new Recorder();
        try {
            // With no gameId the failure is reported as ADAPTER_PARAM_FAILURE. It therefore does
            // not come through the overridden SDK, whose failures surface as
            // ADAPTER_AD_NETWORK_ERROR.
            new UnityInitializationAdapter().initialize(context, recorder, Recorder.config());
            // With a gameId the SDK is called, and its ADAPTER_PARAM_FAILURE is reported as
            // ADAPTER_AD_NETWORK_ERROR.
            new UnityInitializationAdapter().initialize(context, recorder, Recorder.config("gameId", "1"));
        } finally {
            UnityAdsProvider.instance = shared;
        }
        assertEquals(List.of("init failed ADAPTER_PARAM_FAILURE", "init failed ADAPTER_AD_NETWORK_ERROR"), recorder.events);
        // The final message keeps the SDK's error name and text in the form asserted.
        assertEquals("b: ADAPTER_PARAM_FAILURE; bad id", recorder.lastMessage);
    }

    @Test
    public void consentIsWrittenAsMetadata() {
        // configure alone commits consent as metadata: GDPR GIVEN becomes gdpr.consent true, and
        // CCPA DENIED becomes privacy.consent false.
        new UnityAdsSdk().configure(context, Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED));
        assertEquals(true, MetaData.getCommitted("gdpr.consent"));
        assertEquals(false, MetaData.getCommitted("privacy.consent"));
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        IMediationInterstitialAd ad = new UnityInterstitialAdapter().createAd(context, Recorder.config("gameId", "1234", "placementId", "u-int-1"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        // One load allows one show; the second show fails with AD_NOT_LOADED.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "closed", "show failed AD_NOT_LOADED"), recorder.events);
    }

    @Test
    public void rewardedLoadsWithMarkupAndRewardsAfterClose() {
        IMediationRewardedAd ad = new UnityRewardedAdapter().createAd(context, Recorder.config("gameId", "1234", "placementId", "u-rew-1", "adm", "markup"));
        Recorder recorder = new Recorder();
        ad.load(recorder);
        ad.show(activity, recorder);
        // Unlike the other networks, the reward is reported after closed, not before.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "closed", "rewarded Unity Reward No Amount"), recorder.events);
    }

    @Test
    public void loadStartsTheSdkFirstAndReportsAFailedStart() {
        // NotStarted reports the SDK as unstarted on every call, so each load goes through
        // starting it with that ad's configuration.
        UnityInterstitialAdapter adapter = new UnityInterstitialAdapter(new NotStarted());
        Recorder started = new Recorder();
        adapter.createAd(context, Recorder.config("gameId", "1234", "placementId", "u-int-2")).load(started);
        assertEquals(List.of("loaded"), started.events);

        Recorder failed = new Recorder();
        // Without a gameId the start fails and load reports INITIALIZATION_ERROR. The next load on
        // the same adapter, given a gameId, still starts and succeeds.
        adapter.createAd(context, Recorder.config("placementId", "u-int-3")).load(failed);
        adapter.createAd(context, Recorder.config("gameId", "1234", "placementId", "u-int-3")).load(started);
        assertEquals(List.of("load failed INITIALIZATION_ERROR"), failed.events);

        UnityRewardedAdapter rewarded = new UnityRewardedAdapter(new NotStarted());
        Recorder rewardedFailed = new Recorder();
        rewarded.createAd(context, Recorder.config("placementId", "u-rew-3")).load(rewardedFailed);
        rewarded.createAd(context, Recorder.config("gameId", "1234", "placementId", "u-rew-3")).load(started);
        assertEquals(List.of("load failed INITIALIZATION_ERROR"), rewardedFailed.events);
        // started collected the successful loads of both adapters: u-int-2, u-int-3 and u-rew-3.
        assertEquals(List.of("loaded", "loaded", "loaded"), started.events);

        List<IMediationInitializationListener> starts = new ArrayList<>();
        // This start never completes on its own. It only keeps each listener, so the test decides
        // when and how the start ends.
        UnityInterstitialAdapter starting = new UnityInterstitialAdapter(new NotStarted() {
            @Override public void initialize(Context context, String gameId, boolean testMode, boolean perPlacement, IMediationInitializationListener listener) {
                starts.add(listener);
            }
        });
        Recorder displaced = new Recorder();
        Recorder last = new Recorder();
        starting.createAd(context, Recorder.config("gameId", "1", "placementId", "u-int-4")).load(displaced);
        starting.createAd(context, Recorder.config("gameId", "1", "placementId", "u-int-4")).load(last);
        // Fails every pending start at once, after both loads were issued.
        starts.forEach(listener -> listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "down"));
        assertEquals(List.of("load failed TOO_MANY_REQUESTS"), displaced.events);
        // By the time of the asserts, the earlier load was displaced with TOO_MANY_REQUESTS. Only
        // the latest load sees the start failure, as INITIALIZATION_ERROR.
        assertEquals(List.of("load failed INITIALIZATION_ERROR"), last.events);
    }

    @Test
    public void aNewLoadDisplacesThePendingOneAndAnEmptyPlacementFails() {
        // A started SDK whose load never answers, so loads stay pending until the test fires the
        // adapter's own loadListener.
        UnityRewardedAdapter adapter = new UnityRewardedAdapter(new UnityAdsSdk() {
            @Override public boolean isInitialized() {
                return true;
            }

            @Override public void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
            }
        });
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        adapter.createAd(context, Recorder.config("placementId", "u-rew-2")).load(first);
        adapter.createAd(context, Recorder.config("placementId", "u-rew-2")).load(second);
        // A loaded callback for the placement completes only the second load; the first ends with
        // TOO_MANY_REQUESTS instead.
        adapter.loadListener.onUnityAdsAdLoaded("u-rew-2");
        assertEquals(List.of("load failed TOO_MANY_REQUESTS"), first.events);
        assertEquals(List.of("loaded"), second.events);

        Recorder empty = new Recorder();
        adapter.createAd(context, Recorder.config("placementId", "")).load(empty);
        // An empty placement id fails with ADAPTER_PARAM_FAILURE on load, where AppLovin's and
        // Facebook's adapters report NO_FILL.
        assertEquals(List.of("load failed ADAPTER_PARAM_FAILURE"), empty.events);
    }

    @Test
    public void aSkippedVideoClosesWithoutAReward() {
        IMediationRewardedAd ad = new UnityRewardedAdapter(new UnityAdsSdk() {
            @Override public UnityAds.PlacementState getPlacementState(String placementId) {
                // READY lets show go ahead without any load.
                return UnityAds.PlacementState.READY;
            }

            @Override public void show(Context context, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
                // Completes the show at once as SKIPPED, calling no start or click callback first.
                listener.onUnityAdsShowComplete(placementId, UnityAds.UnityAdsShowCompletionState.SKIPPED);
            }
        }).createAd(context, Recorder.config("placementId", "u-rew-3"));
        Recorder recorder = new Recorder();
        ad.show(activity, recorder);
        // A skipped video yields only closed: no shown, impression or reward events.
        assertEquals(List.of("closed"), recorder.events);
    }

    @Test
    public void errorsMap() {
        assertEquals(AdapterLoadError.NO_FILL, UnityErrorMapper.toLoadError(UnityAds.UnityAdsLoadError.NO_FILL));
        assertEquals(AdapterLoadError.INITIALIZATION_ERROR, UnityErrorMapper.toLoadError(UnityAds.UnityAdsLoadError.INITIALIZE_FAILED));
        assertEquals(AdapterLoadError.ADAPTER_PARAM_FAILURE, UnityErrorMapper.toLoadError(UnityAds.UnityAdsLoadError.INVALID_ARGUMENT));
        // INTERNAL_ERROR maps to the generic ADAPTER_AD_NETWORK_ERROR.
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, UnityErrorMapper.toLoadError(UnityAds.UnityAdsLoadError.INTERNAL_ERROR));
        assertEquals(ShowError.AD_NOT_LOADED, UnityErrorMapper.toShowError(UnityAds.UnityAdsShowError.NOT_READY));
        assertEquals(ShowError.AD_NETWORK_ERROR, UnityErrorMapper.toShowError(UnityAds.UnityAdsShowError.INTERNAL_ERROR));
    }
}
