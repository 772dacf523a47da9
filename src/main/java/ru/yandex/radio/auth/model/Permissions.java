/*
 * Holds the permissions that apply to an account until a given time, plus a default list that
 * applies once that time has passed. The three-argument constructor picks the effective values
 * list, and equality, hashing and text form cover all three fields.
 */
package ru.yandex.radio.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import unnamed.ul;

public class Permissions {

    public enum Permission {
        RADIO_SKIPS
    }

    /**
     * NONE has until at epoch 0 and empty lists, so values and defaultValues are both empty.
     */
    public static final Permissions NONE = new Permissions();

    @SerializedName("until")
    public final Date until;

    @SerializedName("values")
    public final List<Permissions.Permission> values;

    @SerializedName("default")
    public final List<Permissions.Permission> defaultValues;

    public Permissions() {
        this(new Date(0), new LinkedList<>(), new LinkedList<>());
    }

    /**
     * The choice is made only once: with until an hour ahead, values stays regularList even after
     * that hour ends. With until at or before now, for example epoch 0, values is defaultList.
     * Both lists are wrapped as read-only views, so later changes to the passed lists still show
     * through.
     */
    public Permissions(Date until, List<Permission> regularList, List<Permission> defaultList) {
        this.until = until;
        this.values = Collections.unmodifiableList(
                until.getTime() <= System.currentTimeMillis() ? defaultList : regularList);
        this.defaultValues = Collections.unmodifiableList(defaultList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permissions that = (Permissions) o;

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

    @Override
    public String toString() {
        return ul.do__3(this)
                .do__6("until", until)
                .do__6("values", values)
                .do__6("default", defaultValues)
                .toString();
    }
}
