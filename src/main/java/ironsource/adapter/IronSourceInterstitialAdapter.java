/*
 * Loads and shows IronSource demand-only interstitials, one adapter object per instance id, and
 * routes SDK callbacks back to the mediation listeners. One static interstitialListener serves all
 * objects and finds each caller by the instanceId the SDK passes in. A load listener waits in
 * loadListeners from load until ready or load-failed. A show listener waits in showListeners from
 * show until closed or show-failed.
 */
package ironsource.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

import java.util.concurrent.ConcurrentHashMap;

public class IronSourceInterstitialAdapter implements InterstitialAdapter
{
    /**
     * These maps are static because the shared SDK listener is static. They are keyed by instance
     * id, so across all adapter objects there is at most one waiting listener of each kind per id.
     */
    private static final ConcurrentHashMap<String, IMediationInterstitialLoadListener> loadListeners = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, IMediationInterstitialShowListener> showListeners = new ConcurrentHashMap<>();

    private final String instanceId;

    public IronSourceInterstitialAdapter(String instanceId)
    {
        this.instanceId = instanceId;
    }

    @Override
    public synchronized void loadInterstitial(Activity activity, IMediationInterstitialLoadListener listener, String adm)
    {
        // The shared listener is set again before each load and show, so the SDK reports to this
        // class at the time of the call.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);

        // At most one load per instanceId may be pending. A second load fails at once and leaves
        // the pending listener in place. The listener is stored in the same step, before the load
        // call, so a callback that arrives right away finds it.
        var pendingLoad = loadListeners.putIfAbsent(instanceId, listener);
        if (pendingLoad != null)
        {
            listener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "IronSource experienced a load error: load for instanceId: " + instanceId + " already in progress");
            return;
        }

        // A null or empty adm uses the plain load call; any other value is passed to the WithAdm
        // variant.
        if (TextUtils.isEmpty(adm))
            IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
        else
            IronSource.loadISDemandOnlyInterstitialWithAdm(activity, instanceId, adm);
    }

    @Override
    public void showInterstitial(IMediationInterstitialShowListener listener)
    {
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);

        // When the ad is not ready, the listener fails at once and is never stored, so no SDK
        // callback reaches it.
        if (IronSource.isISDemandOnlyInterstitialReady(instanceId))
        {
            // put replaces any earlier show listener for this id. The load path instead rejects a
            // second caller.
            showListeners.put(instanceId, listener);
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
        else
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad is not loaded");
        }
    }

    private static final ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener()
    {
        @Override
        public void onInterstitialAdClicked(String instanceId)
        {
            // get is used rather than remove, so the listener stays stored and still receives
            // onClosed or onFailed later.
            var listener = showListeners.get(instanceId);
            if (listener != null)
            {
                listener.onClicked();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId)
        {
            // Removing the entry ends the show. Later callbacks for this id find no listener and
            // are dropped.
            var listener = showListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onClosed();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError)
        {
            // Removing the entry frees the id, so a new load for it is accepted afterwards.
            var listener = loadListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onFailed(IronSourceErrors.toAdapterLoadError(ironSourceError), IronSourceErrors.formatError(ironSourceError));
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId)
        {
            // Opening reports onShown and then onImpression, one after the other, to the same
            // listener.
            var listener = showListeners.get(instanceId);
            if (listener != null)
            {
                listener.onShown();
                listener.onImpression();
            }
        }

        @Override
        public void onInterstitialAdReady(String instanceId)
        {
            // Success removes the entry too. For example, after the load for id "0" is ready, the
            // next loadInterstitial for "0" no longer fails with TOO_MANY_REQUESTS.
            var listener = loadListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onLoaded();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError)
        {
            var listener = showListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onFailed(IronSourceErrors.toShowError(ironSourceError), IronSourceErrors.formatError(ironSourceError));
            }
        }
    };
}
