package app.navigation;

import android.os.Bundle;

import app.model.CatalogItem;

/**
 * The viewer's state for one tutorial: the shown step and the flags saved with it. The click
 * listeners move position and then call listener.onPageChanged().
 */
public final class ContentManager {

    public interface Listener {
        void onPageChanged();

        void onFavoriteToggled();
    }

    public final CatalogItem item;
    public int position;
    public boolean isReversed;
    public boolean isVisible;
    public Listener listener;

    /**
     * state is the bundle that ContentFragment saved, or null for a fresh start at the first step.
     */
    public ContentManager(CatalogItem item, Bundle state) {
        this.item = item;
        if (state != null) {
            position = state.getInt("position", 0);
            isReversed = state.getBoolean("is_reversed", false);
            isVisible = state.getBoolean("is_visible", false);
        }
    }
}
