// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import app.graph.AdFlags;

/** Holds the reader of the SDK's flags. */
public final class AdClientRegistry {
    public static final AdClientRegistry INSTANCE = new AdClientRegistry();

    public final FlagReader flagReader = new FlagReader();

    private AdClientRegistry() {
    }

    public static final class FlagReader {
        public Object read(AdFlags flag) {
            return flag.value;
        }
    }
}
