package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class IntValueAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TutorialsAdapter.ListItem.RateItem holder;
    public final TutorialsAdapter.ItemHolder.RateHolder owner;

    @Override
    public final Unit invoke(Integer rating) {
        TutorialsAdapter.ListItem.RateItem holder = this.holder;
        // The rating is stored on the item before notifying, so the listener sees the new value.
        holder.rating = rating;

        TutorialsAdapter.ItemHolder.RateHolder owner = this.owner;
        Function3 eventListener = owner.clickListener;
        if (eventListener != null) {
            // The rate layout is passed instead of any clicked view, along with the holder's
            // adapter position at this moment.
            eventListener.invoke(owner.rateLayout, holder, owner.getAdapterPosition());
        }

        return Unit.INSTANCE;
    }

    public IntValueAction(TutorialsAdapter.ListItem.RateItem holder, TutorialsAdapter.ItemHolder.RateHolder owner) {
        super(1);
        this.holder = holder;
        this.owner = owner;
    }
}
