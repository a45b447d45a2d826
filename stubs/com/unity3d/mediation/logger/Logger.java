/* Stand-in for the mediation host's API, which is not served: only the members the adapters use. */
package com.unity3d.mediation.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warning(String message) {
        Log.w("Mediation", message);
    }
}
