/*
 * Parses an envelope "result" object into a StatusResponse holding only its "status" string; every
 * other member is skipped and status stays null if absent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class StatusReader extends ApiResponseParser {

    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        String status = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            // A repeated "status" keeps the last value read.
            if (Intrinsics.areEqual("status", reader.readName())) {
                status = reader.readString();
            } else {
                reader.reader.skipValue();
            }
        }
        reader.reader.endObject();

        return new StatusResponse(status);
    }
}
