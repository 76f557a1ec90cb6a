/*
 * Defines the row models, adapter and view holders for a mixed list of tutorials, product image
 * sets, rating prompts, subtitles and direct products. getItemViewType maps each ListItem subclass
 * to a layout id, onCreateViewHolder inflates that id and picks the matching ItemHolder, and
 * onBindViewHolder casts the item at the same position to the matching type before binding it. The
 * adapter's clickListener is copied into each holder on bind, and the click objects created in
 * bind read it from the holder. The items list is public and mutable, so whoever changes it must
 * notify the adapter in the usual RecyclerView way.
 */
package app.onboarding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;

import app.model.CatalogItem;
import app.model.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import laa.code.base.common.ui.views.HorizontalImageListLayout;
import laa.code.base.common.ui.views.OptionSelectionLayout;

/**
 * Keeps the RecyclerView passed in; none of the nested types read this field.
 */
public final class TutorialsAdapter {
    public RecyclerView recyclerView;

    public TutorialsAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The adapter handles exactly these five subclasses, so a new one needs a case in
     * getItemViewType, onCreateViewHolder and onBindViewHolder, or getItemViewType throws
     * NoWhenBranchMatchedException.
     */
    public abstract static class ListItem {
        public static final class TutorialItem extends ListItem {
            public final CatalogItem tutorial;

            public TutorialItem(CatalogItem tutorial) {
                super(null);
                this.tutorial = tutorial;
            }
        }

        public static final class ProductSetItem extends ListItem {
            public final Set<Product> products;

            public ProductSetItem(Set<? extends Product> products) {
                super(null);
                // An unchecked cast of the wildcard set; the caller's set is kept by reference, so
                // later changes to it appear the next time this row binds.
                this.products = (Set<Product>) products;
            }
        }

        public static final class RateItem extends ListItem {
            public int rating;

            public RateItem(int rating) {
                super(null);
                this.rating = rating;
            }
        }

        public static final class SubtitleItem extends ListItem {
            public final String text;

            public SubtitleItem(String text) {
                super(null);
                this.text = text;
            }
        }

        public static final class DirectProductItem extends ListItem {
            public final String title;
            public final Product product;

            public DirectProductItem(Product product, String title) {
                super(null);
                this.product = product;
                this.title = title;
            }
        }

        public ListItem() {
        }

        /**
         * The marker is ignored; each of the five subclasses calls this form with null.
         */
        public ListItem(DefaultConstructorMarker marker) {
        }
    }

    public static final class TutorialAdapter extends RecyclerView.Adapter {
        /**
         * Rows in display order, indexed directly by adapter position; getItemViewType and
         * onBindViewHolder must see the same contents at a position, or the cast in
         * onBindViewHolder fails.
         */
        public List<ListItem> items = new ArrayList<>();
        /**
         * Receives the clicked view, the row's item and its adapter position; it may be null, and
         * DirectProductClickListener then ignores the click.
         */
        public Function3<? super View, ? super ListItem, ? super Integer, Unit> clickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is already a layout id, so it is inflated as is; attachToRoot is false
            // because RecyclerView adds the view itself.
            View view =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(viewType, parent, false);
            ItemHolder holder;
            // Each layout id returned by getItemViewType pairs with one holder class; an id with
            // no case here throws IllegalArgumentException.
            switch (viewType) {
                case R.layout.item_direct_product: {
                    holder = new ItemHolder.DirectProductHolder(view);
                    break;
                }
                case R.layout.item_rate: {
                    holder = new ItemHolder.RateHolder(view);
                    break;
                }
                case R.layout.item_subtitle: {
                    holder = new ItemHolder.SubtitleHolder(view);
                    break;
                }
                case R.layout.item_tutorial_material: {
                    holder = new ItemHolder.TutorialHolder(view);
                    break;
                }
                case R.layout.item_product_set_card: {
                    holder = new ItemHolder.ImageListHolder(view);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Invalid view type provided");
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder viewHolder,
                int position
        ) {
            // Holders are recycled, so the callback is copied on every bind. Replacing
            // clickListener reaches a visible row only after that row is bound again.
            final ItemHolder holder = (ItemHolder) viewHolder;
            holder.clickListener = clickListener;
            // The holder class was chosen from the item's type at this position, so each cast
            // holds while items is unchanged between the two calls; a holder matching no branch is
            // left unbound.
            if (holder instanceof ItemHolder.TutorialHolder) {
                ((ItemHolder.TutorialHolder) holder).bind((ListItem.TutorialItem) items.get(position));
            } else if (holder instanceof ItemHolder.ImageListHolder) {
                ((ItemHolder.ImageListHolder) holder).bind((ListItem.ProductSetItem) items.get(position));
            } else if (holder instanceof ItemHolder.RateHolder) {
                ((ItemHolder.RateHolder) holder).bind((ListItem.RateItem) items.get(position));
            } else if (holder instanceof ItemHolder.DirectProductHolder) {
                ((ItemHolder.DirectProductHolder) holder).bind((ListItem.DirectProductItem) items.get(position));
            } else if (holder instanceof ItemHolder.SubtitleHolder) {
                ((ItemHolder.SubtitleHolder) holder).bind((ListItem.SubtitleItem) items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // The layout resource id of each item doubles as its view type.
        @Override
        public int getItemViewType(int position) {
            final ListItem item = items.get(position);

            if (item instanceof ListItem.TutorialItem) {
                return R.layout.item_tutorial_material;
            } else if (item instanceof ListItem.ProductSetItem) {
                return R.layout.item_product_set_card;
            } else if (item instanceof ListItem.RateItem) {
                return R.layout.item_rate;
            } else if (item instanceof ListItem.SubtitleItem) {
                return R.layout.item_subtitle;
            } else if (item instanceof ListItem.DirectProductItem) {
                return R.layout.item_direct_product;
            } else {
                // Reached by a ListItem subclass outside the five handled above, since Java does
                // not restrict which classes extend ListItem.
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Base of the five row holders. onBindViewHolder sets clickListener before every bind call, so
     * listeners created during bind see the adapter's current callback.
     */
    public abstract static class ItemHolder extends RecyclerView.ViewHolder {
        public Function3<? super View, ? super ListItem, ? super Integer, Unit> clickListener;

        public static final class RateHolder extends ItemHolder {
            public final OptionSelectionLayout rateLayout;

            public RateHolder(View itemView) {
                super(itemView, null);
                // A missing id leaves the field null and the later bind call throws; a view of
                // another type fails the cast here, at creation.
                View view = itemView.findViewById(R.id.rateLayout);
                rateLayout = (OptionSelectionLayout) view;
            }

            /**
             * Every bind installs a new IntValueAction with this row's item, replacing the
             * callback left by the row this holder showed before.
             */
            void bind(final ListItem.RateItem item) {
                rateLayout.setViewClickListener(
                        new IntValueAction(item, this)
                );
            }
        }

        public static final class ImageListHolder extends ItemHolder {
            public final HorizontalImageListLayout imageListView;

            public ImageListHolder(View itemView) {
                super(itemView, null);
                View view = itemView.findViewById(R.id.imageListView);
                imageListView = (HorizontalImageListLayout) view;
            }

            void bind(ListItem.ProductSetItem item) {
                // Each product contributes its image URL, in the set's iteration order, so an
                // unordered set gives no fixed order of images.
                imageListView.setImages(
                        item.products
                                .stream()
                                .map(product -> product.getImageUrl())
                                .toArray(String[]::new)
                );

                // Like the rate row, the click callback is rebuilt on each bind with this holder
                // and the current item.
                imageListView.setItemClickListener(
                        new ViewIndexAction(this, item)
                );
            }
        }

        public static final class TutorialHolder extends ItemHolder {
            public final ImageView imageView;
            public final TextView textView;
            public final ImageView markView;
            public final float cornerRadius;

            public TutorialHolder(View itemView) {
                super(itemView, null);
                View view = itemView.findViewById(R.id.imageView);
                imageView = (ImageView) view;
                view = itemView.findViewById(R.id.textView);
                textView = (TextView) view;
                view = itemView.findViewById(R.id.markView);
                markView = (ImageView) view;

                Resources resources = itemView.getResources();
                // Read once per holder, in pixels; the int cast below truncates, so 7.9 px becomes
                // a radius of 7.
                cornerRadius = resources.getDimension(R.dimen.card_corner_radius_min);
            }

            void bind(ListItem.TutorialItem item) {
                final CatalogItem tutorial = item.tutorial;
                textView.setText(
                        tutorial.describe(itemView.getResources().getConfiguration())
                );

                // INVISIBLE rather than GONE keeps the mark's space in the layout when the
                // tutorial is unmarked.
                final int visibility = tutorial.isMarked()
                        ? View.VISIBLE
                        : View.INVISIBLE;

                // Visibility is compared on every bind because a recycled holder may still show
                // the previous row's state; the setter runs only when the value actually changes.
                if (markView.getVisibility() != visibility) {
                    markView.setVisibility(visibility);
                }

                // Glide ties the request to imageView, so binding a recycled holder replaces the
                // earlier load into that view; the image is center-cropped first, then its corners
                // are rounded.
                Glide
                        .with(imageView)
                        .load(tutorial.getImagePath())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(
                                new MultiTransformation<>(
                                        new CenterCrop(),
                                        new RoundedCorners((int) cornerRadius)
                                )
                        )
                        .into(imageView);

                itemView.setOnClickListener(
                        new TutorialItemClickListener(this, item)
                );
            }
        }

        public static final class DirectProductHolder extends ItemHolder {
            public final ImageView imageView;
            public final TextView textView;

            public DirectProductHolder(View itemView) {
                super(itemView, null);
                View view = itemView.findViewById(R.id.imageView);
                imageView = (ImageView) view;
                view = itemView.findViewById(R.id.textView);
                textView = (TextView) view;
            }

            void bind(ListItem.DirectProductItem item) {
                textView.setText(item.title);

                // The transparent placeholder clears the recycled row's old image while the new
                // URL loads.
                Glide
                        .with(imageView)
                        .load(item.product.getImageUrl())
                        .placeholder(
                                android.R.color.transparent
                        )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .into(imageView);

                // The listener reads clickListener from this holder and takes getAdapterPosition
                // at click time, so it reports the row's current position, not its position at
                // bind.
                itemView.setOnClickListener(
                        new DirectProductClickListener(this, item)
                );
            }
        }

        public static final class SubtitleHolder extends ItemHolder {
            public final TextView rootView;

            public SubtitleHolder(View itemView) {
                super(itemView, null);
                View view = itemView.findViewById(R.id.rootView);
                rootView = (TextView) view;
            }

            void bind(ListItem.SubtitleItem item) {
                rootView.setText(item.text);
            }
        }

        /**
         * The marker is unused; every holder subclass passes null, and only the view reaches
         * RecyclerView.ViewHolder.
         */
        public ItemHolder(View view, DefaultConstructorMarker marker) {
            super(view);
        }
    }
}
