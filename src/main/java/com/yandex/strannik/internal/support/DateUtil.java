/*
 * Parses birthday strings of the form yyyy-MM-dd into Date through one shared static formatter,
 * returning null instead of throwing when the input is null or cannot be parsed.
 */
package com.yandex.strannik.internal.support;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.yandex.strannik.internal.Logger;

public final class DateUtil {

    public static final DateUtil instance = new DateUtil();

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final String tag = DateUtil.class.getSimpleName();

    private DateUtil() {
    }

    /**
     * @param value date in format "yyyy-MM-dd"
     * @return {@link Date} or null if failed to parse
     */
    @Nullable
    public static final Date parseBirthday(String value) {
        try {
            // A null value returns null without logging. The formatter keeps its default lenient
            // mode, so 1990-13-01 rolls over to January 1991 rather than failing.
            return value != null ? dateFormat.parse(value) : null;
        } catch (ParseException ignored) {
            Logger.log(tag, "Failed to parse birthday " + value);
            return null;
        }
    }
}
