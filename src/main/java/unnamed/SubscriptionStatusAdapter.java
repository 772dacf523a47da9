/*
 * Goes down through operator and then subscription to read the single status string into a
 * SubscriptionStatusDto. Every other key at each level is skipped whole. Each nested beginObject
 * is paired with an endObject, so the reader leaves a nested object before it reads the next
 * sibling name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class SubscriptionStatusAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        while (jsonReaderWrapper.reader.hasNext()) {
            String str2 = jsonReaderWrapper.readName();
            if (str2.hashCode() != -500553564 || !str2.equals("operator")) {
                jsonReaderWrapper.reader.skipValue();
            } else {
                jsonReaderWrapper.reader.beginObject();
                while (jsonReaderWrapper.reader.hasNext()) {
                    String str3 = jsonReaderWrapper.readName();
                    // Only a key named subscription inside operator is opened. A subscription key
                    // at the top level is skipped, not searched.
                    if (str3.hashCode() != 341203229 || !str3.equals("subscription")) {
                        jsonReaderWrapper.reader.skipValue();
                    } else {
                        jsonReaderWrapper.reader.beginObject();
                        while (jsonReaderWrapper.reader.hasNext()) {
                            String str4 = jsonReaderWrapper.readName();
                            if (str4.hashCode() != -892481550 || !str4.equals("status")) {
                                jsonReaderWrapper.reader.skipValue();
                            } else {
                                str = jsonReaderWrapper.readString();
                            }
                        }
                        jsonReaderWrapper.reader.endObject();
                    }
                }
                jsonReaderWrapper.reader.endObject();
            }
        }
        // If any level is missing, status stays null. A later status overwrites an earlier one.
        return new SubscriptionStatusDto(str);
    }
}
