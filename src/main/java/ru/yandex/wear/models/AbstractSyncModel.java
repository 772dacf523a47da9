/*
 * Base for models sent both as a Wearable DataMap and as a Parcelable. Subclasses must supply
 * toDataMap, equals, hashCode and toString; the DataMap constructor here ignores its argument.
 */
package ru.yandex.wear.models;

import android.os.Parcelable;

import com.google.android.gms.wearable.DataMap;

public abstract class AbstractSyncModel implements Parcelable {

    public AbstractSyncModel() {
    }

    public AbstractSyncModel(DataMap dataMap) {
    }

    public abstract DataMap toDataMap();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

}
