// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adclient;

import android.os.RemoteException;

/** The loaded banner ad, paused, resumed and destroyed with the activity. */
public final class AdViewRemote {
    public boolean paused;
    public boolean destroyed;

    public void pause() throws RemoteException {
        paused = true;
    }

    public void resume() throws RemoteException {
        paused = false;
    }

    public void destroy() throws RemoteException {
        destroyed = true;
    }
}
