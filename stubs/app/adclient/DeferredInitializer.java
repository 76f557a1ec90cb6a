// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import android.content.Context;

/** Initializes the settings later, on a worker executor, as BackgroundInitializer does. */
public final class DeferredInitializer extends BackgroundInitializer {

    public DeferredInitializer(AdsSettings settings, Context context, Runnable onComplete) {
        super(settings, context, onComplete);
    }
}
