package app.onboarding;

import android.view.View;

import app.navigation.ContentManager;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final ContentFragment fragment;

    public ResetClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ContentManager manager = fragment.contentManager;
        // Goes back to the first page and notifies only when not already there, so a repeated
        // click fires no onPageChanged.
        if (manager != null && manager.position != 0) {
            manager.position = 0;
            ContentManager.Listener listener = manager.listener;
            if (listener != null) {
                listener.onPageChanged();
            }
        }
    }
}
