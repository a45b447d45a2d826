/*
 * Wraps the static UnityAds calls in instance methods, so the adapters can use one object for
 * initialization, loading, state checks and showing. configure writes the configuration's consent
 * as metadata and commits it. initialize turns the SDK's initialization callbacks into calls on
 * the host's listener. load, getPlacementState and show pass their arguments straight to UnityAds.
 * The class keeps no fields; everything it reads or changes is the SDK's global state.
 */
package sdk;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

/**
 * The adapters' way to the Unity Ads SDK; another one can be handed to their constructors.
 */
public class UnityAdsSdk {

    public boolean isInitialized() {
        return UnityAds.isInitialized();
    }

    /**
     * Writes the configuration's consent as Unity Ads metadata: GIVEN is true, DENIED is false,
     * and any other status writes nothing.
     */
    public void configure(Context context, MediationAdapterConfiguration configuration) {
        // If a law has no entry in the map, get returns null for it, and setConsent then writes
        // nothing for that key.
        Map<DataPrivacyLaw, ConsentStatus> consent = configuration.getPrivacyLawParameters();
        MetaData metaData = new MetaData(context);
        // GDPR consent goes to gdpr.consent and CCPA consent to privacy.consent.
        setConsent(metaData, "gdpr.consent", consent.get(DataPrivacyLaw.GDPR));
        setConsent(metaData, "privacy.consent", consent.get(DataPrivacyLaw.CCPA));
        // commit runs even when neither law wrote a value.
        metaData.commit();
    }

    private static void setConsent(MetaData metaData, String key, ConsentStatus status) {
        if (status == ConsentStatus.GIVEN || status == ConsentStatus.DENIED) {
            metaData.set(key, status == ConsentStatus.GIVEN);
        }
    }

    public void initialize(Context context, String gameId, boolean testMode, boolean enablePerPlacementLoad, IMediationInitializationListener listener) {
        UnityAds.initialize(context, gameId, testMode, enablePerPlacementLoad, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                listener.onInitialized();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // Every initialization failure becomes ADAPTER_AD_NETWORK_ERROR; the Unity error
                // and its message survive only in the text, joined as error, colon, message.
                listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, error + ": " + message);
            }
        });
    }

    public void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        UnityAds.load(placementId, options, listener);
    }

    public UnityAds.PlacementState getPlacementState(String placementId) {
        return UnityAds.getPlacementState(placementId);
    }

    public void show(Context context, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        UnityAds.show((Activity) context, placementId, options, listener);
    }
}
