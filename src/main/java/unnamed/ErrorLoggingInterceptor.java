package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public final class ErrorLoggingInterceptor implements bbc {
    private final AppLogger logger;

    public ErrorLoggingInterceptor(AppLogger logger) {
        aya.if__2(logger, "logger");
        this.logger = logger;
    }

    @Override
    public final bbk do__3(bbc.a chain) throws IOException {
        aya.if__2(chain, "chain");
        bbi request = chain.do__2();

        try {
            bbk proceededResponse = chain.do__3(request);
            aya.do__6(proceededResponse, "response");
            // Responses for which for_() holds pass through untouched; only the others are
            // rebuilt, described and possibly logged.
            if (proceededResponse.for_()) {
                return proceededResponse;
            } else {
                aya.if__2(proceededResponse, "response");
                bbl body = proceededResponse.try_();
                bbk response;
                // A body that is already a BufferedResponseBody is reused, so a response passing
                // through here twice is not wrapped again.
                if (body instanceof BufferedResponseBody) {
                    response = proceededResponse;
                } else {
                    if (body == null) {
                        aya.do__5();
                    }

                    BufferedResponseBody retriableBody = new BufferedResponseBody(body);
                    response = proceededResponse.byte_().do__5((bbl) retriableBody).do__7();
                    aya.do__6(response, "response.newBuilder()\n  \u2026ody)\n            .build()");
                }

                // describeResponse reads the body of the rebuilt response, and that same response
                // is the one returned.
                String responseText = ResponseLogKt.describeResponse(response, this.logger);
                int code = response.if__2();
                // Both status ranges log the same text; codes outside them are still described but
                // not logged.
                if (HttpStatus.StatusRange.isServerError(code)) {
                    AppLogger.LoggerHelper.logMessage(this.logger, responseText);
                } else if (HttpStatus.StatusRange.isClientError(code)) {
                    AppLogger.LoggerHelper.logMessage(this.logger, responseText);
                }

                return response;
            }
        } catch (IOException e) {
            // Host lookup, socket, interrupted or timed-out I/O and TLS handshake failures skip
            // logging; every IOException is rethrown either way.
            if (!(e instanceof UnknownHostException) && !(e instanceof SocketException) && !(e instanceof InterruptedIOException) && !(e instanceof SSLHandshakeException)) {
                this.logger.log("NetworkTransport error", (Exception) e);
            }

            throw e;
        }
    }
}
