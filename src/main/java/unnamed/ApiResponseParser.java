/*
 * Reads the response envelope object, whose members may come in any order: "error" becomes a
 * KeyValueDto of name and message, "invocationInfo" becomes an OrderSummary of request id and
 * duration, and "result" is handed to the subclass's parseResult at the reader's current position.
 * Unknown members are skipped, and any part that is absent stays null in the returned ApiResponse.
 * Checked exceptions from reading are rethrown unchanged without being declared.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Base class for parsing the response envelope with its result, error and invocation info.
 */
public abstract class ApiResponseParser<T> extends Parser {

    /**
     * Called with the reader positioned on the "result" value; it must consume that whole value,
     * or the envelope loop would read the wrong token next.
     */
    protected abstract T parseResult(JsonReaderWrapper reader) throws IOException, InvalidDataException;

    @Override
    public final Object parse(JsonReaderWrapper reader) {
        try {
            Intrinsics.checkNotNull(reader, "reader");
            Object contentDto = null;
            KeyValueDto errorDto = null;
            OrderSummary invocationInfo = null;

            reader.reader.beginObject();
            while (reader.reader.hasNext()) {
                switch (reader.readName()) {
                    case "error":
                        reader.reader.beginObject();
                        String errName = null;
                        String errMessage = null;
                        while (reader.reader.hasNext()) {
                            String errName1 = reader.readName();
                            // The integer is tested first and equals then confirms the name; a
                            // name that matches the number but not the text is skipped like any
                            // unknown member.
                            switch (errName1.hashCode()) {
                                case 954925063:
                                    if (errName1.equals("message")) {
                                        errMessage = reader.readString();
                                        break;
                                    } else {
                                        reader.reader.skipValue();
                                        break;
                                    }
                                case 3373707:
                                    if (errName1.equals("name")) {
                                        errName = reader.readString();
                                        break;
                                    } else {
                                        reader.reader.skipValue();
                                        break;
                                    }
                                default:
                                    reader.reader.skipValue();
                                    break;
                            }
                        }

                        reader.reader.endObject();
                        errorDto = new KeyValueDto(errName, errMessage);
                        break;
                    case "result":
                        contentDto = parseResult(reader);
                        break;
                    case "invocationInfo":
                        reader.reader.beginObject();
                        String reqId = null;
                        Integer executionDuration = null;
                        while (reader.reader.hasNext()) {
                            String name = reader.readName();
                            switch (name.hashCode()) {
                                case -934555478:
                                    if (name.equals("req-id")) {
                                        reqId = reader.readString();
                                        break;
                                    } else {
                                        reader.reader.skipValue();
                                        break;
                                    }
                                case 1207336803:
                                    if (name.equals("exec-duration-millis")) {
                                        // The duration arrives as a JSON string and is parsed
                                        // here; a non-numeric value throws NumberFormatException,
                                        // which escapes through the catch below.
                                        executionDuration = Integer.parseInt(reader.readString());
                                        break;
                                    } else {
                                        reader.reader.skipValue();
                                        break;
                                    }
                                default:
                                    reader.reader.skipValue();
                                    break;
                            }
                        }
                        reader.reader.endObject();

                        invocationInfo = new OrderSummary(reqId, executionDuration);
                        break;
                    default:
                        reader.reader.skipValue();
                }
            }
            reader.reader.endObject();
            return new ApiResponse<>(invocationInfo, contentDto, errorDto);
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves through sneakyThrow, so parse needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to the type parameter does nothing at run time, so the original exception
        // object is thrown as is; the RuntimeException return type only lets callers write throw
        // in front of the call.
        throw (E) thrown;
    }
}
