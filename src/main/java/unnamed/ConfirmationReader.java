/*
 * Parses the "result" of an envelope into a PhoneConfirmationDto from the boolean "confirmed" and
 * the integer "triesLeft" members, skipping all others; either stays null if absent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ConfirmationReader extends ApiResponseParser {

    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        Boolean confirmed = null;
        Integer triesLeft = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String name = reader.readName();
            switch (name) {
                case "confirmed":
                    // These two read typed tokens directly from the underlying reader instead of
                    // going through readString.
                    confirmed = reader.reader.nextBoolean();
                    break;
                case "triesLeft":
                    triesLeft = reader.reader.nextInt();
                    break;
                default:
                    reader.reader.skipValue();
                    break;
            }
        }
        reader.reader.endObject();

        return new PhoneConfirmationDto(confirmed, triesLeft);
    }
}
