/* Stand-in for the ironSource SDK (an ad service, not served here): only the members the adapters call. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Demand-only ironSource: a load before initISDemandOnly fails with the init error code (508);
 * after it the instance becomes ready. Load results arrive on the main looper, as the real SDK's
 * do; a show of a ready instance reports opened, clicked, (rewarded), closed.
 */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final int INIT_ERROR_CODE = 508;

    private static volatile boolean initialized;
    private static volatile Boolean consent;
    private static final Map<String, String> metaData = new ConcurrentHashMap<>();
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final Set<String> availableRewardedVideos = ConcurrentHashMap.newKeySet();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    /** Read back by the tests: the consent as last set, null when never set. */
    public static Boolean getConsent() {
        return consent;
    }

    /** Read back by the tests: the metadata value as last set. */
    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        // The app key and ad units are ignored; once this runs, every later load of any instance
        // fills.
        initialized = true;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        loadISDemandOnlyInterstitialWithAdm(activity, instanceId, null);
    }

    public static void loadISDemandOnlyInterstitialWithAdm(Activity activity, String instanceId, String adm) {
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        post(() -> {
            // The ad markup is ignored; loading before init is the only failure a load gives here.
            if (initialized) {
                readyInterstitials.add(instanceId);
                listener.onInterstitialAdReady(instanceId);
            } else {
                listener.onInterstitialAdLoadFailed(instanceId, initError());
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        // Unlike the real SDK, which reports a show failure for an instance that isn't ready, this
        // stub shows regardless and reports a click without any user tap.
        readyInterstitials.remove(instanceId);
        interstitialListener.onInterstitialAdOpened(instanceId);
        interstitialListener.onInterstitialAdClicked(instanceId);
        interstitialListener.onInterstitialAdClosed(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        loadISDemandOnlyRewardedVideoWithAdm(activity, instanceId, null);
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(Activity activity, String instanceId, String adm) {
        ISDemandOnlyRewardedVideoListener listener = rewardedVideoListener;
        post(() -> {
            if (initialized) {
                availableRewardedVideos.add(instanceId);
                listener.onRewardedVideoAdLoadSuccess(instanceId);
            } else {
                listener.onRewardedVideoAdLoadFailed(instanceId, initError());
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return availableRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        // As with the interstitial show, there is no readiness check, and the click and reward
        // come without user action.
        availableRewardedVideos.remove(instanceId);
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdClicked(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }

    private static IronSourceError initError() {
        return new IronSourceError(INIT_ERROR_CODE, "Init was not called");
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
