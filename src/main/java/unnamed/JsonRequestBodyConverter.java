/*
 * Turns a value into a JSON request body. A Writer2 streams the value into a Gson JsonWriter
 * backed by a StringWriter, and the resulting text is wrapped as an application/json RequestBody.
 * I/O failures during serialization surface as InvalidDataException, which convert throws
 * unchecked.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonRequestBodyConverter<T> implements Converter {

    private final Writer2<T> serializer;

    public JsonRequestBodyConverter(Writer2<T> serializer) {
        Intrinsics.checkParameterIsNotNull(serializer, "serializer");
        this.serializer = serializer;
    }

    /**
     * The whole JSON text is built in memory as a String before the body is created.
     */
    private RequestBody toRequestBody(T value) throws InvalidDataException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);

        try {
            this.serializer.write(value, jsonWriter);
        } catch (IOException e) {
            // The original IOException is kept as the cause.
            throw new InvalidDataException(null, e, 1);
        }

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, stringWriter.toString());
        Intrinsics.checkExpressionValueIsNotNull(requestBody, "RequestBody.create(Media\u2026 stringWriter.toString())");
        return requestBody;
    }

    @Override
    public final Object convert(Object value) {
        try {
            return this.toRequestBody((T) value);
        } catch (InvalidDataException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the exception unchecked, as the converter interface does not declare it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
