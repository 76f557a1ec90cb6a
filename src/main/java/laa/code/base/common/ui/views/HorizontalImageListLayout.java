/*
 * Builds a horizontal chain of square image views from XML attributes, optionally followed by a
 * narrower, tinted icon view at the end. The constructor fixes the number of views, their
 * generated ids and their constraints. setImages later loads strings into those views through
 * Glide, and setItemClickListener stores a callback and attaches a click listener to each view.
 * The views exist only after construction, so both setters depend on it.
 */
package laa.code.base.common.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import com.bumptech.glide.RequestBuilder;

import app.onboarding.SwitchClickListener;

import clicks.ImageClickListener;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function2;

import ange.apps.origami.godzilla.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class HorizontalImageListLayout extends ConstraintLayout {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Holds the hilSpacing dimension, applied as the margin on every side of each child, not as an
     * image size.
     */
    public int imageSize;
    public int imageCount;
    public boolean showCenterView;
    public Drawable placeholder;
    public int tintColor;

    public ImageView[] imageViews;
    public ImageView centerView;

    /**
     * Starts empty and is replaced by setImages.
     */
    public String[] images = new String[0];

    public HorizontalImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.HorizontalImageListLayout
        );
        // The defaults are a 32 px margin, three images, a visible center view and an
        // opaque red tint.
        imageSize = styledAttrs.getDimensionPixelSize(R.styleable.HorizontalImageListLayout_hilSpacing, 32);
        imageCount = styledAttrs.getInteger(R.styleable.HorizontalImageListLayout_hilImageCount, 3);
        showCenterView = styledAttrs.getBoolean(R.styleable.HorizontalImageListLayout_hilShowCenter, true);
        placeholder = styledAttrs.getDrawable(R.styleable.HorizontalImageListLayout_hilCenterIcon);
        tintColor = styledAttrs.getColor(R.styleable.HorizontalImageListLayout_hilCenterIconTint, Color.RED);
        styledAttrs.recycle();

        // A negative imageCount throws here. A count of 1 fails when the chain reads
        // imageViews[1].
        ImageView[] imageViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = new ImageView(context);
            // In a layout editor preview the slots get solid backgrounds so they are visible
            // without loaded images.
            if (imageView.isInEditMode()) {
                imageView.setBackgroundColor(Color.RED);
            }

            // Ids are generated for all views before the chain loop because each view's
            // constraints refer to its neighbours' ids.
            imageView.setId(View.generateViewId());
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            imageView.setContentDescription(null);

            imageViews[i] = imageView;
        }
        this.imageViews = imageViews;

        ImageView centerView = new ImageView(context);
        if (centerView.isInEditMode()) {
            centerView.setBackgroundColor(Color.BLUE);
        }

        centerView.setId(View.generateViewId());
        centerView.setScaleType(ImageView.ScaleType.CENTER);
        centerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        centerView.setContentDescription(null);

        this.centerView = centerView;

        int imageViewsCount = imageViews.length;
        for (int i = 0; i < imageViewsCount; i++) {
            ImageView imageView = imageViews[i];
            // Both dimensions use MATCH_CONSTRAINT, so the 1:1 ratio makes each image's height
            // follow its share of the chain width.
            ConstraintLayout.LayoutParams imageLayout = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);

            imageLayout.setMargins(imageSize, imageSize, imageSize, imageSize);
            imageLayout.dimensionRatio = "1:1";
            imageLayout.horizontalWeight = 1.0f;
            imageLayout.bottomToBottom = LayoutParams.PARENT_ID;
            imageLayout.topToTop = LayoutParams.PARENT_ID;

            // The chain assumes at least two images, because the first view links to
            // imageViews[1]. Each view uses its neighbours' ids. The ends use the parent, except that the
            // last view links to the center view when it is shown.
            if (i == 0) {
                imageLayout.startToStart = LayoutParams.PARENT_ID;
                imageLayout.endToStart = imageViews[i + 1].getId();
            } else if (i == imageViews.length - 1) {
                imageLayout.startToEnd = imageViews[i - 1].getId();
                if (!showCenterView) {
                    imageLayout.endToEnd = LayoutParams.PARENT_ID;
                } else {
                    imageLayout.endToStart = centerView.getId();
                }
            } else {
                imageLayout.startToEnd = imageViews[i - 1].getId();
                imageLayout.endToStart = imageViews[i + 1].getId();
            }

            imageView.setLayoutParams(imageLayout);
            addView(imageViews[i]);
        }

        if (showCenterView) {
            centerView.setImageDrawable(placeholder);
            centerView.setImageTintList(ColorStateList.valueOf(tintColor));

            ConstraintLayout.LayoutParams centerLayout = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);

            centerLayout.setMargins(imageSize, imageSize, imageSize, imageSize);
            // A width-to-height ratio of 1:2 makes this view twice as tall as it is wide.
            centerLayout.dimensionRatio = "1:2";
            // With two images at weight 1 and this view at 0.5, the total weight is 2.5. Each
            // image gets 40 percent of the width left after margins, and this view gets 20
            // percent.
            centerLayout.horizontalWeight = 0.5f;
            centerLayout.bottomToBottom = LayoutParams.PARENT_ID;
            centerLayout.endToEnd = LayoutParams.PARENT_ID;
            centerLayout.topToTop = LayoutParams.PARENT_ID;

            // With imageCount 0 and the center view shown, construction fails here.
            if (imageViews.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            centerLayout.startToEnd = imageViews[imageViews.length - 1].getId();
            centerView.setLayoutParams(centerLayout);
            addView(this.centerView);
        }
    }

    /**
     * images must have at least imageCount entries, or indexing throws; extra entries are ignored.
     * Each request is bound to its view through Glide.with(view) and starts from a transparent
     * placeholder before cross-fading in.
     */
    public final void setImages(String[] images) {
        this.images = images;
        for (int i = 0; i < imageCount; i++) {
            RequestBuilder<Drawable> options = Glide.with(this.imageViews[i])
                    .load(this.images[i])
                    .placeholder(android.R.color.transparent)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter();
            options.into(this.imageViews[i]);
        }
    }

    public Function2<? super View, ? super Integer, Unit> itemClickListener;

    public final Function2<View, Integer, Unit> getItemClickListener() {
        // The cast is unchecked; it only narrows the wildcard type of the stored function.
        return (Function2<View, Integer, Unit>) itemClickListener;
    }

    /**
     * The listeners receive this layout and an index, not value itself. They are installed even
     * when value is null and even when the center view was never added.
     */
    public final void setItemClickListener(Function2<? super View, ? super Integer, Unit> value) {
        itemClickListener = value;
        int imageViewsCount = imageViews.length;
        for (int i = 0; i < imageViewsCount; i++) {
            imageViews[i].setOnClickListener(new ImageClickListener(this, i));
        }
        centerView.setOnClickListener(new SwitchClickListener(this, 1));
    }
}
