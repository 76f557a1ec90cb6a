package clicks;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import laa.code.base.common.ui.views.ThreeActionButtonsLayout;

/**
 * Reports a tap on one button of a ThreeActionButtonsLayout to the layout's item click listener,
 * with the tapped button's container and the button's index.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ThreeActionButtonsLayout layout;
    public final int index;

    public ButtonClickListener(ThreeActionButtonsLayout layout, int index) {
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
