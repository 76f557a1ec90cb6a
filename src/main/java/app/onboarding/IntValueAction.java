package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class IntValueAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TutorialsAdapter.ListItem.RateItem item;
    public final TutorialsAdapter.ItemHolder.RateHolder holder;

    @Override
    public final Unit invoke(Integer rating) {
        // The rating is stored on the item before notifying, so the listener sees the new value.
        item.rating = rating;

        Function3 eventListener = holder.clickListener;
        if (eventListener != null) {
            // The rate layout is passed instead of any clicked view, along with the holder's
            // adapter position at this moment.
            eventListener.invoke(holder.rateLayout, item, holder.getAdapterPosition());
        }

        return Unit.INSTANCE;
    }

    public IntValueAction(TutorialsAdapter.ListItem.RateItem item, TutorialsAdapter.ItemHolder.RateHolder holder) {
        super(1);
        this.item = item;
        this.holder = holder;
    }
}
