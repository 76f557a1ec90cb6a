// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import app.adclient.AdViewDelegate;
import app.adclient.AdViewRemote;
import app.graph.AdLog;

/**
 * A banner: a plain view of its ad size that shows the word "Ad" once loaded. The load is
 * delivered on the main looper; a missing ad unit id fails it and leaves the view empty.
 */
public final class BannerView extends TextView {
    public final AdViewDelegate delegate = new AdViewDelegate();
    private String adUnitId;
    private AdSize adSize;

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest request) {
        if (adSize == null) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    AdLog.warn("Banner failed to load: missing ad unit id.", null);
                    return;
                }
                delegate.remote = new AdViewRemote();
                setText("Ad");
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Context context = getContext();
        setMeasuredDimension(resolveSize(adSize.getWidthInPixels(context), widthMeasureSpec),
                resolveSize(adSize.getHeightInPixels(context), heightMeasureSpec));
    }
}
