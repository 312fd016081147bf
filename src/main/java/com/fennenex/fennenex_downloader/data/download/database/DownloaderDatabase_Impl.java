/*
 * Implements the downloader database on Room for a single download table. createOpenHelper wraps a
 * delegate in a RoomOpenHelper: the delegate creates the table and the identity record, drops the
 * table on destructive migration, checks the live schema against the expected one, and passes
 * open, create and migration events on to registered callbacks. The invalidation tracker watches
 * only "download", so observers hear about changes to that table. downloadDao hands out one cached
 * DAO per database object, and clearAllTables wipes every row, then checkpoints and vacuums the
 * file.
 */
package com.fennenex.fennenex_downloader.data.download.database;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import dao.DownloadDao;
import dao.DownloadDao_Impl;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloaderDatabase_Impl extends DownloaderDatabase {


    /**
     * Volatile so that the unlocked read in downloadDao sees a DAO that was fully built by another
     * thread.
     */
    public volatile DownloadDao downloadDaoInstance;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file to decide whether to create the tables or migrate them.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must match the expectations built in onValidateSchema below, or the check
                // there fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`downloadId` INTEGER NOT NULL, `path` TEXT NOT NULL, `playableType` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `title` TEXT NOT NULL, `fileExtension` TEXT NOT NULL, `palcoId` INTEGER NOT NULL, `authorSlug` TEXT NOT NULL, `titleSlug` TEXT NOT NULL, `albumName` TEXT, `composerName` TEXT, `albumImagePath` TEXT, `downloadManagerError` TEXT, PRIMARY KEY(`downloadId`))");
                // The master table keeps the schema identity hash, and RoomOpenHelper checks it
                // against the hashes given at the end of this constructor call when the file is
                // opened later.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single hash row, so running this again
                // overwrites the row rather than adding a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4affe41b59c66730487bfa54f8ef686b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the download table is dropped, and callbacks hear onDestructiveMigration
                // after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `download`");
                // mCallbacks is null when no callback was registered, so the null check is needed
                // before each loop.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // This is set before internalInitInvalidationTracker(_db) and the callbacks run, so they all see the database
                // just opened.
                mDatabase = _db;
                // The invalidation tracker is started before user callbacks run, so a write made
                // in an onOpen callback is already tracked.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room removes its FTS sync triggers before running migrations.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema, 13 columns. The Column arguments are name, type, not-null,
                // primary key position, default value and creation source. downloadId alone has
                // position 1, which makes it the single-column primary key, and the four columns
                // declared without NOT NULL above pass false for not-null.
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(13);
                _columnsDownload.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsDownload.put("playableType", new TableInfo.Column("playableType", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0, null, 1));
                _columnsDownload.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsDownload.put("fileExtension", new TableInfo.Column("fileExtension", "TEXT", true, 0, null, 1));
                _columnsDownload.put("palcoId", new TableInfo.Column("palcoId", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("authorSlug", new TableInfo.Column("authorSlug", "TEXT", true, 0, null, 1));
                _columnsDownload.put("titleSlug", new TableInfo.Column("titleSlug", "TEXT", true, 0, null, 1));
                _columnsDownload.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
                _columnsDownload.put("composerName", new TableInfo.Column("composerName", "TEXT", false, 0, null, 1));
                _columnsDownload.put("albumImagePath", new TableInfo.Column("albumImagePath", "TEXT", false, 0, null, 1));
                _columnsDownload.put("downloadManagerError", new TableInfo.Column("downloadManagerError", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                // TableInfo.read loads the columns, foreign keys and indices of the real table,
                // and equals compares all three against the expected set.
                final TableInfo _existingDownload = TableInfo.read(_db, "download");
                if (!_infoDownload.equals(_existingDownload)) {
                    // A false result makes RoomOpenHelper fail the open with this message, which
                    // names the entity class and shows the expected and found schemas.
                    return new RoomOpenHelper.ValidationResult(false, "download(com.fennenex.fennenex_downloader.data.download.tables.DownloadDb).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4affe41b59c66730487bfa54f8ef686b", "224e2b652401bd85ed87666eb0fc1ac9");
        // The helper takes its file name from the configuration, which the builder in
        // DownloaderDatabase sets to downloader.db, and uses the Room callback built above for its
        // lifecycle events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations, which matches the empty set returned by getRequiredAutoMigrationSpecs.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _requiredAutoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO is listed with the type converters it needs, so Room can check that they were
        // supplied to the builder.
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting and vacuuming can block for a long
        // time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, and endTransaction sits in finally so the
            // transaction is closed even when the delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint after the transaction ends writes the deleted state into the
            // main file. VACUUM cannot run inside a transaction, so it is skipped when a caller's
            // outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadDao downloadDao() {
        if (downloadDaoInstance != null) {
            return downloadDaoInstance;
        } else {
            synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a DAO.
                if(downloadDaoInstance == null) {
                    downloadDaoInstance = new DownloadDao_Impl(this);
                }
                return downloadDaoInstance;
            }
        }
    }
}
