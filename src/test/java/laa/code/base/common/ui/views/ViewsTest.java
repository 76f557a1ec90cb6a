/*
 * Robolectric tests for three reusable custom views, each inflated or built under AppTheme and
 * checked through its child order and its click listener. The listeners append what they receive
 * to the shared reports list, so each test compares the whole sequence of reported views and
 * indexes. HorizontalImageListLayout is checked for Glide image loading by position and for tap
 * reports, OptionSelectionLayout for its rate-prompt states and answers, and
 * ThreeActionButtonsLayout for texts and icons taken from attributes. Glide is torn down after
 * each test.
 */
package laa.code.base.common.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ange.apps.origami.godzilla.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * A themed context, so layouts that resolve theme attributes such as the tint colour inflate
     * as they do in the app.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Empty at the start of every test, since JUnit builds a new instance for each test method.
     */
    private final List<Object> reports = new ArrayList<>();

    @After
    public void releaseGlide() {
        Glide.tearDown();
    }

    /**
     * The app's card (imageCount 3): three images loaded from setImages' URLs by position, then
     * the tinted centre view; a tap on image i reports (image, i), on the centre (layout, 3).
     */
    @Test
    public void productCardLoadsItsImagesAndReportsTaps() throws Exception {
        HorizontalImageListLayout card = (HorizontalImageListLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_product_set_card, null, false);
        // Children 0 to 2 are the images and child 3 is the centre view.
        assertEquals(3 + 1, card.getChildCount());
        ImageView centre = (ImageView) card.getChildAt(3);
        assertNotNull(centre.getDrawable());
        assertEquals(context.getColor(R.color.primary), centre.getImageTintList().getDefaultColor());

        // laid out, so Glide has the sizes; the URL beyond imageCount is not loaded
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        String[] urls = {
                "file:///android_asset/products/com.example.drawing.animals.png",
                "file:///android_asset/products/com.example.drawing.cars.png",
                "file:///android_asset/products/com.example.drawing.flowers.png",
                "file:///android_asset/products/ange.apps.origy.png",
        };
        // Four URLs for an imageCount of 3: only the first three are requested, one per image
        // position.
        card.setImages(urls);
        Request[] requests = new Request[3];
        for (int i = 0; i < 3; i++) {
            // Glide keeps its request in a view tag; the request's string form names the model
            // URL, which ties image i to URL i.
            requests[i] = (Request) card.getChildAt(i).getTag(R.id.glide_custom_view_target_tag);
            assertTrue(String.valueOf(requests[i]).contains("[model=" + urls[i] + ","));
        }
        // Requests finish on Glide's threads and post their results to the main looper, so the
        // loop sleeps and idles the looper, giving up after ten seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(requests[0].isComplete() && requests[1].isComplete() && requests[2].isComplete())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 3; i++) {
            TransitionDrawable shown = (TransitionDrawable) ((ImageView) card.getChildAt(i)).getDrawable();
            // Glide fades in from the placeholder, so the loaded bitmap is layer 1 of a
            // TransitionDrawable.
            assertTrue(shown.getDrawable(1) instanceof BitmapDrawable);
        }

        card.setItemClickListener((view, index) -> {
            reports.add(view);
            reports.add(index);
            return Unit.INSTANCE;
        });
        // Taps all four children, the centre included.
        for (int i = 0; i < 4; i++) {
            card.getChildAt(i).performClick();
        }
        // The centre tap reports the card itself, not the centre view, with index 3.
        assertEquals(Arrays.asList(card.getChildAt(0), 0, card.getChildAt(1), 1,
                card.getChildAt(2), 2, card, 3), reports);
    }

    /**
     * The app's rate prompt: yes, yes reports 1; no, yes reports 2; yes, no reports 0; each step
     * shows the title, positive and negative labels of its status, and every answer returns to 1.
     */
    @Test
    public void ratePromptWalksItsStatesAndReportsEachAnswer() {
        OptionSelectionLayout rate = (OptionSelectionLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_rate, null, false);
        rate.setViewClickListener(answer -> {
            reports.add(answer);
            return Unit.INSTANCE;
        });
        // three guidelines, then the title, the positive and the negative button
        assertEquals(6, rate.getChildCount());
        View positive = rate.getChildAt(4);
        View negative = rate.getChildAt(5);
        assertLabels(rate, R.string.rate_initial_title, R.string.rate_initial_positive,
                R.string.rate_initial_negative);

        // The first positive tap only moves to the agree state; the answer is reported on the
        // second tap.
        positive.performClick();
        assertLabels(rate, R.string.rate_agree_title, R.string.rate_agree_positive,
                R.string.rate_agree_negative);
        positive.performClick();
        assertEquals(Arrays.asList(1), reports);
        assertLabels(rate, R.string.rate_initial_title, R.string.rate_initial_positive,
                R.string.rate_initial_negative);

        // Negative from the initial state shows the disagree labels, and the positive tap after it
        // reports 2.
        negative.performClick();
        assertLabels(rate, R.string.rate_disagree_title, R.string.rate_disagree_positive,
                R.string.rate_disagree_negative);
        positive.performClick();
        assertEquals(Arrays.asList(1, 2), reports);
        assertLabels(rate, R.string.rate_initial_title, R.string.rate_initial_positive,
                R.string.rate_initial_negative);

        // Yes then no reports 0 and returns to the initial labels.
        positive.performClick();
        negative.performClick();
        assertEquals(Arrays.asList(1, 2, 0), reports);
        assertLabels(rate, R.string.rate_initial_title, R.string.rate_initial_positive,
                R.string.rate_initial_negative);
    }

    /**
     * Built from attributes (no app layout hosts it): left, centre and right show their own text
     * and icon, and a tap on each button reports (button, 0), (button, 1), (button, 2).
     */
    @Test
    public void actionButtonsShowTheirAttributesAndReportTaps() {
        // Robolectric builds the attribute set in memory; no right or left icon is set, so only
        // the centre button gets a drawable.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabLeftText, "Share")
                .addAttribute(R.attr.tabCenterText, "Rate")
                .addAttribute(R.attr.tabRightText, "More")
                .addAttribute(R.attr.tabCenterIcon, "@drawable/logo")
                .build();
        ThreeActionButtonsLayout buttons = new ThreeActionButtonsLayout(context, attrs);
        assertEquals(3, buttons.getChildCount());
        String[] texts = {"Share", "Rate", "More"};
        for (int i = 0; i < 3; i++) {
            ViewGroup button = (ViewGroup) buttons.getChildAt(i);
            // Each button holds an icon followed by its text.
            assertEquals(2, button.getChildCount());
            ImageView icon = (ImageView) button.getChildAt(0);
            if (i == 1) {
                assertNotNull(icon.getDrawable());
            } else {
                assertNull(icon.getDrawable());
            }
            assertEquals(texts[i], ((TextView) button.getChildAt(1)).getText().toString());
        }

        buttons.setItemClickListener((view, index) -> {
            reports.add(view);
            reports.add(index);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList(buttons.getChildAt(0), 0, buttons.getChildAt(1), 1,
                buttons.getChildAt(2), 2), reports);
    }

    private void assertLabels(OptionSelectionLayout rate, int title, int positive, int negative) {
        // Child 3 is the title and children 4 and 5 the button labels, each compared with the
        // string resource of the expected state.
        assertEquals(context.getString(title), ((TextView) rate.getChildAt(3)).getText().toString());
        assertEquals(context.getString(positive), ((TextView) rate.getChildAt(4)).getText().toString());
        assertEquals(context.getString(negative), ((TextView) rate.getChildAt(5)).getText().toString());
    }
}
