package x2;

/**
 * Holds the FacebookSdkManager that the adapters' public constructors share.
 */
public class AdapterProvider {
    public static FacebookSdkManager sdkManager = new FacebookSdkManager();
}
