/*
 * Pulls one string, operator.subscriptionId, out of a response object into a SubscribeResponseDto.
 * Every other key at both levels is skipped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class SubscriptionIdAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        while (jsonReaderWrapper.reader.hasNext()) {
            String str3 = jsonReaderWrapper.readName();
            // The hash comparison is a cheap first check, and equals confirms the name. Anything
            // else, including a hash collision, is skipped whole.
            if (str3.hashCode() != -500553564 || !str3.equals("operator")) {
                jsonReaderWrapper.reader.skipValue();
            } else {
                jsonReaderWrapper.reader.beginObject();
                while (jsonReaderWrapper.reader.hasNext()) {
                    String str4 = jsonReaderWrapper.readName();
                    if (str4.hashCode() != 1478790936 || !str4.equals("subscriptionId")) {
                        jsonReaderWrapper.reader.skipValue();
                    } else {
                        str = jsonReaderWrapper.readString();
                    }
                }
                jsonReaderWrapper.reader.endObject();
            }
        }
        // If no operator object or no subscriptionId appears, the DTO is built with null.
        return new SubscribeResponseDto(str);
    }
}
