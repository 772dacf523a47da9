package unnamed;

import java.io.IOException;

public final class ResponseLogKt {
    /**
     * Returns the code, message, headers and body text of the response as one multi-line string.
     */
    public static final String describeResponse(bbk response, AppLogger logger) {
        aya.if__2(response, "receiver$0");
        aya.if__2(logger, "logger");
        String responseBodyText;
        try {
            bbl body = response.try_();
            if (body == null) {
                aya.do__5();
            }

            responseBodyText = body.try_();
        } catch (IOException e) {
            logger.log("failed to read body", (Exception) e);
            responseBodyText = null;
        }

        return azm.do__2("\n     Response:{\n     code: " + response.if__2() + "\n     message: " + response.int_() + "\n     headers: " + response.new_() + "\n     body: " + responseBodyText + "}\n     ");
    }
}
