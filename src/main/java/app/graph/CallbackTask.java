/*
 * Runs as a Callable that waits on a list of pending results, passes one shared value to each
 * callback they yield, and returns that value unchanged.
 */
package app.graph;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class CallbackTask implements Callable {
    public final List futures;
    public final Object value;

    public CallbackTask(List futures, Object value) {
        this.futures = futures;
        this.value = value;
    }

    // Passes the value to every callback that resolved to non-null, then returns it.
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        List list = this.futures;
        Object obj = this.value;
        // Results are awaited in list order; if a get call fails or is interrupted, the loop stops
        // and later callbacks never receive the value.
        for (PendingResult result : (List<PendingResult>) list) {
            ListenerCallback listenerCallback = (ListenerCallback) result.get();
            if (listenerCallback != null) {
                listenerCallback.accept(obj);
            }
        }
        return obj;
    }
}
