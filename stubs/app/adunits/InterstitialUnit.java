// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adunits;

import android.app.Activity;
import android.content.Context;

import app.adview.AdLoadCallback;
import app.adview.AdRequest;
import app.adview.FullScreenAd;

/** A loaded interstitial ad. It can be shown once. */
public final class InterstitialUnit extends FullScreenAd {

    private InterstitialUnit() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            AdLoadCallback<InterstitialUnit> loadCallback) {
        deliver(adUnitId, new InterstitialUnit(), loadCallback);
    }

    public void show(Activity activity) {
        present(null);
    }
}
