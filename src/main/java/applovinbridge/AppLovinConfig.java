/*
 * Reads the zoneId, instanceId and sdkKey adapter parameters from a mediation configuration and
 * keeps them as final strings. fromConfiguration is the only way to build one, and the getters
 * return the values unchanged.
 */
package applovinbridge;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * The AppLovin settings taken from a MediationAdapterConfiguration.
 */
public class AppLovinConfig {
    private final String zoneId;
    private final String instanceId;
    private final String sdkKey;

    private AppLovinConfig(String zoneId, String instanceId, String sdkKey) {
        this.zoneId = zoneId;
        this.instanceId = instanceId;
        this.sdkKey = sdkKey;
    }

    /**
     * Nothing is checked here, so a missing parameter is stored as whatever getAdapterParameter
     * returns for it.
     */
    public static AppLovinConfig fromConfiguration(MediationAdapterConfiguration configuration) {
        return new AppLovinConfig(configuration.getAdapterParameter("zoneId"),
                configuration.getAdapterParameter("instanceId"),
                configuration.getAdapterParameter("sdkKey"));
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getSdkKey() {
        return sdkKey;
    }
}
