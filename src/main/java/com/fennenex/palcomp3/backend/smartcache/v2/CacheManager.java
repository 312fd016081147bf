/*
 * Single shared coordinator for the song cache, joining a SongStorage that holds song data with a
 * CacheIndex that records it. init must run before use: it hands the Android context to both and
 * registers this object as the listener of each. Callers drive storage through prepareSong,
 * reserveSpace, write and finishWrite or cancelWrite, each passed straight to SongStorage. When
 * storage reports a stored song, a background thread adds it to the index.
 */
package com.fennenex.palcomp3.backend.smartcache.v2;

import android.content.Context;
import android.os.Build;

import com.fennenex.palcomp3.database.tables.CachedSong;
import unnamed.SavablePlaylistItem;
import unnamed.SortableItem;
import unnamed.StorageUtils;

public class CacheManager implements SongStorage.SongStorageListener, CacheIndex.CacheIndexListener {
    public static float maxCacheSize = 100.0f;
    public static CacheManager instance = new CacheManager();
    /**
     * Evaluated once at class load; true on API level 16 and above, and returned by isSupported.
     */
    public static boolean sdkSupported = Build.VERSION.SDK_INT >= 16;
    public Context context;
    public SongStorage storage = new SongStorage();
    public CacheIndex index = new CacheIndex();

    public static class InvalidWriteOffsetException extends Exception {
    }

    public static class MalformedCachedSongException extends Exception {
    }

    public static class UnableToDeleteLeastAccessedException extends Exception {
    }

    @Override
    public boolean deleteSong(CachedSong song) {
        // Listener callback that removes a cached song through storage by its path and returns
        // storage's result.
        return this.storage.delete(song.getPath());
    }

    public boolean addToIndex(SavablePlaylistItem item, String contextId, String privateDirPath, long bytesDownloaded) {
        boolean didAdd = this.index.add(item, contextId, privateDirPath, bytesDownloaded);
        // If the index refuses the entry, the data at privateDirPath is deleted so storage keeps
        // nothing the index does not track.
        if (!didAdd) {
            this.storage.delete(privateDirPath);
        }
        return didAdd;
    }

    public void updateAccess(CachedSong song) {
        CacheIndex cacheIndex = this.index;
        // index is a public field, so it is checked in case it was set to null.
        if (cacheIndex != null) {
            cacheIndex.updateAccess(song);
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void finishWrite() {
        this.storage.finishWrite();
    }

    public void cancelWrite() {
        this.storage.cancelWrite();
    }

    public void init(Context context) {
        this.context = context;
        this.storage.init(this.context);
        this.index.init(this.context);
        this.storage.setListener(this);
        this.index.setListener(this);
    }

    public boolean isSupported() {
        return sdkSupported;
    }

    public void prepareSong(SortableItem item, String privateDirPath) {
        this.storage.prepare(item, privateDirPath);
    }

    // Available space is compared in megabytes
    public void reserveSpace(long fileSize) {
        // Bytes are converted to megabytes first. Example: 5,242,880 bytes is 5.0 MB, so space is
        // allocated only if more than 5.0 MB is free; exactly 5.0 discards.
        if (StorageUtils.getAvailableMegabytes() > ((double) fileSize) / Math.pow(1024.0d, 2.0d)) {
            this.storage.allocate(fileSize);
        } else {
            this.storage.discard();
        }
    }

    public void write(long currentCacheSize, byte[] buffer, int count, int maxFileSize) {
        this.storage.write(currentCacheSize, buffer, count, maxFileSize);
    }

    @Override
    public void onSongStored(final SortableItem item, final String privateDirPath, final String dirtiedPath, final long diff) {
        // The index update runs on a new thread so the storage callback returns without waiting;
        // items that are not SavablePlaylistItem are ignored.
        new Thread() {
            @Override
            public void run() {
                SortableItem sortableItem = item;
                if (sortableItem instanceof SavablePlaylistItem) {
                    CacheManager.this.addToIndex((SavablePlaylistItem) sortableItem, privateDirPath, dirtiedPath, diff);
                }
            }
        }.start();
    }
}
