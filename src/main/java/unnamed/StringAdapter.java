/*
 * Treats the envelope "result" as a single value read with readString and returns it as is.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class StringAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        return reader.readString();
    }
}
