/*
 * Serializes a SupplyDataParamsDto as an object with a single "params" member holding the payment
 * id as "trust_payment_id", the CVN and the token, in that fixed order.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class TrustPaymentWriter extends Writer2 {
    @Override
    public final void write(Object obj, JsonWriter writer) throws IOException {
        Intrinsics.checkNotNull(obj, "dto");
        Intrinsics.checkNotNull(writer, "writer");

        SupplyDataParamsDto dto = (SupplyDataParamsDto) obj;
        writer.beginObject();
        writer.name("params");
        writer.beginObject();

        writer.name("trust_payment_id").value(dto.paymentId);
        writer.name("cvn").value(dto.cvn);
        writer.name("token").value(dto.token);

        writer.endObject();
        writer.endObject();
    }
}
