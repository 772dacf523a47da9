/*
 * Logs each HTTP exchange as two text blocks: one for the request before it is sent, one for the
 * response after it arrives. Each block is collected line by line in a LineBuffer and handed to
 * the Function1 sink in a single call. The level decides the content: BASIC gives start and end
 * lines, HEADERS adds every header, BODY adds the decoded body, and NONE skips logging.
 * BodyPrinter prints bodies from a copy of their bytes, decoding identity or gzip encoding and
 * checking for plain text first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public final class HttpLoggingInterceptor implements Interceptor {
    public static final LogFormatter Companion = new LogFormatter((byte) 0);
    /**
     * The fallback charset when a content type names none, and the only charset for which the
     * plain-text check runs.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Level level;
    /**
     * Receives one finished block per call, never single lines.
     */
    private final Function1<String, Unit> logger;

    public static final Charset getUtf8() {
        return UTF8;
    }

    private boolean isBodyLevel() {
        return level == Level.BODY;
    }

    /**
     * BODY includes headers too, so the levels form a ladder: NONE, BASIC, HEADERS, BODY.
     */
    private boolean isHeadersLevel() {
        return level == Level.HEADERS || isBodyLevel();
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Response chainResponse;
        // At NONE the request passes through without building any text.
        if (level == Level.NONE) {
            chainResponse = chain.proceed(chain.request());
            Intrinsics.checkExpressionValueIsNotNull(chainResponse, "chain.proceed(chain.request())");
            return chainResponse;
        } else {
            Request request = chain.request();
            if (request == null) {
                throw new IOException("No request in chain.");
            } else {
                LineBuffer requestLogger = new LineBuffer();
                Protocol protocol = null;
                // OkHttp gives no connection to application-level interceptors, which is why
                // HTTP/1.1 is the default below.
                Connection connection = chain.connection();
                if (connection != null) {
                    protocol = connection.protocol();
                }

                if (protocol == null) {
                    protocol = Protocol.HTTP_1_1;
                }

                RequestBody requestBody = request.body();
                // Reused for the closing "--> END" line, so both ends of the block name the same
                // method and URL.
                String requestStartMessage = request.method() + " " + request.url();
                StringBuilder stringBuilder = new StringBuilder("--> ");
                // Example: a POST with a 42-byte JSON body gives "--> POST <url> http/1.1 (42-byte
                // 'application/json' body)".
                stringBuilder.append(requestStartMessage).append(' ').append(protocol).append(' ');
                if (requestBody == null) stringBuilder.append("(no body)");
                else stringBuilder.append(LogFormatter.describeBody(requestBody.contentLength(), requestBody.contentType()));

                requestLogger.log(stringBuilder.toString());

                if (this.isHeadersLevel()) {
                    LogFormatter.logHeaders(requestLogger, request.headers());
                }


                // The request body is serialized once into a separate Buffer just for printing;
                // the Content-Encoding header tells BodyPrinter how to decode it.
                if (requestBody != null && this.isBodyLevel()) {
                    BodyPrinter.BodyHelpers requestHelpers = BodyPrinter.Companion;
                    Intrinsics.checkParameterIsNotNull(request, "request");
                    RequestBody requestBodyInternal = request.body();
                    if (requestBodyInternal == null) {
                        throw new IllegalArgumentException("Can't create body writer for request with no body.");
                    }

                    Intrinsics.checkExpressionValueIsNotNull(requestBodyInternal, "request.body() ?: throw \u2026r request with no body.\")");
                    Buffer buffer = new Buffer();
                    requestBodyInternal.writeTo((BufferedSink) buffer);
                    MediaType mediaType = requestBodyInternal.contentType();
                    String contentEncoding = request.header("Content-Encoding");


                    BodyPrinter bodyPrinter = new BodyPrinter(buffer, mediaType, contentEncoding, (byte) 0);
                    bodyPrinter.log(requestLogger);
                }

                requestLogger.log("--> END " + requestStartMessage);
                Function1<String, Unit> lambdaSink = this.logger;
                // The whole request block is emitted before the call proceeds, so it appears even
                // when the call then fails.
                lambdaSink.invoke(requestLogger.buffer.toString());
                // Timing starts after the request block is logged and covers only chain.proceed,
                // that is, the rest of the chain and the network exchange.
                long startNs = System.nanoTime();

                try {
                    chainResponse = chain.proceed(request);
                    Intrinsics.checkExpressionValueIsNotNull(chainResponse, "chain.proceed(request)");
                } catch (Exception e) {
                    logger.invoke("<-- HTTP FAILED: " + e);
                    throw e;
                }

                // toMillis truncates: 1,234,567,890 ns is logged as "(1234ms)".
                long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                LineBuffer responseLogger = new LineBuffer();
                ResponseBody responseBody = chainResponse.body();

                String responseCode = String.valueOf(chainResponse.code());
                String message = chainResponse.message();
                String takenTime = "(" + tookMs + "ms)";

                StringBuilder stringBuilder2 = new StringBuilder("<-- ");
                stringBuilder2.append(responseCode).append(" ").append(message);
                stringBuilder2.append(' ').append(chainResponse.request().url());
                stringBuilder2.append(' ').append(takenTime).append(' ');
                // describeBody uses the declared length, so a body of unknown size, which OkHttp
                // reports as -1, shows "unknown length".
                if (null == responseBody) stringBuilder2.append("(no body)");
                else stringBuilder2.append(LogFormatter.describeBody(responseBody.contentLength(), responseBody.contentType()));
                responseLogger.log(stringBuilder2.toString());

                if (this.isHeadersLevel()) {
                    LogFormatter.logHeaders(responseLogger, chainResponse.headers());
                }

                if (responseBody != null && this.isBodyLevel()) {
                    BodyPrinter.BodyHelpers responseHelpers = BodyPrinter.Companion;
                    Intrinsics.checkParameterIsNotNull(chainResponse, "response");
                    ResponseBody responseBodyInternal = chainResponse.body();
                    if (responseBodyInternal == null) {
                        throw new IllegalArgumentException("Can't create body writer for response with no body.");
                    } else {
                        Intrinsics.checkExpressionValueIsNotNull(responseBodyInternal, "response.body()\n        \u2026 response with no body.\")");
                        BufferedSource bufferedSource = responseBodyInternal.source();
                        if (bufferedSource == null) {
                            throw new IOException("No source in response body.");
                        } else {
                            // Requesting Long.MAX_VALUE bytes makes the source read the whole body
                            // into its own buffer. The printer reads a clone of that buffer, so
                            // the bytes stay in place for whoever consumes the response.
                            bufferedSource.request(Long.MAX_VALUE);
                            Buffer buffer = bufferedSource.buffer();
                            Intrinsics.checkExpressionValueIsNotNull(buffer, "bufferedSource.buffer()");
                            MediaType mediaType = responseBodyInternal.contentType();
                            String contentEncoding = chainResponse.header("Content-Encoding");
                            BodyPrinter bodyPrinter = new BodyPrinter(buffer, mediaType, contentEncoding, (byte) 0);
                            bodyPrinter.log(responseLogger);
                        }
                    }
                }

                responseLogger.log("<-- END HTTP");
                Function1<String, Unit> responseSink = this.logger;
                responseSink.invoke(responseLogger.buffer.toString());
                // The original response is returned; nothing is rebuilt, because the body was only
                // copied, not consumed.
                return chainResponse;
            }
        }
    }



    /**
     * Holds a body's bytes with their content type and encoding, and prints them into a Logger
     * after decoding.
     */
    static final class BodyPrinter {
        public static final BodyHelpers Companion = new BodyHelpers((byte) 0);
        private final Buffer buffer;
        private final MediaType contentType;
        private final String contentEncoding;

        private BodyPrinter(Buffer mBuffer, MediaType mContentType, String mContentEncoding) {
            this.buffer = mBuffer;
            this.contentType = mContentType;
            this.contentEncoding = mContentEncoding;
        }

        /**
         * The byte parameter only gives this public constructor a signature distinct from the
         * private one.
         */
        public BodyPrinter(Buffer buffer, MediaType mediaType, String contentEncoding, byte b1) {
            this(buffer, mediaType, contentEncoding);
        }

        /**
         * Reads the given buffer to its end in the content type's charset, consuming it; callers
         * therefore pass a copy.
         */
        private void printPlainBody(Logger logger, Buffer buffer) {
            Charset readCharset;
            try {
                readCharset = BodyHelpers.charsetOf(contentType);
            } catch (UnsupportedCharsetException e) {
                BodyHelpers.logDecodeError(logger, "Charset is likely malformed.");
                return;
            }

            // A body failing isPlainText is reported instead of printed, but only when Intrinsics.areEqual
            // also holds for UTF8 and readCharset.
            if (Intrinsics.areEqual(HttpLoggingInterceptor.getUtf8(), readCharset) && !BodyHelpers.isPlainText(buffer)) {
                BodyHelpers.logDecodeError(logger, "Buffer did not contain UTF-8 plaintext, but should have had.");
            } else {
                // readString drains the buffer, which is why log hands over a clone and not the
                // shared buffer.
                String bodyString = buffer.readString(readCharset);
                Intrinsics.checkExpressionValueIsNotNull(bodyString, "buffer.readString(readCharset)");
                logger.log(bodyString);
            }
        }

        private void printGzipBody(Logger logger, Buffer buffer) {
            // The first two bytes are checked rather than trusting the header alone, so a body
            // labeled gzip without the magic bytes yields an error line instead of a
            // GZIPInputStream exception.
            if (!BodyHelpers.isGzipped(buffer)) {
                BodyHelpers.logDecodeError(logger, "Content-encoding is GZIP, but the GZIP magic header is missing.");
            } else {
                Buffer decoded = new Buffer();

                InputStream gzipStream = null;

                try {
                    gzipStream = new GZIPInputStream(buffer.inputStream());
                    // The whole body is decompressed into memory first, and the inflated bytes
                    // then go through the plain-text path.
                    decoded.readFrom(gzipStream);
                    this.printPlainBody(logger, decoded);
                } catch (IOException e) {
                    // The failure goes to the Android log with its stack trace and, as a short
                    // line, into the block being built.
                    Log.e("PaymentsSdk", "Failed to decode gzipped body buffer.", (Throwable) e);
                    BodyHelpers.logDecodeError(logger, "Failed to decode gzipped body buffer.");
                } finally {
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

        /**
         * Example: encoding "br" logs "Failed to decode body. Body with unknown encoding 'br'.". A
         * null encoding or any case of "identity" prints as text, and any case of "gzip" is
         * inflated first.
         */
        public void log(Logger logger) {
            Intrinsics.checkParameterIsNotNull(logger, "logger");
            logger.log("-- BODY --");
            boolean identityOrNoEnc = this.contentEncoding == null ||
                    StringsKt.equals("identity", this.contentEncoding, true);
            boolean isEncodedGzip = StringsKt.equals("gzip", this.contentEncoding, true);
            Buffer toLog;
            if (identityOrNoEnc) {
                // Cloned so that reading for the log leaves the original buffer unread; for a
                // response, that buffer is the source's own.
                toLog = this.buffer.clone();
                Intrinsics.checkExpressionValueIsNotNull(toLog, "mBuffer.clone()");
                this.printPlainBody(logger, toLog);
            } else if (isEncodedGzip) {
                toLog = this.buffer.clone();
                Intrinsics.checkExpressionValueIsNotNull(toLog, "mBuffer.clone()");
                this.printGzipBody(logger, toLog);
            } else {
                BodyHelpers.logDecodeError(logger, "Body with unknown encoding '" + this.contentEncoding + "'.");
            }

        }

        public static final class BodyHelpers {
            private BodyHelpers() {
            }

            /**
             * Example: "application/json; charset=ISO-8859-1" gives ISO-8859-1, while
             * "application/json" or a null type gives UTF-8.
             */
            static Charset charsetOf(MediaType mediaType) {
                Charset charset;
                if (mediaType != null) {
                    charset = mediaType.charset();
                } else {
                    charset = null;
                }

                Charset utf8;
                if (charset == null) {
                    utf8 = HttpLoggingInterceptor.getUtf8();
                    Intrinsics.checkExpressionValueIsNotNull(utf8, "UTF8");

                    charset = utf8;
                }

                return charset;
            }

            /**
             * Gives every decode failure the same prefix, so such lines stand out within a block.
             */
            static void logDecodeError(Logger logger, String message) {
                logger.log("Failed to decode body. " + message);
            }

            // Checks up to 16 code points of the first 64 bytes for control characters.
            static boolean isPlainText(Buffer buffer) {
                try {
                    Buffer prefixBuffer = new Buffer();
                    buffer.copyTo(prefixBuffer, 0L, buffer.size() < 64L ? buffer.size() : 64L);
                    // Whitespace controls such as tab and newline pass and a NUL fails; an empty
                    // buffer passes because the loop never runs.
                    for (int i = 0; i <= 15 && !prefixBuffer.exhausted(); i++) {
                        int codePoint = prefixBuffer.readUtf8CodePoint();
                        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                            return false;
                        }
                    }
                    return true;
                } catch (EOFException e) {
                    // readUtf8CodePoint throws EOFException when the copied prefix ends inside a
                    // multi-byte sequence, and that case counts as not plain text.
                    return false;
                }
            }

            // GZIP magic header: 0x1f 0x8b
            static boolean isGzipped(Buffer buffer) {
                // Fewer than two bytes cannot hold the header.
                if (buffer.size() < 2L) {
                    return false;
                }
                Buffer prefixBuffer = new Buffer();
                buffer.copyTo(prefixBuffer, 0L, 2L);
                byte[] header = prefixBuffer.readByteArray();
                // Java bytes are signed, so 0x8b compares as -117.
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
         * Example: (42, application/json) gives "(42-byte 'application/json' body)". A negative
         * length gives "unknown length", and a null type gives "unknown content-type".
         */
        static String describeBody(long length, MediaType contentType) {
            String sizeStr = length >= 0L ? length + "-byte" : "unknown length";
            String typeStr = contentType != null ? "'" + contentType + "'" : "unknown content-type";
            return "(" + sizeStr + ' ' + typeStr + " body)";
        }

        public static final void logHeaders(Logger logger, Headers headers) {
            printHeaders(logger, headers);
        }

        /**
         * Writes one line per name/value pair, so a repeated header name appears once per value. A
         * null or empty set logs "(no headers)" under the section line.
         */
        private static void printHeaders(Logger logger, Headers headers) {
            logger.log("-- HEADERS --");
            if (headers != null && headers.size() != 0) {
                int count = headers.size();
                for (int i = 0; i < count; ++i) {
                    logger.log(headers.name(i) + ": " + headers.value(i));
                }
                return;
            }

            logger.log("(no headers)");
        }


        public LogFormatter(byte unused) {
            this();
        }
    }

    /**
     * Each line ends with '\n', so a whole request or response block can go to the sink in one
     * call; a new instance is made for each block.
     */
    static final class LineBuffer implements Logger {
        final StringBuilder buffer = new StringBuilder(100);

        public LineBuffer() {
        }

        @Override
        public void log(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.buffer.append(message).append('\n');
        }

    }


    public interface Logger {
        void log(String s);
    }

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY;
    }


    /**
     * Level and sink are fixed at construction; BillingClient picks BODY or BASIC depending on its
     * debug config.
     */
    public HttpLoggingInterceptor(Level level, Function1<? super String, Unit> logger) {
        Intrinsics.checkParameterIsNotNull(level, "level");
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        this.level = level;
        this.logger = (Function1<String, Unit>) logger;
    }
}
