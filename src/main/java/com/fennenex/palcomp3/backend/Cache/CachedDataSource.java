/*
 * Abstract base for database-backed caches of objects of type T: subclasses receive an open
 * SQLiteDatabase and implement insert, update, delete and lookup, either synchronous or with
 * results handed back through the listener interfaces declared here.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public abstract class CachedDataSource<T> {

    protected SQLiteDatabase mDatabase;

    public static final boolean LOG_QUERY = true;
    public static final String TAG = "sqlite";

    public CachedDataSource(SQLiteDatabase mDatabase) {this.mDatabase = mDatabase;}

    public abstract boolean insertOrUpdate(final T newObj);
    public abstract void insertOrUpdateAsync(final T newObj, final DBInsertListener<T> updateListener);
    public abstract boolean delete(final T objToDelete);
    public abstract void get(final T objToBeFound, final Context context, final DBGetListener<T> getListener);
    public abstract void getAsync(final T objToBeFound, final Context context, final DBGetListener<T> getListener);

    public interface DBInsertListener<D> {
        void DBCallback(D elementDB);
    }

    public interface DBGetListener<D> {
        void DBCallback(D elementDB, boolean isFreshData);
    }

    public interface DBGetAllListener<D> {
        void DBCallback(ArrayList<D> elementsDB);
    }

    // Returns the string quoted and escaped for use in SQL, or null for null input
    public String escapeString(String string) {
        // For example "it's" becomes 'it''s' with the surrounding single quotes included, so the
        // result goes into SQL as a complete literal and must not be quoted again.
        return (string != null ? DatabaseUtils.sqlEscapeString(string) : null);
    }

}
