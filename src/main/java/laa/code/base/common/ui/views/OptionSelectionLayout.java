package laa.code.base.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.onboarding.ClickListener;

import clicks.OptionClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ange.apps.origami.godzilla.R;

/**
 * Three text options laid over guidelines whose positions depend on the screen class from
 * getDeviceType. Each option holds three labels, and viewStatus picks which one all three show at
 * once.
 */
public final class OptionSelectionLayout extends ConstraintLayout {
    public static final int DEFAULT_INDEX;
    public final OptionSelectionLayout.OptionButton firstOption;
    public final OptionSelectionLayout.OptionButton secondOption;
    public final OptionSelectionLayout.OptionButton thirdOption;
    public final int screenWidthDp;
    public final int orientation;
    public int viewStatus;
    public Function1<? super Integer, Unit> viewClickListener;

    public OptionSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.viewStatus = 1;
        // Configuration is read once into final fields, so this instance keeps the arrangement
        // chosen here even if the screen later rotates or resizes.
        this.screenWidthDp = this.getResources().getConfiguration().smallestScreenWidthDp;
        this.orientation = this.getResources().getConfiguration().orientation;
        TypedArray attributesString = context.obtainStyledAttributes(attrs, R.styleable.OptionSelectionLayout, 0, 0);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Defaults go through TypedValue: margin 6dp, padding 12dp, text 18sp. At density 2.0 the
        // margin becomes 12px and the padding 24px. The int cast drops fractional pixels.
        int margin = attributesString.getDimensionPixelSize(0, (int)TypedValue.applyDimension(1, 6.0F, dm));
        int padding = attributesString.getDimensionPixelSize(13, (int)TypedValue.applyDimension(1, 12.0F, dm));
        int textSize = attributesString.getDimensionPixelSize(17, (int)TypedValue.applyDimension(2, 18.0F, dm));
        // -16777216 is opaque black (0xFF000000), the fallback for every text color.
        int centerTextColor = attributesString.getColor(18, -16777216);
        int endTextColor = attributesString.getColor(16, -16777216);
        int endBackground = attributesString.getColor(15, 0);
        Drawable endDrawable = attributesString.getDrawable(14);
        if (endDrawable != null) {
            // A background color of 0 means the drawable is left untinted. Any other color tints
            // it before it is set on a view.
            Drawable tinted = endBackground != 0 ? endDrawable : null;
            if (tinted != null) {
                tinted.setTint(endBackground);
            }
        }

        int startTextColor = attributesString.getColor(3, -16777216);
        int startBackground = attributesString.getColor(2, 0);
        Drawable startDrawable = attributesString.getDrawable(1);
        if (startDrawable != null) {
            Drawable tinted = startBackground != 0 ? startDrawable : null;
            if (tinted != null) {
                tinted.setTint(startBackground);
            }
        }

        // Each array holds the labels for viewStatus 1, 2 and 3 in that order. Absent strings
        // become "" so showLabel never passes null. startButtonData feeds firstOption
        // (centerView), centerButtonData feeds secondOption and endButtonData feeds thirdOption.
        String[] startButtonData = new String[]{attributesString.getString(12) != null ? (String)attributesString.getString(12) : "", attributesString.getString(6) != null ? (String)attributesString.getString(6) : "", attributesString.getString(9) != null ? (String)attributesString.getString(9) : ""};
        String[] centerButtonData = new String[]{attributesString.getString(11) != null ? (String)attributesString.getString(11) : "", attributesString.getString(5) != null ? (String)attributesString.getString(5) : "", attributesString.getString(8) != null ? (String)attributesString.getString(8) : ""};
        String[] endButtonData = new String[]{attributesString.getString(10) != null ? (String)attributesString.getString(10) : "", attributesString.getString(4) != null ? (String)attributesString.getString(4) : "", attributesString.getString(7) != null ? (String)attributesString.getString(7) : ""};
        attributesString.recycle();
        // The guideline params' orientation is 0 horizontal, 1 vertical.
        Guideline centerGuideline = new Guideline(context);
        // Ids are generated before any params are built, so constraints can name siblings added
        // later, such as thirdView from secondParams.
        centerGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams centerGuidelineParams = new ConstraintLayout.LayoutParams(0, 0);
        centerGuidelineParams.orientation = 0;
        centerGuideline.setLayoutParams(centerGuidelineParams);
        Guideline startGuideline = new Guideline(context);
        startGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams startGuidelineParams = new ConstraintLayout.LayoutParams(0, 0);
        startGuidelineParams.orientation = 1;
        startGuideline.setLayoutParams(startGuidelineParams);
        Guideline endGuideline = new Guideline(context);
        endGuideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams endGuidelineParams = new ConstraintLayout.LayoutParams(0, 0);
        endGuidelineParams.orientation = 1;
        endGuideline.setLayoutParams(endGuidelineParams);
        // These switches go by ordinal, so DeviceType constants must keep their order, from 0
        // PHONE_PORTRAIT to 5 TABLET_10_LANDSCAPE. A guideline gets a percent only for types whose
        // params reference it. Phone portrait leaves the center guideline unset, and 7-inch
        // portrait leaves start and end unset.
        switch(this.getDeviceType().ordinal()) {
            case 0:
                startGuideline.setGuidelinePercent(0.1F);
                endGuideline.setGuidelinePercent(0.9F);
                break;
            case 1:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.1F);
                endGuideline.setGuidelinePercent(0.9F);
                break;
            case 2:
                centerGuideline.setGuidelinePercent(0.5F);
                break;
            case 3:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.12F);
                endGuideline.setGuidelinePercent(0.88F);
                break;
            case 4:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.03F);
                endGuideline.setGuidelinePercent(0.97F);
                break;
            case 5:
                centerGuideline.setGuidelinePercent(0.5F);
                startGuideline.setGuidelinePercent(0.17F);
                endGuideline.setGuidelinePercent(0.83F);
        }

        this.addView(centerGuideline);
        this.addView(startGuideline);
        this.addView(endGuideline);
        TextView centerView = new TextView(context);
        centerView.setId(View.generateViewId());
        // 17 is Gravity.CENTER. Text size unit 0 means raw pixels, since textSize is already
        // converted. Style 1 is bold.
        centerView.setGravity(17);
        centerView.setTextColor(centerTextColor);
        centerView.setTextSize(0, (float)textSize);
        centerView.setTypeface(centerView.getTypeface(), 1);
        // Equal min and max lines keep the height fixed whether the label needs one line or two.
        centerView.setMinLines(2);
        centerView.setMaxLines(2);
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        centerView.setPadding(padding, padding, padding, padding);
        // updateViewStatus below sets a label on each of the three options, so all of them must be
        // assigned before it runs.
        this.firstOption = new OptionSelectionLayout.OptionButton(centerView, startButtonData);
        TextView secondView = new TextView(context);
        secondView.setId(View.generateViewId());
        secondView.setGravity(17);
        secondView.setBackground(endDrawable);
        secondView.setTextColor(endTextColor);
        secondView.setTextSize(0, (float)textSize);
        secondView.setMaxLines(1);
        secondView.setEllipsize(TextUtils.TruncateAt.END);
        secondView.setPadding(padding, padding, padding, padding);
        this.secondOption = new OptionSelectionLayout.OptionButton(secondView, centerButtonData);
        TextView thirdView = new TextView(context);
        thirdView.setId(View.generateViewId());
        thirdView.setGravity(17);
        thirdView.setBackground(startDrawable);
        thirdView.setTextColor(startTextColor);
        thirdView.setTextSize(0, (float)textSize);
        thirdView.setMaxLines(1);
        thirdView.setEllipsize(TextUtils.TruncateAt.END);
        thirdView.setPadding(padding, padding, padding, padding);
        this.thirdOption = new OptionSelectionLayout.OptionButton(thirdView, endButtonData);
        this.updateViewStatus(1);
        ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(0, -2);
        centerParams.startToStart = 0;
        centerParams.endToEnd = 0;
        centerParams.topToTop = 0;
        // Only phone portrait anchors the center view to thirdView. Every other type uses the
        // center guideline, which those types place at 0.5.
        centerParams.bottomToTop = this.getDeviceType() == OptionSelectionLayout.DeviceType.PHONE_PORTRAIT ? thirdView.getId() : centerGuideline.getId();
        centerView.setLayoutParams(centerParams);
        this.addView(centerView);
        ConstraintLayout.LayoutParams secondParams = new ConstraintLayout.LayoutParams(0, -2);
        secondParams.setMargins(margin, margin, margin, margin);
        switch(this.getDeviceType().ordinal()) {
            case 0:
                secondParams.startToStart = startGuideline.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToBottom = thirdView.getId();
                secondParams.bottomToBottom = 0;
                break;
            case 1:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = 0;
                break;
            case 2:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = 0;
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = 0;
                break;
            case 3:
            case 4:
            case 5:
                secondParams.startToEnd = thirdView.getId();
                secondParams.endToEnd = endGuideline.getId();
                secondParams.topToTop = centerGuideline.getId();
                secondParams.bottomToBottom = 0;
        }

        secondView.setLayoutParams(secondParams);
        this.addView(secondView);
        ConstraintLayout.LayoutParams thirdParams = new ConstraintLayout.LayoutParams(0, -2);
        thirdParams.setMargins(margin, margin, margin, margin);
        switch(this.getDeviceType().ordinal()) {
            case 0:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToEnd = endGuideline.getId();
                thirdParams.topToBottom = centerView.getId();
                thirdParams.bottomToTop = secondView.getId();
                break;
            case 1:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = 0;
                break;
            case 2:
                thirdParams.startToStart = 0;
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = 0;
                break;
            case 3:
            case 4:
            case 5:
                thirdParams.startToStart = startGuideline.getId();
                thirdParams.endToStart = secondView.getId();
                thirdParams.topToTop = centerGuideline.getId();
                thirdParams.bottomToBottom = 0;
        }

        thirdView.setLayoutParams(thirdParams);
        this.addView(thirdView);
        // centerView gets no click listener. Only the second and third options react to taps.
        secondView.setOnClickListener(new ClickListener(this, 1));
        thirdView.setOnClickListener(new OptionClickListener(this));
    }

    /**
     * Splits by smallestScreenWidthDp at 600 and 720 and by orientation (1 portrait, 2 landscape).
     * For example, 411dp portrait is PHONE_PORTRAIT and 650dp landscape is TABLET_7_LANDSCAPE. Any
     * other orientation value, such as 0, throws, and this runs during construction.
     */
    private final OptionSelectionLayout.DeviceType getDeviceType() {
        OptionSelectionLayout.DeviceType deviceType;
        if (this.screenWidthDp < 600 && this.orientation == 1) {
            deviceType = OptionSelectionLayout.DeviceType.PHONE_PORTRAIT;
        } else if (this.screenWidthDp < 600 && this.orientation == 2) {
            deviceType = OptionSelectionLayout.DeviceType.PHONE_LANDSCAPE;
        } else if (this.screenWidthDp < 720 && this.orientation == 1) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_7_PORTRAIT;
        } else if (this.screenWidthDp < 720 && this.orientation == 2) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_7_LANDSCAPE;
        } else if (this.screenWidthDp >= 720 && this.orientation == 1) {
            deviceType = OptionSelectionLayout.DeviceType.TABLET_10_PORTRAIT;
        } else {
            if (this.screenWidthDp < 720 || this.orientation != 2) {
                throw new RuntimeException("Device type is undefined: " + this.screenWidthDp + ", " + this.orientation);
            }

            deviceType = OptionSelectionLayout.DeviceType.TABLET_10_LANDSCAPE;
        }

        return deviceType;
    }

    public final Function1<Integer, Unit> getViewClickListener() {
        return (Function1<Integer, Unit>) this.viewClickListener;
    }

    /**
     * viewStatus must be 1, 2 or 3, or showLabel throws ArrayIndexOutOfBoundsException. The field
     * is assigned first, so it keeps the new value even then.
     */
    public final void updateViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
        this.firstOption.showLabel(viewStatus);
        this.secondOption.showLabel(this.viewStatus);
        this.thirdOption.showLabel(this.viewStatus);
    }

    public final void setViewClickListener(Function1<? super Integer, Unit> listener) {
        this.viewClickListener = listener;
    }

    static {
        DEFAULT_INDEX = 0;
    }

    public static final class OptionButton {
        public final TextView textView;
        public final String[] labels;

        public OptionButton(TextView textView, String[] labels) {
            this.textView = textView;
            this.labels = labels;
        }

        // viewStatus is 1-based and selects one of the labels.
        public final void showLabel(int viewStatus) {
            this.textView.setText(this.labels[viewStatus + -1]);
        }
    }

    public enum DeviceType {
        PHONE_PORTRAIT,
        PHONE_LANDSCAPE,
        TABLET_7_PORTRAIT,
        TABLET_7_LANDSCAPE,
        TABLET_10_PORTRAIT,
        TABLET_10_LANDSCAPE;
    }
}
