/*
 * Turns an AppLovin load error code into the host's load error and a readable message. Only
 * NO_FILL gets its own value; every other code, including an unknown one, becomes
 * ADAPTER_AD_NETWORK_ERROR.
 */
package applovinbridge;

import com.applovin.sdk.AppLovinErrorCodes;
import com.unity3d.mediation.errors.AdapterLoadError;

/**
 * Utility class to map AppLovin load error codes
 */
public class AppLovinErrorMapper {
    public static String describeLoadError(int errorCode) {
        return "AppLovin error with code (" + errorCode + ")";
    }

    public static AdapterLoadError toLoadError(int errorCode) {
        if (errorCode == AppLovinErrorCodes.NO_FILL) {
            return AdapterLoadError.NO_FILL;
        }
        return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
    }
}
