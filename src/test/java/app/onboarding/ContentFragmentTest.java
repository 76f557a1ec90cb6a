/*
 * Robolectric tests for the tutorial viewer ContentFragment, reached after startList has stored an
 * age and waited for the tutorial list to load. open pushes the viewer with the same factory a row
 * tap uses, commits the transaction, lays the window out at 480 x 800 and idles the main looper,
 * so every assertion sees a measured view. The tests cover the step counter and its buttons, step
 * images for drawing and image tutorials, state kept across recreation, the keep-screen-on flag,
 * the interstitial wait count kept in preferences, and favourites, including the rewarded-ad gate
 * on the ninth one. Glide is torn down after each test.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.terrakok.cicerone.androidx.Creator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.App;
import ange.apps.tutorials.origami.AppActivity;
import ange.apps.tutorials.origami.Screens;
import app.ads.AdManager;
import app.preferences.PreferenceStore;
import app.reward.RewardVideo;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    /**
     * Tutorial ids as the catalogue numbers them; open(activity, id) builds the viewer for either
     * one.
     */
    private static final int HEART = 1; // drawing: 2 colours, 4 steps
    private static final int CRANE = 3; // image tutorial, 3 steps
    /**
     * Preferences key counting fresh viewer opens since the last interstitial: the first open
     * stores 1, and the second, which shows the ad, brings it back to 0.
     */
    private static final String WAIT_COUNT = "key_preference_interstitial_wait_count";

    @After
    public void tearDownGlide() {
        // Glide is a process-wide singleton bound to the application of the test that made it.
        Glide.tearDown();
    }

    // --- 1. counter, next / previous / reset within bounds, back ---

    @Test
    public void counterMovesWithinTheStepsAndBackReturnsToTheList() throws Exception {
        AppActivity activity = startList(30).get();
        ContentFragment viewer = open(activity, CRANE);
        // The counter reads "current/total" and starts at the first step.
        assertEquals("1/3", counter(viewer));

        // Prev at the first step is clamped, leaving 1/3.
        click(viewer, R.id.btnPrev);
        assertEquals("1/3", counter(viewer));
        click(viewer, R.id.btnNext);
        assertEquals("2/3", counter(viewer));
        click(viewer, R.id.btnNext);
        // The first tap reaches 3/3; the second would pass the last step and is clamped there.
        click(viewer, R.id.btnNext);
        assertEquals("3/3", counter(viewer));
        click(viewer, R.id.btnPrev);
        assertEquals("2/3", counter(viewer));
        // Reset jumps to the first step from any position.
        click(viewer, R.id.btnReset);
        assertEquals("1/3", counter(viewer));

        click(viewer, R.id.btnBack);
        Fragment shown = Screens.shown(activity);
        // The shown fragment's description serves as the failure message, so a wrong screen is
        // named in the report.
        assertTrue(String.valueOf(shown), shown instanceof TutorialsFragment);
    }

    // --- 2. step images ---

    @Test
    public void drawingTutorialRendersEachStepAsAGridBitmap() throws Exception {
        AppActivity activity = startList(30).get();
        ContentFragment viewer = open(activity, HEART);
        ImageView image = viewer.requireView().findViewById(R.id.imageView);
        // bitmapOf returns null unless the ImageView holds a BitmapDrawable, so this also checks
        // that the step is drawn as a bitmap.
        Bitmap first = bitmapOf(image);
        assertNotNull("no grid for step 1", first);
        // The grid fits inside the image view's width, which is only known after the layout done
        // in open.
        assertTrue(first.getWidth() > 0 && first.getWidth() <= image.getWidth());

        click(viewer, R.id.btnNext);
        // The next step's bitmap is checked only after another layout and looper idle.
        layoutAndIdle(activity);
        Bitmap second = bitmapOf(image);
        assertNotNull("no grid for step 2", second);
        // A distinct Bitmap instance shows that the grid is drawn again for the new step.
        assertNotSame(first, second);
    }

    @Test
    public void imageTutorialLoadsItsStepImageWithGlide() throws Exception {
        AppActivity activity = startList(30).get();
        ContentFragment viewer = open(activity, CRANE);
        ImageView image = viewer.requireView().findViewById(R.id.imageView);
        // The placeholder is a transparent colour with no size; the step image has one.
        Screens.idleUntil(() -> {
            layout(activity);
            Drawable d = image.getDrawable();
            return d != null && d.getIntrinsicWidth() > 0;
        });
    }

    // --- 3. recreation, screen on ---

    @Test
    public void positionSurvivesRecreationAndTheScreenStaysOnWhileShown() throws Exception {
        ActivityController<AppActivity> controller = startList(30);
        ContentFragment viewer = open(controller.get(), HEART);
        click(viewer, R.id.btnNext);
        click(viewer, R.id.btnNext);
        assertEquals("3/4", counter(viewer));
        // The viewer sets FLAG_KEEP_SCREEN_ON on the activity window while it is shown.
        assertTrue(keepsScreenOn(controller.get()));

        // The controller stays but the activity is replaced, so both the activity and the viewer
        // are fetched anew; step 3/4 must come back from saved state.
        controller.recreate();
        AppActivity activity = controller.get();
        layoutAndIdle(activity);
        ContentFragment restored = (ContentFragment) Screens.shown(activity);
        assertEquals("3/4", counter(restored));
        assertTrue(keepsScreenOn(activity));

        // Pausing clears the flag, so the screen may sleep once the viewer is no longer in front.
        controller.pause();
        assertFalse(keepsScreenOn(activity));
    }

    // --- 4. interstitial on every second fresh open ---

    @Test
    public void everySecondFreshOpenShowsAnInterstitialAndRecreationDoesNotCount() throws Exception {
        ActivityController<AppActivity> controller = startList(30);
        AdManager ads = app().ads;
        // The interstitial loads asynchronously; waiting for it makes the later non-null check
        // show that the first open did not use it.
        Screens.idleUntil(() -> ads.interstitialAd != null);

        ContentFragment viewer = open(controller.get(), HEART);
        // The first open raises the wait count from 0 to 1 and leaves the loaded interstitial in
        // place.
        assertEquals(1, waitCount());
        assertNotNull("first open must not show the interstitial", ads.interstitialAd);

        // Restoring the viewer after recreation is not a fresh open, so the count stays at 1.
        controller.recreate();
        layoutAndIdle(controller.get());
        assertEquals(1, waitCount());

        // An interstitial must be loaded again before the second fresh open, since that open is
        // the one that shows it.
        Screens.idleUntil(() -> ads.interstitialAd != null);
        viewer = (ContentFragment) Screens.shown(controller.get());
        click(viewer, R.id.btnBack);
        assertTrue(Screens.shown(controller.get()) instanceof TutorialsFragment);
        open(controller.get(), HEART);
        // 2 reached: the interstitial is shown; its dismissal goes through AppActivity's callback.
        assertEquals(0, waitCount());
    }

    // --- 5. favourites ---

    @Test
    public void heartTogglesTheFavouriteWhichIsListedAfterTheNextStart() throws Exception {
        ActivityController<AppActivity> controller = startList(30);
        ContentFragment viewer = open(controller.get(), HEART);
        // favoriteIcon compares resource ids, so the on and off states are told apart by their
        // drawable resources.
        assertEquals(R.drawable.ic_favorite_off_spec, favoriteIcon(viewer));

        click(viewer, R.id.btnFavorite);
        assertEquals(R.drawable.ic_favorite_on_spec, favoriteIcon(viewer));
        // A favourite is stored as the pair (0, tutorial id).
        assertEquals(Arrays.asList(new Pair<>(0, HEART)), store().getFavorites());

        click(viewer, R.id.btnFavorite);
        assertEquals(R.drawable.ic_favorite_off_spec, favoriteIcon(viewer));
        assertTrue(store().getFavorites().isEmpty());

        // A third tap stores the favourite again, and the activity is fully destroyed so the next
        // start has to read it back from preferences.
        click(viewer, R.id.btnFavorite);
        controller.pause().stop().destroy();

        // Next start: a fresh catalogue load flags the stored id; the Favourites screen lists it.
        AppActivity activity = startList(30).get();
        // The Favourites screen is a TutorialsFragment built by TypedFragmentFactory from the
        // favourite type string.
        activity.navigateForward(FragmentScreen.Companion.invoke(null, true,
                new TypedFragmentFactory("fragment_type_favorite")));
        TutorialsFragment favourites = (TutorialsFragment) Screens.shown(activity);
        List<Integer> ids = new ArrayList<>();
        for (TutorialsAdapter.ListItem item : loadedItems(favourites)) {
            ids.add(((TutorialsAdapter.ListItem.TutorialItem) item).tutorial.getId());
        }
        // Only the heart is listed, so the stored id was matched against the freshly loaded
        // catalogue.
        assertEquals(Arrays.asList(HEART), ids);

        ContentFragment reopened = open(activity, HEART);
        assertEquals(R.drawable.ic_favorite_on_spec, favoriteIcon(reopened));
    }

    // --- 6. the ninth favourite ---

    @Test
    public void ninthFavouriteWhileAdsAreActiveIsAddedOnlyAfterTheRewardedAd() throws Exception {
        ActivityController<AppActivity> controller = startList(30);
        AdManager ads = app().ads;
        // The rewarded ad must be loaded before the ninth favourite is tried.
        Screens.idleUntil(() -> ads.rewardedAd != null);
        ContentFragment viewer = open(controller.get(), CRANE);
        // Stored after the catalogue has loaded, so the ids need not be in it.
        List<Pair<Integer, Integer>> eight = eightOtherFavourites();
        // Eight stored favourites make the next add the ninth.
        store().setFavorites(eight);
        // Opening CRANE raised the wait count to 1; after the rewarded ad it is expected at 0.
        assertEquals(1, waitCount());

        click(viewer, R.id.btnFavorite);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog for the 9th favourite", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activityString(R.string.watch_ad_to_add), String.valueOf(message.getText()));
        // Until the ad is watched nothing is added and the heart stays off.
        assertEquals(eight, store().getFavorites());
        assertEquals(R.drawable.ic_favorite_off_spec, favoriteIcon(viewer));

        RewardVideo loaded = ads.rewardedAd;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.shown(controller.get());
        // AdManager no longer holds the instance that was loaded before the tap, which the test
        // takes as the sign that the ad was shown.
        assertNotSame("the rewarded ad was not shown", loaded, ads.rewardedAd);
        List<Pair<Integer, Integer>> nine = new ArrayList<>(eight);
        nine.add(new Pair<>(0, CRANE));
        assertEquals(nine, store().getFavorites());
        assertEquals(R.drawable.ic_favorite_on_spec, favoriteIcon(viewer));
        assertEquals(0, waitCount());
    }

    @Test
    public void ninthFavouriteWithoutAdsIsAddedAtOnce() throws Exception {
        // The premium flag is stored before start, so ads are unavailable from the first screen.
        store().sharedPreferences.edit().putBoolean("key_preference_is_premium", true).apply();
        ActivityController<AppActivity> controller = startList(30);
        assertFalse(app().ads.isAdAvailable());
        ContentFragment viewer = open(controller.get(), CRANE);
        List<Pair<Integer, Integer>> eight = eightOtherFavourites();
        store().setFavorites(eight);

        click(viewer, R.id.btnFavorite);
        // Without ads no dialog appears and the ninth favourite is stored at once.
        assertNull(ShadowDialog.getLatestDialog());
        List<Pair<Integer, Integer>> nine = new ArrayList<>(eight);
        nine.add(new Pair<>(0, CRANE));
        assertEquals(nine, store().getFavorites());
        assertEquals(R.drawable.ic_favorite_on_spec, favoriteIcon(viewer));
    }

    // --- helpers ---

    /** Starts the app with a stored age and waits until the tutorial list (and catalogue) loaded. */
    private static ActivityController<AppActivity> startList(int age) throws InterruptedException {
        ActivityController<AppActivity> controller = Screens.start(age);
        TutorialsFragment list = (TutorialsFragment) Screens.shown(controller.get());
        // Called only for its wait: it returns once the list's adapter is set.
        loadedItems(list);
        return controller;
    }

    private static List<TutorialsAdapter.ListItem> loadedItems(TutorialsFragment fragment)
            throws InterruptedException {
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        Screens.idleUntil(() -> list.getAdapter() != null);
        // items is the adapter's own list, so callers see exactly what is rendered.
        return ((TutorialsAdapter.TutorialAdapter) list.getAdapter()).items;
    }

    /** Opens the viewer as a tap on a tutorial row does. */
    private static ContentFragment open(AppActivity activity, int id) {
        Creator<androidx.fragment.app.FragmentFactory, Fragment> creator =
                new ContentFragmentFactory(activity.getPackageName(), id);
        // No key is given; the creator builds the ContentFragment for this id, as a row tap does.
        activity.navigateForward(FragmentScreen.Companion.invoke(null, true, creator));
        // Commits the navigation now, so the fragment exists before layout and lookup.
        activity.getSupportFragmentManager().executePendingTransactions();
        layoutAndIdle(activity);
        Fragment shown = Screens.shown(activity);
        assertTrue(String.valueOf(shown), shown instanceof ContentFragment);
        return (ContentFragment) shown;
    }

    private static void layout(AppActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 480 x 800 pixels, giving views the
        // sizes that the grid bitmap and Glide depend on.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private static void layoutAndIdle(AppActivity activity) {
        layout(activity);
        // Runs every task queued on the main looper, such as work posted by a click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(ContentFragment viewer, int id) {
        viewer.requireView().findViewById(id).performClick();
    }

    private static String counter(ContentFragment viewer) {
        return String.valueOf(((TextView) viewer.requireView().findViewById(R.id.textView)).getText());
    }

    private static int favoriteIcon(ContentFragment viewer) {
        ImageView heart = viewer.requireView().findViewById(R.id.btnFavorite);
        // Robolectric's shadow records the resource id the drawable was created from.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    private static Bitmap bitmapOf(ImageView image) {
        Drawable d = image.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static boolean keepsScreenOn(AppActivity activity) {
        // Masks out every window flag except keep-screen-on.
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static List<Pair<Integer, Integer>> eightOtherFavourites() {
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Ids 101 to 108, so none of them equals HEART or CRANE.
            pairs.add(new Pair<>(0, 101 + i));
        }
        return pairs;
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static PreferenceStore store() {
        return app().preferences;
    }

    private static int waitCount() {
        // Reads 0 when the key is absent, as before the first open.
        return store().sharedPreferences.getInt(WAIT_COUNT, 0);
    }

    private static String activityString(int res) {
        return app().getString(res);
    }
}
