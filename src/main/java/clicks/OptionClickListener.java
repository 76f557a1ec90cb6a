package clicks;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import laa.code.base.common.ui.views.OptionSelectionLayout;

/**
 * The negative button of an OptionSelectionLayout. In status 1 it moves the layout to status 3.
 * In status 2 or 3 it reports 0 (declined) to the click callback and returns to status 1. The
 * positive button is app.onboarding.ClickListener.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionSelectionLayout layout;

    public OptionClickListener(OptionSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        Function1 action;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        switch (layout.viewStatus) {
            case 1: {
                layout.updateViewStatus(3);
                break;
            }
            case 2:
            case 3: {
                action = layout.viewClickListener;
                if (action != null) {
                    action.invoke(0);
                }

                layout.viewStatus = 1;
                layout.updateViewStatus(1);
                break;
            }
        }
    }
}
