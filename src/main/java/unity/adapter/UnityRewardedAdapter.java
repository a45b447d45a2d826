/*
 * Adapts the mediation rewarded-ad interface to the SDK wrapper. createAd captures gameId,
 * placementId, testMode and adm into a UnityRewardedAd. Its load parks the caller's listener in a
 * static map keyed by placement id, then either loads directly or configures and initializes the
 * SDK first and loads from the init callback. The adapter's loadListener resolves each SDK result
 * back to the parked listener by placement id. show requires the placement to be READY, forwards
 * show events, and grants a reward only when playback reaches the COMPLETED state.
 */
package unity.adapter;

import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import sdk.UnityAdsProvider;
import sdk.UnityAdsSdk;
import sdk.UnityErrorMapper;

/**
 * A RewardedAdapter for requesting rewarded ads from the Unity SDK.
 */
public class UnityRewardedAdapter implements IMediationRewardedAdapter {

    /**
     * The SDK wrapper used by every ad this adapter creates for configure, initialize, load, show
     * and placement-state queries.
     */
    final UnityAdsSdk unityAds;
    /**
     * Static map from placement id to the single load listener still waiting on it, shared by all
     * rewarded adapter instances. load inserts, while the load callbacks, a newer load for the
     * same id and an init failure remove; the remover notifies.
     */
    static final ConcurrentHashMap<String, IMediationRewardedLoadListener> pendingLoadListeners = new ConcurrentHashMap<String, IMediationRewardedLoadListener>();

    /**
     * Defaults to the shared provider instance of the SDK wrapper.
     */
    public UnityRewardedAdapter() {
        this(UnityAdsProvider.instance);
    }

    /**
     * Each call yields a separate ad with its own objectId; loading starts only when load is
     * called.
     */
    @Override
    public IMediationRewardedAd createAd(Context context,
                                         MediationAdapterConfiguration configuration) {
        String gameId = configuration.getAdapterParameter("gameId");
        String placementId = configuration.getAdapterParameter("placementId");
        // Only "true", ignoring case, enables test mode; a null or any other value gives false.
        boolean isTestMode = Boolean.parseBoolean(configuration.getAdapterParameter("testMode"));
        String adm = configuration.getAdapterParameter("adm");

        return new UnityRewardedAd(this, placementId, adm, context, configuration, gameId, isTestMode);
    }

    /**
     * Builds the adapter around whichever SDK wrapper is passed in.
     */
    public UnityRewardedAdapter(UnityAdsSdk sdk) {
        unityAds = sdk;
    }

    /**
     * One rewarded ad per createAd call. Configuration values are fixed at creation, and objectId
     * links a markup load to the show of the same object.
     */
    class UnityRewardedAd implements IMediationRewardedAd {
        final UnityRewardedAdapter adapter;
        final String placementId;
        final MediationAdapterConfiguration configuration;
        final Context context;
        final String adm;
        final String gameId;
        final boolean testMode;
        final String objectId;

        UnityRewardedAd(UnityRewardedAdapter adapter, String placementId, String adm, Context context, MediationAdapterConfiguration configuration, String gameId, boolean isTestMode) {
            this.adapter = adapter;
            this.placementId = placementId;
            this.adm = adm;
            this.context = context;
            this.configuration = configuration;
            this.gameId = gameId;
            this.testMode = isTestMode;
            objectId = UUID.randomUUID().toString();
        }

        @Override
        public void load(IMediationRewardedLoadListener listener) {
            // A missing or empty placement id fails immediately, and the shared map is left as it
            // was.
            if (placementId == null || placementId.isEmpty()) {
                listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Unity experienced a load error: PlacementId is empty");
                return;
            }

            // The SDK reports results by placement id only, so two loads for one id cannot be told
            // apart. The older waiter, from any ad object, is failed with TOO_MANY_REQUESTS and
            // the newer one takes its place.
            IMediationRewardedLoadListener prevLoadListener = pendingLoadListeners.remove(placementId);
            if (prevLoadListener != null) {
                prevLoadListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "Unity experienced a load error: " +
                        "Load attempt for placementId: " + placementId + " has been cancelled due to new load started for the placementId " + placementId + ".");
            }
            // Put in place before initialization or loading begins, so every later result path can
            // locate it.
            pendingLoadListeners.put(placementId, listener);

            UnityAdsLoadOptions unityAdsLoadOptions = new UnityAdsLoadOptions();

            // Bid markup and this ad's objectId are attached only when markup is present;
            // otherwise the load uses the placement id alone.
            if (adm != null && !adm.isEmpty()) {
                unityAdsLoadOptions.setAdMarkup(adm);
                unityAdsLoadOptions.set("objectId", objectId);
            }

            // Without initialization, the SDK is configured first and then initialized; the actual
            // load runs from the init listener once init succeeds.
            if(!adapter.unityAds.isInitialized()) {
                RewardedInitListener initListener = new RewardedInitListener(this, unityAdsLoadOptions, listener);
                adapter.unityAds.configure(context, configuration);
                adapter.unityAds.initialize(context, gameId, testMode, true, initListener);
            } else {
                // The outcome comes back on the adapter's shared loadListener.
                adapter.unityAds.load(placementId, unityAdsLoadOptions, adapter.loadListener);
            }
        }

        /**
         * Holds what the deferred load needs after initialization finishes: the ad, the options
         * already built, and the caller's listener for matching the map entry on failure.
         */
        class RewardedInitListener implements IMediationInitializationListener {
            final UnityRewardedAd ad;
            final UnityAdsLoadOptions options;
            final IMediationRewardedLoadListener listener;

            RewardedInitListener(UnityRewardedAd ad, UnityAdsLoadOptions options, IMediationRewardedLoadListener listener) {
                this.ad = ad;
                this.options = options;
                this.listener = listener;
            }

            @Override
            public void onInitialized() {
                // The load made after init reports through the same shared loadListener as a
                // direct load.
                adapter.unityAds.load(ad.placementId, options, adapter.loadListener);
            }

            @Override
            public void onFailed(AdapterInitializationError error, String errorMessage) {
                // An init failure is reported to the caller as INITIALIZATION_ERROR, with the
                // original error kept in the message. The listener leaves the map, so a later
                // load does not fail it a second time; a displaced listener has had its result.
                if (pendingLoadListeners.remove(ad.placementId, listener)) {
                    listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, error.toString() + ": " + errorMessage);
                }
            }
        }

        @Override
        public void show(Context context, IMediationRewardedShowListener listener) {
            UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
            // If the SDK does not report the placement READY, the caller gets AD_NOT_LOADED and no
            // show is attempted.
            if (UnityAds.PlacementState.READY == adapter.unityAds.getPlacementState(placementId)) {
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        listener.onFailed(UnityErrorMapper.toShowError(error), UnityErrorMapper.showErrorMessage(error, message));
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        // The caller sees onShown and then onImpression when playback starts.
                        listener.onShown();
                        listener.onImpression();
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        listener.onClicked();
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // onClosed comes first and is reported for every completion state; any
                        // reward follows it.
                        listener.onClosed();
                        // Only COMPLETED grants a reward; every other completion state ends with
                        // onClosed alone.
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            // The reward holds constant type and amount strings, so every
                            // completed view reports the same reward rather than any value from
                            // the SDK.
                            listener.onUserRewarded(new IMediationReward() {
                                @Override
                                public String getType() {
                                    return "Unity Reward";
                                }

                                @Override
                                public String getAmount() {
                                    return "No Amount";
                                }
                            });
                        }
                    }
                };

                // The objectId accompanies the show only for markup ads, matching what load put in
                // the load options.
                if(adm != null && !adm.isEmpty()) {
                    showOptions.setObjectId(objectId);
                }

                adapter.unityAds.show(context, placementId, showOptions, showListener);
            } else {
                listener.onFailed(ShowError.AD_NOT_LOADED, "Unity Ads show was called with no ad loaded for placementId : " + placementId);
            }
        }

        @Override
        public String getAdSourceInstance() {
            // The placement id identifies the ad source instance.
            return placementId;
        }
    }

    /**
     * Turns SDK load callbacks into caller events by placement id. Each callback removes the entry
     * before notifying it, so one listener gets at most one result, and results with no waiting
     * listener are ignored.
     */
    final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            IMediationRewardedLoadListener listener = pendingLoadListeners.remove(placementId);

            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityLoadError, String message) {
            IMediationRewardedLoadListener listener = pendingLoadListeners.remove(placementId);

            if (listener != null) {
                // UnityErrorMapper converts the SDK load error into a mediation error and builds
                // the message from the error, the SDK message and the placement id.
                listener.onFailed(UnityErrorMapper.toLoadError(unityLoadError), UnityErrorMapper.loadErrorMessage(unityLoadError, message, placementId));
            }
        }
    };
}
