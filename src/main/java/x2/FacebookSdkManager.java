package x2;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Passes the mediation configuration to the Audience Network SDK and starts it.
 */
public class FacebookSdkManager {
    /**
     * The mediation service name the SDK is told when it starts.
     */
    private static final String MEDIATION_SERVICE = "UnityOpenMediation";

    /**
     * CCPA DENIED turns on Audience Network's limited data use; any other status turns it off.
     */
    public void applyConfiguration(Context context, MediationAdapterConfiguration configuration) {
        ConsentStatus ccpa = configuration.getPrivacyLawParameters().get(DataPrivacyLaw.CCPA);
        if (ccpa == ConsentStatus.DENIED) {
            AdSettings.setDataProcessingOptions(new String[] {"LDU"});
        } else {
            AdSettings.setDataProcessingOptions(new String[] {});
        }
    }

    public boolean isInitialized(Context context) {
        return AudienceNetworkAds.isInitialized(context);
    }

    public String getInitSettings() {
        return MEDIATION_SERVICE;
    }

    public void initialize(Context context, AudienceNetworkAds.InitListener listener, String mediationService) {
        AudienceNetworkAds.buildInitSettings(context)
                .withMediationService(mediationService)
                .withInitListener(listener)
                .initialize();
    }
}
