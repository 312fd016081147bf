package com.fennenex.fennenex_downloader.data.download.database;

import androidx.room.InvalidationTracker;

import c2.b0_2;
import c2.p_2;
import c2.z_2;

import dao.DownloadDao;
import dao.DownloadDao_Impl;

import e2.g_2;

import g2.i_2;
import g2.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloaderDatabase_Impl extends DownloaderDatabase {


    /**
     * This is volatile so the double-checked lock in downloadDao publishes a fully built instance
     * to other threads.
     */
    public volatile DownloadDao downloadDaoInstance;

    @Override
    public InvalidationTracker g() {
        // There are no shadow tables or views, and only "download" is tracked. A new table must be
        // added to this name list.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download");
    }

    @Override
    public j_2 h(p_2 configuration) {
        // The 1 is the schema version. Changing the table needs a new version together with new
        // hashes.
        final b0_2 _openCallback = new b0_2(configuration, new b0_2.a_2(1) {
            @Override
            public void a(i_2 _db) {
                // This column list must match the expectations built in g below, or the check
                // there fails.
                _db.o("CREATE TABLE IF NOT EXISTS `download` (`downloadId` INTEGER NOT NULL, `path` TEXT NOT NULL, `playableType` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `title` TEXT NOT NULL, `fileExtension` TEXT NOT NULL, `palcoId` INTEGER NOT NULL, `authorSlug` TEXT NOT NULL, `titleSlug` TEXT NOT NULL, `albumName` TEXT, `composerName` TEXT, `albumImagePath` TEXT, `downloadManagerError` TEXT, PRIMARY KEY(`downloadId`))");
                _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash. It must equal the first hash passed after this
                // callback.
                _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4affe41b59c66730487bfa54f8ef686b')");
            }

            @Override
            public void b(i_2 _db) {
                // The table is dropped first, and only then is each registered callback notified
                // with the same database.
                _db.o("DROP TABLE IF EXISTS `download`");
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        ((z_2.b_2) h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void c(i_2 _db) {
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        ((z_2.b_2) h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(i_2 _db) {
                // This is set before w(_db) and the callbacks run, so they all see the database
                // just opened.
                a = _db;
                w(_db);
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        ((z_2.b_2) h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(i_2 _db) {
            }

            @Override
            public void f(i_2 _db) {
                e2.c_2.a(_db);
            }

            @Override
            public b0_2.b_2 g(i_2 _db) {
                // This is the expected schema: 13 columns, with only downloadId marked as key (1).
                // albumName, composerName, albumImagePath and downloadManagerError may be null.
                final HashMap<String, g_2.a_2> _columnsDownload = new HashMap<String, g_2.a_2>(13);
                _columnsDownload.put("downloadId", new g_2.a_2("downloadId", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("path", new g_2.a_2("path", "TEXT", true, 0, null, 1));
                _columnsDownload.put("playableType", new g_2.a_2("playableType", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("authorName", new g_2.a_2("authorName", "TEXT", true, 0, null, 1));
                _columnsDownload.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsDownload.put("fileExtension", new g_2.a_2("fileExtension", "TEXT", true, 0, null, 1));
                _columnsDownload.put("palcoId", new g_2.a_2("palcoId", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("authorSlug", new g_2.a_2("authorSlug", "TEXT", true, 0, null, 1));
                _columnsDownload.put("titleSlug", new g_2.a_2("titleSlug", "TEXT", true, 0, null, 1));
                _columnsDownload.put("albumName", new g_2.a_2("albumName", "TEXT", false, 0, null, 1));
                _columnsDownload.put("composerName", new g_2.a_2("composerName", "TEXT", false, 0, null, 1));
                _columnsDownload.put("albumImagePath", new g_2.a_2("albumImagePath", "TEXT", false, 0, null, 1));
                _columnsDownload.put("downloadManagerError", new g_2.a_2("downloadManagerError", "TEXT", false, 0, null, 1));
                final HashSet<g_2.b_2> _foreignKeysDownload = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesDownload = new HashSet<g_2.d_2>(0);
                final g_2 _infoDownload = new g_2("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final g_2 _existingDownload = g_2.a(_db, "download");
                // If the table on disk differs, this reports false. Both descriptions go into the
                // message so the mismatching column can be found.
                if (!_infoDownload.equals(_existingDownload)) {
                    return new b0_2.b_2(false, "download(com.fennenex.fennenex_downloader.data.download.tables.DownloadDb).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                return new b0_2.b_2(true, null);
            }
        }, "4affe41b59c66730487bfa54f8ef686b", "224e2b652401bd85ed87666eb0fc1ac9");
        final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        final j_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<d2.b_2> j(Map<Class<? extends d2.a_2>, d2.a_2> autoMigrationSpecsMap) {
        // There are no automatic migrations, which matches the empty set returned by p.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends d2.a_2>> p() {
        final HashSet<Class<? extends d2.a_2>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends d2.a_2>>();
        return _requiredAutoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public DownloadDao downloadDao() {
        // The fast path reads without the lock. The second check under the lock makes sure only
        // one DownloadDao_Impl is ever created.
        if (downloadDaoInstance != null) {
            return downloadDaoInstance;
        } else {
            synchronized(this) {
                if(downloadDaoInstance == null) {
                    downloadDaoInstance = new DownloadDao_Impl(this);
                }
                return downloadDaoInstance;
            }
        }
    }
}
