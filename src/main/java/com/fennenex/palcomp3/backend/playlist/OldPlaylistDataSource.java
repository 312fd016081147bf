/*
 * Reads saved playlists and their song entries from the local SQLite tables through one shared
 * DatabaseHelper. Each query opens the database, walks a cursor from the first row to past the
 * last while building result objects, and then closes both the cursor and the database in a
 * finally block. An entry row whose song_id is null or starts with "LOCAL" becomes an external
 * playable built from its file path. Any other row becomes a cached playable carrying remote ids
 * and a URL, which is then refreshed through a Song built from it.
 */
package com.fennenex.palcomp3.backend.playlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennenex.palcomp3.backend.OldPlayable;
import com.fennenex.palcomp3.backend.Song;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.PlaylistEntry;

public class OldPlaylistDataSource {

    public DatabaseHelper database;
    /**
     * Projection for the playlists table; getPlaylists looks each column up by name, so the order
     * here does not matter.
     */
    public String[] playlistColumns = new String[] {
            "_id",
            "name",
            "entries_order"
    };
    /**
     * Projection for playlist_entries; queryEntries finds every column by name, so the order here
     * does not matter, but a name missing here makes getColumnIndex return -1.
     */
    public String[] entryColumns = new String[] {
            "_id",
            "playlist_id",
            "dt",
            "last_modified",
            "artist_id",
            "artist_dns",
            "artist_name",
            "download",
            "song_id",
            "song_name",
            "song_dns",
            "mp3_url",
            "file_path",
            "genre_dns",
            "genre_name"
    };

    public OldPlaylistDataSource(Context context) {
        // Every query below pairs openDatabase with closeDatabase in a finally block.
        database = DatabaseHelper.getInstance(context);
    }

    public ArrayList<PlaylistEntry> getEntries(int playlistId) {

        // Sorts by row _id with ascendant false, so a playlist whose rows have _id 3, 7 and 9
        // comes back as 9, 7, 3.
        return queryEntries(playlistId, "_id", false);
    }

    /**
     * orderField is joined into the ORDER BY text as it stands, so it must be a column name;
     * playlistId is bound as a selection argument.
     */
    public ArrayList<PlaylistEntry> queryEntries(int playlistId, String orderField, boolean ascendant) {

        ArrayList<PlaylistEntry> entries = new ArrayList<>();
        SQLiteDatabase sqliteDatabase = database.openDatabase();

        String entryId;
        String artistName;
        String dateTime;

        Cursor cursor = sqliteDatabase.query(
                "playlist_entries",
                entryColumns,
                "playlist_id = ?",
                new String[] { String.valueOf(playlistId) },
                null,
                null,
                orderField + " " + (ascendant ? "ASC" : "DESC")
        );
        try {
        // On an empty result moveToFirst leaves the cursor past the end, so the loop never runs
        // and an empty list is returned.
        cursor.moveToFirst();

        int dtIndex = cursor.getColumnIndex("dt");
        int lastModifiedIndex = cursor.getColumnIndex("last_modified");
        int idIndex = cursor.getColumnIndex("_id");
        int songIdIndex = cursor.getColumnIndex("song_id");
        int artistIdIdx = cursor.getColumnIndex("artist_id");
        int artistDnsIndex = cursor.getColumnIndex("artist_dns");
        int songDnsIndex = cursor.getColumnIndex("song_dns");
        int songNameIndex = cursor.getColumnIndex("song_name");
        int filePathIndex = cursor.getColumnIndex("file_path");
        int urlIndex = cursor.getColumnIndex("mp3_url");
        int artistNameIdx = cursor.getColumnIndex("artist_name");
        int downloadIdx = cursor.getColumnIndex("download");
        int genreNameIdx = cursor.getColumnIndex("genre_name");

        while (!cursor.isAfterLast()) {

            entryId = cursor.getString(songIdIndex);
            artistName = cursor.getString(artistNameIdx);
            dateTime = cursor.getString(dtIndex);
            cursor.getString(lastModifiedIndex);

            // The placeholder artist name stands for no artist
            if (artistName.equals(">UNKNOWN-ARTIST<<")) {
                artistName = null;
            }

            OldPlayable song;
            // A null or "LOCAL"-prefixed song id marks a file on the device; only name, artist and
            // path are used, and no URL or remote ids.
            if (entryId == null || entryId.startsWith("LOCAL")) {
                song = OldPlayable.external(
                        cursor.getString(songNameIndex),
                        artistName,
                        cursor.getString(filePathIndex)
                );
                // A download value of 1 allows downloading; any other stored value gives false.
                song.setDownloadAllowed(cursor.getInt(downloadIdx) == 1);
            } else {
                song = OldPlayable.cached(
                        cursor.getString(songNameIndex),
                        artistName,
                        cursor.getString(filePathIndex),
                        cursor.getString(urlIndex),
                        cursor.getString(songIdIndex),
                        cursor.getString(artistIdIdx),
                        cursor.getString(artistDnsIndex),
                        cursor.getString(genreNameIdx),
                        cursor.getString(songDnsIndex)
                );
                song.setDownloadAllowed(cursor.getInt(downloadIdx) == 1);
                // A Song is built from the cached playable and handed back to it through
                // updateSong.
                Song songObj = new Song();
                songObj.constructFromPlayable(song);
                song.updateSong(songObj);
            }

            // The entry is keyed by the row's own _id rather than song_id, and carries the dt text
            // as its date.
            entries.add(new PlaylistEntry(cursor.getLong(idIndex), song).setDate(dateTime));
            cursor.moveToNext();
        }

        } finally {
            // Runs even when a row throws, so the cursor and the database are always released.
            cursor.close();
            database.closeDatabase();
        }
        return entries;
    }

    public ArrayList<PlaylistSummary> getPlaylists() {

        ArrayList<PlaylistSummary> playlists = new ArrayList<>();
        // This local variable hides the helper field, which is why the close below goes through
        // this.database.
        SQLiteDatabase database = this.database.openDatabase();

        Cursor cursor = database.query(
                "playlists",
                playlistColumns,
                null,
                null,
                null,
                null,
                "_id"
        );

        int idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");
        int timeIndex = cursor.getColumnIndex("entries_order");
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // The entries_order text is passed as the summary's third value unchanged.
                playlists.add(new PlaylistSummary(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex),
                        cursor.getString(timeIndex)
                ));

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            this.database.closeDatabase();
        }

        return playlists;
    }

    /**
     * Carries a fixed message and takes no cause or detail.
     */
    public static class MalformedEntryException extends Exception {
        public MalformedEntryException() {
            super("song has malformed fields");
        }
    }
}
