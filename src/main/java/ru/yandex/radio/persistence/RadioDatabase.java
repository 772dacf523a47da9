/*
 * Local store for radio stations, station types, and the favorites and recommendations lists,
 * built on Cupboard over SQLite. A static block configures Cupboard once per process, adding
 * converters for the columns that are not plain values and registering each entity class. Reads
 * return Observables that query a whole table when subscribed and emit it as one list. Writes
 * replace a table's contents. Reads and writes call ThreadUtils.checkNotMainThread first, and
 * writes are serialized on this object's monitor.
 */
package ru.yandex.radio.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import ru.yandex.radio.model.Icon;
import ru.yandex.radio.model.RadioStation;
import ru.yandex.radio.model.StationId;
import ru.yandex.radio.model.StationTypeId;
import ru.yandex.radio.model.settings.RadioSettings;
import ru.yandex.radio.model.settings.SettingsRestrictions;

import unnamed.Cupboard;
import unnamed.CupboardBuilder;
import unnamed.DatabaseCompartment;
import unnamed.Observable;
import unnamed.Subscriber;
import unnamed.ThreadUtils;

public class RadioDatabase implements Closeable {
    /**
     * One Gson instance, shared by every JSON-backed column converter.
     */
    private final static Gson GSON = new Gson();

    static {
        final CupboardBuilder cupboardBuilder = new CupboardBuilder();
        // Icon, RadioSettings and SettingsRestrictions columns are stored as JSON text; StationId
        // and StationTypeId columns are stored through their string forms.
        Cupboard.set(cupboardBuilder.useAnnotations().withConverter(
                Icon.class,
                new GsonFieldConverter<>(Icon.class, GSON)
        ).withConverter(
                StationId.class,
                new StationIdConverter()
        ).withConverter(
                StationTypeId.class,
                new StationTypeIdConverter()
        ).withConverter(
                RadioSettings.class,
                new GsonFieldConverter<>(RadioSettings.class, GSON)
        ).withConverter(
                SettingsRestrictions.class,
                new GsonFieldConverter<>(SettingsRestrictions.class, GSON)
        ).build());


        // The base RadioStation is registered alongside Favorites and Recommendations, so each of
        // the three classes is stored separately.
        Cupboard.get().register(RadioStation.class);

        // Add support to read/write our bean classes.
        Cupboard.get().register(Favorites.class);
        Cupboard.get().register(Recommendations.class);
        Cupboard.get().register(StationTypeId.class);
        Cupboard.get().register(Tables.class);
    }

    private final CupboardSQLiteHelper mSQLiteHelper;

    public RadioDatabase(Context context) {
        mSQLiteHelper = new CupboardSQLiteHelper(context);
    }

    public Observable<List<RadioStation>> stations() {
        return list(RadioStation.class);
    }

    public Observable<List<StationTypeId>> stationsTypes() {
        return list(StationTypeId.class);
    }

    public Observable<List<RadioStation>> stations(final Tables.Kind kind) {
        // Rows come back as Favorites or Recommendations objects and are copied into plain
        // RadioStation instances.
        return list(kind.tableClass).map(Tables::convert);
    }

    /**
     * Nothing runs until subscription, and each subscription opens the readable database and
     * queries the table again. Any failure, including the main-thread check, reaches the
     * subscriber through onError instead of being thrown to the caller.
     */
    private <T> Observable<List<T>> list(final Class<T> c) {
        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    ThreadUtils.checkNotMainThread();
                    DatabaseCompartment compartment = Cupboard.get().withDatabase(mSQLiteHelper.getReadableDatabase());
                    DatabaseCompartment.Builder<T> builder = new DatabaseCompartment.Builder<>(c, compartment);
                    // Runs the builder's query with all of its parameters and collects the rows
                    subscriber.onNext(DatabaseCompartment.query(builder.compartment, builder.entityClass,
                            builder.projection, builder.selection, builder.selectionArgs, builder.groupBy,
                            builder.having, builder.orderBy, builder.limit, builder.distinct).list());
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Replaces a table's rows with the list. The table is chosen by the runtime class of the first
     * element. An empty list returns at once and leaves every table as it was.
     */
    public synchronized <T> void resetData(List<T> list) {
        ThreadUtils.checkNotMainThread();
        if (list.isEmpty()) {
            return;
        }

        final SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        final DatabaseCompartment compartment = Cupboard.get().withDatabase(db);
        // Clearing comes before inserting, so afterwards the table holds exactly the given rows.
        compartment.clearTable(list.get(0).getClass());
        compartment.putAll(list);
    }

    /**
     * Stations are first copied into the kind's table class, because resetData picks the table
     * from the element class.
     */
    public void resetStations(final Tables.Kind kind, List<RadioStation> list) {
        // An empty list carries no element class, so the kind's table is cleared directly.
        if (list.isEmpty()) {
            // Locks the same monitor as resetData, so this clear cannot interleave with another
            // reset.
            synchronized (this) {
                ThreadUtils.checkNotMainThread();
                Cupboard.get().withDatabase(mSQLiteHelper.getWritableDatabase()).clearTable(kind.tableClass);
            }
            return;
        }
        resetData(Tables.convert(kind.tableClass, list));
    }

    @Override
    public void close() throws IOException {
        // Closes the SQLite helper; a later subscription opens the database again through
        // getReadableDatabase.
        mSQLiteHelper.close();
    }

}
