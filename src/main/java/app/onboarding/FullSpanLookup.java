package app.onboarding;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Product, product-set, rate and subtitle rows span fullSpan columns, and every other view type
 * takes one. View types are compared against layout ids.
 */
public final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int fullSpan;
    public final RecyclerView recyclerView;
    public FullSpanLookup(RecyclerView recyclerView, int fullSpan){
        super();
        this.recyclerView = recyclerView;
        this.fullSpan = fullSpan;
    }

    @Override
    public int getSpanSize(int position) {
        // An adapter must be attached before the layout asks for span sizes.
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        Intrinsics.checkNotNull(adapter);
        int itemViewType = adapter.getItemViewType(position);
        return (itemViewType == R.layout.item_direct_product) || (itemViewType == R.layout.item_product_set_card) || (itemViewType == R.layout.item_rate) || (itemViewType == R.layout.item_subtitle) ? this.fullSpan : 1;
    }
}
