package clicks;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import laa.code.base.common.ui.views.HorizontalImageListLayout;

/**
 * Reports a tap on one image of a HorizontalImageListLayout to the layout's item click listener,
 * with the tapped view and the image's index.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final HorizontalImageListLayout layout;
    public final int index;

    public ImageClickListener(HorizontalImageListLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Function2 listener = layout.itemClickListener;
        if (listener != null) {
            listener.invoke(view, index);
        }
    }
}
