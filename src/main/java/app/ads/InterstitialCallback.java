package app.ads;

import app.adview.AdError;
import app.adview.FullScreenContentCallback;

import app.ads.overlay.VideoAdCallback;

/**
 * Every overridden callback clears owner.interstitialAd.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdManager owner;

    public InterstitialCallback(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onAdClicked() {
        this.owner.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before reloading, so a reload that finishes at once is not wiped out. The
        // callback is notified only if it is set.
        this.owner.interstitialAd = null;
        this.owner.loadInterstitial();
        VideoAdCallback videoAdCallback = this.owner.videoAdCallback;
        if (videoAdCallback != null) {
            videoAdCallback.onInterstitialDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.owner.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        this.owner.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.owner.interstitialAd = null;
    }
}
