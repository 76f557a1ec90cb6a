/*
 * The constructor ignores both its RecyclerView and its column count, so the column count is set
 * only by the GridLayoutManager itself.
 */
package app.products;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every product takes one column of the grid.
 */
public final class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public ProductSpanSizeLookup(RecyclerView recyclerView, int columns) {
        super();
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
