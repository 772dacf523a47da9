/*
 * Parses an envelope "result" object whose "payment-methods" member is an array of payment method
 * objects, each read by the nested PaymentMethodReader into a UserPaymentMethodDto. The list goes
 * into a UserPaymentMethodsResponse; if the member is missing the list is null, not empty.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Collection;

public final class PaymentMethodsReader extends ApiResponseParser {

    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        Collection pmsList = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String key = reader.readName();
            // The hash comparison runs first and equals confirms the exact key; any other member
            // is skipped.
            if ((key.hashCode() == 1206778603) && key.equals("payment-methods")) {
                // A new list parser and element reader are created for each occurrence, and a
                // repeated key replaces the earlier list.
                pmsList = ListParser.ListParserFactory.listOf(new PaymentMethodReader()).readList(reader);
            } else {
                reader.reader.skipValue();
            }
        }
        reader.reader.endObject();

        return new UserPaymentMethodsResponse(pmsList);
    }

    /**
     * Reads one payment method object: "number" fills lastDigits, "regionId" is read as an
     * integer, and the other three are strings. Unknown members are skipped and absent ones stay
     * null.
     */
    public static final class PaymentMethodReader extends Parser {

        @Override
        public final Object parse(JsonReaderWrapper reader) throws IOException {
            Intrinsics.checkNotNull(reader, "reader");
            String pmId = null;
            String type = null;
            String lastDigits = null;
            Integer regionId = null;
            String system = null;

            reader.reader.beginObject();
            while (reader.reader.hasNext()) {
                String name = reader.readName();
                switch (name) {
                    case "paymentMethodId":
                        pmId = reader.readString();
                        break;
                    case "type":
                        type = reader.readString();
                        break;
                    case "number":
                        lastDigits = reader.readString();
                        break;
                    case "regionId":
                        regionId = reader.reader.nextInt();
                        break;
                    case "system":
                        system = reader.readString();
                        break;
                    default:
                        reader.reader.skipValue();
                        break;
                }
            }
            reader.reader.endObject();

            return new UserPaymentMethodDto(pmId, type, lastDigits, regionId, system);
        }
    }
}
