package app.onboarding;

import android.view.View;

import app.navigation.ContentManager;
import kotlin.jvm.internal.Intrinsics;

public final class DecrementClickListener implements View.OnClickListener {
    public final ContentFragment fragment;

    public DecrementClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ContentManager manager = fragment.contentManager;
        if (manager != null) {
            // Never goes below page 0. On the first page the click does nothing and the listener
            // is not notified.
            if (manager.position > 0) {
                manager.position = manager.position - 1;
                ContentManager.Listener listener = manager.listener;
                if (listener != null) {
                    listener.onPageChanged();
                }
            }

        }

    }
}
