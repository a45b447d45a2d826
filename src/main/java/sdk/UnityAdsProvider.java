package sdk;

/**
 * Holds the UnityAdsSdk that every adapter created without one shares.
 */
public class UnityAdsProvider {
    public static UnityAdsSdk instance = new UnityAdsSdk();
}
