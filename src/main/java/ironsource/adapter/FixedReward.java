/*
 * Gives the same reward, amount "1.0" with an empty type, for every rewarded completion.
 */
package ironsource.adapter;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;

public class FixedReward implements IMediationReward
{
    @Override
    public String getAmount()
    {
        // 1x reward
        return "1.0";
    }

    @Override
    public String getType()
    {
        return "";
    }
}
