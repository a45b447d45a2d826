/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation.errors;

public enum ShowError {
    AD_NETWORK_ERROR,
    AD_NOT_LOADED
}
