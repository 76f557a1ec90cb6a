/*
 * Drives the banner and rewarded ads of one Activity. configure stores the age-based request
 * settings once, then calls initialize and resume. initialize starts the shared ad SDK once across
 * all controllers and posts a banner load to the UI thread. pause, resume, showRewardedAd and
 * destroy act only while started. Every instance is cast to AdManager, so only AdManager
 * subclasses work, and the enabled and started flags set the order of calls.
 */
package app.ads.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdConfigHolder;
import app.ads.AdManager;
import app.ads.BannerLoader;
import app.adclient.AdClientRegistry;
import app.adclient.AdSettingsClient;
import app.adclient.AdViewDelegate;
import app.adclient.AdViewRemote;
import app.adclient.AdsSettings;
import app.adclient.BackgroundInitializer;
import app.adclient.DeferredInitializer;
import app.adclient.InitCallback;
import app.adclient.RequestConfigParcel;
import app.adview.AdRequestConfig;
import app.adview.BannerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.graph.AdExecutors;
import app.graph.AdFlags;
import app.graph.AdLog;
import app.graph.AdSwitches;
import app.graph.AdapterFactory;

import app.reward.RewardVideo;

public abstract class BaseAdController {
    public VideoAdCallback videoAdCallback;
    public Activity activity;
    public boolean enabled;
    public boolean started;
    public ViewGroup adContainer;

    /**
     * Does nothing until configure has set enabled, and only the first call after that runs. The
     * layout must hold a view whose resource name is adViewContainer, found by name at run time.
     */
    public void initialize(Activity activity) {
        if (enabled && !started) {
            started = true;
            this.activity = activity;
            Resources res = activity.getResources();
            String packageName = activity.getPackageName();
            ViewGroup view = (ViewGroup) activity.findViewById(res.getIdentifier("adViewContainer", "id", packageName));
            adContainer = view;
            view.setVisibility(View.VISIBLE);

            AdManager manager = (AdManager) this;
            Activity current = manager.activity;
            AdsSettings settings = AdsSettings.getInstance();
            // Starts the ad SDK once; later calls skip straight to loading the banner.
            initialization: {
                // The check-and-set under initLock lets only one caller start the SDK, even if
                // several controllers initialize at once; the rest skip to the banner load.
                synchronized (settings.initLock) {
                    if (settings.initializing || settings.initialized) {
                        break initialization;
                    }
                    settings.initializing = true;
                }
                synchronized (settings.settingsLock) {
                    try {
                        settings.connect(current);
                        settings.client.registerInitCallback(new InitCallback(settings));
                        settings.client.setAdapterFactory(new AdapterFactory());
                        AdRequestConfig config = settings.requestConfig;
                        // The request configuration is sent only when childDirected or
                        // underAgeOfConsent differs from -1. A failure here is logged and setup
                        // goes on.
                        if (config.childDirected != -1 || config.underAgeOfConsent != -1) {
                            try {
                                settings.client.setRequestConfig(new RequestConfigParcel(config));
                            } catch (RemoteException e) {
                                AdLog.error("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        AdLog.warn("MobileAdsSettingManager initialization failed", e);
                    }
                    AdFlags.initialize(current);
                    // The background and async paths both also need the BACKGROUND_INIT flag, and
                    // backgroundInit wins over asyncInit. If neither applies, startInitialization
                    // runs synchronously while settingsLock is still held.
                    if ((Boolean) AdSwitches.backgroundInit.get()
                            && (Boolean) AdClientRegistry.INSTANCE.flagReader.read(AdFlags.BACKGROUND_INIT)) {
                        AdLog.info("Initializing on bg thread");
                        AdExecutors.background.execute(new BackgroundInitializer(settings, current, null));
                    } else if ((Boolean) AdSwitches.asyncInit.get()
                            && (Boolean) AdClientRegistry.INSTANCE.flagReader.read(AdFlags.BACKGROUND_INIT)) {
                        AdExecutors.worker.execute(new DeferredInitializer(settings, current, null));
                    } else {
                        AdLog.info("Initializing on calling thread");
                        settings.startInitialization(current);
                    }
                }
            }

            // The banner is loaded on the UI thread whether or not this call started the SDK.
            BannerLoader loader = new BannerLoader(manager);
            manager.activity.runOnUiThread(loader);
        }
    }

    /**
     * Only the first call does anything. It derives settings from minimumAge, stores them, then
     * calls initialize and resume. For example, 15 gives childDirected 0, underAgeOfConsent 1 and
     * rating T; 17 gives 0, 0 and T; 5 gives 1, 1 and G.
     */
    public void configure(Activity activity, int minimumAge) {
        String maxContentRating;
        int childDirected = 0;
        int underAgeOfConsent = 1;
        if (enabled) {
            return;
        }
        enabled = true;
        if (minimumAge < 13) {
            childDirected = 1;
        }
        if (minimumAge >= 16) {
            underAgeOfConsent = 0;
        }
        if (minimumAge >= 18) {
            maxContentRating = "MA";
        } else if (minimumAge >= 13) {
            maxContentRating = "T";
        } else if (minimumAge >= 6) {
            maxContentRating = "PG";
        } else {
            maxContentRating = "G";
        }
        AdRequestConfig current = AdsSettings.getInstance().requestConfig;
        // The builder first copies every field and the entry list of the current configuration, so
        // only the three age fields change and existing entries are kept.
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder();
        builder.setChildDirected(current.childDirected);
        builder.setUnderAgeOfConsent(current.underAgeOfConsent);
        builder.setMaxContentRating(current.maxContentRating);
        List entries = current.entries;
        builder.entries.clear();
        if (entries != null) {
            builder.entries.addAll(entries);
        }
        builder.setChildDirected(childDirected);
        builder.setUnderAgeOfConsent(underAgeOfConsent);
        builder.setMaxContentRating(maxContentRating);
        int newChildDirected = builder.childDirected;
        int newUnderAgeOfConsent = builder.underAgeOfConsent;
        AdRequestConfig config = new AdRequestConfig(newChildDirected, newUnderAgeOfConsent, builder.maxContentRating, builder.entries);
        AdsSettings instance = AdsSettings.getInstance();
        synchronized (instance.settingsLock) {
            AdRequestConfig oldConfig = instance.requestConfig;
            instance.requestConfig = config;
            AdSettingsClient remote = instance.client;
            // The client is told only when childDirected or underAgeOfConsent changed; a change of
            // rating alone is stored but not sent here. With no client yet, initialize later sends
            // the stored config.
            if (remote != null && (oldConfig.childDirected != newChildDirected || oldConfig.underAgeOfConsent != newUnderAgeOfConsent)) {
                try {
                    remote.setRequestConfig(new RequestConfigParcel(config));
                } catch (RemoteException e) {
                    AdLog.error("Unable to set request configuration parcel.", e);
                }
            }
        }
        // Runs after enabled is set, so initialize passes its gate; resume then expects bannerView
        // to be non-null.
        initialize(activity);
        resume();
    }

    /**
     * Forwards to the remote banner only while started, when bannerView and its delegate must be
     * non-null. A RemoteException is logged, not thrown; resume handles its call the same way.
     */
    public void pause() {
        if (!started) {
            return;
        }
        BannerView ad = ((AdManager) this).bannerView;
        AdViewDelegate delegate = ad.delegate;
        try {
            AdViewRemote remote = delegate.remote;
            if (remote != null) {
                remote.pause();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    public void resume() {
        if (!started) {
            return;
        }
        BannerView ad = ((AdManager) this).bannerView;
        AdViewDelegate delegate = ad.delegate;
        try {
            AdViewRemote remote = delegate.remote;
            if (remote != null) {
                remote.resume();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Shows a loaded rewarded ad with reply wrapped in an AdConfigHolder. Unless the controller is
     * enabled and started, nothing happens and reply is never used.
     */
    public void showRewardedAd(Function0<Unit> reply) {
        if (!isAdAvailable()) {
            return;
        }
        AdManager manager = (AdManager) this;
        RewardVideo ad = manager.rewardedAd;
        if (ad != null) {
            ad.show(manager.activity, new AdConfigHolder(reply));
            return;
        }
        VideoAdCallback callback;
        // If no rewarded ad is loading, a rewarded load is started first. Either way the callback
        // is told that no rewarded ad is ready, only if one is set.
        if (!manager.isRewardedLoading) {
            manager.loadRewarded();
            callback = manager.videoAdCallback;
            if (callback == null) {
                return;
            }
        } else {
            callback = manager.videoAdCallback;
            if (callback == null) {
                return;
            }
        }
        callback.onRewardNotReady();
    }

    /**
     * Posts AdCleanupTask before activity is cleared, since the post needs it; the task reads the
     * banner and container from this controller.
     */
    public void destroy() {
        if (started) {
            // Clearing started first turns pause, resume and showRewardedAd into no-ops at once.
            started = false;
            videoAdCallback = null;
            AdCleanupTask task = new AdCleanupTask(this);
            activity.runOnUiThread(task);
            activity = null;
        }
    }

    /**
     * enabled is never cleared, so after destroy a second configure returns early and the
     * controller cannot start again.
     */
    public final boolean isAdAvailable() {
        return enabled && started;
    }
}
