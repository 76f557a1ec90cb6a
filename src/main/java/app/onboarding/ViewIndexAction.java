package app.onboarding;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a two-argument (view, index) callback into a call to the holder's three-argument listener,
 * passing the captured product-set item in between.
 */
public final class ViewIndexAction extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    public final TutorialsAdapter.ItemHolder.ImageListHolder holder;
    public final TutorialsAdapter.ListItem.ProductSetItem item;

    @Override
    public final Unit invoke(View view, Integer index) {
        Intrinsics.checkNotNullParameter(view, "view");
        Function3 eventListener = this.holder.clickListener;
        // The holder's listener may be unset, and clicks are then ignored.
        if (eventListener != null) {
            eventListener.invoke(view, this.item, index);
        }
        return Unit.INSTANCE;
    }

    public ViewIndexAction(TutorialsAdapter.ItemHolder.ImageListHolder holder, TutorialsAdapter.ListItem.ProductSetItem item) {
        super(2);
        this.holder = holder;
        this.item = item;
    }
}
