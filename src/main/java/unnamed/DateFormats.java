/*
 * Holds three shared DateParser instances, built once in the static block with the US locale, and
 * offers helpers that return null for a null input. Date-only strings are parsed with the
 * yyyy-MM-dd pattern. Date-times are parsed with either the ZZZZZ zone pattern or the X offset
 * pattern, and are always formatted with the zone pattern.
 */
package unnamed;

import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class DateFormats {

    private static final DateParser dateTimeFormatZone;
    private static final DateParser dateTimeFormatOffset;
    private static final DateParser dateFormat;

    static {
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
        dateTimeFormatZone = new DateParser("yyyy-MM-dd'T'HH:mm:ssZZZZZ", locale);
        Locale locale2 = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale2, "Locale.US");
        dateTimeFormatOffset = new DateParser("yyyy-MM-dd'T'HH:mm:ssX", locale2);
        Locale locale3 = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale3, "Locale.US");
        dateFormat = new DateParser("yyyy-MM-dd", locale3);
    }

    public static Date parseDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }

        return dateFormat.parse(dateStr);
    }

    public static Date parseDateTime(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        // When DateParser.isDirty() is true, parsing uses the X offset pattern; otherwise it uses
        // the ZZZZZ pattern, which is the same one formatDateTime writes.
        if (DateParser.isDirty()) {
            return dateTimeFormatOffset.parse(dateStr);
        }
        return dateTimeFormatZone.parse(dateStr);
    }

    public static String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }

        String formatted = dateTimeFormatZone.getFormat().format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "dateFormat.format(date)");
        return formatted;
    }

}
