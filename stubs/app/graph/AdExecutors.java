// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.graph;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Executors for the start-up paths, on daemon threads. */
public final class AdExecutors {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "ads");
            thread.setDaemon(true);
            return thread;
        }
    };

    public static final Executor background = Executors.newSingleThreadExecutor(DAEMON);
    public static final Executor worker = Executors.newSingleThreadExecutor(DAEMON);

    private AdExecutors() {
    }
}
