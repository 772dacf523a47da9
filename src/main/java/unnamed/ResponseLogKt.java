/*
 * Renders a response as a multi-line text block of code, message, headers and body, for
 * ErrorLoggingInterceptor to log.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public final class ResponseLogKt {
    public static final String describeResponse(Response response, Logger logger) {
        Intrinsics.checkParameterIsNotNull(response, "receiver$0");
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        String responseBodyText;
        try {
            ResponseBody body = response.body();
            if (body == null) {
                // A missing body raises NullPointerException before any text is built.
                Intrinsics.throwNpe();
            }

            // string() reads the whole body and closes it; on IOException the failure is logged
            // and the text shows "body: null".
            responseBodyText = body.string();
        } catch (IOException e) {
            logger.log("failed to read body", (Exception) e);
            responseBodyText = null;
        }

        // trimIndent strips the shared leading spaces and the blank first and last lines, so the
        // block starts at "Response:{".
        return StringsKt.trimIndent("\n     Response:{\n     code: " + response.code() + "\n     message: " + response.message() + "\n     headers: " + response.headers() + "\n     body: " + responseBodyText + "}\n     ");
    }
}
