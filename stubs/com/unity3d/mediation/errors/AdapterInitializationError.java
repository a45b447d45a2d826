/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation.errors;

public enum AdapterInitializationError {
    ADAPTER_AD_NETWORK_ERROR,
    ADAPTER_PARAM_FAILURE
}
