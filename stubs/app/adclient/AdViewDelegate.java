// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

/** The banner's link to its loaded ad. */
public final class AdViewDelegate {
    /** Null until the banner has loaded. */
    public AdViewRemote remote;
}
