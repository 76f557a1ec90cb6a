// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import android.content.Context;

/** Initializes the settings on a background executor. Runs onComplete afterwards when given. */
public class BackgroundInitializer implements Runnable {
    private final AdsSettings settings;
    private final Context context;
    private final Runnable onComplete;

    public BackgroundInitializer(AdsSettings settings, Context context, Runnable onComplete) {
        this.settings = settings;
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        settings.startInitialization(context);
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
