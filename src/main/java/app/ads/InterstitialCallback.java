package app.ads;

import androidx.fragment.app.v;

import h3.a_2;

import app.ads.overlay.AdOverlayCallback;

/**
 * Every overridden callback clears owner.interstitialAd.
 */
public final class InterstitialCallback extends v {
    public final AdManager owner;

    public InterstitialCallback(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void l() {
        this.owner.interstitialAd = null;
    }

    @Override
    public void o() {
        // Cleared before reloading, so a reload that finishes at once is not wiped out. The
        // mediator is notified only if it is set.
        this.owner.interstitialAd = null;
        this.owner.loadInterstitial();
        AdOverlayCallback adMediator = this.owner.adMediator;
        if (adMediator != null) {
            adMediator.onAdDismissed();
        }
    }

    @Override
    public void p(a_2 adError) {
        this.owner.interstitialAd = null;
    }

    @Override
    public void v() {
        this.owner.interstitialAd = null;
    }

    @Override
    public void w() {
        this.owner.interstitialAd = null;
    }
}
