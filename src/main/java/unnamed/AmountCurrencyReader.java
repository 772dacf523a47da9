/*
 * Reads one JSON object into a PriceDto, keeping the "amount" and "currency" string members and
 * skipping every other member; parse only delegates to the static read.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class AmountCurrencyReader extends Parser {

    public static PriceDto read(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNull(reader, "reader");
        String amount = null;
        String currency = null;

        reader.reader.beginObject();
        while (reader.reader.hasNext()) {
            String name = reader.readName();
            // A repeated key overwrites the earlier value, and a key that never appears leaves its
            // field null in the PriceDto.
            switch (name) {
                case "amount":
                    amount = reader.readString();
                    break;
                case "currency":
                    currency = reader.readString();
                    break;
                default:
                    reader.reader.skipValue();
                    break;
            }
        }
        reader.reader.endObject();

        return new PriceDto(amount, currency);
    }

    @Override
    public final Object parse(JsonReaderWrapper reader) throws IOException {
        return read(reader);
    }
}
