/*
 * Opens one SQLite database for the whole app through OrmLite. The interval_result table is
 * created on first open and dropped and recreated when the version changes. Callers reach the
 * database only through getHelper, which builds the shared instance once and keeps it in a static
 * field.
 */
package com.jalnoro.EarPro.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's SQLite database, one for the whole app: it holds the interval_result table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "earpro.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops the table and so loses every
     * stored result.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper helper;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads asking at the same moment can't each build a helper. The
     * application context is stored rather than the caller's, because the static instance lives as
     * long as the process.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DBIntervalResult.class);
        } catch (SQLException e) {
            // SQLException is checked and the overridden signature can't declare it, so it is
            // wrapped and propagates to whoever opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors, so a missing table doesn't stop the table being
            // recreated.
            TableUtils.dropTable(connectionSource, DBIntervalResult.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
