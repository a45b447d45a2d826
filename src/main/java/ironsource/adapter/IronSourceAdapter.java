/*
 * Starts the IronSource SDK in demand-only mode for interstitial and rewarded units, and creates
 * adapters for each instance id. INSTANCE is a shared singleton. initialize applies consent,
 * starts the SDK, sets the flag and then notifies the listener, in that order.
 */
package ironsource.adapter;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public class IronSourceAdapter implements MediationAdapter
{
    public static final MediationAdapter INSTANCE = new IronSourceAdapter();

    /**
     * It is volatile so that isInitialized, which is not synchronized, sees the write made inside
     * the synchronized initialize from another thread.
     */
    private volatile boolean initialized = false;

    /**
     * initialize calls this before initISDemandOnly, so consent is set before the SDK starts. A
     * null string leaves that setting untouched. For example, a GDPR value of "false" sends
     * setConsent(false).
     */
    private void applyConsent(AdapterConfig config)
    {
        if (config.getGdprConsent() != null)
        {
            IronSource.setConsent(Boolean.parseBoolean(config.getGdprConsent()));
        }

        if (config.getCcpaConsent() != null)
        {
            // do_not_sell is the opposite of consent: consent denied means "true".
            IronSource.setMetaData("do_not_sell", String.valueOf(!Boolean.parseBoolean(config.getCcpaConsent())));
        }
    }

    @Override
    public boolean isInitialized()
    {
        return initialized;
    }

    @Override
    public InterstitialAdapter createInterstitialAdapter(String instanceId)
    {
        return new IronSourceInterstitialAdapter(instanceId);
    }

    @Override
    public RewardedAdapter createRewardedAdapter(String instanceId)
    {
        return new IronSourceRewardedAdapter(instanceId);
    }

    @Override
    public synchronized void initialize(Context context, AdapterConfig config, IMediationInitializationListener listener)
    {
        applyConsent(config);

        IronSource.initISDemandOnly(context, config.getAppKey(),
            IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        this.initialized = true;

        listener.onInitialized();
    }
}
