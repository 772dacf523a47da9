/*
 * Cupboard column converter that writes a StationId as its toString text and rebuilds it with
 * StationId.fromString, so the two must round-trip.
 */
package ru.yandex.radio.persistence;

import android.content.ContentValues;
import android.database.Cursor;

import ru.yandex.radio.model.StationId;

import unnamed.Column;
import unnamed.TypeConverter;

public class StationIdConverter implements TypeConverter<StationId> {
    @Override
    public StationId fromCursorValue(Cursor cursor, int columnIndex) {
        // The column is read as text, matching the TEXT type declared below.
        return StationId.fromString(cursor.getString(columnIndex));
    }

    @Override
    public void toContentValue(StationId value, String key, ContentValues values) {
        values.put(key, value.toString());

    }

    @Override
    public Column.Type getColumnType() {
        return Column.Type.TEXT;
    }
}
