/*
 * Robolectric tests for the age-picking onboarding screen. Each test starts the activity through
 * Screens.start(0), which shows AgeFragment, and drives it by tapping list rows and the accept
 * button as a user would. The pick helper scrolls the RecyclerView to the row of an age and waits
 * for that row's view holder before clicking. The tests check the accept button's colours with and
 * without a choice, what accepting stores and shows, the ad request configuration, and that a
 * chosen age is kept across activity recreation.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;
import ange.apps.tutorials.origami.Screens;
import app.adclient.AdsSettings;
import app.util2.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AgeFragmentTest {

    /** Taps the row of the given age, as the user does. */
    private static void pick(AppActivity activity, int age) throws InterruptedException {
        RecyclerView list = Screens.shown(activity).requireView().findViewById(R.id.recyclerView);
        // Age n sits at adapter position n - 1, so the first row is age 1; for age 25 the row at
        // position 24 is scrolled to and tapped.
        list.scrollToPosition(age - 1);
        // scrollToPosition only requests a layout, and the holder exists only once that layout has
        // run, so the helper waits instead of reading the holder at once.
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(age - 1) != null);
        list.findViewHolderForAdapterPosition(age - 1).itemView.performClick();
    }

    @Test
    public void pickAndAcceptStoresTheAgeShowsTheListAndConfiguresAds() throws Exception {
        AppActivity activity = Screens.start(0).get();
        pick(activity, 25);
        TextView ageText = activity.findViewById(R.id.ageTextView);
        TextView accept = activity.findViewById(R.id.btnAccept);
        assertEquals("25", ageText.getText().toString());
        // A chosen age gives the accept button the accent tint and text_icons text colour, unlike
        // the text_secondary tint checked when no age is chosen.
        assertEquals(ContextCompat.getColor(activity, R.color.accent), accept.getBackgroundTintList().getDefaultColor());
        assertEquals(ContextCompat.getColor(activity, R.color.text_icons), accept.getCurrentTextColor());

        accept.performClick();
        assertTrue(Screens.shown(activity) instanceof TutorialsFragment);
        // No back stack entry remains, so back from the list cannot return to the age screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(25, AppHelper.getPreferences(activity).sharedPreferences.getInt("key_user_age", 0));
        assertTrue(AppHelper.getAds(activity).isAdAvailable());
        // An age of 25 leads to the "MA" maximum content rating in the shared AdsSettings request
        // config.
        assertEquals("MA", AdsSettings.getInstance().requestConfig.maxContentRating);
    }

    @Test
    public void acceptWithoutAnAgeDoesNothing() {
        AppActivity activity = Screens.start(0).get();
        TextView accept = activity.findViewById(R.id.btnAccept);
        assertEquals(ContextCompat.getColor(activity, R.color.text_secondary), accept.getBackgroundTintList().getDefaultColor());
        accept.performClick();
        SharedPreferences prefs = AppHelper.getPreferences(activity).sharedPreferences;
        assertTrue(Screens.shown(activity) instanceof AgeFragment);
        // The key is absent rather than stored as 0, and ads stay unavailable.
        assertFalse(prefs.contains("key_user_age"));
        assertFalse(AppHelper.getAds(activity).isAdAvailable());
    }

    @Test
    public void theChosenAgeSurvivesRecreation() throws Exception {
        ActivityController<AppActivity> controller = Screens.start(0);
        pick(controller.get(), 40);
        // recreate builds a new activity from saved state, so the age text is looked up again in
        // the new fragment's view.
        AppActivity recreated = controller.recreate().get();
        TextView ageText = Screens.shown(recreated).requireView().findViewById(R.id.ageTextView);
        assertEquals("40", ageText.getText().toString());
    }
}
