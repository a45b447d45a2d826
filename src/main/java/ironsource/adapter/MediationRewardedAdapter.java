/*
 * Builds ironSource rewarded ads for the host on the shared IronSourceAdapter.INSTANCE network
 * object. createAd reads the adapter config and the adm parameter, creates a network rewarded ad
 * for the instance id, and returns an ad. Loading that ad initializes the network first if needed
 * and then loads; showing it passes straight through. Each created ad owns its network rewarded
 * ad, while all ads share the one network.
 */
package ironsource.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * The host's rewarded adapter for ironSource; the network starts on the first load.
 */
public class MediationRewardedAdapter implements IMediationRewardedAdapter
{
    /**
     * Every instance of this class refers to the same shared network object, so one ad's
     * initialization serves every other ad.
     */
    private final MediationAdapter network;

    public MediationRewardedAdapter()
    {
        this.network = IronSourceAdapter.INSTANCE;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration)
    {
        var config = AdapterConfig.fromConfiguration(configuration);
        // Read once per ad and passed unchanged to every load of that ad.
        var adm = configuration.getAdapterParameter("adm");
        var adapter = network.createRewardedAdapter(config.getInstanceId());

        return new IMediationRewardedAd()
        {
            @Override
            public void load(IMediationRewardedLoadListener listener)
            {
                if (network.isInitialized())
                {
                    // Uses the context given to createAd, which must be an Activity; any other
                    // Context makes this cast throw ClassCastException.
                    adapter.loadRewarded((Activity) context, listener, adm);
                    return;
                }
                // On the first load the network is initialized with this ad's config, and the load
                // runs only from the success callback.
                network.initialize(context, config, new IMediationInitializationListener()
                {
                    @Override
                    public void onInitialized()
                    {
                        adapter.loadRewarded((Activity) context, listener, adm);
                    }

                    @Override
                    public void onFailed(AdapterInitializationError error, String message)
                    {
                        // A failed initialization becomes a load failure, with the network's error
                        // and message kept in the text.
                        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "IronSource experienced a load error: " + error + " : " + message);
                    }
                });
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener listener)
            {
                // The context passed to show is not used here.
                adapter.showRewarded(listener);
            }

            @Override
            public String getAdSourceInstance()
            {
                return config.getInstanceId();
            }
        };
    }
}
