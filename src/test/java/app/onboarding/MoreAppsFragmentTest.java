/*
 * Robolectric test for the more-apps screen, reached from a started list by navigating to
 * LinkedScreenFactory.INSTANCE. It checks the toolbar title and that the grid lists three apps.
 * Tapping an app and choosing the developer-page menu item must each start a store page intent.
 * The toolbar's navigation button must return to the tutorial list.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;
import ange.apps.tutorials.origami.Screens;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsFragmentTest {

    @Test
    public void listsCategoryThreeAppsOpensTheirStorePagesAndGoesBack() throws Exception {
        AppActivity activity = Screens.start(30).get();
        activity.navigateForward(FragmentScreen.Companion.invoke(null, true, LinkedScreenFactory.INSTANCE));
        MoreAppsFragment fragment = (MoreAppsFragment) Screens.shown(activity);
        Toolbar toolbar = fragment.requireView().findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.more_apps), toolbar.getTitle());
        RecyclerView grid = fragment.requireView().findViewById(R.id.recyclerView);
        // The grid fills asynchronously, so the test waits for an adapter and a laid-out first row
        // before counting or tapping.
        Screens.idleUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the cars app, and the campaign parameter carries this app's own package
        // name.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.drawing.cars&utm_source=app&utm_campaign="
                + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.itemDeveloperPage, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // Uses TutorialsFragmentTest's lookup of the toolbar's navigation ImageButton.
        TutorialsFragmentTest.navigation(toolbar).performClick();
        assertTrue(Screens.shown(activity) instanceof TutorialsFragment);
    }
}
