/*
 * Reads an okhttp response body fully into memory so it can be read more than once. The
 * constructor drains the original source into a buffer, and each source() call hands out a
 * separate copy of that buffer.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

final class BufferedResponseBody extends ResponseBody {

    private final MediaType contentType;
    private final long contentLength;
    private final Buffer buffer = new Buffer();

    /**
     * Creates new buffered response body.
     * @param originalBody The original response body
     */
    public BufferedResponseBody(final ResponseBody originalBody) throws IOException {
        super();
        Intrinsics.checkNotNullParameter(originalBody, "originalBody");
        this.contentType = originalBody.contentType();
        // readAll drains the original source to its end and returns the number of bytes moved,
        // which becomes the reported length.
        this.contentLength = originalBody.source().readAll(buffer);
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }

    @Override
    public final BufferedSource source() {
        // A clone is returned so each reader starts at the first byte and the stored buffer itself
        // is never consumed.
        final Buffer clone = buffer.clone();
        Intrinsics.checkNotNullExpressionValue(clone, "buffer.clone()");
        return (BufferedSource) clone;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

}
