/*
 * Maps Audience Network AdError codes to the host's load and show errors and builds a message from
 * the error's code and text. No fill becomes NO_FILL when loading and AD_NOT_LOADED when showing.
 * Loading too often becomes TOO_MANY_REQUESTS. Every other code becomes the network-error value of
 * each kind.
 */
package x2;

import com.facebook.ads.AdError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

/**
 * Utility class to map Audience Network errors
 */
public class FacebookErrorMapper {
    public static String getErrorMessage(AdError error) {
        // Both the numeric code and the SDK's own message go into the text.
        return "Facebook error with code (" + error.getErrorCode() + ") and message (" + error.getErrorMessage() + ")";
    }

    public static AdapterLoadError toLoadError(AdError error) {
        switch (error.getErrorCode()) {
            case AdError.NO_FILL_ERROR_CODE:
                return AdapterLoadError.NO_FILL;
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                return AdapterLoadError.TOO_MANY_REQUESTS;
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }

    /**
     * No fill is the only code that gets a specific show error.
     */
    public static ShowError toShowError(AdError error) {
        switch (error.getErrorCode()) {
            case AdError.NO_FILL_ERROR_CODE:
                return ShowError.AD_NOT_LOADED;
            default:
                return ShowError.AD_NETWORK_ERROR;
        }
    }
}
