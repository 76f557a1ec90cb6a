// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import android.content.Context;

import java.util.ArrayList;

import app.adview.AdRequestConfig;

/** The SDK-wide settings: start-up state, the settings client and the request config. */
public final class AdsSettings {
    private static final AdsSettings INSTANCE = new AdsSettings();

    public final Object initLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    /** Null until connect. */
    public AdSettingsClient client;
    public AdRequestConfig requestConfig = new AdRequestConfig(-1, -1, null, new ArrayList<String>());

    private AdsSettings() {
    }

    public static AdsSettings getInstance() {
        return INSTANCE;
    }

    /** Starts the settings client once. */
    public void connect(Context context) {
        synchronized (settingsLock) {
            if (client == null) {
                client = new AdSettingsClient();
            }
        }
    }

    /** Initializes the client, which reports completion to its registered InitCallback. */
    public void startInitialization(Context context) {
        AdSettingsClient current;
        synchronized (settingsLock) {
            connect(context);
            current = client;
        }
        current.initialize();
    }
}
