/*
 * Shows products as a grid of images in a RecyclerView and reports taps to a callback the caller
 * sets. ListAdapter keeps the ProductItem list and inflates item_product for each row.
 * ProductHolder finds the row's imageView once, and each bind loads the product's imageUrl into it
 * with Glide. The click handler reads clickListener only when a row is tapped, so the callback can
 * be set after rows are bound. The outer class only stores its RecyclerView.
 */
package app.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;

import app.model.Product;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The More apps grid: one image per product.
 */
public final class ProductsAdapter {
    public RecyclerView recyclerView;

    public ProductsAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract static class ProductItem {
        public static final class ProductEntry extends ProductItem {
            public final Product item;

            public ProductEntry(Product item) {
                this.item = item;
            }
        }
    }

    public static final class ListAdapter extends RecyclerView.Adapter<ListAdapter.ProductHolder> {
        public List<ProductItem> items = new ArrayList<>();
        /**
         * Called with the tapped row, its item and its adapter position. It may be null.
         */
        public Function3<? super View, ? super ProductItem, ? super Integer, Unit> clickListener;

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            ProductItem item = items.get(position);
            ImageView imageView = holder.imageView;
            Glide.with(imageView).load(((ProductItem.ProductEntry) item).item.getImageUrl()).into(imageView);
            // The listener goes on the whole row view, not only the image, so taps anywhere in the
            // row count.
            holder.itemView.setOnClickListener(view -> {
                Function3<? super View, ? super ProductItem, ? super Integer, Unit> listener = clickListener;
                if (listener != null) {
                    // The position is read when the row is tapped, so it follows moves that happen
                    // after the bind; it is -1 for a row that is being removed.
                    listener.invoke(view, item, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ProductHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public ProductHolder(View itemView) {
                super(itemView);
                // The lookup runs once per holder rather than on every bind; item_product needs a
                // view with the id imageView, or the field is null.
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
