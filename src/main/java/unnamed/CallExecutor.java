/*
 * Runs a Retrofit call synchronously with up to three attempts and turns the outcome into either a
 * result or a thrown exception. Each attempt executes a fresh clone, because a Retrofit call can
 * be executed only once. 4xx answers and server-reported errors fail at once, while I/O errors,
 * missing bodies and other non-success codes are retried until the third attempt.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

import java.io.IOException;

public final class CallExecutor {
    /**
     * Unwraps an ApiResponse envelope. Example: 503, then an IOException, then 503 again ends on
     * the third attempt with ServerException2 carrying 503. A 200 whose envelope has meta set
     * throws ServerException at once, with no retry.
     */
    public static final <T> T executeForBody(Call<ApiResponse<T>> call) throws PaymentException {
        Intrinsics.checkParameterIsNotNull(call, "receiver$0");

        int attempt = 0;
        while (true) {
            attempt++;
            try {
                retrofit2.Response<ApiResponse<T>> response = call.clone().execute();
                Intrinsics.checkExpressionValueIsNotNull(response, "response");

                if (response.isSuccessful()) {
                    ApiResponse body = response.body();
                    if (body == null) {
                        if (attempt >= 3) {
                            // Reached on the third successful reply without a body;
                            // throwForResponse always throws, so the next line never runs.
                            throwForResponse(response);
                            throw null;
                        }
                        continue;
                    }

                    // A non-null meta means the server reported an error inside a successful HTTP
                    // reply; its key and value become the exception's data.
                    if (body.meta != null) {
                        throw new ServerException(body.meta.key, body.meta.value);
                    }


                    Object internalBody = body.body;
                    // An envelope without a payload fails at once, unlike a missing envelope,
                    // which is retried.
                    if (internalBody == null) {
                        throwForResponse(response);
                        throw null;
                    }

                    return (T) internalBody;
                }

                if (response.code() / 100 == 4) {
                    throwForResponse(response);
                    throw null;
                }

                if (attempt >= 3) {
                    throwForResponse(response);
                    throw null;
                }
            } catch (IOException e) {
                // при IOException повторяем запрос, на третьей попытке пробрасываем ошибку
                if (attempt >= 3) {
                    throw new WrappedException((Throwable) e);
                }
            }
        }
    }

    /**
     * Never returns normally: 401 maps to ApiErrorException, and every other code, including a
     * 2xx, maps to ServerException2 with the HTTP message and code.
     */
    private static Void throwForResponse(retrofit2.Response<?> response) throws PaymentException {
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (response.code() == 401) {
            throw new ApiErrorException(response.message(), response.code());
        } else {
            throw new ServerException2(response.message(), null, Integer.valueOf(response.code()), 2);
        }
    }

    /**
     * Uses the same retry policy for responses without an envelope; Retrofit gives a body only for
     * successful replies, so any non-null body is returned as is.
     */
    public static final <T extends ResponseBase> T executeForResult(Call<T> call) throws PaymentException {
        Intrinsics.checkParameterIsNotNull(call, "receiver$0");

        int attempt = 0;
        while (true) {
            attempt++;
            try {
                retrofit2.Response<T> response = call.clone().execute();

                ResponseBase body = response.body();
                if (body != null) {
                    return (T) body;
                }

                if (response.code() / 100 == 4) {
                    Intrinsics.checkExpressionValueIsNotNull(response, "response");
                    throwForResponse(response);
                    throw null;
                }

                if (attempt >= 3) {
                    Intrinsics.checkExpressionValueIsNotNull(response, "response");
                    throwForResponse(response);
                    throw null;
                }
            } catch (IOException e) {
                if (attempt >= 3) {
                    throw new WrappedException((Throwable) e);
                }
            }
        }
    }
}
