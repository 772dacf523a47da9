/*
 * Parses a JSON array by handing each element to a child parser and collecting the results in
 * order into a list; the nested factory builds such parsers, including one for arrays of strings.
 * Checked exceptions from the child parser leave unchanged and undeclared through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ListParser<T> extends Parser {
    private final Parser<T> childParser;
    public static final ListParserFactory FACTORY = new ListParserFactory((byte) 0);

    private ListParser(Parser<T> childParser) {
        this.childParser = childParser;
    }

    public ListParser(Parser childParser, byte defaultValue) {
        this(childParser);
    }

    public final List<T> readList(JsonReaderWrapper reader) throws IOException {
        try {
            Intrinsics.checkNotNull(reader, "reader");
            ArrayList<T> list = new ArrayList<>();

            // The child parser must consume exactly one element per call; an empty array yields an
            // empty list, never null.
            reader.reader.beginArray();
            while (reader.reader.hasNext()) {
                list.add(childParser.parse(reader));
            }
            reader.reader.endArray();

            return (List<T>) list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object parse(JsonReaderWrapper reader) {
        try {
            return readList(reader);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public static final class ListParserFactory {
        private ListParserFactory() {
        }

        public static <T> ListParser<T> listOf(Parser<T> childParser) {
            // Rejects a null child parser up front, before any reading happens.
            Intrinsics.checkNotNull(childParser, "childParser");
            return new ListParser<>(childParser, (byte) 0);
        }

        public static Parser<List<String>> stringList() {
            // Each element is read with readString, so this parser expects an array of string
            // values.
            return listOf(new Parser() {
                @Override
                public final Object parse(JsonReaderWrapper reader) throws IOException {
                    Intrinsics.checkNotNull(reader, "reader");
                    return reader.readString();
                }
            });
        }

        public ListParserFactory(byte defaultValue) {
            this();
        }
    }
}
