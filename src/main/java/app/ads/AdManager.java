package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;

import h3.g_2;
import h3.j_2;

import h4.m;

import o3.n_2;

import app.graph.cq;
import app.graph.h80;
import app.graph.mr;
import app.graph.q50;
import app.graph.z70;

import app.ads.overlay.BaseAdController;

/**
 * Each ad type keeps its own loading flag and cached ad. Load and show callbacks reset them.
 */
@SuppressLint({"MissingPermission"})
public final class AdManager extends BaseAdController {
    public final String bannerAdUnitId;
    public g_2 bannerView;
    public final String interstitialAdUnitId;
    public r3.a_2 interstitialAd;
    public boolean isInterstitialLoading;
    public boolean isRewardedLoading;
    public final String rewardedAdUnitId;
    public y3.a_2 rewardedAd;

    public AdManager(String bannerAdUnitId, String interstitialAdUnitId, String rewardedAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
    }

    // Nothing here checks isInterstitialLoading. A call during a pending load starts another
    // request, and the last callback to finish sets interstitialAd.
    public final void loadInterstitial() {
        h3.e_2 adRequest = new h3.e_2(new h3.e_2.a_2());
        // Set before the async request. Both the success and failure callbacks clear it.
        this.isInterstitialLoading = true;
        Activity activity = this.activity;
        String adUnitId = this.interstitialAdUnitId;
        r3.a_2.a(activity, adUnitId, adRequest, new r3.b_2() {
            @Override
            public void b(j_2 loadAdError) {
                AdManager adManager = AdManager.this;
                adManager.isInterstitialLoading = false;
                // A failed load also drops any ad that was cached earlier.
                adManager.interstitialAd = null;
            }

            @Override
            public void c(Object loadedAd) {
                r3.a_2 ad = (r3.a_2) loadedAd;
                AdManager adManager = AdManager.this;
                adManager.isInterstitialLoading = false;
                adManager.interstitialAd = ad;
                // The callback is attached as soon as the ad arrives, so later events clear
                // interstitialAd.
                ad.b(new InterstitialCallback(adManager));
            }
        });
    }

    public final void loadRewarded() {
        h3.e_2 adRequest = new h3.e_2(new h3.e_2.a_2());
        this.isRewardedLoading = true;
        Activity activity = this.activity;
        String adUnitId = this.rewardedAdUnitId;
        r3.b_2 loadCallback = new r3.b_2() {
            @Override
            public void b(j_2 loadAdError) {
                AdManager adManager = AdManager.this;
                adManager.isRewardedLoading = false;
                adManager.rewardedAd = null;
            }

            @Override
            public void c(Object loadedAd) {
                y3.a_2 ad = (y3.a_2) loadedAd;
                AdManager adManager = AdManager.this;
                adManager.isRewardedLoading = false;
                adManager.rewardedAd = ad;
                ad.a(new RewardedCallback(adManager));
            }
        };
        // Preconditions, as the messages state: adUnitId must be non-null and the call must come
        // from the main UI thread.
        m.f(adUnitId, "AdUnitId cannot be null.");
        m.c("#008 Must be called on the main UI thread.");
        cq.c(activity);
        // Loads on a background executor when the flags allow it
        if (((Boolean) mr.i.e()).booleanValue() && ((Boolean) n_2.d.c.a(cq.I7)).booleanValue()) {
            z70.b.execute(new y3.b_2(activity, adUnitId, adRequest, loadCallback));
        } else {
            // Otherwise the load runs on the calling thread through q50.
            h80.b("Loading on UI thread");
            new q50(activity, adUnitId).c(adRequest.a, loadCallback);
        }
    }
}
