/*
 * Connects Audience Network start-up and bidder-token retrieval to the mediation interfaces.
 * initialize applies the configuration and caches a bidder token. It then reports success at once
 * if the SDK is already up; otherwise it starts it with a listener that maps the result.
 * getHeaderBiddingToken starts a background refresh but answers from the cached token, so a
 * refreshed token only reaches later calls. The two atomic fields are shared between caller
 * threads and the fetch thread.
 */
package facebook.mediation;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import x2.AdapterProvider;
import x2.FacebookSdkManager;

/**
 * Facebook init adapter.
 */
public class FacebookInitAdapter implements IMediationInitializationAdapter {

    /**
     * Success goes to onInitialized; otherwise the result's message becomes the failure reason
     * under ADAPTER_AD_NETWORK_ERROR.
     */
    private static void notifyInitResult(IMediationInitializationListener listener, AudienceNetworkAds.InitResult result) {
        if (result.isSuccess()) {
            listener.onInitialized();
        } else {
            String reason = result.getMessage();
            listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, reason);
        }
    }

    private final FacebookSdkManager sdk;
    /**
     * Written by initialize and by the background fetch; read by getHeaderBiddingToken.
     */
    private AtomicReference<String> bidderToken = new AtomicReference<>(null);
    /**
     * True while a fetch thread is running.
     */
    private AtomicBoolean tokenFetching = new AtomicBoolean(false);

    public FacebookInitAdapter() {
        this.sdk = AdapterProvider.sdkManager;
    }

    /**
     * Runs on the fetch thread; a null token keeps the previous cached value, and clearing the
     * flag lets a later call start a new fetch.
     */
    private void fetchBidderToken(Context context) {
        String token = BidderTokenProvider.getBidderToken(context);
        if (token != null) {
            bidderToken.set(token);
        }
        tokenFetching.set(false);
    }
    private void startTokenFetch(Context context) {
        // Only the caller that flips the flag from false to true starts a thread, so concurrent
        // calls share one fetch.
        if (tokenFetching.compareAndSet(false, true)) {
            new Thread(() -> fetchBidderToken(context)).start();
        }
    }

    @Override
    public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener tokenListener) {
        // The fetch is asynchronous, so this call does not wait for its result.
        startTokenFetch(context);

        // If we don't have a previously retrieved bidder token, return an error and
        // exit this method. No use continuing.
        String token = bidderToken.get();
        // An empty token counts as a failure, the same as null.
        if (token == null || token.isEmpty()) {
            tokenListener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Facebook returned a null or empty token.");
            return;
        }

        tokenListener.onHeaderBiddingTokenReceived(bidderToken.get());
    }

    @Override
    public void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration) {

        // This call is outside the try, so an exception here reaches the caller instead of the
        // listener.
        sdk.applyConfiguration(context, configuration);

        try {

            // Unlike fetchBidderToken, this stores the value even when it is null.
            bidderToken.set(BidderTokenProvider.getBidderToken(context));

            // Check if the SDK has already been initialized
            if (sdk.isInitialized(context)) {
                listener.onInitialized();
            }
            else {
                // The InitListener reports whether initialization succeeded or failed
                AudienceNetworkAds.InitListener initListener = result -> notifyInitResult(listener, result);
                sdk.initialize(context, initListener, sdk.getInitSettings());
            }
        }
        catch (Throwable e) {
            // Guard against an unexpected exception during initialization, log it to assist in
            // any integration diagnosis, and report it to the listener as a failed start.
            String message = "Failed to initialize Facebook Audience Network with an exception: " + e.getMessage();
            Logger.warning(message);
            listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, message);
        }

    }
}
