/*
 * Loads and shows IronSource demand-only rewarded videos, one adapter object per instance id, and
 * passes SDK callbacks on to mediation listeners. The SDK holds one listener, so the static
 * rewardedListener is shared and looks up the waiting caller by the instanceId in each callback. A
 * load listener is stored from loadRewarded until load success or failure. A show listener is
 * stored from showRewarded until close or show failure, and it also receives clicks and rewards.
 */
package ironsource.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.concurrent.ConcurrentHashMap;

public class IronSourceRewardedAdapter implements RewardedAdapter
{
    /**
     * These maps are static so the static rewardedListener can reach them. Keying by instance id
     * lets every adapter object for the same id share one slot per map.
     */
    private static final ConcurrentHashMap<String, IMediationRewardedLoadListener> loadListeners = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, IMediationRewardedShowListener> showListeners = new ConcurrentHashMap<>();

    private final String instanceId;

    public IronSourceRewardedAdapter(String instanceId)
    {
        this.instanceId = instanceId;
    }

    @Override
    public synchronized void loadRewarded(Activity activity, IMediationRewardedLoadListener listener, String adm)
    {
        // Set again on each load and show, so SDK callbacks go to rewardedListener at the time of
        // the call.
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);

        // Make sure that only one load call happens for each instanceId. The listener is stored
        // in the same step, before the load call, so an immediate callback finds it.
        var pendingLoad = loadListeners.putIfAbsent(instanceId, listener);
        // A rejected caller gets TOO_MANY_REQUESTS right away, and the listener already waiting
        // keeps its place.
        if (pendingLoad != null)
        {
            listener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "IronSource experienced a load error: load for instanceId: " + instanceId + " already in progress");
            return;
        }

        // A null or empty adm selects the plain load; otherwise adm goes to the WithAdm load.
        if (TextUtils.isEmpty(adm))
            IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
        else
            IronSource.loadISDemandOnlyRewardedVideoWithAdm(activity, instanceId, adm);
    }

    @Override
    public void showRewarded(IMediationRewardedShowListener listener)
    {
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);

        // An unavailable ad fails right away with AD_NOT_LOADED, and nothing is stored for
        // callbacks.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId))
        {
            // This overwrites any earlier show listener for the same id.
            showListeners.put(instanceId, listener);
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        }
        else
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad is not available");
        }
    }

    private static final ISDemandOnlyRewardedVideoListener rewardedListener = new ISDemandOnlyRewardedVideoListener()
    {
        @Override
        public void onRewardedVideoAdClicked(String instanceId)
        {
            // get keeps the listener stored for the close, show-failure and reward callbacks that
            // may follow.
            var listener = showListeners.get(instanceId);
            if (listener != null)
            {
                listener.onClicked();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId)
        {
            // Close removes the listener, so any later callback for this id is ignored.
            var listener = showListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onClosed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError)
        {
            // Removing here lets a fresh loadRewarded for this id proceed.
            var listener = loadListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onFailed(IronSourceErrors.toAdapterLoadError(ironSourceError), IronSourceErrors.formatError(ironSourceError));
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId)
        {
            // Like failure, success clears the id's slot. A second load for the same id is then
            // accepted instead of getting TOO_MANY_REQUESTS.
            var listener = loadListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId)
        {
            var listener = showListeners.get(instanceId);
            if (listener != null)
            {
                // Opening is reported both as shown and as an impression.
                listener.onShown();
                listener.onImpression();
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId)
        {
            // get, not remove, so the same listener still gets onClosed after the reward.
            var listener = showListeners.get(instanceId);
            if (listener != null)
            {
                // Each reward callback builds a new FixedReward, so the amount is always "1.0"
                // whatever the SDK reported.
                listener.onUserRewarded(new FixedReward());
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError)
        {
            // A show failure ends the show and clears the slot, the same way close does.
            var listener = showListeners.remove(instanceId);
            if (listener != null)
            {
                listener.onFailed(IronSourceErrors.toShowError(ironSourceError), IronSourceErrors.formatError(ironSourceError));
            }
        }
    };
}
