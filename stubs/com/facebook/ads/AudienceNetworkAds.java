/* Stand-in for the Audience Network SDK (an ad service, not served here): only the members the adapters call. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withMediationService(String mediationService) {
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starting always succeeds here. */
        public void initialize() {
            // Unlike the real SDK, which initializes in the background and can report failure,
            // this stub marks itself initialized and reports success at once.
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override public boolean isSuccess() {
                        return true;
                    }

                    @Override public String getMessage() {
                        return "Initialized";
                    }
                });
            }
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
