/*
 * Copies an input stream to an output stream in chunks of bufferSize bytes, returns the number of
 * bytes copied and can close both streams when done.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class StreamUtils {

    @Deprecated
    public static long copy(InputStream inputStream, OutputStream outputStream,
            boolean closeStreams, int bufferSize) throws IOException {
        // bufferSize must be positive: a negative size throws, and zero makes each read return 0,
        // so the loop never reaches -1.
        final byte[] bytes = new byte[bufferSize];
        long count = 0;
        try {
            for (int n; (n = inputStream.read(bytes, 0, bufferSize)) != -1;) {
                count += n;
                outputStream.write(bytes, 0, n);
            }
        } finally {
            // This runs in finally, so both streams are closed even when reading or writing
            // throws. Close failures are swallowed so they cannot replace an exception already in
            // flight.
            if (closeStreams) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        // Ignore
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ioe) {
                        // Ignore
                    }
                }
            }
        }

        return count;
    }
}
