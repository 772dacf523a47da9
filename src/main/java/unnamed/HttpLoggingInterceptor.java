package unnamed;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Logs each request and its response as two text blocks, each built in a LineBuffer and handed to
 * logger in a single invoke call.
 */
public final class HttpLoggingInterceptor implements bbc {
    public static final LogFormatter Companion = new LogFormatter((byte) 0);
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Level level;
    private final axq<String, awa> logger;

    public static final Charset getUtf8() {
        return UTF8;
    }

    private boolean isBodyLevel() {
        return level == Level.BODY;
    }

    private boolean isHeadersLevel() {
        return level == Level.HEADERS || isBodyLevel();
    }

    @Override
    public final bbk do__3(bbc.a chain) throws IOException {
        aya.if__2(chain, "chain");
        bbk chainResponse;
        // NONE proceeds without touching request or response, so nothing is read or buffered.
        if (level == Level.NONE) {
            chainResponse = chain.do__3(chain.do__2());
            aya.do__6(chainResponse, "chain.proceed(chain.request())");
            return chainResponse;
        } else {
            bbi request = chain.do__2();
            if (request == null) {
                throw new IOException("No request in chain.");
            } else {
                LineBuffer requestLogger = new LineBuffer();
                bbg protocol = null;
                baq connection = chain.if__2();
                if (connection != null) {
                    protocol = connection.do__2();
                }

                // When no connection or protocol is known, the start line reports HTTP_1_1.
                if (protocol == null) {
                    protocol = bbg.HTTP_1_1;
                }

                bbj requestBody = request.int_();
                String requestStartMessage = request.if__2() + " " + request.do__2();
                StringBuilder stringBuilder = new StringBuilder("--> ");
                stringBuilder.append(requestStartMessage).append(' ').append(protocol).append(' ');
                // Only length and type go into the start line; the content itself is printed later
                // and only at BODY level.
                if (requestBody == null) stringBuilder.append("(no body)");
                else stringBuilder.append(LogFormatter.describeBody(requestBody.for_(), requestBody.if__2()));

                requestLogger.log(stringBuilder.toString());

                // HEADERS and BODY both print headers; BASIC prints just the start and end lines.
                if (this.isHeadersLevel()) {
                    LogFormatter.logHeaders(requestLogger, request.for_());
                }


                if (requestBody != null && this.isBodyLevel()) {
                    BodyPrinter.BodyHelpers requestHelpers = BodyPrinter.Companion;
                    aya.if__2(request, "request");
                    bbj requestBodyInternal = request.int_();
                    if (requestBodyInternal == null) {
                        throw new IllegalArgumentException("Can't create body writer for request with no body.");
                    }

                    aya.do__6(requestBodyInternal, "request.body() ?: throw \u2026r request with no body.\")");
                    bdt buffer = new bdt();
                    requestBodyInternal.do__6((bdu) buffer);
                    bbd mediaType = requestBodyInternal.if__2();
                    // The Content-Encoding header, not the media type, decides between plain and
                    // gzip decoding.
                    String contentEncoding = request.do__3("Content-Encoding");


                    BodyPrinter bodyPrinter = new BodyPrinter(buffer, mediaType, contentEncoding, (byte) 0);
                    bodyPrinter.log(requestLogger);
                }

                // The request block is handed to logger before the call proceeds, so it appears
                // even when the call fails.
                requestLogger.log("--> END " + requestStartMessage);
                axq<String, awa> lambdaSink = this.logger;
                lambdaSink.invoke(requestLogger.buffer.toString());
                long startNs = System.nanoTime();

                try {
                    // A failure is reported as one "<-- HTTP FAILED" line and then rethrown
                    // unchanged.
                    chainResponse = chain.do__3(request);
                    aya.do__6(chainResponse, "chain.proceed(request)");
                } catch (Exception e) {
                    logger.invoke("<-- HTTP FAILED: " + e);
                    throw e;
                }

                // Elapsed time covers only the proceed call; toMillis truncates, so a difference
                // of 1,999,999 ns logs "(1ms)".
                long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                LineBuffer responseLogger = new LineBuffer();
                bbl responseBody = chainResponse.try_();

                String responseCode = String.valueOf(chainResponse.if__2());
                String message = chainResponse.int_();
                String takenTime = "(" + tookMs + "ms)";

                StringBuilder stringBuilder2 = new StringBuilder("<-- ");
                stringBuilder2.append(responseCode).append(" ").append(message);
                stringBuilder2.append(' ').append(chainResponse.do__2().do__2());
                stringBuilder2.append(' ').append(takenTime).append(' ');
                if (null == responseBody) stringBuilder2.append("(no body)");
                else stringBuilder2.append(LogFormatter.describeBody(responseBody.if__2(), responseBody.do__4()));
                responseLogger.log(stringBuilder2.toString());

                if (this.isHeadersLevel()) {
                    LogFormatter.logHeaders(responseLogger, chainResponse.new_());
                }

                if (responseBody != null && this.isBodyLevel()) {
                    BodyPrinter.BodyHelpers responseHelpers = BodyPrinter.Companion;
                    aya.if__2(chainResponse, "response");
                    bbl responseBodyInternal = chainResponse.try_();
                    if (responseBodyInternal == null) {
                        throw new IllegalArgumentException("Can't create body writer for response with no body.");
                    } else {
                        aya.do__6(responseBodyInternal, "response.body()\n        \u2026 response with no body.\")");
                        bdv bufferedSource = responseBodyInternal.for_();
                        if (bufferedSource == null) {
                            throw new IOException("No source in response body.");
                        } else {
                            bufferedSource.if__2(Long.MAX_VALUE);
                            bdt buffer = bufferedSource.for__2();
                            aya.do__6(buffer, "bufferedSource.buffer()");
                            bbd mediaType = responseBodyInternal.do__4();
                            String contentEncoding = chainResponse.do__3("Content-Encoding");
                            BodyPrinter bodyPrinter = new BodyPrinter(buffer, mediaType, contentEncoding, (byte) 0);
                            bodyPrinter.log(responseLogger);
                        }
                    }
                }

                responseLogger.log("<-- END HTTP");
                axq<String, awa> responseSink = this.logger;
                // The response block is logged only after the whole body has been printed into it.
                responseSink.invoke(responseLogger.buffer.toString());
                return chainResponse;
            }
        }
    }



    static final class BodyPrinter {
        public static final BodyHelpers Companion = new BodyHelpers((byte) 0);
        private final bdt buffer;
        private final bbd contentType;
        private final String contentEncoding;

        private BodyPrinter(bdt mBuffer, bbd mContentType, String mContentEncoding) {
            this.buffer = mBuffer;
            this.contentType = mContentType;
            this.contentEncoding = mContentEncoding;
        }

        /**
         * The byte argument is ignored; it only makes the private constructor reachable.
         */
        public BodyPrinter(bdt buffer, bbd mediaType, String contentEncoding, byte b1) {
            this(buffer, mediaType, contentEncoding);
        }

        private void printPlainBody(Logger logger, bdt buffer) {
            Charset readCharset;
            try {
                // An unsupported charset in the content type is reported as a decode error and
                // nothing is printed.
                readCharset = BodyHelpers.charsetOf(contentType);
            } catch (UnsupportedCharsetException e) {
                BodyHelpers.logDecodeError(logger, "Charset is likely malformed.");
                return;
            }

            // A body failing isPlainText is reported instead of printed, but only when aya.do__8
            // also holds for UTF8 and readCharset.
            if (aya.do__8(HttpLoggingInterceptor.getUtf8(), readCharset) && !BodyHelpers.isPlainText(buffer)) {
                BodyHelpers.logDecodeError(logger, "Buffer did not contain UTF-8 plaintext, but should have had.");
            } else {
                String bodyString = buffer.do__7(readCharset);
                aya.do__6(bodyString, "buffer.readString(readCharset)");
                logger.log(bodyString);
            }
        }

        private void printGzipBody(Logger logger, bdt buffer) {
            // The magic header is checked before decompressing, so a mislabeled body yields a
            // message rather than a GZIP exception.
            if (!BodyHelpers.isGzipped(buffer)) {
                BodyHelpers.logDecodeError(logger, "Content-encoding is GZIP, but the GZIP magic header is missing.");
            } else {
                bdt decoded = new bdt();

                InputStream gzipStream = null;

                try {
                    gzipStream = new GZIPInputStream(buffer.new_());
                    decoded.do__18(gzipStream);
                    // Decompressed bytes go through printPlainBody, so the charset and plaintext
                    // rules apply to the inflated text.
                    this.printPlainBody(logger, decoded);
                } catch (IOException e) {
                    // A decode failure goes both to the Android log and into the block as one
                    // error line.
                    Log.e("PaymentsSdk", "Failed to decode gzipped body buffer.", (Throwable) e);
                    BodyHelpers.logDecodeError(logger, "Failed to decode gzipped body buffer.");
                } finally {
                    // The stream is closed even after a decode failure; a failing close is
                    // ignored.
                    if (gzipStream != null) {
                        try {
                            gzipStream.close();
                        } catch (IOException ignored) {
                            // closing failure is ignored
                        }
                    }

                }

            }
        }

        public void log(Logger logger) {
            aya.if__2(logger, "logger");
            logger.log("-- BODY --");
            // A null or "identity" encoding prints as text, "gzip" decompresses first, and
            // anything else, such as "br", logs "Failed to decode body. Body with unknown encoding
            // 'br'."
            boolean identityOrNoEnc = this.contentEncoding == null ||
                    azm.if__3("identity", this.contentEncoding);
            boolean isEncodedGzip = azm.if__3("gzip", this.contentEncoding);
            bdt toLog;
            if (identityOrNoEnc) {
                toLog = this.buffer.float_();
                aya.do__6(toLog, "mBuffer.clone()");
                this.printPlainBody(logger, toLog);
            } else if (isEncodedGzip) {
                toLog = this.buffer.float_();
                aya.do__6(toLog, "mBuffer.clone()");
                this.printGzipBody(logger, toLog);
            } else {
                BodyHelpers.logDecodeError(logger, "Body with unknown encoding '" + this.contentEncoding + "'.");
            }

        }

        public static final class BodyHelpers {
            private BodyHelpers() {
            }

            /**
             * A missing media type, or one without a charset, falls back to UTF-8.
             */
            static Charset charsetOf(bbd mediaType) {
                Charset charset;
                if (mediaType != null) {
                    charset = mediaType.do__3();
                } else {
                    charset = null;
                }

                Charset utf8;
                if (charset == null) {
                    utf8 = HttpLoggingInterceptor.getUtf8();
                    aya.do__6(utf8, "UTF8");

                    charset = utf8;
                }

                return charset;
            }

            static void logDecodeError(Logger logger, String message) {
                logger.log("Failed to decode body. " + message);
            }

            // Checks up to 16 code points of the first 64 bytes for control characters.
            static boolean isPlainText(bdt buffer) {
                try {
                    bdt prefixBuffer = new bdt();
                    // At most 64 bytes are copied: a 10-byte buffer copies 10, a 500-byte buffer
                    // 64.
                    buffer.do__16(prefixBuffer, 0L, buffer.if__6() < 64L ? buffer.if__6() : 64L);
                    for (int i = 0; i <= 15 && !prefixBuffer.int_(); i++) {
                        int codePoint = prefixBuffer.catch_();
                        // Whitespace controls such as tab, newline and carriage return still count
                        // as text.
                        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                            return false;
                        }
                    }
                    return true;
                } catch (EOFException e) {
                    return false;
                }
            }

            // GZIP magic header: 0x1f 0x8b
            static boolean isGzipped(bdt buffer) {
                // A buffer shorter than two bytes cannot hold the header.
                if (buffer.if__6() < 2L) {
                    return false;
                }
                bdt prefixBuffer = new bdt();
                buffer.do__16(prefixBuffer, 0L, 2L);
                byte[] header = prefixBuffer.class_();
                // The second byte 0x8b is 139 unsigned, which a signed byte holds as 139 - 256 =
                // -117.
                return header[0] == 31 && header[1] == -117;
            }

            public BodyHelpers(byte unused) {
                this();
            }
        }
    }

    public static final class LogFormatter {
        private LogFormatter() {
        }

        /**
         * Length 12 with no type gives "(12-byte unknown content-type body)"; any negative length
         * prints "unknown length".
         */
        static String describeBody(long length, bbd contentType) {
            String sizeStr = length >= 0L ? length + "-byte" : "unknown length";
            String typeStr = contentType != null ? "'" + contentType + "'" : "unknown content-type";
            return "(" + sizeStr + ' ' + typeStr + " body)";
        }

        public static final void logHeaders(Logger logger, bba headers) {
            printHeaders(logger, headers);
        }

        private static void printHeaders(Logger logger, bba headers) {
            logger.log("-- HEADERS --");
            // A null header set and an empty one both print "(no headers)".
            if (headers != null && headers.do__4() != 0) {
                int count = headers.do__4();
                for (int i = 0; i < count; ++i) {
                    // One line per index, with the two parts joined by ": ".
                    logger.log(headers.do__5(i) + ": " + headers.if__3(i));
                }
                return;
            }

            logger.log("(no headers)");
        }


        /**
         * The byte argument is ignored; it only makes the private constructor reachable.
         */
        public LogFormatter(byte unused) {
            this();
        }
    }

    static final class LineBuffer implements Logger {
        /**
         * Every message ends with '\n', so a block ends with a trailing newline; 100 is only the
         * initial capacity.
         */
        final StringBuilder buffer = new StringBuilder(100);

        public LineBuffer() {
        }

        @Override
        public void log(String message) {
            aya.if__2(message, "message");
            this.buffer.append(message).append('\n');
        }

    }


    public interface Logger {
        void log(String s);
    }

    /**
     * Each level adds to the one before: BASIC logs start and end lines, HEADERS adds headers,
     * BODY adds bodies, and NONE logs nothing.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY;
    }


    public HttpLoggingInterceptor(Level level, axq<? super String, awa> logger) {
        aya.if__2(level, "level");
        aya.if__2(logger, "logger");
        this.level = level;
        // Only String arguments are ever passed to logger, so narrowing the type here is sound for
        // this class.
        this.logger = (axq<String, awa>) logger;
    }
}
