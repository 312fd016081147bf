/*
 * Decides, for each song request, whether the player gets a locally cached file, a URL served by
 * an in-process local server that streams the remote file and records it, or the plain remote URL.
 * Construction starts the local server, retrying ports, and loads the cached-song records from the
 * database into an in-memory list ordered most recently accessed first; requests wait until that
 * load finishes. The list and the running size total are shared by request threads, save threads
 * and database callbacks, and are mostly guarded by locking the list. After a streamed file is
 * saved, its record goes to the front and a background thread persists it, evicting from the tail
 * while the total is over the limit or the insert fails. Caching can be turned off for single
 * artists after failed range requests, or for the whole session.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.util.Log;

import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.joda.time.DateTimeComparator;

public class SmartCacheMgr {

    public interface OnInitializationCompletedListener {
        void onInitializationCompleted();
    }
    /**
     * Receives the outcome of getPathToSongData, always on a background thread, never on the
     * caller's thread.
     */
    public interface OnSongPathAvailableListener {
        void onLocalFileAvailable(FileDescriptor localFile);
        void onRemoteUrlAvailable(String remoteUrl);
        void onSongUnavailable();
    }
    /**
     * Used only by openRemoteStream; data is null and expectedBytes is -1 unless the code is 200.
     */
    private interface OnServerResponseListener {
        void onServerResponse(int code, InputStream data, long expectedBytes);
    }

    private static final String TAG = "SmartCache";
    /**
     * Checked only after a successful database insert in saveCachedSong, so the total can sit
     * above this while a save is still pending.
     */
    private static final double CACHE_LIMIT_IN_MB = 100.0;
    /**
     * Number of distinct artist ids after which caching is switched off for the whole session.
     */
    private final int MAX_DISABLED_ARTISTS = 10;

    private MediaPlayer.OnErrorListener onErrorListener;
    private MP3LocalServer mServer;
    private ArrayList<SmartCacheSong> mSmartCacheSongList;
    /**
     * Running sum of getSizeInMB over the list. Saving and deleting update it under the list lock,
     * but countCachedSizeInUse and the save thread's limit check read or set it without that lock.
     */
    private double cachedSizeInMB;
    /**
     * Only true is ever stored, so an artist id's presence in the map is what marks it disabled.
     */
    private HashMap<String, Boolean> artistsDisabled;
    private boolean disabledForSession = false;
    /**
     * Volatile because the database callback sets it while request threads poll it in
     * getPathToSongData.
     */
    private volatile Boolean initSuccess = false;
    /**
     * Last cache mode reported to analytics, so each enabled/disabled switch is reported once;
     * guarded by locking this manager.
     */
    private boolean wasEnabled = false;

    /**
     * The server is started before the database load begins; if no port works, the session is
     * disabled but the list still loads, so existing cached files can still be served.
     */
    public SmartCacheMgr(final Context context, OnInitializationCompletedListener listener, MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        artistsDisabled = new HashMap<String, Boolean>();
        disabledForSession = false;
        initLocalServer(context);
        initCachedData(context, listener);
    }

    /**
     * Once the session flag is set, further artists are not recorded. A repeated artist id does
     * not grow the map, so for example the tenth distinct artist brings the size to 10 and sets
     * the session flag.
     */
    private void disableSmartCache(String artistId) {
        if (!disabledForSession) {
            Log.d(TAG, "disableSmartCache: " + artistId);
            artistsDisabled.put(artistId, true);
            if (artistsDisabled.size() >= MAX_DISABLED_ARTISTS) {
                disabledForSession = true;
            }
        }
    }

    private void disableSmartCacheForThisSession() {
        disabledForSession = true;
    }

    private boolean isDisabledForTheWholeSession() {
        Log.d(TAG, "isDisabledForTheWholeSession: " + disabledForSession);
        return disabledForSession;

    }

    /**
     * An artist never passed to disableSmartCache reads as enabled.
     */
    private boolean isDisabledForArtist(String artistId) {
        Boolean isDisabled = artistsDisabled.get(artistId);
        if (isDisabled == null) {
            Log.d(TAG, "isDisabledForArtist " + artistId + ": " + Boolean.toString(false));
            return false;
        }
        Log.d(TAG, "isDisabledForArtist " + artistId + ": " + Boolean.toString(isDisabled));
        return isDisabled;
    }

    private void initLocalServer(Context context) {
        Log.d(TAG, "initLocalServer");

        // Runs six attempts, i = 0 to 5; each failed start advances the port through nextPort
        // before the next server is built.
        for (int i = 0; i <= 5; ++i) {
            boolean needTryAndError = false;

            mServer = new MP3LocalServer();

            if (!mServer.wasStarted()) {
                try {
                    mServer.start();
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                    needTryAndError = true;
                    MP3LocalServer.nextPort();
                }
            }

            // Also returns when the new server already reports wasStarted, without start being
            // called.
            if ( ! needTryAndError ) {
                // Server was started successfully
                return;
            }
        }

        // Reached only after all six attempts threw.
        Log.d(TAG, "DISABLED - no available PORT was found");
        disableSmartCacheForThisSession();
    }

    /**
     * The listener is called inside the database callback before initSuccess is set, so requests
     * made from the listener still wait for the flag.
     */
    private void initCachedData(final Context context, final OnInitializationCompletedListener listener) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        SmartCacheDB songDataSource = new SmartCacheDB(db);
        songDataSource.getAll(context, new CachedDataSource.DBGetAllListener() {
            @Override
            public void DBCallback(ArrayList data) {
                // The raw list is used as the shared cache list, and its elements are treated as
                // SmartCacheSong from here on.
                mSmartCacheSongList = data;
                countCachedSizeInUse();

                // Sort by last accessed, most recent first
                Collections.sort(mSmartCacheSongList, new Comparator<SmartCacheSong>() {
                    // Comparing s2 to s1 reverses the order, putting the newest access at index 0;
                    // eviction takes the last element, which is then the least recently accessed.
                    public int compare(SmartCacheSong s1, SmartCacheSong s2) {
                        return DateTimeComparator.getInstance().compare(s2.getLastAccess(), s1.getLastAccess());
                    }
                });

                listener.onInitializationCompleted();
                // Pairs with the openDatabase call above; it runs only once getAll has delivered
                // its data.
                DatabaseManager.getInstance(context).closeDatabase();
                initSuccess = true;
            }
        });
    }

    /**
     * Recomputes the total from scratch; it is called only once, after the database load.
     */
    private void countCachedSizeInUse() {
        Log.d(TAG, "countCachedSizeInUse");
        cachedSizeInMB = 0;

        for (SmartCacheSong cachedSong : mSmartCacheSongList) {
            Log.d(TAG, "item: " + cachedSong.getSongName() + " - " + cachedSong.getArtistName() + " (" + cachedSong.getSizeInMB() + ")");
            cachedSizeInMB += cachedSong.getSizeInMB();
        }
        Log.d(TAG, "countCachedSizeInUse: " + cachedSizeInMB + " MB");
    }

    /**
     * Moving the item to index 0 makes it the last candidate for eviction. Removal relies on
     * equals, so a missing item is simply added at the front.
     */
    private void updateAcessOfACachedItem(final Context context, SmartCacheSong cachedItem) {
        cachedItem.setLastAccessAsNow();

        synchronized (mSmartCacheSongList) {
            mSmartCacheSongList.remove(cachedItem);
            mSmartCacheSongList.add(0, cachedItem);
        }

        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        SmartCacheDB songDataSource = new SmartCacheDB(db);
        // The write is asynchronous; closeDatabase in the callback pairs with the openDatabase
        // just above.
        songDataSource.insertOrUpdateAsync(cachedItem, new CachedDataSource.DBInsertListener() {
            @Override
            public void DBCallback(Object result) {
                DatabaseManager.getInstance(context).closeDatabase();
            }
        });
    }

    /**
     * Removes the tail entry, the least recently accessed one, from the list, the size total, the
     * database and app storage. The reason is passed to analytics: callers use 0 for over the size
     * limit and 1 for a failed insert. An empty list does nothing.
     */
    private void deleteLeastUsedEntry(Context context, SmartCacheDB songDataSource, int reason) {

        synchronized (mSmartCacheSongList) {
            if (mSmartCacheSongList.size() > 0) {
                //keep least used entry reference
                SmartCacheSong removeItem = mSmartCacheSongList.remove(mSmartCacheSongList.size() - 1);

                // Count size
                cachedSizeInMB -= removeItem.getSizeInMB();

                // Remove from DB
                songDataSource.delete(removeItem);

                // With no context the file stays on disk, though its record and size are still
                // removed.
                if (context != null)
                    context.deleteFile(removeItem.getFilePath());

                Log.d(TAG, "deleteLeastUsedEntry: song deleted = " + removeItem.getSongName() + " - " + removeItem.getArtistName());
                Log.d(TAG, "New song added: new cache size = " + cachedSizeInMB + " MB");

                // Counts as a delete
                GoogleAnalyticsMgr.cacheStatsDelete(reason);
            }
        }
    }

    /**
     * Key and file path are both the saved file name, which is what getCachedSong matches against.
     * If context, entry or fileName is null, it only logs.
     */
    private void saveCachedSong(final Context context, final PlaylistEntry entry, String fileName, long fileSize) {

        if (context != null && entry != null && fileName != null) {
            final SmartCacheSong sSong = new SmartCacheSong();
            sSong.setKey(fileName);
            sSong.setSongName(entry.getSongName());
            sSong.setSongId(entry.getSongId());
            sSong.setArtistName(entry.getArtistName());
            sSong.setArtistId(entry.getArtistUrl());
            sSong.setFilePath(fileName);
            sSong.setSizeFromBytes(fileSize);
            sSong.setLastAccessAsNow();

            synchronized (mSmartCacheSongList) {
                // The song is listed and counted before it is persisted, so the eviction below
                // already includes its size.
                mSmartCacheSongList.add(0, sSong);

                cachedSizeInMB += sSong.getSizeInMB();
            }

            Log.d(TAG, "saveCachedSong: New song added = " + sSong.getSongName() + " - " + sSong.getArtistName());
            Log.d(TAG, "New song added: list size = " + mSmartCacheSongList.size() + " items");
            Log.d(TAG, "New song added: cache size = " + cachedSizeInMB + " MB");

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean successfullyInserted;

                    SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
                    SmartCacheDB songDataSource = new SmartCacheDB(db);

                    // Each failed insert evicts one tail entry and retries; the loop ends on a
                    // successful insert or an empty list.
                    do {
                        successfullyInserted = songDataSource.insertOrUpdate(sSong);

                        if (successfullyInserted) {
                            // Delete reason 0: cache is over its size limit
                            while (cachedSizeInMB > CACHE_LIMIT_IN_MB && mSmartCacheSongList.size() > 1) {
                                deleteLeastUsedEntry(context, songDataSource, 0);
                            }

                            GoogleAnalyticsMgr.cacheStatsSave();
                        } else {
                            // Delete reason 1: internal storage is full
                            Log.d(TAG, "Internal storage is too full. Deleting least used cached song");
                            // When the new song is the only entry left, it is the one evicted and
                            // its file deleted, which empties the list and ends the loop.
                            deleteLeastUsedEntry(context, songDataSource, 1);
                        }

                        // Try to save again, if the storage is full and
                        // if we still have items to delete
                    } while (!successfullyInserted && mSmartCacheSongList.size() > 0);

                    // An empty list means every entry, including the new song, was evicted without
                    // a successful insert.
                    if (mSmartCacheSongList.size() == 0) {
                        Log.d(TAG, "FAILED to insert song " + sSong.getSongName() + " - " + sSong.getArtistName());
                        Log.d(TAG, "cache size returned to " + cachedSizeInMB + " MB");
                    }

                    DatabaseManager.getInstance(context).closeDatabase();
                }
            });
            t.start();

        } else {
            Log.d(TAG, "New song added: nothing was done! " + Boolean.toString(context != null) + ", " + Boolean.toString(entry != null) + ", " + Boolean.toString(fileName != null) + ", ");
        }

    }

    /**
     * The cache key comes from the URL's last path segment; all lookup, streaming and the listener
     * call happen on a new thread.
     */
    public void getPathToSongData(final Context context, final PlaylistEntry entry, final OnSongPathAvailableListener listener) {
        final String remoteURL = entry.getSongFileName();
        final String fileName = getFileNameFromUrl(entry, remoteURL);

        // Try not to block the UI main thread
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // Polls once a second with no timeout; an interrupt is only logged and the wait
                // continues.
                while (!initSuccess) {
                    Log.d(TAG, "getLocalFileUrl: waiting initalization");
                    try {
                        Thread.sleep(1000);
                        Log.d(TAG, "getLocalFileUrl: " + i++ + " seg passed...");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                final SmartCacheSong sSong = getCachedSong(fileName);

                if (sSong != null) {
                    // Cached item is available
                    // Update the access
                    Log.d(TAG, "getLocalFileUrl: CACHED SONG = " + sSong.getSongName() + " - " + sSong.getArtistName());
                    try {
                        // Opens the file from app-private storage and hands over its descriptor
                        // before the access time is refreshed.
                        FileInputStream fdReader = context.openFileInput(sSong.getFilePath());
                        listener.onLocalFileAvailable(fdReader.getFD());

                        updateAcessOfACachedItem(context, sSong);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        synchronized (mSmartCacheSongList) {
                            if (mSmartCacheSongList.remove(sSong)) {
                                cachedSizeInMB -= sSong.getSizeInMB();
                            }
                        }
                        new SmartCacheDB(DatabaseManager.getInstance(context).openDatabase()).delete(sSong);
                        DatabaseManager.getInstance(context).closeDatabase();
                        listener.onRemoteUrlAvailable(remoteURL);
                    }
                    GoogleAnalyticsMgr.cacheHitCache();

                } else if (!isDisabledForTheWholeSession() && !isDisabledForArtist(entry.getArtistUrl())) {
                    // Cache is enabled for this artist...
                    Log.d(TAG, "getLocalFileUrl: REMOTE SONG = " + entry.getSongName() + " - " + entry.getArtistName());

                    // Open remote stream. Local server needs a InputStream as source of data
                    openRemoteStream(remoteURL, new OnServerResponseListener() {
                        @Override
                        public void onServerResponse(int responseCode, InputStream data, long expectedBytes) {
                            // Only 4xx codes reject the song, for example 404 / 100 = 4. Any other
                            // code, 200 included, takes the local server path.
                            if (!is400(responseCode)) {
                                // We accepted the stream

                                // Will return the url to send to mediaplayer and
                                // saved with this data.
                                String dataId = mServer.setResponseData(context, fileName, data, responseCode,
                                                                        new MP3LocalServer.OnRangeRequestListener() {
                                    // A failure while offline is ignored, so losing the network
                                    // does not disable an artist; otherwise the artist is disabled
                                    // and the player is told the server died.
                                    @Override
                                    public void onRangeRequest(boolean success) {
                                        // Range request failed while the network is up:
                                        // disable the cache for this artist
                                        if (!success && NetworkConnection.isInternetAvailable(context)) {
                                            Log.d(TAG, "DISABLED - onError MEDIA_ERROR_SERVER_DIED");
                                            disableSmartCache(entry.getArtistUrl());
                                            onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, -1);
                                        }
                                    }
                                }, new CachedFileHandler.OnFileSavedListener() {
                                    // Called once the local server has finished writing the file;
                                    // saveCachedSong then records it and enforces the size limit.
                                    @Override
                                    public void onFileSaved(String fileName, long fileSize) {
                                        // Save song on the cache structure
                                        saveCachedSong(context, entry, fileName, fileSize);
                                    }
                                });

                                // The player is given the local server's URL, not the remote one,
                                // so the data passes through the server and can be saved.
                                listener.onRemoteUrlAvailable(mServer.getUrl(fileName, expectedBytes, dataId));
                            } else {
                                // Rejected the stream...
                                listener.onSongUnavailable();
                            }
                        }
                    });

                    // Counted when the remote request is made, whatever the response was.
                    GoogleAnalyticsMgr.cacheHitEnabled();
                    synchronized (SmartCacheMgr.this) {
                        if (!wasEnabled) {
                            wasEnabled = true;
                            GoogleAnalyticsMgr.cacheModeDisabledToEnabled();
                        }
                    }
                } else {
                    // Reached when the session or this artist is disabled: the player streams the
                    // remote URL directly and nothing is saved.
                    Log.d(TAG, "DISABLED");
                    listener.onRemoteUrlAvailable(remoteURL);

                    GoogleAnalyticsMgr.cacheHitDisabled();
                    synchronized (SmartCacheMgr.this) {
                        if (wasEnabled) {
                            wasEnabled = false;
                            GoogleAnalyticsMgr.cacheModeEnabledToDisabled();
                        }
                    }
                }

            }
        });
        t.start();

    }

    /**
     * Any non-200 code is passed on with a null stream and -1 bytes. The content length is -1 when
     * the server does not send it. If an exception is thrown before a response is delivered, the
     * listener gets HTTP_BAD_REQUEST with a null stream.
     */
    private void openRemoteStream(String mediaUrl, OnServerResponseListener onServerResponseListener) {
        Log.d(TAG, "openRemoteStream: " + mediaUrl);
        HttpURLConnection connection = null;
        // Set just before each listener call, so an exception thrown after delivery, including one
        // from the listener itself, is only logged and the listener is not called a second time.
        boolean responded = false;
        try {
            URL newUrl = new URL(mediaUrl);
            connection = (HttpURLConnection) newUrl.openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "connection response ERROR!");
                responded = true;
                onServerResponseListener.onServerResponse(connection.getResponseCode(), null, -1);
                connection.disconnect();
                return;
            } else {
                InputStream data = connection.getInputStream();
                responded = true;
                // getContentLength returns -1 when the length is unknown, and the int is widened
                // to long.
                onServerResponseListener.onServerResponse(connection.getResponseCode(), data, connection.getContentLength());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!responded) {
                if (connection != null) {
                    connection.disconnect();
                }
                onServerResponseListener.onServerResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, -1);
            }
        }
    }

    /**
     * Linear scan under the list lock; the first entry whose key equals the name wins, or null if
     * none does.
     */
    private SmartCacheSong getCachedSong(String fileName) {
        // Search in the music history
        synchronized (mSmartCacheSongList) {
            for (SmartCacheSong iSongFile : mSmartCacheSongList) {
                if (iSongFile.getKey().equals(fileName))
                    return iSongFile;
            }
        }
        return null;
    }

    /**
     * Integer division keeps the hundreds digit: 404 / 100 = 4 is true, 500 / 100 = 5 is false.
     */
    private boolean is400(int responseCode) {
        return responseCode / 100 == 4;
    }

    private String getFileNameFromUrl(PlaylistEntry entry, String mediaUrl) {
        int indexOfLastBar = mediaUrl.lastIndexOf('/') + 1;
        if (indexOfLastBar <= 0) {
            // No '/' in the url: build the name from the entry
            return entry.getSongName() + "_" + entry.getArtistName();
        }
        return mediaUrl.substring(indexOfLastBar);
    }

}
