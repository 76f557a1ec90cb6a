package app.onboarding;

import android.view.View;

import app.navigation.ContentManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import laa.code.base.common.ui.views.HorizontalImageListLayout;

/**
 * A single listener class for two targets, chosen by kind. A kind of 0 advances a
 * ContentFragment's page, and any other value reports a click on a HorizontalImageListLayout.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // When kind is 0, target must be a ContentFragment or this cast throws.
                ContentFragment fragment = (ContentFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ContentManager manager = fragment.contentManager;

                // Stops at the last page. With an empty page list nothing advances.
                if (manager != null && manager.position < manager.item.getSlotCount() - 1) {
                    manager.position = manager.position + 1;
                    ContentManager.Listener listener = manager.listener;
                    if (listener != null) {
                        listener.onPageChanged();
                    }
                }
                return;
            }
            default: {
                HorizontalImageListLayout layout = (HorizontalImageListLayout) this.target;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                Function2 listener = layout.itemClickListener;
                if (listener != null) {
                    // The center view stands for the next item after the shown images, so it
                    // passes imageCount as the index.
                    listener.invoke(layout, layout.imageCount);
                }
                return;
            }
        }
    }
}
