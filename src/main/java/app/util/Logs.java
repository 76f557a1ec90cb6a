package app.util;

import android.util.Log;

public final class Logs {
    public static StringBuilder concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void logWarning(String message, int data, String tag) {
        // The int is appended straight after the message, with no separator.
        Log.w(tag, message + data);
    }
}
