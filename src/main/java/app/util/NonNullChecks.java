package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class NonNullChecks {
    public static void requireNonNullParameter(int i, String str) {
        // Only 0 counts as null. Any other value returns without effect.
        if (i == 0) {
            // The first frame after this class's own is the caller, whatever frames the runtime puts
            // before them (the JVM's Thread.getStackTrace, or ART's VMStack as well).
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int index = 0;
            while (!stackTrace[index].getClassName().equals(NonNullChecks.class.getName())) index++;
            while (stackTrace[index].getClassName().equals(NonNullChecks.class.getName())) index++;
            StackTraceElement stackTraceElement = stackTrace[index];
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
