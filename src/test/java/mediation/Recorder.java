/*
 * Serves as the one listener type every adapter test hands to init, token, load and show calls.
 * Each callback becomes an event string appended in call order, so a test can compare the whole
 * sequence with List.of. The static config helpers build a MediationAdapterConfiguration from flat
 * name, value arguments plus GDPR and CCPA consent.
 */
package mediation;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's side of every callback: keeps each one as text, and prints it with the network's
 * name when it has one.
 */
public class Recorder implements IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
        IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
        IMediationRewardedLoadListener, IMediationRewardedShowListener, OnInitializationCompleteListener {

    /**
     * Public and mutable so tests read or slice it directly; its order matches callback order.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Overwritten by every callback, and set to null by those without a message, so it holds only
     * the most recent callback's message.
     */
    public String lastMessage;
    /**
     * Null means silent; only the one-argument constructor sets a name.
     */
    private final String network;

    public Recorder() {
        this(null);
    }

    public Recorder(String network) {
        this.network = network;
    }

    /**
     * A configuration from name, value pairs, with GDPR and CCPA consent.
     */
    public static MediationAdapterConfiguration config(ConsentStatus gdpr, ConsentStatus ccpa, String... parameters) {
        Map<String, String> values = new HashMap<>();
        // Reads arguments two at a time, so ("placementId", "fb-int-1") becomes
        // {placementId=fb-int-1}. An odd count throws ArrayIndexOutOfBoundsException, and a
        // repeated name keeps its last value.
        for (int i = 0; i < parameters.length; i += 2) {
            values.put(parameters[i], parameters[i + 1]);
        }
        // Both laws are always present, even when their status is NOT_DETERMINED.
        Map<DataPrivacyLaw, ConsentStatus> consent = new EnumMap<>(DataPrivacyLaw.class);
        consent.put(DataPrivacyLaw.GDPR, gdpr);
        consent.put(DataPrivacyLaw.CCPA, ccpa);
        return new MediationAdapterConfiguration(values, consent);
    }

    public static MediationAdapterConfiguration config(String... parameters) {
        return config(ConsentStatus.NOT_DETERMINED, ConsentStatus.NOT_DETERMINED, parameters);
    }

    private void record(String event, String message) {
        events.add(event);
        lastMessage = message;
        if (network != null) {
            System.out.println(network + ": " + event + (message == null ? "" : " (" + message + ")"));
        }
    }

    @Override public void onInitialized() { record("initialized", null); }
    /**
     * Google's completion callback records the same string as the mediation one, so both init
     * paths read alike.
     */
    @Override public void onInitializationComplete(InitializationStatus status) { record("initialized", null); }
    /**
     * The three onFailed overloads differ only by error type, and their prefixes tell them apart
     * in the events.
     */
    @Override public void onFailed(AdapterInitializationError error, String message) { record("init failed " + error, message); }
    @Override public void onHeaderBiddingTokenReceived(String token) { record("token", token); }
    @Override public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String message) { record("token failed " + error, message); }
    @Override public void onLoaded() { record("loaded", null); }
    @Override public void onFailed(AdapterLoadError error, String message) { record("load failed " + error, message); }
    @Override public void onShown() { record("shown", null); }
    @Override public void onImpression() { record("impression", null); }
    @Override public void onClicked() { record("clicked", null); }
    @Override public void onClosed() { record("closed", null); }
    /**
     * Type and amount are joined by a space after "rewarded ", so an empty type leaves two spaces,
     * as in "rewarded  1.0".
     */
    @Override public void onUserRewarded(IMediationReward reward) { record("rewarded " + reward.getType() + " " + reward.getAmount(), null); }
    @Override public void onFailed(ShowError error, String message) { record("show failed " + error, message); }
}
