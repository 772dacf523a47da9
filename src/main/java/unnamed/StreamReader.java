/*
 * Reads a response body starting at a given byte offset and may throw IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

public interface StreamReader {

    ResponseBody readAt(long offset) throws IOException;
}
