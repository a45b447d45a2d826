package mediation.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

/**
 * Utility class to map AdMob errors
 */
public class AdMobErrorMapper {
    /**
     * Get the error message from an AdError
     */
    public static String describeAdError(AdError error) {
        return "AdMob error with code (" + error.getCode() + ") and message (" + error.getMessage() + ")";
    }

    /**
     * Get the error message from a LoadAdError
     */
    public static String describeLoadAdError(LoadAdError error) {
        return "AdMob error with code (" + error.getCode() + ") and message (" + error.getMessage() + ")";
    }

    /**
     * Map AdMob LoadAdError to AdapterLoadError
     */
    public static AdapterLoadError toLoadError(LoadAdError error) {
        // Only the two no-fill codes map to NO_FILL. Every other load code, such as an invalid
        // request or a network failure, becomes ADAPTER_AD_NETWORK_ERROR.
        switch (error.getCode()) {
            case AdRequest.ERROR_CODE_NO_FILL:
            case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
                return AdapterLoadError.NO_FILL;
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }

    /**
     * Map AdMob AdError to ShowError
     */
    public static ShowError toShowError(AdError error) {
        // A no-fill code at show time is reported as AD_NOT_LOADED. Any other code becomes a
        // generic AD_NETWORK_ERROR.
        switch (error.getCode()) {
            case AdRequest.ERROR_CODE_NO_FILL:
            case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
                return ShowError.AD_NOT_LOADED;
            default:
                return ShowError.AD_NETWORK_ERROR;
        }
    }
}
