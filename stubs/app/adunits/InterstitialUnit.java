// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adunits;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adview.AdError;
import app.adview.AdLoadCallback;
import app.adview.AdRequest;
import app.adview.FullScreenContentCallback;
import app.adview.LoadAdError;

/** A loaded interstitial ad. It can be shown once. */
public final class InterstitialUnit {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialUnit() {
    }

    /** Delivers a new ad, or a LoadAdError when the ad unit id is missing, on the main looper. */
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final AdLoadCallback<InterstitialUnit> loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Missing ad unit id."));
                } else {
                    loadCallback.onAdLoaded(new InterstitialUnit());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports showed and impression, then dismissed; a second show fails to show. */
    public void show(Activity activity) {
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
            cb.onAdDismissedFullScreenContent();
        }
    }
}
