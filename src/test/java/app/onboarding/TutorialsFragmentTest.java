/*
 * Robolectric tests for the tutorial list screen and its toolbar. Each test starts the activity
 * with age 30 through Screens.start and reads rows from the list's TutorialAdapter. Helpers wait
 * for the adapter, scroll to a row and wait for its holder, and find the toolbar's navigation
 * button. Preferences are read and written directly in the app's default shared preferences file,
 * so the launch count, opened-drawing count and rated flag can be preset to bring up the rate
 * prompt. The tests cover the default rows, the rate prompt's conditions and answers, the menu
 * items, opening free and locked tutorials, and store links for other apps.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;
import ange.apps.tutorials.origami.Screens;
import app.model.Product;
import app.util2.AppHelper;
import laa.code.base.common.ui.views.HorizontalImageListLayout;
import laa.code.base.common.ui.views.OptionSelectionLayout;

@RunWith(RobolectricTestRunner.class)
public class TutorialsFragmentTest {

    /**
     * Store page prefix; tests append a package name and check the query that follows.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Starts the app with an age stored and waits for the tutorial list. */
    private static RecyclerView list(AppActivity activity) throws InterruptedException {
        RecyclerView list = Screens.shown(activity).requireView().findViewById(R.id.recyclerView);
        // Polls until the currently shown fragment's list has an adapter.
        Screens.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static TutorialsAdapter.TutorialAdapter adapter(RecyclerView list) {
        return (TutorialsAdapter.TutorialAdapter) list.getAdapter();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the list bind a holder for rows beyond the first screen, such as
        // the last row at position 7.
        list.scrollToPosition(position);
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The toolbar's navigation button, the only ImageButton it holds. */
    static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child found is returned.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    private static SharedPreferences prefs() {
        // The file name is the package name plus "_preferences", the name of the default shared
        // preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0);
    }

    @Test
    public void defaultListShowsCardInstructionsTutorialsAndTheAllInOneEntry() throws Exception {
        AppActivity activity = Screens.start(30).get();
        List<TutorialsAdapter.ListItem> items = adapter(list(activity)).items;
        // Eight rows: product card, instructions subtitle, tutorials 1 to 4 at positions 2 to 5,
        // the Origy subtitle and its direct product entry.
        assertEquals(8, items.size());
        TutorialsAdapter.ListItem.ProductSetItem card = (TutorialsAdapter.ListItem.ProductSetItem) items.get(0);
        assertEquals(5, card.products.size());
        for (Product product : card.products) {
            // The card never advertises this app itself.
            assertFalse(product.getPackageName().equals(activity.getPackageName()));
        }
        assertEquals(activity.getString(R.string.instructions), ((TutorialsAdapter.ListItem.SubtitleItem) items.get(1)).text);
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, ((TutorialsAdapter.ListItem.TutorialItem) items.get(2 + i)).tutorial.getId());
        }
        assertEquals("Origy", ((TutorialsAdapter.ListItem.SubtitleItem) items.get(6)).text);
        assertEquals("ange.apps.origy", ((TutorialsAdapter.ListItem.DirectProductItem) items.get(7)).product.getPackageName());

        View heartRow = row(list(activity), 2);
        assertEquals("Heart (5 x 4)", ((android.widget.TextView) heartRow.findViewById(R.id.textView)).getText().toString());
        // The heart row's mark is INVISIBLE, while the frog row at position 5 shows it; that row
        // is the one aNewTutorialOpensAfterTheRewardedAd finds behind a rewarded ad.
        assertEquals(View.INVISIBLE, heartRow.findViewById(R.id.markView).getVisibility());
        View frogRow = row(list(activity), 5);
        assertEquals("Frog", ((android.widget.TextView) frogRow.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, frogRow.findViewById(R.id.markView).getVisibility());
    }

    @Test
    public void ratePromptNeedsTwoLaunchesTenOpenedDrawingsAndNoRating() throws Exception {
        // Two launches and ten opened drawings put the rate item in place of the product card at
        // position 0.
        prefs().edit().putInt("key_preference_launch_count", 2).putInt("key_preference_open_drawings_count", 10).apply();
        AppActivity activity = Screens.start(30).get();
        assertTrue(adapter(list(activity)).items.get(0) instanceof TutorialsAdapter.ListItem.RateItem);

        // Once the app is rated, the same counts no longer bring the prompt, and the card is first
        // again.
        prefs().edit().putBoolean("key_preference_app_rated", true).apply();
        AppActivity rated = Screens.start(30).get();
        assertTrue(adapter(list(rated)).items.get(0) instanceof TutorialsAdapter.ListItem.ProductSetItem);
    }

    /** Answers the rate prompt through its two buttons: positive, negative as the user taps. */
    private static AppActivity answer(boolean... positive) throws Exception {
        prefs().edit().putInt("key_preference_launch_count", 2).putInt("key_preference_open_drawings_count", 10).apply();
        AppActivity activity = Screens.start(30).get();
        RecyclerView list = list(activity);
        OptionSelectionLayout prompt = row(list, 0).findViewById(R.id.rateLayout);
        for (boolean tap : positive) {
            // Children 4 and 5 of the prompt are its positive and negative buttons, after three
            // guidelines and a title.
            prompt.getChildAt(tap ? 4 : 5).performClick();
        }
        Screens.shown(activity);
        // Every answer sequence used here removes the prompt from the top of the list.
        assertFalse(adapter(list).items.get(0) instanceof TutorialsAdapter.ListItem.RateItem);
        return activity;
    }

    @Test
    public void ratePromptAnswers() throws Exception {
        // Yes then yes marks the app rated and opens its own store page.
        AppActivity rate = answer(true, true);
        assertTrue(prefs().getBoolean("key_preference_app_rated", false));
        assertEquals(STORE + rate.getPackageName() + "&utm_source=app&utm_campaign=" + rate.getPackageName(),
                shadowOf(rate).getNextStartedActivity().getDataString());

        // Clearing the preferences restores an unrated state; answer presets both counts again.
        prefs().edit().clear().apply();
        // No then yes also marks the app rated, but sends a mail intent wrapped in a chooser.
        AppActivity feedback = answer(false, true);
        assertTrue(prefs().getBoolean("key_preference_app_rated", false));
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());

        prefs().edit().clear().apply();
        // Yes then no leaves the app unrated and sets both counters to 0, so the prompt waits for
        // the thresholds again.
        answer(true, false);
        assertFalse(prefs().getBoolean("key_preference_app_rated", false));
        assertEquals(0, prefs().getInt("key_preference_launch_count", -1));
        assertEquals(0, prefs().getInt("key_preference_open_drawings_count", -1));
    }

    @Test
    public void toolbarMenuAndNavigationIcon() throws Exception {
        AppActivity activity = Screens.start(30).get();
        list(activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.itemRateApp, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Rate app targets the com.android.vending package directly.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().startsWith(STORE + activity.getPackageName()));

        toolbar.getMenu().performIdentifierAction(R.id.itemShare, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends text that begins with the store link tagged utm_source=share.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE + activity.getPackageName() + "&utm_source=share"));

        toolbar.getMenu().performIdentifierAction(R.id.itemPrivacyPolicy, 0);
        assertEquals("https://policy.example/pp", shadowOf(activity).getNextStartedActivity().getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.itemFavorites, 0);
        TutorialsFragment favorites = (TutorialsFragment) Screens.shown(activity);
        assertEquals(activity.getString(R.string.favorites), ((Toolbar) favorites.requireView().findViewById(R.id.toolbar)).getTitle());
        navigation(favorites.requireView().findViewById(R.id.toolbar)).performClick();
        // Back from Favourites shows a different fragment, whose own navigation button opens the
        // more-apps screen.
        assertTrue(Screens.shown(activity) != favorites);

        navigation(Screens.shown(activity).requireView().findViewById(R.id.toolbar)).performClick();
        assertTrue(Screens.shown(activity) instanceof MoreAppsFragment);
    }

    @Test
    public void openingAFreeTutorialCountsItAndOpensTheViewer() throws Exception {
        AppActivity activity = Screens.start(30).get();
        row(list(activity), 2).performClick();
        assertTrue(Screens.shown(activity) instanceof ContentFragment);
        // A free tutorial opens at once and raises the opened-drawings count to 1.
        assertEquals(1, prefs().getInt("key_preference_open_drawings_count", 0));
    }

    @Test
    public void aNewTutorialOpensAfterTheRewardedAd() throws Exception {
        AppActivity activity = Screens.start(30).get();
        // Waits for a loaded rewarded ad, so that tapping the locked row raises its dialog.
        Screens.idleUntil(() -> AppHelper.getAds(activity).rewardedAd != null);
        row(list(activity), 5).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Until the dialog is answered, the list stays in front.
        assertTrue(Screens.shown(activity) instanceof TutorialsFragment);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ContentFragment viewer = (ContentFragment) Screens.shown(activity);
        // Row 5 opens tutorial id 4, passed to the viewer as its tutorial_id argument.
        assertEquals(4, viewer.requireArguments().getInt("tutorial_id"));
        assertEquals(1, prefs().getInt("key_preference_open_drawings_count", 0));
        // the rewarded open sets the wait count to -1, so the viewer's own count reaches 0
        assertEquals(0, prefs().getInt("key_preference_interstitial_wait_count", -1));
    }

    @Test
    public void otherAppsOpenTheirStorePages() throws Exception {
        AppActivity activity = Screens.start(30).get();
        RecyclerView list = list(activity);
        List<Product> products = new ArrayList<>(((TutorialsAdapter.ListItem.ProductSetItem) adapter(list).items.get(0)).products);
        HorizontalImageListLayout card = row(list, 0).findViewById(R.id.imageListView);

        // Image i opens products.get(i); the centre view opens the product at index imageCount,
        // the first one not pictured.
        card.imageViews[1].performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(STORE + products.get(1).getPackageName() + "&"));
        card.centerView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(STORE + products.get(card.imageCount).getPackageName() + "&"));
        // The last row, at position 7, is the direct Origy entry.
        row(list, 7).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(STORE + "ange.apps.origy&"));
    }
}
