/*
 * Cupboard column converter that stores any object as a JSON string in a TEXT column and reads it
 * back with the same Gson instance and declared type. RadioDatabase uses it for icons, radio
 * settings and settings restrictions.
 */
package ru.yandex.radio.persistence;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import unnamed.Column;
import unnamed.TypeConverter;

public class GsonFieldConverter<T> implements TypeConverter<T> {
    private final Type mType;
    private final Gson mGson;

    public GsonFieldConverter(Type type, Gson gson) {
        mType = type;
        mGson = gson;
    }

    @Override
    public T fromCursorValue(Cursor cursor, int columnIndex) {
        // The stored text must parse as mType; for a null column string, Gson returns null.
        return mGson.fromJson(cursor.getString(columnIndex), mType);
    }

    @Override
    public void toContentValue(T value, String key, ContentValues values) {
        // The whole object is written as one JSON string, so changing its fields changes only the
        // JSON and not the column layout.
        values.put(key, mGson.toJson(value));
    }

    @Override
    public Column.Type getColumnType() {
        return Column.Type.TEXT;
    }
}
