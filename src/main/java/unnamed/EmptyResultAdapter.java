/*
 * Reads and discards whatever JSON value it is given, whether object, array or scalar, and returns
 * Unit, so the caller gets no payload.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class EmptyResultAdapter extends ApiResponseParser {

    @Override
    public final Object parseResult(JsonReaderWrapper reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.reader.skipValue();
        return Unit.INSTANCE;
    }
}
