package app.onboarding;

import android.view.View;

import kotlin.jvm.functions.Function3;

/**
 * Forwards a row click to the holder's clickListener. The listener is read at click time, not bind
 * time, and when it is null the click is ignored. The int argument is holder.getAdapterPosition().
 */
public final class DirectProductClickListener implements View.OnClickListener {
    public final TutorialsAdapter.ItemHolder.DirectProductHolder holder;
    public final TutorialsAdapter.ListItem.DirectProductItem item;

    public DirectProductClickListener(
            TutorialsAdapter.ItemHolder.DirectProductHolder holder,
            TutorialsAdapter.ListItem.DirectProductItem item
    ) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final TutorialsAdapter.ItemHolder.DirectProductHolder holder = this.holder;
        final TutorialsAdapter.ListItem.DirectProductItem item = this.item;

        final Function3 listener =
                holder.clickListener;
        if (listener != null) {
            listener
                    .invoke(
                            view,
                            item,
                            holder.getAdapterPosition()
                    );
        }
    }
}
