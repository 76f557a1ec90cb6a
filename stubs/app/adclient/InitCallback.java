// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

/** Marks the settings initialized when the client has finished starting. */
public final class InitCallback {
    private final AdsSettings settings;

    public InitCallback(AdsSettings settings) {
        this.settings = settings;
    }

    public void onInitializationComplete() {
        synchronized (settings.initLock) {
            settings.initializing = false;
            settings.initialized = true;
        }
    }
}
