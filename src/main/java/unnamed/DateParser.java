/*
 * Parses date text with a SimpleDateFormat built from a fixed pattern and locale, giving each
 * thread its own formatter. parse returns null instead of throwing when the text does not match.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateParser {
    private static boolean dirty;
    public static final Companion COMPANION = new Companion((byte) 0);
    private final Locale locale;
    /**
     * Filled lazily per thread by initialValue, so concurrent parse calls never share a
     * SimpleDateFormat.
     */
    private final ThreadLocal<SimpleDateFormat> formatter;


    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public DateParser(final String pattern, Locale locale) {
        super();

        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Intrinsics.checkNotNullParameter(locale, "locale");

        this.locale = locale;

        // SimpleDateFormat is not thread-safe, so each thread gets its own instance
        this.formatter = new ThreadLocal<SimpleDateFormat>() {
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern, DateParser.localeOf(DateParser.this));
            }
        };
    }

    /**
     * Static accessor that the anonymous ThreadLocal uses to read the outer locale.
     */
    public static final Locale localeOf(DateParser parser) {
        return parser.locale;
    }

    public static final boolean isDirty() {
        return dirty;
    }

    final SimpleDateFormat getFormat() {
        Object value = this.formatter.get();
        Intrinsics.checkNotNullExpressionValue(value, "format.get()");
        return (SimpleDateFormat) value;
    }

    /**
     * SimpleDateFormat.parse(String) may stop before the end of the input, so text that starts
     * with a valid date and has trailing characters still parses; a ParseException yields null.
     */
    public final Date parse(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        Date result = null;

        try {
            result = this.getFormat().parse(input);
        } catch (ParseException e) {
        }

        return result;
    }
}
