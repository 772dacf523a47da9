/*
 * Serializes a BindCardRequest as an object with a single "params" object holding the card number,
 * holder, CVN, expiry month and year from its creditCard, plus the token and region_id.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class BankCardWriter extends Writer2 {
    @Override
    public final void write(Object obj, JsonWriter writer) throws IOException {
        Intrinsics.checkNotNull(obj, "dto");
        Intrinsics.checkNotNull(writer, "writer");

        BindCardRequest dto = (BindCardRequest) obj;

        writer.beginObject();
        writer.name("params");
        writer.beginObject();

        CardData cardData = dto.creditCard;
        writer.name("card_number").value(cardData.cardNumber);
        writer.name("cardholder").value(cardData.cardHolder);
        writer.name("cvn").value(cardData.cvn);
        writer.name("expiration_month").value(cardData.expirationMonth);
        writer.name("expiration_year").value(cardData.expirationYear);

        writer.name("token").value(dto.token);
        // requestCode is boxed and cast to Number so the numeric value overload writes it as a
        // JSON number, not a string.
        writer.name("region_id").value((Number) Integer.valueOf(dto.requestCode));

        writer.endObject();
        writer.endObject();
    }
}
