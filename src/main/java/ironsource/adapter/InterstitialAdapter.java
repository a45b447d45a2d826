/*
 * Contract for loading an interstitial and later showing it. In the IronSource implementation, a
 * null or empty adm picks the plain load call.
 */
package ironsource.adapter;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * Interstitial adapter.
 */
public interface InterstitialAdapter
{
    void loadInterstitial(Activity activity, IMediationInterstitialLoadListener listener, String adm);

    void showInterstitial(IMediationInterstitialShowListener listener);
}
