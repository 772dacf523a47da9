/*
 * Opens the app's radio.db SQLite file and has Cupboard create or upgrade tables for the entity
 * classes registered in RadioDatabase.
 */
package ru.yandex.radio.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.Cupboard;

public class CupboardSQLiteHelper extends SQLiteOpenHelper {
    private static final String NAME = "radio.db";
    /**
     * Raising this number makes Android call onUpgrade on an existing database the next time it is
     * opened.
     */
    private static final int VERSION = 1;

    public CupboardSQLiteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Relies on the Cupboard instance set up in RadioDatabase's static block, which has run
        // before any RadioDatabase constructs this helper.
        Cupboard.get().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        Cupboard.get().withDatabase(db).upgradeTables();
    }
}
