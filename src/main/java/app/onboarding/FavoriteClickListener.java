package app.onboarding;

import android.view.View;

import app.navigation.ContentManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the click to the content manager's listener without touching the page. Nothing happens if
 * the manager or its listener is unset.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ContentFragment fragment;

    public FavoriteClickListener(ContentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ContentManager manager = fragment.contentManager;
        if (manager != null) {
            ContentManager.Listener listener = manager.listener;
            if (listener != null) {
                listener.onFavoriteToggled();
            }
        }
    }
}
