// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.graph;

import android.content.Context;

/** A boolean flag of the SDK, with a plain value. */
public final class AdFlags {
    /** Off: initialization runs on the calling thread. */
    public static final AdFlags BACKGROUND_INIT = new AdFlags(false);

    /** Set by initialize. */
    public static boolean loaded;

    public boolean value;

    public AdFlags(boolean value) {
        this.value = value;
    }

    public static void initialize(Context context) {
        loaded = true;
    }
}
