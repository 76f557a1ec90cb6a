/*
 * Handles full-screen events for a rewarded ad that AdManager loaded.
 */
package app.ads;

import app.adview.AdError;
import app.adview.FullScreenContentCallback;

/**
 * Every callback clears owner.rewardedAd. onAdDismissedFullScreenContent() also reloads, but
 * unlike the interstitial path it notifies no callback.
 */
public final class RewardedCallback extends FullScreenContentCallback {
    public final AdManager owner;

    public RewardedCallback(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onAdClicked() {
        this.owner.rewardedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The field is cleared before loadRewarded, so an ad that arrives at once from that load
        // is not then wiped out.
        this.owner.rewardedAd = null;
        this.owner.loadRewarded();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.owner.rewardedAd = null;
    }

    @Override
    public void onAdImpression() {
        this.owner.rewardedAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.owner.rewardedAd = null;
    }
}
