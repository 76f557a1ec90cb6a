/*
 * Robolectric tests of AppActivity's first screen and App's launch counter. Screens.start stores
 * an age, or none for 0, and then starts the activity. With no age stored the age picker shows;
 * with age 30 the tutorial list shows and the ad manager reports ads available.
 */
package ange.apps.tutorials.origami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.onboarding.AgeFragment;
import app.onboarding.TutorialsFragment;
import app.util2.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void freshStartShowsTheAgePicker() {
        AppActivity activity = Screens.start(0).get();
        assertTrue(Screens.shown(activity) instanceof AgeFragment);
    }

    @Test
    public void startWithAStoredAgeShowsTheTutorialListWithAdsConfigured() {
        AppActivity activity = Screens.start(30).get();
        assertTrue(Screens.shown(activity) instanceof TutorialsFragment);
        assertTrue(AppHelper.getAds(activity).isAdAvailable());
    }

    @Test
    public void eachStartCountsALaunch() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric has already created the Application for this test, so the count starts at 1;
        // a second onCreate call raises it to 2.
        assertEquals(1, app.preferences.sharedPreferences.getInt("key_preference_launch_count", 0));
        app.onCreate();
        assertEquals(2, app.preferences.sharedPreferences.getInt("key_preference_launch_count", 0));
    }
}
