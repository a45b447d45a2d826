/*
 * Runs each network's adapters through the same host sequence under Robolectric. The sequence is
 * initialization and a token fetch when an init adapter is given, then create, load and show of an
 * interstitial, then the same for a rewarded ad. One Recorder per network is passed as every host
 * listener and prints what comes back. The main looper is drained after each load and show, so
 * callbacks posted there arrive before the next step. Nothing is asserted; the test only drives
 * the calls.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import facebook.mediation.FacebookInitAdapter;
import facebook.mediation.FacebookInterstitialAdapter;
import facebook.mediation.FacebookRewardedAdapter;
import ironsource.adapter.MediationInterstitialAdapter;
import ironsource.adapter.MediationRewardedAdapter;
import mediation.Recorder;
import mediation.admob.AdMobInitializationAdapter;
import mediation.admob.AdMobInterstitialAdapter;
import mediation.admob.AdMobRewardedAdapter;
import mediation.applovin.AppLovinInterstitialAdapter;
import mediation.applovin.AppLovinRewardedAdapter;
import unity.adapter.UnityInitializationAdapter;
import unity.adapter.UnityInterstitialAdapter;
import unity.adapter.UnityRewardedAdapter;

/**
 * Does the mediation SDK's part for each of the five networks: configure, initialize, then load
 * and show an interstitial and a rewarded ad, printing every callback that comes back.
 * Run with: mvn -B test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    /**
     * The application context goes to initialization, while ad creation and show get the activity,
     * because several adapters cast their context to Activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * setup() moves the activity through its creation and resume lifecycle, so it can be used like
     * a running screen.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lets callbacks that the networks post to the main thread arrive. */
    private static void idle() {
        // Runs every task already queued on the main looper, then returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void run(String network, IMediationInitializationAdapter init, IMediationInterstitialAdapter interstitials,
                     IMediationRewardedAdapter rewardeds, MediationAdapterConfiguration configuration) {
        Recorder host = new Recorder(network);
        // AppLovin and ironSource pass null, so they skip initialization and the token request;
        // the ironSource ads start their network on the first load instead.
        if (init != null) {
            init.initialize(context, host, configuration);
            init.getHeaderBiddingToken(context, host);
        }
        // createAd receives the activity because the ironSource ads cast the context from createAd
        // when they load.
        IMediationInterstitialAd interstitial = interstitials.createAd(activity, configuration);
        interstitial.load(host);
        // Without draining the looper here, load callbacks posted to the main thread would not run
        // before show is called.
        idle();
        interstitial.show(activity, host);
        idle();
        IMediationRewardedAd rewarded = rewardeds.createAd(activity, configuration);
        rewarded.load(host);
        idle();
        // The rewarded ad is shown with the activity, like the interstitial.
        rewarded.show(activity, host);
        idle();
    }

    @Test
    public void runAllNetworks() {
        // The networks run one after another in a single test, each with its own Recorder and
        // configuration.
        run("Facebook", new FacebookInitAdapter(), new FacebookInterstitialAdapter(), new FacebookRewardedAdapter(),
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED, "placementId", "fb-placement"));
        run("Unity", new UnityInitializationAdapter(), new UnityInterstitialAdapter(), new UnityRewardedAdapter(),
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.GIVEN, "gameId", "1234567", "placementId", "video"));
        // Only AppLovin's configuration passes no consent values.
        run("AppLovin", null, new AppLovinInterstitialAdapter(), new AppLovinRewardedAdapter(),
                Recorder.config("sdkKey", "example-key", "zoneId", "zone-1"));
        run("AdMob", new AdMobInitializationAdapter(), new AdMobInterstitialAdapter(), new AdMobRewardedAdapter(),
                Recorder.config(ConsentStatus.DENIED, ConsentStatus.DENIED, "adUnitId", "unit-1"));
        run("ironSource", null, new MediationInterstitialAdapter(), new MediationRewardedAdapter(),
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.NOT_DETERMINED, "appKey", "app-key", "instanceId", "0"));
    }
}
