package x2;

import ironsource.adapter.FixedReward;

/**
 * Audience Network gives no reward type or amount, so every reward is the same fixed one.
 */
public class RewardReward extends FixedReward {
}
