/*
 * An application-level interceptor that passes successful responses through unchanged. For every
 * other response it writes a text description and logs it when the code is 4xx or 5xx. I/O
 * failures are logged unless they are common connectivity errors, and every exception is rethrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public final class ErrorLoggingInterceptor implements Interceptor {
    private final Logger logger;

    public ErrorLoggingInterceptor(Logger logger) {
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        this.logger = logger;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request request = chain.request();

        try {
            Response proceededResponse = chain.proceed(request);
            Intrinsics.checkExpressionValueIsNotNull(proceededResponse, "response");
            // Successful responses pass through untouched; only the others are
            // rebuilt, described and possibly logged.
            if (proceededResponse.isSuccessful()) {
                return proceededResponse;
            } else {
                Intrinsics.checkParameterIsNotNull(proceededResponse, "response");
                ResponseBody body = proceededResponse.body();
                Response response;
                // A body that is already a BufferedResponseBody is reused rather than wrapped a
                // second time.
                if (body instanceof BufferedResponseBody) {
                    response = proceededResponse;
                } else {
                    if (body == null) {
                        // A non-successful response with no body ends here with
                        // NullPointerException.
                        Intrinsics.throwNpe();
                    }

                    BufferedResponseBody retriableBody = new BufferedResponseBody(body);
                    // The rebuilt response carries the wrapper and is the one returned, so the
                    // caller reads the same body object that describeResponse reads below.
                    response = proceededResponse.newBuilder().body((ResponseBody) retriableBody).build();
                    Intrinsics.checkExpressionValueIsNotNull(response, "response.newBuilder()\n  \u2026ody)\n            .build()");
                }

                // The body is read even for codes outside 4xx and 5xx, such as 3xx; those are
                // described but not logged.
                String responseText = ResponseLogKt.describeResponse(response, this.logger);
                int code = response.code();
                if (HttpStatus.StatusRange.isServerError(code)) {
                    Logger.LoggerHelper.logMessage(this.logger, responseText);
                } else if (HttpStatus.StatusRange.isClientError(code)) {
                    Logger.LoggerHelper.logMessage(this.logger, responseText);
                }

                return response;
            }
        } catch (IOException e) {
            // Unknown host, socket, interrupted I/O (which covers timeouts) and TLS handshake
            // failures are not logged; any other IOException is.
            if (!(e instanceof UnknownHostException) && !(e instanceof SocketException) && !(e instanceof InterruptedIOException) && !(e instanceof SSLHandshakeException)) {
                this.logger.log("NetworkTransport error", (Exception) e);
            }

            // Rethrown in every case, so callers such as the retry loop in CallExecutor still see
            // the failure.
            throw e;
        }
    }
}
