/*
 * Parses one JSON object into an AccountEmailDto, keeping only the string under the email key.
 * Every other key's value is skipped, and email stays null if the key is absent.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class EmailTypeAdapter extends ApiResponseParser {

    @Override
    public final AccountEmailDto parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.reader.beginObject();
        String email = null;

        while(reader.reader.hasNext()) {
            String name = reader.readName();
            // The switch on the hash is confirmed with equals, so a different name that shares the
            // hash falls through to skipValue.
            switch (name.hashCode()) {
                case 96619420:
                    if (name.equals("email")) {
                        email = reader.readString();
                        break;
                    }
                // fall-through
                default:
                    reader.reader.skipValue();
                    break;
            }
        }
        reader.reader.endObject();
        return new AccountEmailDto(email);
    }
}
