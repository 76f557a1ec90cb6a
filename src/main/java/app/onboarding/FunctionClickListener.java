package app.onboarding;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a one-argument Kotlin function as a View click listener. The function receives the clicked
 * view.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 handler;

    public FunctionClickListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        Function1 handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(view);
    }
}
