/*
 * Tears down a controller's ads on the UI thread: it destroys the bound remote banner if there is
 * one, drops the banner, interstitial and rewarded references, then empties, hides and forgets the
 * ad container. The owner must be an AdManager whose bannerView is non-null.
 */
package app.ads.overlay;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.adclient.AdViewDelegate;
import app.adclient.AdViewRemote;
import app.adview.BannerView;
import app.graph.AdLog;

public final class AdCleanupTask implements Runnable {
    public final BaseAdController owner;

    @Override
    public final void run() {
        BaseAdController owner = this.owner;
        AdManager manager = (AdManager) owner;
        BannerView ad = manager.bannerView;
        AdViewDelegate delegate = ad.delegate;
        try {
            AdViewRemote remote = delegate.remote;
            if (remote != null) {
                remote.destroy();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
        // A RemoteException from destroy is only logged, so the references below are still
        // cleared.
        manager.bannerView = null;
        manager.interstitialAd = null;
        manager.rewardedAd = null;
        ViewGroup container = owner.adContainer;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        owner.adContainer = null;
    }

    public AdCleanupTask(BaseAdController owner) {
        this.owner = owner;
    }
}
