/* Stand-in for the Unity Ads SDK (an ad service, not served here): only the members the adapters call. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A non-empty game id starts the SDK; a load after that makes its placement READY, and a show of a
 * READY placement plays it to completion.
 */
public class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL, INTERNAL_ERROR }

    public enum UnityAdsShowError { NOT_READY, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private static volatile boolean initialized;
    private static final Set<String> readyPlacements = ConcurrentHashMap.newKeySet();

    public static void initialize(Context context, String gameId, boolean testMode, boolean enablePerPlacementLoad, IUnityAdsInitializationListener listener) {
        if (gameId == null || gameId.isEmpty()) {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is empty");
            return;
        }
        initialized = true;
        // Initialization completes at once here, whereas Unity Ads reports it asynchronously.
        listener.onInitializationComplete();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getToken() {
        return initialized ? UUID.randomUUID().toString() : null;
    }

    public static void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        if (!initialized) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            return;
        }
        readyPlacements.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
    }

    public static PlacementState getPlacementState(String placementId) {
        return placementId != null && readyPlacements.contains(placementId) ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!readyPlacements.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement is not ready");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        // Every show here reports a click and a completed view without user action, unlike Unity
        // Ads, where clicks come from taps and views may be skipped.
        listener.onUnityAdsShowClick(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
