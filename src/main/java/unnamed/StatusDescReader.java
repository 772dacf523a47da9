/*
 * Parses a standalone JSON object, not an envelope, into a TrustResponse holding the "status" and
 * "status_desc" strings; other members are skipped, a repeated key keeps its last value and a
 * missing one stays null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class StatusDescReader extends Parser {

    @Override
    public final Object parse(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        String status = null;
        String statusDescription = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String name = reader.readName();
            switch (name) {
                case "status":
                    status = reader.readString();
                    break;
                case "status_desc":
                    statusDescription = reader.readString();
                    break;
                default:
                    reader.reader.skipValue();
                    break;
            }
        }
        reader.reader.endObject();

        return new TrustResponse(status, statusDescription);
    }
}
