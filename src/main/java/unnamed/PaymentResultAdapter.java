/*
 * Reads a JSON object into a NativeOrderDto with status, orderId, trustPaymentId, description and
 * errorTextToShow. Any field missing from the input stays null in the result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class PaymentResultAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        Integer num = null;
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        while (jsonReaderWrapper.reader.hasNext()) {
            // A matched name ends with continue, which restarts the loop. Only a name that no case
            // matches falls out of the switch to the skipValue below, which keeps the stream lined
            // up on the next name.
            switch (jsonReaderWrapper.readName()) {
                case "description":
                    str3 = jsonReaderWrapper.readString();
                    continue;
                case "errorTextToShow":
                    str4 = jsonReaderWrapper.readString();
                    continue;
                case "orderId":
                    // orderId is read with nextInt into a boxed Integer, so it is the one
                    // non-string field and stays null when absent.
                    num = jsonReaderWrapper.reader.nextInt();
                    continue;
                case "status":
                    str = jsonReaderWrapper.readString();
                    continue;
                case "trustPaymentId":
                    str2 = jsonReaderWrapper.readString();
                    continue;
            }
            jsonReaderWrapper.reader.skipValue();
        }
        jsonReaderWrapper.reader.endObject();
        return new NativeOrderDto(
                str,
                num,
                str2,
                str3,
                str4
        );
    }
}
