package app.onboarding;

import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a tutorial item click to the holder's listener with the clicked view, the bound item and
 * the holder's adapter position at click time.
 */
public final class TutorialItemClickListener implements View.OnClickListener {
    public final TutorialsAdapter.ItemHolder.TutorialHolder holder;

    public final TutorialsAdapter.ListItem.TutorialItem item;

    @Override
    public final void onClick(View view) {
        TutorialsAdapter.ItemHolder.TutorialHolder holder = this.holder;
        TutorialsAdapter.ListItem.TutorialItem item = this.item;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Without a listener the click is dropped.
        Function3 eventListener = holder.clickListener;
        if (eventListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            eventListener.invoke(view, item, holder.getAdapterPosition());
        }
    }

    public TutorialItemClickListener(TutorialsAdapter.ItemHolder.TutorialHolder holder, TutorialsAdapter.ListItem.TutorialItem item) {
        this.holder = holder;
        this.item = item;
    }
}
