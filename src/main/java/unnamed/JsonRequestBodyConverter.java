package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonRequestBodyConverter<T> implements bes {

    private final Writer2<T> serializer;

    public JsonRequestBodyConverter(Writer2<T> serializer) {
        aya.if__2(serializer, "serializer");
        this.serializer = serializer;
    }

    /**
     * The whole value is serialized into memory first, and an IOException from the serializer
     * becomes InvalidDataException, so no request body is ever built from partial output.
     */
    private bbj convert(T value) throws InvalidDataException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);

        try {
            this.serializer.write(value, jsonWriter);
        } catch (IOException e) {
            throw new InvalidDataException(null, e, 1);
        }

        bbd mediaType = bbd.if__2("application/json");
        bbj requestBody = bbj.do__3(mediaType, stringWriter.toString());
        aya.do__6(requestBody, "RequestBody.create(Media\u2026 stringWriter.toString())");
        return requestBody;
    }

    @Override
    public final Object do__2(Object value) {
        try {
            return this.convert((T) value);
        } catch (InvalidDataException e) {
            // The exception leaves unwrapped as the original InvalidDataException, so callers must
            // catch that exact type to handle serialization failures.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the exception unchecked, as the converter interface does not declare it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
