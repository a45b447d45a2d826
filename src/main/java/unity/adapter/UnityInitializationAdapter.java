package unity.adapter;

import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import sdk.UnityAdsProvider;
import sdk.UnityAdsSdk;

/**
 * An Initialization Adapter for initializing the Unity SDK.
 */
public class UnityInitializationAdapter implements IMediationInitializationAdapter {
    // Tag prefixed to the error messages of this adapter
    private static final String TAG = "b";

    private final UnityAdsSdk unityAds;

    {
        // Every instance shares the one UnityAdsProvider.instance, so isInitialized() also
        // reflects initialization started by the interstitial or rewarded adapters.
        unityAds = UnityAdsProvider.instance;
    }

    /**
     * Runs before configure() and initialize(), so the SDK already has the mediation name and
     * adapter version when it starts up.
     */
    private void configureMetaData(Context context){
        MediationMetaData medMeta = new MediationMetaData(context);
        medMeta.setName("UnityOpenMediation");
        medMeta.set("adapter_version", "0.3.0");
        medMeta.commit();
    }

    /**
     * Get a token used for header bidding auction.
     *
     * @param context  the {@code Context} of the activity or application requesting the mediation.
     * @param listener a {@code IHeaderBiddingTokenFetchListener} to be used when fetching an auction token
     */
    @Override
    public void getHeaderBiddingToken(Context context,
                                      IHeaderBiddingTokenFetchListener listener) {
        String token = UnityAds.getToken();
        // A null or empty token is reported as NO_TOKEN rather than passed on.
        if (token != null && !token.isEmpty()) {
            listener.onHeaderBiddingTokenReceived(UnityAds.getToken());
        } else {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Unity returned a null or empty token.");
        }
    }

    /**
     * Initialize the Unity SDK
     *
     * @param context  the {@code Context} of the activity or application requesting the mediation.
     * @param listener an {@code IMediationInitializationListener} to be used when initializing the SDK.
     */
    @Override
    public void initialize(Context context,
                           IMediationInitializationListener listener,
                           MediationAdapterConfiguration configuration) {
        // Already initialized, so success is reported right away
        if (unityAds.isInitialized()) {
            listener.onInitialized();
            return;
        }
        configureMetaData(context);
        // Configuration must be applied before initialize() is called.
        unityAds.configure(context, configuration);

        IMediationInitializationListener initListener = new IMediationInitializationListener() {
            @Override
            public void onInitialized() {
                listener.onInitialized();
            }

            @Override
            public void onFailed(AdapterInitializationError error, String errorMessage) {
                // Every SDK-side failure is reported as ADAPTER_AD_NETWORK_ERROR. The original
                // error and message survive only in the text, e.g. "b: <error>; <message>".
                listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, TAG + ": " + error.toString() + "; " + errorMessage);
            }
        };

        String gameId = configuration.getAdapterParameter("gameId");
        // A null or empty gameId fails with ADAPTER_PARAM_FAILURE without calling the SDK. This
        // path always initializes with test mode off.
        if(gameId != null && !gameId.isEmpty())
            unityAds.initialize(context, gameId, false, true, initListener);
        else
            listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, TAG + ": " + "Failed to initialize due to missing game Id.");
    }
}
