/*
 * Holds the end time of a subscription and tells whether it is still running.
 */
package ru.yandex.radio.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Subscription {

    /**
     * NONE ends at epoch 0, so its isValid is false.
     */
    public static final Subscription NONE = new Subscription();

    @SerializedName("end")
    public final Date end;

    public Subscription() {
        end = new Date(0);
    }

    public Subscription(Date end) {
        this.end = end;
    }

    /**
     * The comparison is strict: a subscription ending at the current millisecond is already
     * invalid. The clock is read on every call.
     */
    public boolean isValid() {
        return end.getTime() > System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        return end.equals(that.end);

    }

    @Override
    public int hashCode() {
        return end.hashCode();
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "end=" + end +
                '}';
    }
}
