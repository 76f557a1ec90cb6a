/*
 * Waits on a list of pending results and merges the JSON objects they produce into one JSON array
 * string, wrapped in a JsonResult.
 */
package app.graph;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayTask implements Callable {
    public final List futures;

    public JsonArrayTask(List futures) {
        this.futures = futures;
    }

    // Collects the non-null JSON results into one array; returns null when there are none.
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        List list = this.futures;
        JSONArray array = new JSONArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Future future = (PendingResult) iterator.next();
            // Each result must be a JSONObject or null, or the cast fails. Example: results {a},
            // null, {b} give a two-element array; all-null results give null.
            if ((JSONObject) future.get() != null) {
                array.put(future.get());
            }
        }
        if (array.length() == 0) {
            return null;
        }
        return new JsonResult(array.toString());
    }
}
