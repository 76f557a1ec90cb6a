/*
 * Builds the anchored adaptive banner and attaches it to the ad container, then starts the
 * interstitial and rewarded loads. It takes the container width in pixels and falls back to the
 * window width while that is 0, then converts it to dp. It picks a banner height from width bands,
 * caps it by screen height and builds the BannerView. Finally it sets the container height to the
 * ad height, adds the view and requests an ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import app.adview.AdRequest;
import app.adview.AdSize;
import app.adview.BannerView;

public final class BannerLoader implements Runnable {
    public final AdManager owner;

    public BannerLoader(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public final void run() {
        int heightDp;
        AdManager adManager = this.owner;
        ViewGroup adContainer = adManager.adContainer;
        float width = (float) adContainer.getWidth();
        boolean widthUnknown = false;
        if (width == 0.0f) {
            widthUnknown = true;
        }
        // Falls back to the window width when the container has not been laid out yet
        if (widthUnknown) {
            // API 31 and up uses the window bounds minus the navigation bar and cutout insets, API
            // 30 uses the display's real metrics, and older levels use the default display's
            // metrics.
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.S) {
                Activity activity = adManager.activity;
                WindowMetrics currentWindowMetrics = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics();
                Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility((WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout()));
                width = (float) (currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right);
            } else if (sdkInt >= Build.VERSION_CODES.R) {
                Activity activity = adManager.activity;
                Display display = activity.getDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                width = (float) displayMetrics.widthPixels;
            } else {
                Activity activity = adManager.activity;
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                width = (float) displayMetrics.widthPixels;
            }
        }
        Activity activity = adManager.activity;
        // Divides pixels by densityDpi/160 to get dp, and the cast truncates. For example, 1080 px
        // at 420 dpi gives a scale of 2.625 and a width of 411 dp.
        int widthDp = (int) (width / (((float) activity.getResources().getConfiguration().densityDpi) / DisplayMetrics.DENSITY_DEFAULT));
        AdSize adSize = AdSize.BANNER;
        Context applicationContext = activity.getApplicationContext();
        // Uses the activity itself when there is no application context.
        if (applicationContext == null) {
            applicationContext = activity;
        }
        Resources resources = applicationContext.getResources();
        if (resources == null || resources.getDisplayMetrics() == null || resources.getConfiguration() == null) {
            // -1 marks an unknown screen height, which selects AdSize.INVALID instead of a computed
            // size.
            heightDp = -1;
        } else {
            // Screen height in dp, rounded: 2340 px at density 2.625 gives 891 dp.
            heightDp = Math.round(((float) resources.getDisplayMetrics().heightPixels) / resources.getDisplayMetrics().density);
        }
        if (heightDp == -1) {
            adSize = AdSize.INVALID;
        } else {
            // Adaptive banner height in dp, capped at 15% of the screen height
            int min = Math.min(90, Math.round(((float) heightDp) * 0.15f));
            // Width bands, traced for 411 dp: that width falls to the last branch, 411/320*50
            // rounds to 64, and the cap is min(90, round(891*0.15)=134)=90.
            if (widthDp > 655) {
                heightDp = Math.round((((float) widthDp) / 728.0f) * 90.0f);
            } else if (widthDp > 632) {
                heightDp = 81;
            } else if (widthDp > 526) {
                heightDp = Math.round((((float) widthDp) / 468.0f) * 60.0f);
            } else {
                heightDp = widthDp > 432 ? 68 : Math.round((((float) widthDp) / 320.0f) * 50.0f);
            }
            // The floor of 50 dp applies after the cap, so a short screen still gets a 50 dp
            // banner. The 411 dp example ends as 411x64.
            adSize = new AdSize(widthDp, Math.max(Math.min(heightDp, min), 50));
        }
        // The flag is set even when the size is AdSize.INVALID.
        adSize.isAnchoredAdaptive = true;
        BannerView adView = new BannerView(activity);
        adView.setAdUnitId(adManager.bannerAdUnitId);
        adView.setAdSize(adSize);
        adManager.bannerView = adView;
        ViewGroup container = adManager.adContainer;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The container's height is set in pixels from the chosen size before the banner is added.
        layoutParams.height = adSize.getHeightInPixels(activity);
        container.addView(adManager.bannerView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adManager.bannerView.loadAd(adRequest);
        // The interstitial and rewarded loads start only after the banner request, and they run
        // again every time this runnable runs.
        adManager.loadInterstitial();
        adManager.loadRewarded();
    }
}
