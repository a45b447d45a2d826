package mediation.admob;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

/**
 * Holds the ad unit id and the request extras for AdMob ads
 */
public class AdMobConfig {
    private final String adUnitId;
    private final Bundle extras;

    public AdMobConfig(MediationAdapterConfiguration config) {
        String adUnitId = config.getAdapterParameter("adUnitId");
        // A missing "adUnitId" becomes the empty string, so the handlers check isEmpty() rather
        // than null and fail before calling AdMob.
        this.adUnitId = adUnitId != null ? adUnitId : "";
        this.extras = buildExtras(config);
    }

    /**
     * CCPA consent maps to the "rdp" extra: GIVEN gives 0 and DENIED gives 1. A null or any other
     * status leaves rdp unset.
     */
    private Integer toRdpValue(ConsentStatus consentStatus) {
        if (consentStatus == null) return null;
        switch (consentStatus) {
            case GIVEN:
                return AdMobConsentCodes.GIVEN;
            case DENIED:
                return AdMobConsentCodes.DENIED;
            default:
                return null;
        }
    }

    /**
     * GDPR sets "npa" only when consent is DENIED.
     */
    private String toNpaValue(ConsentStatus consentStatus) {
        if (consentStatus == null) return null;
        switch (consentStatus) {
            case DENIED:
                return "1";
            default:
                // For the npa field, the parameters can be either not defined or "1".
                return null;
        }
    }

    /**
     * Extras are built once in the constructor, so a later change in consent needs a new
     * AdMobConfig. For example, CCPA DENIED with GDPR GIVEN yields {rdp: 1} and no npa.
     */
    private Bundle buildExtras(MediationAdapterConfiguration config) {
        Bundle bundle = new Bundle();

        Map<DataPrivacyLaw, ConsentStatus> parameters = config.getPrivacyLawParameters();
        Integer rdpValue = toRdpValue(parameters.get(DataPrivacyLaw.CCPA));
        String npaValue = toNpaValue(parameters.get(DataPrivacyLaw.GDPR));

        if (rdpValue != null) {
            bundle.putInt("rdp", rdpValue);
        }
        if (npaValue != null) {
            bundle.putString("npa", npaValue);
        }

        return bundle;
    }

    /**
     * Builds the AdMob request
     * @return The AdRequest carrying the AdMobAdapter extras
     */
    public AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * Gets the AdUnit ID from the configuration
     * 
     * @return AdUnit ID to be used on the loaded ad
     */
    public String getAdUnitId() {
        return adUnitId;
    }
}
