package mediation.admob;

import android.content.Context;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Android adapter class for initializing the AdMob SDK
 */
public class AdMobInitializationAdapter implements IMediationInitializationAdapter {

    private final MediationAdapterFactory factory = new AdMobAdapterFactory();

    @Override
    public void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration) {
        factory.initialize(context, initializationStatus -> listener.onInitialized());
    }

    @Override
    public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
        // These AdMob ads load no bid markup, so there is never a token to hand on.
        listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "AdMob has no header bidding token.");
    }
}
