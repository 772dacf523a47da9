package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ErrorUtils {

    private static String formatResponse(final Response response, final ResponseBody body) {
        String bodyText = null;
        try {
            // If reading the body fails, the error is logged and the body prints as "body: null".
            bodyText = body.string();
        } catch (IOException | IllegalStateException e) {
            Logger2.error(e, "failed to read body");
        }

        return "Response:{" +
                "\ncode: " + response.code() +
                "\nmessage: " + response.message() +
                "\nheaders: " + response.headers().toString() +
                "\nbody: " + bodyText +
                '}';
    }

    public static String describeResult(final retrofit2.Response<?> response) {
        return response.raw().isSuccessful()
                ? formatResponse(response.raw(), response.raw().body())
                : formatResponse(response.raw(), response.errorBody());
    }

    public static Throwable unwrap(Throwable current) {
        // Peels off reflection and proxy wrappers down to the first other throwable. Returns null
        // if a wrapper has no cause.
        while (current instanceof UndeclaredThrowableException || current instanceof InvocationTargetException) {
            current = current.getCause();
        }

        return current;
    }
}
