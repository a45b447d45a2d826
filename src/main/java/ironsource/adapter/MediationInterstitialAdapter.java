/*
 * Builds ironSource interstitials for the host on the shared IronSourceAdapter.INSTANCE network
 * object. createAd reads the adapter config and the adm parameter, creates a network interstitial
 * for the instance id, and returns an ad. Loading that ad first initializes the network if needed
 * and then loads; showing it passes straight through to the network interstitial. Each created ad
 * has its own network interstitial, captured with its config and adm, while all ads share one
 * network.
 */
package ironsource.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * The host's interstitial adapter for ironSource; the network starts on the first load.
 */
public class MediationInterstitialAdapter implements IMediationInterstitialAdapter
{
    /**
     * Every instance of this class refers to the same shared network object, so an initialization
     * started through one ad serves all the others.
     */
    private final MediationAdapter network;

    public MediationInterstitialAdapter()
    {
        this.network = IronSourceAdapter.INSTANCE;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration)
    {
        var config = AdapterConfig.fromConfiguration(configuration);
        // Read once per ad and passed unchanged to every load of that ad.
        var adm = configuration.getAdapterParameter("adm");
        var adapter = network.createInterstitialAdapter(config.getInstanceId());

        return new IMediationInterstitialAd()
        {
            @Override
            public void load(IMediationInterstitialLoadListener listener)
            {
                if (network.isInitialized())
                {
                    // Uses the context given to createAd, which must be an Activity; any other
                    // Context makes this cast throw ClassCastException.
                    adapter.loadInterstitial((Activity) context, listener, adm);
                    return;
                }
                // On the first load the network is initialized with this ad's config, and the load
                // runs only from the success callback.
                network.initialize(context, config, new IMediationInitializationListener()
                {
                    @Override
                    public void onInitialized()
                    {
                        adapter.loadInterstitial((Activity) context, listener, adm);
                    }

                    @Override
                    public void onFailed(AdapterInitializationError error, String message)
                    {
                        // A failed initialization is reported as a load failure, with the
                        // network's error and message kept in the text.
                        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "IronSource experienced a load error: " + error + " : " + message);
                    }
                });
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener listener)
            {
                // The context passed to show is not used here.
                adapter.showInterstitial(listener);
            }

            @Override
            public String getAdSourceInstance()
            {
                return config.getInstanceId();
            }
        };
    }
}
