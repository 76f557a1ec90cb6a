/*
 * Loads interstitial and rewarded full-screen ads for fixed ad unit ids and keeps each load's
 * progress and result in public fields that the callback classes read and clear. Each load sets
 * its loading flag, builds a plain request and hands a callback to the unit's static loader, using
 * the activity inherited from BaseAdController. That callback clears the flag and stores either
 * the loaded ad or null. A loaded ad gets an InterstitialCallback or RewardedCallback, which
 * clears the stored ad and starts the next load once the ad is dismissed. bannerView is filled in
 * by BannerLoader.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.adunits.InterstitialUnit;
import app.adview.AdLoadCallback;
import app.adview.AdRequest;
import app.adview.BannerView;
import app.adview.LoadAdError;
import app.reward.RewardVideo;

import app.ads.overlay.BaseAdController;

@SuppressLint({"MissingPermission"})
public final class AdManager extends BaseAdController {
    public final String bannerAdUnitId;
    public BannerView bannerView;
    public final String interstitialAdUnitId;
    public InterstitialUnit interstitialAd;
    // Stays true from the start of a load until the load callback reports success or failure.
    public boolean isInterstitialLoading;
    public boolean isRewardedLoading;
    public final String rewardedAdUnitId;
    public RewardVideo rewardedAd;

    public AdManager(String bannerAdUnitId, String interstitialAdUnitId, String rewardedAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
    }

    public final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.isInterstitialLoading = true;
        Activity activity = this.activity;
        String adUnitId = this.interstitialAdUnitId;
        // The outcome arrives later through the callback, so interstitialAd is not set when this
        // method returns.
        InterstitialUnit.load(activity, adUnitId, adRequest, new AdLoadCallback<InterstitialUnit>() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure, null is stored so that no ad from an earlier load stays behind.
                AdManager adManager = AdManager.this;
                adManager.isInterstitialLoading = false;
                adManager.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialUnit ad) {
                AdManager adManager = AdManager.this;
                adManager.isInterstitialLoading = false;
                adManager.interstitialAd = ad;
                // The content callback is attached as soon as the ad loads, so the show, dismiss
                // and failure events of this ad all reach this manager.
                ad.setFullScreenContentCallback(new InterstitialCallback(adManager));
            }
        });
    }

    public final void loadRewarded() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Reset to false by whichever callback, failure or success, ends this load.
        this.isRewardedLoading = true;
        Activity activity = this.activity;
        String adUnitId = this.rewardedAdUnitId;
        AdLoadCallback<RewardVideo> loadCallback = new AdLoadCallback<RewardVideo>() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdManager adManager = AdManager.this;
                adManager.isRewardedLoading = false;
                adManager.rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardVideo ad) {
                AdManager adManager = AdManager.this;
                adManager.isRewardedLoading = false;
                adManager.rewardedAd = ad;
                // Dismissing this ad clears rewardedAd and calls loadRewarded again.
                ad.setFullScreenContentCallback(new RewardedCallback(adManager));
            }
        };
        RewardVideo.load(activity, adUnitId, adRequest, loadCallback);
    }
}
