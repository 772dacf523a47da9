package unnamed;

import java.io.IOException;

/**
 * Treats the whole result value as a single string.
 */
public final class StringAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Preconditions.checkNotNull(reader, "reader");
        return reader.readString();
    }
}
