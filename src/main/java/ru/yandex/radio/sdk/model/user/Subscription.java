/*
 * Holds a subscription end date, and isValid checks it against the device clock.
 */
package ru.yandex.radio.sdk.model.user;

import com.squareup.moshi.Json;

import java.util.Date;

/**
 * Подписка
 */
public class Subscription {

    /**
     * пустая подписка
     */
    public static final Subscription NONE = new Subscription();

    /**
     * дата окончания
     */
    @Json(name = "end")
    public final Date end;

    /**
     * пустая подписка
     */
    public Subscription() {
        // Epoch zero is always in the past, so NONE and any default-built instance report isValid
        // false.
        this.end = new Date(0);
    }

    /**
     * @param end дата окончания
     */
    public Subscription(Date end) {
        this.end = end;
    }

    public boolean isValid() {
        // The comparison is strict, so a subscription whose end equals the current millisecond is
        // already invalid.
        return end.getTime() > System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "end=" + end +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        // Date equality compares milliseconds, which makes this agree with hashCode.
        return end.equals(that.end);

    }

    @Override
    public int hashCode() {
        return end.hashCode();
    }
}
