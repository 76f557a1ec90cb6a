package app.ads;

import app.functional.AdConfig;

/**
 * Keeps the passed AdConfig reference as given, without copying it.
 */
public final class AdConfigHolder {
    public final AdConfig config;

    public AdConfigHolder(AdConfig config) {
        this.config = config;
    }
}
