package app.ads;

import app.reward.OnUserEarnedRewardListener;
import app.reward.RewardItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Keeps the passed config reference as given, without copying it, and runs it when the user earns
 * the reward.
 */
public final class AdConfigHolder implements OnUserEarnedRewardListener {
    public final Function0<Unit> config;

    public AdConfigHolder(Function0<Unit> config) {
        this.config = config;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        config.invoke();
    }
}
