/* Stand-in for the Audience Network SDK (an ad service, not served here): only the members the adapters call. */
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    /** Read back by the tests: the options as last set. */
    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions;
    }
}
