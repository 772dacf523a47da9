/*
 * Wraps a Gson JsonReader and exposes it directly. It adds name and string reads that throw a
 * NullPointerException through the Kotlin null check if the reader returns null.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class JsonReaderWrapper {

    public final JsonReader reader;

    public JsonReaderWrapper(JsonReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        this.reader = reader;
    }

    public final String readName() throws IOException {
        String name = reader.nextName();
        Intrinsics.checkNotNullExpressionValue(name, "reader.nextName()");
        return name;
    }

    public final String readString() throws IOException {
        String value = reader.nextString();
        Intrinsics.checkNotNullExpressionValue(value, "reader.nextString()");
        return value;
    }

}
