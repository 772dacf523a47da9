package ru.yandex.radio.sdk.model.user;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Права на функциональность
 */
public class Permissions {

    /**
     * тип привилегии
     */
    public enum Permission {
        RADIO_SKIPS
    }

    /**
     * пустые привилегии
     */
    public static final Permissions NONE = new Permissions();

    /**
     * время, когда истечет срок действия привилегий (=values)
     */
    @Json(name = "until")
    public final Date until;

    /**
     * привилегии
     */
    @Json(name = "values")
    public final List<Permission> values;

    /**
     * типичные привилегии (для альтернативного значения)
     */
    @Json(name = "default")
    public final List<Permission> defaultValues;

    /**
     * Пустые привилегии
     */
    public Permissions() {
        // until is the epoch, which is already past, so values falls back to the empty defaults.
        this(new Date(0), new LinkedList<Permission>(), new LinkedList<Permission>());
    }

    /**
     * @param until время, когда истечет срок действия привилегий (=values)
     * @param values привилегии
     * @param defaultValues привилегии по умолчанию (если по current values срок действия привилегий вышел)
     */
    public Permissions(Date until, List<Permission> values, List<Permission> defaultValues) {
        // until must not be null: the expiry check, equals and hashCode all dereference it.
        this.until = until;
        // Expiry is decided once, against the device clock at construction: if until is at or
        // before now, values holds defaultValues. Both lists are read-only views, so later changes
        // to the caller's lists show through.
        this.values = Collections.unmodifiableList(until.getTime() <= System.currentTimeMillis() ? defaultValues : values);
        this.defaultValues = Collections.unmodifiableList(defaultValues);
    }

    @Override
    public String toString() {
        return "Permissions{" +
                "until=" + until +
                ", values=" + values +
                ", default=" + defaultValues +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        Permissions that = (Permissions) o;

        // values depends on the clock at construction, so two instances built from the same
        // arguments on either side of until are not equal.
        if (!until.equals(that.until)) return false;
        if (!values.equals(that.values)) return false;
        return defaultValues.equals(that.defaultValues);
    }

    @Override
    public int hashCode() {
        int result = until.hashCode();
        result = 31 * result + values.hashCode();
        result = 31 * result + defaultValues.hashCode();
        return result;
    }
}
