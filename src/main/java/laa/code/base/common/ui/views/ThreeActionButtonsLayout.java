/*
 * Builds three buttons in a row from left, center and right attribute groups, each button a
 * LinearLayout holding an icon ImageView and a label TextView. The constructor reads every
 * attribute through ActionButton and recycles the array. Then, for each index, it sets the
 * container's orientation, background and chain constraints, sizes the icon and label, and adds
 * the container, icon and label. One orientation attribute decides for all three buttons whether
 * the icon sits above or beside the label. Click handling starts only when setItemClickListener
 * stores a callback and attaches a listener carrying the index to each container.
 */
package laa.code.base.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import clicks.ButtonClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ange.apps.origami.godzilla.R;

public final class ThreeActionButtonsLayout extends ConstraintLayout {
    public static final int DEFAULT_ITEM_INDEX;
    public final ThreeActionButtonsLayout.ActionButton[] buttons;
    /**
     * Pixel gap used for each container's outer margins, for the label margins and, in horizontal
     * mode, for the icon's extra width.
     */
    public int spacing;
    public int orientation;
    /**
     * Null until setItemClickListener runs.
     */
    public Function2<? super View, ? super Integer, Unit> itemClickListener;

    public ThreeActionButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributesString = context.obtainStyledAttributes(attrs, R.styleable.ThreeActionButtonsLayout);
        // The default 32 is raw pixels, not dp, so it looks smaller on denser screens.
        this.spacing = attributesString.getDimensionPixelSize(R.styleable.ThreeActionButtonsLayout_tabMargin, 32);
        // 0 means vertical, and any other value means horizontal. The value also multiplies the
        // icon width padding below.
        this.orientation = attributesString.getInteger(R.styleable.ThreeActionButtonsLayout_tabViewOrientation, 0);
        // The left attributes form button 0, the center ones button 1 and the right ones button 2.
        this.buttons = new ThreeActionButtonsLayout.ActionButton[]{
                new ThreeActionButtonsLayout.ActionButton(context, attributesString, R.styleable.ThreeActionButtonsLayout_tabLeftBackground,
                        R.styleable.ThreeActionButtonsLayout_tabLeftIcon, R.styleable.ThreeActionButtonsLayout_tabLeftIconSize,
                        R.styleable.ThreeActionButtonsLayout_tabLeftText, R.styleable.ThreeActionButtonsLayout_tabLeftTextColor,
                        R.styleable.ThreeActionButtonsLayout_tabLeftTextSize, R.styleable.ThreeActionButtonsLayout_tabLeftTextStyle),
                new ThreeActionButtonsLayout.ActionButton(context, attributesString, R.styleable.ThreeActionButtonsLayout_tabCenterBackground,
                        R.styleable.ThreeActionButtonsLayout_tabCenterIcon, R.styleable.ThreeActionButtonsLayout_tabCenterIconSize,
                        R.styleable.ThreeActionButtonsLayout_tabCenterText, R.styleable.ThreeActionButtonsLayout_tabCenterTextColor,
                        R.styleable.ThreeActionButtonsLayout_tabCenterTextSize, R.styleable.ThreeActionButtonsLayout_tabCenterTextStyle),
                new ThreeActionButtonsLayout.ActionButton(context, attributesString, R.styleable.ThreeActionButtonsLayout_tabRightBackground,
                        R.styleable.ThreeActionButtonsLayout_tabRightIcon, R.styleable.ThreeActionButtonsLayout_tabRightIconSize,
                        R.styleable.ThreeActionButtonsLayout_tabRightText, R.styleable.ThreeActionButtonsLayout_tabRightTextColor,
                        R.styleable.ThreeActionButtonsLayout_tabRightTextSize, R.styleable.ThreeActionButtonsLayout_tabRightTextStyle)};
        // The ActionButton constructors read all their attributes above, so nothing reads the
        // array after this.
        attributesString.recycle();
        int length = this.buttons.length;

        for (int i = 0; i < length; i++) {
            ThreeActionButtonsLayout.ActionButton[] buttons = this.buttons;
            ThreeActionButtonsLayout.ActionButton button = buttons[i];
            int spacing = this.spacing;
            int orientation = this.orientation;
            LinearLayout container = button.container;
            // Orientation attribute 0 stacks the icon above the label.
            container.setOrientation(orientation == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            container.setBackground(button.background);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
            params.setMargins(spacing, spacing, spacing, spacing);
            params.topToTop = LayoutParams.PARENT_ID;
            params.bottomToBottom = LayoutParams.PARENT_ID;
            // Chain the buttons in a row: first to the parent start, last to the parent end.
            if (i != 0) {
                // Index 0 is first, length-2 the middle and length-1 the last. With three buttons
                // each index hits exactly one branch, and the two-way links between neighbours
                // form a horizontal chain in which the zero-width containers share the row's
                // width.
                if (i != length - 2) {
                    if (i == length - 1) {
                        params.startToEnd = buttons[i - 1].container.getId();
                        params.endToEnd = LayoutParams.PARENT_ID;
                    }
                } else {
                    params.startToEnd = buttons[i - 1].container.getId();
                    params.endToStart = buttons[i + 1].container.getId();
                }
            } else {
                params.startToStart = LayoutParams.PARENT_ID;
                // The next container's id already exists from its ActionButton constructor,
                // although that container is added in a later iteration.
                params.endToStart = buttons[i + 1].container.getId();
            }

            container.setLayoutParams(params);
            ImageView icon = button.icon;
            icon.setImageDrawable(button.iconDrawable);
            // Width is iconSize plus orientation times twice the spacing. With the 48px and 32px
            // defaults, orientation 1 gives 112px and orientation 0 gives 48px.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(button.iconSize + orientation * spacing * 2, button.iconSize);
            // A horizontal row centers vertically, a vertical stack horizontally.
            switch(button.container.getOrientation()) {
                case LinearLayout.HORIZONTAL:
                    iconParams.gravity = Gravity.CENTER_VERTICAL;
                    break;
                case LinearLayout.VERTICAL:
                    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            }

            icon.setLayoutParams(iconParams);
            TextView label = button.label;
            label.setText(button.text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)button.textSize);
            label.setTextColor(button.textColor);
            // Only bold is kept. Any other value, italic included, renders normal.
            label.setTypeface(label.getTypeface(), button.textStyle == Typeface.BOLD ? Typeface.BOLD : Typeface.NORMAL);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int halfSpacing;
            // Horizontal gives no start margin beside the icon and half spacing elsewhere, so 32
            // gives 16 on top, end and bottom. Vertical gives no top margin under the icon, half
            // spacing at the sides and full spacing below, so 16, 16 and 32.
            switch(button.container.getOrientation()) {
                case LinearLayout.HORIZONTAL:
                    labelParams.gravity = Gravity.CENTER_VERTICAL;
                    halfSpacing = spacing / 2;
                    labelParams.setMargins(0, halfSpacing, halfSpacing, halfSpacing);
                    break;
                case LinearLayout.VERTICAL:
                    labelParams.gravity = Gravity.CENTER_HORIZONTAL;
                    halfSpacing = spacing / 2;
                    labelParams.setMargins(halfSpacing, 0, halfSpacing, spacing);
            }

            label.setLayoutParams(labelParams);
            // The icon is added before the label, so it comes first: above the label when
            // vertical, at its start when horizontal.
            this.addView(this.buttons[i].container);
            this.buttons[i].container.addView(this.buttons[i].icon);
            this.buttons[i].container.addView(this.buttons[i].label);
        }
    }

    /**
     * Returns the stored callback through an unchecked cast. The result is null before
     * setItemClickListener is called.
     */
    public final Function2<View, Integer, Unit> getItemClickListener() {
        return (Function2<View, Integer, Unit>) this.itemClickListener;
    }

    /**
     * Stores the callback, then gives every container a new ButtonClickListener carrying this
     * layout and the container's index: 0 for left, 1 for center, 2 for right. The loop runs even
     * for a null callback, and a later call replaces each container's listener.
     */
    public final void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
        int length = this.buttons.length;

        for (int i = 0; i < length; i++) {
            this.buttons[i].container.setOnClickListener(new ButtonClickListener(this, i));
        }

    }

    static {
        DEFAULT_ITEM_INDEX = 0;
    }

    /**
     * Creates one button's container, icon and label with fresh ids and reads its seven attributes
     * from the array passed in, which must not yet be recycled. The icon is centered without
     * scaling and hidden from accessibility, so accessibility services skip it.
     */
    public static final class ActionButton {
        public final LinearLayout container;
        public final ImageView icon;
        public final TextView label;
        public final Drawable background;
        public final Drawable iconDrawable;
        public final int iconSize;
        public final String text;
        public final int textColor;
        public final int textSize;
        public final int textStyle;

        public ActionButton(Context context, TypedArray attributesString, int backgroundAttr, int iconAttr, int iconSizeAttr, int textAttr, int textColorAttr, int textSizeAttr, int textStyleAttr) {
            this.container = new LinearLayout(context);
            this.container.setId(View.generateViewId());
            this.icon = new ImageView(context);
            this.icon.setId(View.generateViewId());
            this.icon.setScaleType(ImageView.ScaleType.CENTER);
            this.icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.icon.setContentDescription(null);
            this.label = new TextView(context);
            this.label.setId(View.generateViewId());
            this.label.setGravity(Gravity.CENTER);
            this.label.setEllipsize(TextUtils.TruncateAt.END);
            this.background = attributesString.getDrawable(backgroundAttr);
            this.iconDrawable = attributesString.getDrawable(iconAttr);
            // The defaults, 48 for icon size and 14 for text size, are raw pixels, matching the
            // label text size being set later in pixel units.
            this.iconSize = attributesString.getDimensionPixelSize(iconSizeAttr, 48);
            // getString returns null when the text attribute is absent.
            this.text = attributesString.getString(textAttr);
            this.textColor = attributesString.getColor(textColorAttr, Color.BLACK);
            this.textSize = attributesString.getDimensionPixelSize(textSizeAttr, 14);
            // The default 0 equals Typeface.NORMAL.
            this.textStyle = attributesString.getInteger(textStyleAttr, 0);
        }
    }
}
