/*
 * Closes streams without raising IOException and gzip-compresses a byte array in memory, returning
 * null if writing fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

final class IoUtils {

    static void closeQuietly(final Closeable stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (final IOException e) {
            // Ignored
        }
    }

    static byte[] gzip(final byte[] buffer) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zout = null;
        try {
            zout = new GZIPOutputStream(out);
            zout.write(buffer);
        } catch (final IOException e) {
            return null;
        } finally {
            // Closing finishes the gzip stream, writing its trailer, before the bytes are read out
            // below.
            closeQuietly(zout);
        }
        return out.toByteArray();
    }

}
