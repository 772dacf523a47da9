package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** ISO-8601 date-times as the radio API writes them, with or without milliseconds. */
public final class IsoDates {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"};

    private IsoDates() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** The whole text must be one date-time, else a ParseException. */
    public static Date parse(String text) throws ParseException {
        if (text != null) {
            for (String pattern : PATTERNS) {
                ParsePosition position = new ParsePosition(0);
                Date date = format(pattern).parse(text, position);
                if (date != null && position.getIndex() == text.length()) {
                    return date;
                }
            }
        }
        throw new ParseException("not an ISO-8601 date: " + text, 0);
    }

    /** As parse, with an IllegalArgumentException for text that is no date-time. */
    public static Date parseMillis(String text) {
        try {
            return parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** UTC with milliseconds, such as 2024-05-01T10:00:00.000Z. */
    public static String format2(Date date) {
        return format(PATTERNS[0]).format(date);
    }
}
