package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class NonNullChecks {
    public static void requireNonNullParameter(int i, String str) {
        // Only 0 counts as null. Any other value returns without effect.
        if (i == 0) {
            // Index 4 of the current stack is reported as the failing method. Adding or removing a
            // call layer changes which frame gets named.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method "
                    + stackTraceElement.getClassName() + "."
                    + stackTraceElement.getMethodName() + ", parameter " + str);
            Intrinsics.sanitizeStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static StringBuilder buildMessage(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
