/*
 * Acts as a Retrofit converter that turns an OkHttp ResponseBody into a value by streaming its
 * bytes through a Gson JsonReader wrapped in JsonReaderWrapper and handing that to the configured
 * Parser. Read failures come out as InvalidDataException, rethrown from convert without a throws
 * clause.
 */
package unnamed;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonReader;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResponseConverter<T> implements Converter {
    private final Parser<T> parser;

    private T parseStream(ResponseBody body) throws InvalidDataException {
        InputStream stream = null;

        try {
            // A null body or stream raises a NullPointerException via throwNpe, which the
            // IOException handler does not catch.
            if (body == null) {
                Intrinsics.throwNpe();
            }
            stream = body.byteStream();
            Parser<T> activeParser = this.parser;
            if (stream == null) {
                Intrinsics.throwNpe();
            }

            T result = activeParser.parse(new JsonReaderWrapper(new JsonReader(new BufferedReader(new InputStreamReader(stream)))));
            return result;
        } catch (IOException exception) {
            // Only IOException is wrapped; InvalidDataException and runtime errors from the parser
            // pass through unchanged.
            throw new InvalidDataException(null, exception, 1);
        } finally {
            // Stream and body are closed whether parsing succeeded or failed, and close errors are
            // ignored so they cannot replace the result or the original exception.
            try {
                if (stream != null) {
                    stream.close();
                }

                if (body != null) {
                    body.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final Object convert(Object value) {
        try {
            return this.parseStream((ResponseBody) value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public ResponseConverter(Parser<T> parser) {
        Intrinsics.checkNotNull(parser, "parser");
        this.parser = parser;
    }
}
