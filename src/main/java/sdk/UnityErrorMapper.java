/*
 * Translates Unity Ads load and show errors into the host's error values and builds matching
 * messages. NO_FILL, INITIALIZE_FAILED and INVALID_ARGUMENT each map to their own load error, and
 * every other load error becomes ADAPTER_AD_NETWORK_ERROR. For show errors, only NOT_READY maps to
 * AD_NOT_LOADED; every other one becomes AD_NETWORK_ERROR.
 */
package sdk;

import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

/**
 * Utility class to map Unity Ads errors
 */
public class UnityErrorMapper {
    /**
     * A null error makes this switch throw NullPointerException.
     */
    public static AdapterLoadError toLoadError(UnityAds.UnityAdsLoadError error) {
        switch (error) {
            case NO_FILL:
                return AdapterLoadError.NO_FILL;
            case INITIALIZE_FAILED:
                return AdapterLoadError.INITIALIZATION_ERROR;
            case INVALID_ARGUMENT:
                return AdapterLoadError.ADAPTER_PARAM_FAILURE;
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }

    public static String loadErrorMessage(UnityAds.UnityAdsLoadError error, String message, String placementId) {
        // For example, placement video, error NO_FILL and message m give: Unity experienced a load
        // error for placementId video: NO_FILL; m.
        return "Unity experienced a load error for placementId " + placementId + ": " + error + "; " + message;
    }

    public static ShowError toShowError(UnityAds.UnityAdsShowError error) {
        switch (error) {
            case NOT_READY:
                return ShowError.AD_NOT_LOADED;
            default:
                return ShowError.AD_NETWORK_ERROR;
        }
    }

    public static String showErrorMessage(UnityAds.UnityAdsShowError error, String message) {
        return "Unity experienced a show error: " + error + "; " + message;
    }
}
