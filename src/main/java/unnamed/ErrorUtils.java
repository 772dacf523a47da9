package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

import retrofit2.Response;

/** Helpers for the errors of API calls. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** The error under the wrappers of reflection and futures; null for none. */
    public static Throwable unwrap(Throwable error) {
        while (error instanceof UndeclaredThrowableException || error instanceof InvocationTargetException
                || error instanceof ExecutionException) {
            error = error.getCause();
        }
        return error;
    }

    public static String describeResult(Response<?> response) {
        return response.code() + " " + response.message() + " " + response.raw().request().url();
    }
}
