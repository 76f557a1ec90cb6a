// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import android.os.RemoteException;

import app.adview.AdRequestConfig;
import app.graph.AdapterFactory;

/** The settings client; it only keeps what it is given. */
public final class AdSettingsClient {
    public InitCallback initCallback;
    public AdapterFactory adapterFactory;
    public AdRequestConfig requestConfig;

    public void registerInitCallback(InitCallback callback) throws RemoteException {
        this.initCallback = callback;
    }

    public void setAdapterFactory(AdapterFactory factory) throws RemoteException {
        this.adapterFactory = factory;
    }

    public void setRequestConfig(RequestConfigParcel parcel) throws RemoteException {
        this.requestConfig = parcel.config;
    }

    /** Tells the registered callback that initialization is complete. */
    void initialize() {
        InitCallback callback = initCallback;
        if (callback != null) {
            callback.onInitializationComplete();
        }
    }
}
