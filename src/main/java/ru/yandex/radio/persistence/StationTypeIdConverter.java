/*
 * Cupboard column converter that writes a StationTypeId as its toString text and rebuilds it with
 * StationTypeId.fromString, so the two must round-trip.
 */
package ru.yandex.radio.persistence;

import android.content.ContentValues;
import android.database.Cursor;

import ru.yandex.radio.model.StationTypeId;

import unnamed.Column;
import unnamed.TypeConverter;

public class StationTypeIdConverter implements TypeConverter<StationTypeId> {
    @Override
    public StationTypeId fromCursorValue(Cursor cursor, int columnIndex) {
        // The column is read as text, matching the TEXT type declared below.
        return StationTypeId.fromString(cursor.getString(columnIndex));
    }

    @Override
    public void toContentValue(StationTypeId value, String key, ContentValues values) {
        values.put(key, value.toString());

    }

    @Override
    public Column.Type getColumnType() {
        return Column.Type.TEXT;
    }
}
