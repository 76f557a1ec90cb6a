/*
 * Builds, in code, a bold two-line title TextView and two single-line button TextViews, laid out
 * against three guidelines whose positions and links depend on a device class taken from the
 * smallest screen width and orientation. The constructor reads sizes, colors, drawables and three
 * label sets from styleable attributes, then recycles them and adds the guidelines. It then
 * creates each view wrapped in an OptionButton and shows status 1, and only after that sets
 * constraints and adds the views. updateViewStatus switches all three views together to the labels
 * of status 1, 2 or 3. The callback is kept through its setter and getter, and both button views
 * get click listeners built with this layout.
 */
package laa.code.base.common.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.onboarding.ClickListener;

import clicks.OptionClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ange.apps.origami.godzilla.R;

import java.util.Objects;

public final class OptionSelectionLayout extends ConstraintLayout {
    public static final int DEFAULT_INDEX;
    public final OptionSelectionLayout.OptionButton firstOption;
    public final OptionSelectionLayout.OptionButton secondOption;
    public final OptionSelectionLayout.OptionButton thirdOption;
    /**
     * Captured once here together with orientation. getDeviceType reads only these two fields, so
     * every call during construction returns the same type, and the constraints set then do not
     * follow later configuration changes.
     */
    public final int screenWidthDp;
    public final int orientation;
    /**
     * Current label set, 1 to 3. It starts at 1 and is rewritten by updateViewStatus before the
     * labels change.
     */
    public int viewStatus;
    /**
     * Holds the callback passed to setViewClickListener and is null until that setter runs.
     */
    public Function1<? super Integer, Unit> viewClickListener;

    public OptionSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.viewStatus = 1;
        this.screenWidthDp = this.getResources().getConfiguration().smallestScreenWidthDp;
        this.orientation = this.getResources().getConfiguration().orientation;
        TypedArray attributesString = context.obtainStyledAttributes(attrs, R.styleable.OptionSelectionLayout, 0, 0);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Defaults are a 6dp margin, 12dp padding and 18sp text, converted to whole pixels by
        // truncation. For example, at density 2.0 the margin default is 12px, and 18sp at a scaled
        // density of 2.0 gives 36px.
        int margin = attributesString.getDimensionPixelSize(R.styleable.OptionSelectionLayout_oslMargin, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, dm));
        int padding = attributesString.getDimensionPixelSize(R.styleable.OptionSelectionLayout_oslPadding, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, dm));
        int textSize = attributesString.getDimensionPixelSize(R.styleable.OptionSelectionLayout_oslTextSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18.0F, dm));
        // Opaque black is the fallback for every text color.
        int centerTextColor = attributesString.getColor(R.styleable.OptionSelectionLayout_oslTitleTextColor, Color.BLACK);
        int endTextColor = attributesString.getColor(R.styleable.OptionSelectionLayout_oslPositiveTextColor, Color.BLACK);
        // A tint of 0 means no tint attribute, so a fully transparent tint cannot be requested.
        // With a nonzero tint, setTint is applied to the drawable that secondView later uses as
        // its background.
        int endBackground = attributesString.getColor(R.styleable.OptionSelectionLayout_oslPositiveBackgroundTint, 0);
        Drawable endDrawable = attributesString.getDrawable(R.styleable.OptionSelectionLayout_oslPositiveBackground);
        if (endDrawable != null) {
            Drawable tinted = endBackground != 0 ? endDrawable : null;
            if (tinted != null) {
                tinted.setTint(endBackground);
            }
        }

        int startTextColor = attributesString.getColor(R.styleable.OptionSelectionLayout_oslNegativeTextColor, Color.BLACK);
        // Same rule as the positive side, applied to the drawable that thirdView uses.
        int startBackground = attributesString.getColor(R.styleable.OptionSelectionLayout_oslNegativeBackgroundTint, 0);
        Drawable startDrawable = attributesString.getDrawable(R.styleable.OptionSelectionLayout_oslNegativeBackground);
        if (startDrawable != null) {
            Drawable tinted = startBackground != 0 ? startDrawable : null;
            if (tinted != null) {
                tinted.setTint(startBackground);
            }
        }

        // Each array holds the labels for viewStatus 1, 2 and 3 in that order. Absent strings
        // become "" so showLabel never passes null. titleLabels feeds firstOption (centerView),
        // positiveLabels feeds secondOption and negativeLabels feeds thirdOption.
        String[] titleLabels = new String[]{
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionInitialTitle), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionAgreeTitle), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionDisagreeTitle), "")};
        String[] positiveLabels = new String[]{
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionInitialPositive), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionAgreePositive), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionDisagreePositive), "")};
        String[] negativeLabels = new String[]{
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionInitialNegative), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionAgreeNegative), ""),
                Objects.toString(attributesString.getString(R.styleable.OptionSelectionLayout_oslOptionDisagreeNegative), "")};
        // All attribute reads finish above, and the TypedArray is not used after recycle.
        attributesString.recycle();
        // The center guideline is horizontal and splits the height, while start and end are
        // vertical and bound the buttons' width. Each gets a generated id so layout params can
        // point at it.
        Guideline centerGuideline = new Guideline(context);
        centerGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams centerGuidelineParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        centerGuidelineParams.orientation = LayoutParams.HORIZONTAL;
        centerGuideline.setLayoutParams(centerGuidelineParams);
        Guideline startGuideline = new Guideline(context);
        startGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams startGuidelineParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        startGuidelineParams.orientation = LayoutParams.VERTICAL;
        startGuideline.setLayoutParams(startGuidelineParams);
        Guideline endGuideline = new Guideline(context);
        endGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams endGuidelineParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        endGuidelineParams.orientation = LayoutParams.VERTICAL;
        endGuideline.setLayoutParams(endGuidelineParams);
        // A guideline gets a percent only for types whose params reference it. Phone portrait
        // leaves the center guideline unset, and 7-inch portrait leaves start and end unset.
        switch(this.getDeviceType()) {
            case PHONE_PORTRAIT:
                startGuideline.setGuidelinePercent(0.1F);
                endGuideline.setGuidelinePercent(0.9F);
                break;
            case PHONE_LANDSCAPE:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.1F);
                endGuideline.setGuidelinePercent(0.9F);
                break;
            case TABLET_7_PORTRAIT:
                centerGuideline.setGuidelinePercent(0.5F);
                break;
            // Landscape 7-inch insets 12% on each side, 10-inch portrait is nearly full width at
            // 3%, and 10-inch landscape narrows to 17%.
            case TABLET_7_LANDSCAPE:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.12F);
                endGuideline.setGuidelinePercent(0.88F);
                break;
            case TABLET_10_PORTRAIT:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.03F);
                endGuideline.setGuidelinePercent(0.97F);
                break;
            case TABLET_10_LANDSCAPE:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.17F);
                endGuideline.setGuidelinePercent(0.83F);
        }

        // Constraints refer to views by id, so a view can be referenced before it is added, as
        // thirdView is by centerParams.
        this.addView(centerGuideline);
        this.addView(startGuideline);
        this.addView(endGuideline);
        TextView centerView = new TextView(context);
        centerView.setId(View.generateViewId());
        // Text size is in raw pixels, since textSize is already converted.
        centerView.setGravity(Gravity.CENTER);
        centerView.setTextColor(centerTextColor);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
        centerView.setTypeface(centerView.getTypeface(), Typeface.BOLD);
        centerView.setMinLines(2);
        centerView.setMaxLines(2);
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        centerView.setPadding(padding, padding, padding, padding);
        // Title labels go to this bold view, which always shows exactly two lines and ends longer
        // text with an ellipsis.
        this.firstOption = new OptionSelectionLayout.OptionButton(centerView, titleLabels);
        TextView secondView = new TextView(context);
        secondView.setId(View.generateViewId());
        secondView.setGravity(Gravity.CENTER);
        // secondView takes the positive drawable and colors, and thirdView takes the negative
        // ones.
        secondView.setBackground(endDrawable);
        secondView.setTextColor(endTextColor);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
        secondView.setMaxLines(1);
        secondView.setEllipsize(TextUtils.TruncateAt.END);
        secondView.setPadding(padding, padding, padding, padding);
        this.secondOption = new OptionSelectionLayout.OptionButton(secondView, positiveLabels);
        TextView thirdView = new TextView(context);
        thirdView.setId(View.generateViewId());
        thirdView.setGravity(Gravity.CENTER);
        thirdView.setBackground(startDrawable);
        thirdView.setTextColor(startTextColor);
        thirdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
        thirdView.setMaxLines(1);
        thirdView.setEllipsize(TextUtils.TruncateAt.END);
        thirdView.setPadding(padding, padding, padding, padding);
        this.thirdOption = new OptionSelectionLayout.OptionButton(thirdView, negativeLabels);
        // Must run after all three OptionButtons are assigned, since updateViewStatus calls
        // showLabel on each. It fills the texts with the initial labels before any view is
        // attached.
        this.updateViewStatus(1);
        ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        centerParams.startToStart = LayoutParams.PARENT_ID;
        centerParams.endToEnd = LayoutParams.PARENT_ID;
        centerParams.topToTop = LayoutParams.PARENT_ID;
        // In phone portrait the title ends above thirdView, giving a vertical stack of title,
        // thirdView, secondView. Every other type keeps the title above the 50% center guideline.
        centerParams.bottomToTop = this.getDeviceType() == OptionSelectionLayout.DeviceType.PHONE_PORTRAIT ? thirdView.getId() : centerGuideline.getId();
        centerView.setLayoutParams(centerParams);
        this.addView(centerView);
        ConstraintLayout.LayoutParams secondParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        secondParams.setMargins(margin, margin, margin, margin);
        // Phone portrait puts secondView at the bottom, between the 10% and 90% guidelines and
        // under thirdView. Every other type places it after thirdView in the lower half, ending at
        // the end guideline, or at the parent end on 7-inch portrait, where that guideline has no
        // percent.
        switch(this.getDeviceType()) {
            case PHONE_PORTRAIT:
                secondParams.startToStart = startGuideline.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToBottom = thirdView.getId();
                secondParams.bottomToBottom = LayoutParams.PARENT_ID;
                break;
            case PHONE_LANDSCAPE:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = LayoutParams.PARENT_ID;
                break;
            case TABLET_7_PORTRAIT:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = LayoutParams.PARENT_ID;
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = LayoutParams.PARENT_ID;
                break;
            case TABLET_7_LANDSCAPE:
            case TABLET_10_PORTRAIT:
            case TABLET_10_LANDSCAPE:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = LayoutParams.PARENT_ID;
        }

        secondView.setLayoutParams(secondParams);
        this.addView(secondView);
        ConstraintLayout.LayoutParams thirdParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        thirdParams.setMargins(margin, margin, margin, margin);
        // Mirrors the switch above. In phone portrait thirdView sits between the title and
        // secondView. Otherwise it starts at the start guideline, or at the parent start on 7-inch
        // portrait, and ends where secondView starts, so the two form one row.
        switch(this.getDeviceType()) {
            case PHONE_PORTRAIT:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToEnd = endGuideline.getId();
                thirdParams.topToBottom = centerView.getId();
                thirdParams.bottomToTop = secondView.getId();
                break;
            case PHONE_LANDSCAPE:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = LayoutParams.PARENT_ID;
                break;
            case TABLET_7_PORTRAIT:
                thirdParams.startToStart = LayoutParams.PARENT_ID;
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = LayoutParams.PARENT_ID;
                break;
            case TABLET_7_LANDSCAPE:
            case TABLET_10_PORTRAIT:
            case TABLET_10_LANDSCAPE:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = LayoutParams.PARENT_ID;
        }

        thirdView.setLayoutParams(thirdParams);
        this.addView(thirdView);
        secondView.setOnClickListener(new ClickListener(this, 1));
        thirdView.setOnClickListener(new OptionClickListener(this));
    }

    /**
     * Maps the smallest screen width in dp and the orientation to a DeviceType: under 600 is a
     * phone, 600 to 719 a 7-inch tablet, and 720 and up a 10-inch tablet, each split by portrait
     * or landscape. For example, 650dp in landscape gives TABLET_7_LANDSCAPE. Any orientation
     * other than portrait or landscape, such as undefined, reaches the final branch and throws a
     * RuntimeException naming both values, which ends construction since the constructor calls
     * this method.
     */
    private final OptionSelectionLayout.DeviceType getDeviceType() {
        OptionSelectionLayout.DeviceType deviceType;
        if (this.screenWidthDp < 600 && this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            deviceType = OptionSelectionLayout.DeviceType.PHONE_PORTRAIT;
        } else if (this.screenWidthDp < 600 && this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            deviceType = OptionSelectionLayout.DeviceType.PHONE_LANDSCAPE;
        } else if (this.screenWidthDp < 720 && this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_7_PORTRAIT;
        } else if (this.screenWidthDp < 720 && this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_7_LANDSCAPE;
        } else if (this.screenWidthDp >= 720 && this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_10_PORTRAIT;
        } else {
            if (this.screenWidthDp < 720 || this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                throw new RuntimeException("Device type is undefined: " + this.screenWidthDp + ", " + this.orientation);
            }

            deviceType = OptionSelectionLayout.DeviceType.TABLET_10_LANDSCAPE;
        }

        return deviceType;
    }

    /**
     * Returns the stored callback through an unchecked cast to a function taking Integer. The
     * result is null before setViewClickListener is called.
     */
    public final Function1<Integer, Unit> getViewClickListener() {
        return (Function1<Integer, Unit>) this.viewClickListener;
    }

    /**
     * Assigns the field first, then sets the text of the title, positive and negative views from
     * their label arrays. A status outside 1 to 3 makes the first showLabel throw
     * ArrayIndexOutOfBoundsException after the field has already changed, leaving every text as it
     * was.
     */
    public final void updateViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
        this.firstOption.showLabel(viewStatus);
        this.secondOption.showLabel(this.viewStatus);
        this.thirdOption.showLabel(this.viewStatus);
    }

    /**
     * Only stores the callback, and no listener on the views is replaced here.
     */
    public final void setViewClickListener(Function1<? super Integer, Unit> listener) {
        this.viewClickListener = listener;
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Ties one TextView to its three labels, indexed by status minus one, keeping the array as
     * passed.
     */
    public static final class OptionButton {
        public final TextView textView;
        public final String[] labels;

        public OptionButton(TextView textView, String[] labels) {
            this.textView = textView;
            this.labels = labels;
        }

        // viewStatus is 1-based and selects one of the labels.
        public final void showLabel(int viewStatus) {
            // For example, status 2 reads index 1, the string from the Agree attribute of that
            // view's set.
            this.textView.setText(this.labels[viewStatus - 1]);
        }
    }

    /**
     * Six layout classes, three width buckets times portrait or landscape, as returned by
     * getDeviceType. The constructor switches on them to set guideline percents and constraints.
     */
    public enum DeviceType {
        PHONE_PORTRAIT,
        PHONE_LANDSCAPE,
        TABLET_7_PORTRAIT,
        TABLET_7_LANDSCAPE,
        TABLET_10_PORTRAIT,
        TABLET_10_LANDSCAPE;
    }
}
