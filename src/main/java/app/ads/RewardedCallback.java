package app.ads;

import androidx.fragment.app.v;

import h3.a_2;

/**
 * Every callback clears owner.rewardedAd. o() also reloads, but unlike the interstitial path it
 * notifies no mediator.
 */
public final class RewardedCallback extends v {
    public final AdManager owner;

    public RewardedCallback(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void l() {
        this.owner.rewardedAd = null;
    }

    @Override
    public void o() {
        // Cleared before reloading, so a result delivered during loadRewarded is kept.
        this.owner.rewardedAd = null;
        this.owner.loadRewarded();
    }

    @Override
    public void p(a_2 adError) {
        this.owner.rewardedAd = null;
    }

    @Override
    public void v() {
        this.owner.rewardedAd = null;
    }

    @Override
    public void w() {
        this.owner.rewardedAd = null;
    }
}
