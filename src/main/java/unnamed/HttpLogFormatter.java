package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

public final class HttpLogFormatter {

    private static String formatResponse(final bbk response, final bbl body) {
        String bodyText = null;
        try {
            // If reading the body fails, the error is logged and the body prints as "body: null".
            bodyText = body.try_();
        } catch (IOException e) {
            Logger2.error(e, "failed to read body");
        }

        return "Response:{" +
                "\ncode: " + response.for_ +
                "\nmessage: " + response.int_ +
                "\nheaders: " + response.try_.toString() +
                "\nbody: " + bodyText +
                '}';
    }

    public static String describeResult(final bfe<?> response) {
        return response.do__2.for_()
                ? formatResponse(response.do__2, response.do__2.byte_)
                : formatResponse(response.do__2, response.for_);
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
