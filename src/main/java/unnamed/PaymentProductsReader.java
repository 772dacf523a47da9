/*
 * Parses an envelope "result" object into a SettingsResponse from three product arrays, each read
 * with its own element adapter, and the "webPaymentUrl" string; other members are skipped and
 * missing ones stay null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class PaymentProductsReader extends ApiResponseParser {

    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        List nativeProducts = null;
        List inAppProducts = null;
        List operatorProducts = null;
        String trustWebPmUrl = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String name = reader.readName();
            switch (name) {
                // Each list member builds a fresh ListParser around a new element adapter.
                case "nativeProducts":
                    nativeProducts = ListParser.ListParserFactory.listOf(new ProductInfoAdapter()).readList(reader);
                    break;
                case "inAppProducts":
                    inAppProducts = ListParser.ListParserFactory.listOf(new ProductAdapter()).readList(reader);
                    break;
                case "mobileNetworkOperatorProducts":
                    operatorProducts = ListParser.ListParserFactory.listOf(new ProductScreenAdapter()).readList(reader);
                    break;
                case "webPaymentUrl":
                    trustWebPmUrl = reader.readString();
                    break;
                default:
                    reader.reader.skipValue();
                    break;
            }
        }
        reader.reader.endObject();

        // The constructor takes the URL first, then the lists for "nativeProducts",
        // "inAppProducts" and "mobileNetworkOperatorProducts" in that order.
        return new SettingsResponse(trustWebPmUrl, nativeProducts, inAppProducts, operatorProducts);
    }
}
