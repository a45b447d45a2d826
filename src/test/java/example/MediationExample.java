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
import ironsource.adapter.AdapterConfig;
import ironsource.adapter.InterstitialAdapter;
import ironsource.adapter.IronSourceAdapter;
import ironsource.adapter.RewardedAdapter;
import mediation.Recorder;
import mediation.admob.AdMobAdapterFactory;
import mediation.admob.AdMobConfig;
import mediation.admob.InterstitialAdHandler;
import mediation.admob.RewardedAdHandler;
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
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lets callbacks that the networks post to the main thread arrive. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void run(String network, IMediationInitializationAdapter init, IMediationInterstitialAdapter interstitials,
                     IMediationRewardedAdapter rewardeds, MediationAdapterConfiguration configuration) {
        Recorder host = new Recorder(network);
        if (init != null) {
            init.initialize(context, host, configuration);
            init.getHeaderBiddingToken(context, host);
        }
        IMediationInterstitialAd interstitial = interstitials.createAd(context, configuration);
        interstitial.load(host);
        idle();
        interstitial.show(activity, host);
        idle();
        IMediationRewardedAd rewarded = rewardeds.createAd(context, configuration);
        rewarded.load(host);
        idle();
        rewarded.show(activity, host);
        idle();
    }

    @Test
    public void runAllNetworks() {
        run("Facebook", new FacebookInitAdapter(), new FacebookInterstitialAdapter(), new FacebookRewardedAdapter(),
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.DENIED, "placementId", "fb-placement"));
        run("Unity", new UnityInitializationAdapter(), new UnityInterstitialAdapter(), new UnityRewardedAdapter(),
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.GIVEN, "gameId", "1234567", "placementId", "video"));
        run("AppLovin", null, new AppLovinInterstitialAdapter(), new AppLovinRewardedAdapter(),
                Recorder.config("sdkKey", "example-key", "zoneId", "zone-1"));

        MediationAdapterConfiguration adMobConfiguration = Recorder.config(ConsentStatus.DENIED, ConsentStatus.DENIED, "adUnitId", "unit-1");
        AdMobAdapterFactory adMob = new AdMobAdapterFactory();
        Recorder adMobHost = new Recorder("AdMob");
        adMob.initialize(context, adMobHost);
        InterstitialAdHandler adMobInterstitial = adMob.createInterstitialAdapter();
        adMobInterstitial.load(context, new AdMobConfig(adMobConfiguration), adMobHost);
        adMobInterstitial.show(activity, adMobHost);
        RewardedAdHandler adMobRewarded = adMob.createRewardedAdapter();
        adMobRewarded.load(context, new AdMobConfig(adMobConfiguration), adMobHost);
        adMobRewarded.show(activity, adMobHost);

        AdapterConfig ironSourceConfig = AdapterConfig.fromConfiguration(
                Recorder.config(ConsentStatus.GIVEN, ConsentStatus.NOT_DETERMINED, "appKey", "app-key", "instanceId", "0"));
        Recorder ironSourceHost = new Recorder("ironSource");
        IronSourceAdapter.INSTANCE.initialize(context, ironSourceConfig, ironSourceHost);
        InterstitialAdapter ironSourceInterstitial = IronSourceAdapter.INSTANCE.createInterstitialAdapter(ironSourceConfig.getInstanceId());
        ironSourceInterstitial.loadInterstitial(activity, ironSourceHost, null);
        idle();
        ironSourceInterstitial.showInterstitial(ironSourceHost);
        RewardedAdapter ironSourceRewarded = IronSourceAdapter.INSTANCE.createRewardedAdapter(ironSourceConfig.getInstanceId());
        ironSourceRewarded.loadRewarded(activity, ironSourceHost, null);
        idle();
        ironSourceRewarded.showRewarded(ironSourceHost);
    }
}
