/*
 * Turns IronSource errors into mediation load and show error values, plus a readable message that
 * includes the error code and message.
 */
package ironsource.adapter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

public class IronSourceErrors
{
    public static String formatError(IronSourceError ironSourceError)
    {
        return "IronSource error with code (" + ironSourceError.getErrorCode() + ") and message (" + ironSourceError.getErrorMessage() + ")";
    }

    /**
     * Any code not listed falls to ADAPTER_AD_NETWORK_ERROR. For example, 524 gives
     * TOO_MANY_REQUESTS, 1023 gives NO_FILL, and 508 gives INITIALIZATION_ERROR.
     */
    public static AdapterLoadError toAdapterLoadError(IronSourceError ironSourceError)
    {
        switch (ironSourceError.getErrorCode())
        {
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;

            case 508:
                return AdapterLoadError.INITIALIZATION_ERROR;

            case 509:
            case 1023:
                return AdapterLoadError.NO_FILL;

            case 524:
            case 526:
                return AdapterLoadError.TOO_MANY_REQUESTS;
        }
    }

    /**
     * The codes that map to NO_FILL on load map to AD_NOT_LOADED here. Every other code becomes
     * AD_NETWORK_ERROR.
     */
    public static ShowError toShowError(IronSourceError error)
    {
        switch (error.getErrorCode())
        {
            default:
                return ShowError.AD_NETWORK_ERROR;

            case 509:
            case 1023:
                return ShowError.AD_NOT_LOADED;
        }
    }
}
