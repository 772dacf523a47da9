package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named string cells an account keeps beside its data (linkage, pin codes, social code, ...). */
public final class Stash {

    @NonNull
    public final Map<String, String> storage;

    public Stash(@NonNull Map<String, String> storage) {
        this.storage = storage;
    }

    @NonNull
    public static Stash empty() {
        return new Stash(new LinkedHashMap<String, String>());
    }

    @NonNull
    public static Stash fromJson(@NonNull String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> storage = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            storage.put(key, object.getString(key));
        }
        return new Stash(storage);
    }

    @Nullable
    public String getCell(@NonNull String name) {
        return storage.get(name);
    }

    @Nullable
    public String getValue(@NonNull String name) {
        return storage.get(name);
    }

    /** Sets a cell; an empty value removes it. */
    public void setCell(@NonNull String name, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            storage.remove(name);
        } else {
            storage.put(name, value);
        }
    }

    /** Sets a cell and tells whether its value changed. */
    public boolean trySetCell(@NonNull String name, @Nullable String value) {
        String old = storage.get(name);
        String normalized = TextUtils.isEmpty(value) ? null : value;
        if (TextUtils.equals(old, normalized)) {
            return false;
        }
        setCell(name, value);
        return true;
    }

    public boolean putIfChanged(@NonNull String name, @Nullable String value) {
        return trySetCell(name, value);
    }

    @NonNull
    public JSONObject toJson() {
        return new JSONObject(storage);
    }

    @NonNull
    public String toJsonString() {
        return toJson().toString();
    }

    @NonNull
    public String getString() {
        return toJsonString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Stash && ((Stash) o).storage.equals(storage);
    }

    @Override
    public int hashCode() {
        return storage.hashCode();
    }

    public static final class StashFactory {

        /** The cells an account of the old library kept in its extra data. */
        @NonNull
        public static Stash fromAccount(@NonNull LegacyStash legacy) {
            Stash stash = empty();
            stash.setCell("disk_pin_code", legacy.diskPinCode);
            stash.setCell("mail_pin_code", legacy.mailPinCode);
            return stash;
        }
    }
}
