// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adview;

import android.os.Handler;
import android.os.Looper;

/** What the interstitial and the rewarded ad share: the load on the main looper and one show. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Delivers ad, or a LoadAdError when the ad unit id is missing, on the main looper. */
    protected static <T> void deliver(final String adUnitId, final T ad, final AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Missing ad unit id."));
                } else {
                    loadCallback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports showed and impression, runs reward when given, then reports dismissed; a second
     * show fails to show and gives no reward.
     */
    protected void present(Runnable reward) {
        FullScreenContentCallback cb = callback;
        if (shown) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(2, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        if (reward != null) {
            reward.run();
        }
        if (cb != null) {
            cb.onAdDismissedFullScreenContent();
        }
    }
}
