/*
 * Parses an envelope "result" object into an OrderDto of nine optional fields, skipping unknown
 * members. orderId and paidDays are read as integers and trialPayment as a boolean straight from
 * the underlying reader; all other fields go through readString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class PaymentAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        Integer orderId = null;
        String status = null;
        Integer paidDays = null;
        String debitAmount = null;
        String currency = null;
        String pmTypeName = null;
        String date = null;
        Boolean enabledTrial = null;
        String operatorProductId = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String name = reader.readName();
            // Several JSON names differ from the field they fill: "paymentMethodType" sets
            // pmTypeName, "created" sets date and "type" sets operatorProductId. A repeated name
            // keeps its last value, and a missing one leaves null.
            switch (name) {
                case "orderId":
                    orderId = reader.reader.nextInt();
                    break;
                case "status":
                    status = reader.readString();
                    break;
                case "paidDays":
                    paidDays = reader.reader.nextInt();
                    break;
                case "debitAmount":
                    debitAmount = reader.readString();
                    break;
                case "currency":
                    currency = reader.readString();
                    break;
                case "paymentMethodType":
                    pmTypeName = reader.readString();
                    break;
                case "created":
                    date = reader.readString();
                    break;
                case "trialPayment":
                    enabledTrial = reader.reader.nextBoolean();
                    break;
                case "type":
                    operatorProductId = reader.readString();
                    break;
                default:
                    reader.reader.skipValue();
                    break;
            }
        }

        reader.reader.endObject();
        // Arguments are passed in the constructor's positional order, so reordering these locals
        // would silently shift values between OrderDto fields of the same type.
        return new OrderDto(
                orderId,
                status,
                paidDays,
                debitAmount,
                currency,
                pmTypeName,
                date,
                enabledTrial,
                operatorProductId
        );
    }
}
