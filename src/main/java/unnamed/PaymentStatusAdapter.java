/*
 * Reads a JSON object with snake_case keys into a BindCardResponse, taking five string fields.
 * Unknown keys are skipped whole, even when their values are nested, so they do not break the
 * read.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class PaymentStatusAdapter extends Parser {
    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        String str5 = str4;
        while (jsonReaderWrapper.reader.hasNext()) {
            // Each matched key uses continue. Only unmatched names reach the skipValue after the
            // switch.
            switch (jsonReaderWrapper.readName()) {
                case "payment_method":
                    str4 = jsonReaderWrapper.readString();
                    continue;
                case "rrn":
                    str = jsonReaderWrapper.readString();
                    continue;
                case "status":
                    str3 = jsonReaderWrapper.readString();
                    continue;
                case "status_desc":
                    str2 = jsonReaderWrapper.readString();
                    continue;
                case "trust_payment_id":
                    str5 = jsonReaderWrapper.readString();
                    continue;
            }
            jsonReaderWrapper.reader.skipValue();
        }
        jsonReaderWrapper.reader.endObject();
        // The argument order is status, status_desc, payment_method, trust_payment_id, rrn, which
        // is not the order in which the keys are tested.
        return new BindCardResponse(str3, str2, str4, str5, str);
    }
}
