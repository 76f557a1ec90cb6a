/*
 * Robolectric tests of AdManager: age-based request rules, premium users, banner sizing,
 * interstitial and rewarded reloads, and teardown with the activity. Each test stores an age,
 * starts AppActivity and idles the main looper so posted loads run. The xxhdpi qualifiers give 3
 * px per dp, which is why the size checks multiply by 3. The tests read results from the
 * AdsSettings singleton, so it is reset before each test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.App;
import ange.apps.tutorials.origami.AppActivity;
import app.adclient.AdViewRemote;
import app.adclient.AdsSettings;
import app.adunits.InterstitialUnit;
import app.adview.AdRequestConfig;
import app.reward.RewardVideo;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp-xxhdpi")
public class AdsTest {

    private App app;

    @Before
    public void resetAdSdk() {
        // getInstance returns one shared object, so its config and its initialized and client
        // state would otherwise carry over from the previous test; -1, -1 and a null rating are
        // the values that count as never configured.
        AdsSettings settings = AdsSettings.getInstance();
        settings.requestConfig = new AdRequestConfig(-1, -1, null, new ArrayList<String>());
        settings.initializing = false;
        settings.initialized = false;
        settings.client = null;
        app = (App) RuntimeEnvironment.getApplication();
    }

    /** Stores the age (0: none), starts AppActivity and delivers the posted loads. */
    private ActivityController<AppActivity> start(int age) {
        if (age != 0) {
            // commit writes the age at once, so the activity finds it when it starts.
            prefs().edit().putInt("key_user_age", age).commit();
        }
        // setup runs the activity through create, start and resume; the idle then runs the ad
        // loads those steps posted.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private SharedPreferences prefs() {
        return app.preferences.sharedPreferences;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRules(int childDirected, int underAgeOfConsent, String rating) {
        AdRequestConfig config = AdsSettings.getInstance().requestConfig;
        assertEquals("child-directed", childDirected, config.childDirected);
        assertEquals("under age of consent", underAgeOfConsent, config.underAgeOfConsent);
        assertEquals("max rating", rating, config.maxContentRating);
    }

    // 1. Age rules

    @Test
    public void configureAppliesTheAgeRulesOnlyOnItsFirstCall() {
        AppActivity activity = start(0).get(); // the age picker: no ads configured yet
        // Each row is {age, childDirected, underAgeOfConsent, maxContentRating}. For example, age
        // 13 gives 0, 1, "T" and age 16 gives 0, 0, "T", so the three values change at different
        // ages.
        Object[][] rules = {
                {5, 1, 1, "G"}, {6, 1, 1, "PG"}, {12, 1, 1, "PG"}, {13, 0, 1, "T"},
                {15, 0, 1, "T"}, {16, 0, 0, "T"}, {17, 0, 0, "T"}, {18, 0, 0, "MA"},
        };
        for (Object[] rule : rules) {
            // Each row uses a new AdManager, so each row is that manager's first configure call
            // and its rules are applied.
            new AdManager("banner", "interstitial", "rewarded").configure(activity, (Integer) rule[0]);
            assertRules((Integer) rule[1], (Integer) rule[2], (String) rule[3]);
        }
        AdManager ads = app.ads;
        ads.configure(activity, 18);
        // This is the second call on the same manager, so the rules stay at those for 18.
        ads.configure(activity, 5);
        assertRules(0, 0, "MA");
    }

    @Test
    public void storedAgeBelowTargetAudienceAgeConfiguresWithTheTarget() {
        // The result matches the rows for ages 13 to 15, not the rules for age 10, so the lower
        // stored age is raised to the target.
        start(10);
        assertRules(0, 1, "T");
        assertTrue(app.ads.isAdAvailable());
    }

    @Test
    public void premiumUserGetsNoAds() {
        // The premium flag is stored before start. The rules then keep their reset values, no ads
        // are available and the banner container is hidden.
        prefs().edit().putBoolean("key_preference_is_premium", true).commit();
        AppActivity activity = start(20).get();
        assertFalse(app.ads.isAdAvailable());
        assertRules(-1, -1, null);
        assertEquals(View.GONE, activity.findViewById(R.id.adViewContainer).getVisibility());
    }

    // 2. Banner

    @Test
    public void bannerIsSizedIntoTheAdViewContainer() {
        AppActivity activity = start(18).get();
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertSame(app.ads.bannerView, container.getChildAt(0));
        // 411 dp wide (window width, the container is not laid out yet): 64 dp, at 3 px per dp.
        assertEquals(64 * 3, container.getLayoutParams().height);
        // The banner view is given the same height as its container.
        assertEquals(64 * 3, app.ads.bannerView.getHeight());
    }

    @Test
    public void bannerHeightFollowsTheWidthBandsBetween50AndTheCap() {
        // Each band lays the container out band[0] dp wide at 3 px per dp, then reruns
        // BannerLoader so the height is recomputed from that width. For example, 200 and 320 dp
        // both stay at the 50 dp floor, 411 dp gives 64 and 800 dp reaches the 90 dp cap. The 120
        // in the cap is 15% of the 800 dp screen.
        AppActivity activity = start(18).get();
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        // {width dp, height dp}; the 800 dp screen caps at min(90, 120) = 90.
        int[][] bands = {
                {200, 50}, {320, 50}, {411, 64}, {500, 68}, {600, 77}, {640, 81}, {700, 87},
                {800, 90},
        };
        for (int[] band : bands) {
            container.layout(0, 0, band[0] * 3, 10);
            new BannerLoader(app.ads).run();
            assertEquals("width " + band[0], band[1] * 3, container.getLayoutParams().height);
        }
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp-xxhdpi")
    public void bannerHeightIsCappedAt15PercentOfTheScreenHeight() {
        AppActivity activity = start(18).get();
        // 700 dp wide would give 87 dp; 15% of 400 dp is 60.
        assertEquals(60 * 3, activity.findViewById(R.id.adViewContainer).getLayoutParams().height);
    }

    // 3. Interstitial and rewarded ads

    @Test
    public void shownInterstitialReloadsAndResetsTheWaitCount() {
        start(18);
        AdManager ads = app.ads;
        InterstitialUnit first = ads.interstitialAd;
        assertNotNull(first);
        assertNotNull(ads.rewardedAd);
        // The wait count is preset to 2 so that its reset to 0 can be seen.
        prefs().edit().putInt("key_preference_interstitial_wait_count", 2).commit();

        // Showing the ad resets the wait count at once and marks a reload as in progress; the new
        // unit only appears after idle runs the posted load, and it is a different object.
        ads.interstitialAd.show(ads.activity);

        assertEquals(0, prefs().getInt("key_preference_interstitial_wait_count", -1));
        assertTrue(ads.isInterstitialLoading);
        idle();
        assertNotNull(ads.interstitialAd);
        assertNotSame(first, ads.interstitialAd);
    }

    @Test
    public void rewardedAdRunsTheTaskOnRewardAndReloads() {
        start(18);
        AdManager ads = app.ads;
        RewardVideo first = ads.rewardedAd;
        assertNotNull(first);
        boolean[] ran = {false};

        // The task runs during showRewardedAd itself, and a rewarded reload is then already in
        // progress.
        ads.showRewardedAd(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });

        assertTrue(ran[0]);
        assertTrue(ads.isRewardedLoading);
        idle();
        assertNotNull(ads.rewardedAd);
        assertNotSame(first, ads.rewardedAd);
    }

    @Test
    public void noRewardedAdReadyShowsTheToastAndLoadsARewardedAd() {
        // The manager is replaced before start so that AppActivity configures this one; the checks
        // below show it begins with no rewarded ad and nothing loading.
        app.ads = new AdManager(app.getString(R.string.am_bnr_id), app.getString(R.string.am_ins_id), "");
        start(18);
        AdManager ads = app.ads;
        assertNull(ads.rewardedAd);
        assertFalse(ads.isRewardedLoading);
        assertFalse(ads.isInterstitialLoading);
        boolean[] ran = {false};

        ads.showRewardedAd(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });

        // With nothing loaded the task is skipped and the video_ad_not_ready toast is shown; only
        // a rewarded load starts, and the interstitial is left alone.
        assertFalse(ran[0]);
        assertEquals(app.getString(R.string.video_ad_not_ready), ShadowToast.getTextOfLatestToast());
        assertTrue(ads.isRewardedLoading);
        assertFalse(ads.isInterstitialLoading);
    }

    // 4. Activity lifecycle

    @Test
    public void bannerPausesResumesAndIsDestroyedWithTheActivity() {
        ActivityController<AppActivity> controller = start(18);
        AdManager ads = app.ads;
        ViewGroup container = controller.get().findViewById(R.id.adViewContainer);
        // The remote handle is kept before teardown, because bannerView is cleared once the
        // activity is destroyed.
        AdViewRemote remote = ads.bannerView.delegate.remote;
        assertNotNull(remote);

        // Activity pause and resume reach the banner's remote view.
        controller.pause();
        assertTrue(remote.paused);
        controller.resume();
        assertFalse(remote.paused);

        // After destroy, and an idle for any posted cleanup, the remote is destroyed, the
        // container is emptied and hidden, every ad unit is cleared and no ads are available.
        controller.pause().stop().destroy();
        idle();
        assertTrue(remote.destroyed);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertNull(ads.bannerView);
        assertNull(ads.interstitialAd);
        assertNull(ads.rewardedAd);
        assertFalse(ads.isAdAvailable());
    }
}
