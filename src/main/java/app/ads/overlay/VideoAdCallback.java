package app.ads.overlay;

/**
 * Told about full-screen ads: an interstitial was dismissed, or no rewarded ad is ready.
 */
public interface VideoAdCallback {
    /** Called when an interstitial is dismissed. */
    void onInterstitialDismissed();

    /** Called when a rewarded ad was asked for but none is loaded. */
    void onRewardNotReady();
}
