/*
 * Reads one JSON object into an InstructionDto by picking five string fields by name and skipping
 * any other key. Keys may come in any order, and a key that is absent leaves its field null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class DeactivationAdapter extends Parser {
    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        String str5 = str4;
        // Each pass reads one name and then its value. A repeated key overwrites the earlier
        // value, and a skipped value is consumed whole so the next pass starts on a name.
        while (jsonReaderWrapper.reader.hasNext()) {
            switch (jsonReaderWrapper.readName()) {
                case "instructions":
                    str4 = jsonReaderWrapper.readString();
                    break;
                case "message":
                    str5 = jsonReaderWrapper.readString();
                    break;
                case "method":
                    str3 = jsonReaderWrapper.readString();
                    break;
                case "number":
                    str2 = jsonReaderWrapper.readString();
                    break;
                case "url":
                    str = jsonReaderWrapper.readString();
                    break;
                default:
                    jsonReaderWrapper.reader.skipValue();
                    break;
            }
        }
        jsonReaderWrapper.reader.endObject();
        // The constructor order differs from the switch order: method, instructions, number,
        // message, url.
        return new InstructionDto(str3, str4, str2, str5, str);
    }
}
