/*
 * Copies an adapter's settings out of a MediationAdapterConfiguration into an immutable holder.
 * The app key and instance id come from adapter parameters. The GDPR and CCPA consent statuses
 * become the strings "true" or "false", or null when there is no usable status. IronSourceAdapter
 * reads these strings back and skips any that are null.
 */
package ironsource.adapter;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

/**
 * Adapter settings taken from a MediationAdapterConfiguration.
 */
public class AdapterConfig
{
    private final String appKey;
    private final String ccpaConsent;
    private final String gdprConsent;
    private final String instanceId;

    public AdapterConfig(String appKey, String gdprConsent, String ccpaConsent, String instanceId)
    {
        this.appKey = appKey;
        this.gdprConsent = gdprConsent;
        this.ccpaConsent = ccpaConsent;
        this.instanceId = instanceId;
    }

    /**
     * A missing instanceId parameter falls back to "0". The appKey is passed on exactly as
     * returned.
     */
    public static AdapterConfig fromConfiguration(MediationAdapterConfiguration configuration)
    {
        var key = configuration.getAdapterParameter("appKey");
        // get is called on this map directly, so the map must not be null. A law that is absent
        // from the map yields null, and so a null consent string.
        Map<DataPrivacyLaw, ConsentStatus> consent = configuration.getPrivacyLawParameters();
        var gdpr = toConsentString(consent.get(DataPrivacyLaw.GDPR));
        var ccpa = toConsentString(consent.get(DataPrivacyLaw.CCPA));

        var id = configuration.getAdapterParameter("instanceId");
        if (id == null)
        {
            id = "0";
        }

        return new AdapterConfig(key, gdpr, ccpa, id);
    }

    /**
     * GIVEN becomes "true" and DENIED becomes "false". A null status and every other status become
     * null, which leaves that consent setting unsent.
     */
    private static String toConsentString(ConsentStatus status)
    {
        if (status == null)
        {
            return null;
        }
        switch (status)
        {
            default:
                return null;
            case GIVEN:
                return "true";
            case DENIED:
                return "false";
        }
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getGdprConsent()
    {
        return gdprConsent;
    }

    public String getCcpaConsent()
    {
        return ccpaConsent;
    }

    public String getInstanceId()
    {
        return instanceId;
    }
}
