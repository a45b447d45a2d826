/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation;

public enum ConsentStatus {
    GIVEN,
    DENIED,
    NOT_DETERMINED
}
