/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation.errors;

public enum AdapterLoadError {
    ADAPTER_AD_NETWORK_ERROR,
    ADAPTER_PARAM_FAILURE,
    INITIALIZATION_ERROR,
    NO_FILL,
    TOO_MANY_REQUESTS
}
