/*
 * Shows a list of integer ages in a RecyclerView, one TextView row per value, and reports taps to
 * a callback the caller sets. AgeAdapter keeps the items list, inflates item_age for each row and
 * binds each ValueItem's number as the row's text. The click handler reads listener only when a
 * row is tapped, so a listener set or cleared after binding still takes effect. The outer class
 * only keeps the RecyclerView it was given.
 */
package agepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The age picker's list: one row per age item.
 */
public final class AgeRecyclerHolder {
    public RecyclerView recyclerView;

    public AgeRecyclerHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract static class Item {
        public static final class ValueItem extends Item {
            public final int value;

            public ValueItem(int value) {
                this.value = value;
            }
        }
    }

    public static final class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.ValueHolder> {
        public List<Item> items = new ArrayList<>();
        /**
         * Called with the tapped row, its item and its adapter position. It may be null.
         */
        public Function3<? super View, ? super Item, ? super Integer, Unit> listener;

        @Override
        public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of item_age must itself be a TextView, because the next line casts it
            // directly; passing parent with attachToRoot false gives the row the parent's layout
            // params without adding it yet.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_age, parent, false);
            return new ValueHolder((TextView) view);
        }

        @Override
        public void onBindViewHolder(ValueHolder holder, int position) {
            Item item = items.get(position);
            // Every item is cast to ValueItem, so the list may hold nothing else; a value of 7 is
            // shown as "7".
            holder.textView.setText(String.valueOf(((Item.ValueItem) item).value));
            holder.textView.setOnClickListener(view -> {
                Function3<? super View, ? super Item, ? super Integer, Unit> listener = this.listener;
                if (listener != null) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // stays correct after earlier rows move; it is NO_POSITION (-1) while the row
                    // is being removed.
                    listener.invoke(view, item, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows items directly, so changing the list must be followed by a notify
            // call before rows change.
            return items.size();
        }

        public static final class ValueHolder extends RecyclerView.ViewHolder {
            public final TextView textView;

            public ValueHolder(TextView textView) {
                super(textView);
                this.textView = textView;
            }
        }
    }
}
