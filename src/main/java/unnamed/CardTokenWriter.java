/*
 * Serializes an UnbindCardParamsDto as a single "params" object carrying the card id, the protocol
 * version as "version" and the token.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class CardTokenWriter extends Writer2 {
    @Override
    public final void write(Object obj, JsonWriter writer) throws IOException {
        Intrinsics.checkNotNull(obj, "dto");
        Intrinsics.checkNotNull(writer, "writer");

        UnbindCardParamsDto dto = (UnbindCardParamsDto) obj;
        writer.beginObject();
        writer.name("params");
        writer.beginObject();

        writer.name("card").value(dto.cardId);
        // Boxing to Number selects the numeric value overload, so the version is written as a JSON
        // number.
        writer.name("version").value((Number) Integer.valueOf(dto.protocolVersion));
        writer.name("token").value(dto.token);

        writer.endObject();
        writer.endObject();
    }
}
