package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.os.AsyncTask;

import com.fennenex.palcomp3.Activities.PalcoMP3Act;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Process-wide list of recently played songs, newest at index 0, at most 30 entries, stored as
 * JSON in recentFileName.
 */
public class PlaylistOfRecentsHandler extends JsonPlaylistHandler {
    private static PlaylistOfRecentsHandler singleton = new PlaylistOfRecentsHandler();

    private ArrayList<PlaylistEntry> recent;
    private boolean loaded = false;
    private final int playlistMaxSize = 30;
    public final String recentFileName = "recentes.json";

    private PlaylistOfRecentsHandler() {
        recent = null;
    }

    public static PlaylistOfRecentsHandler get() {
        return singleton;
    }

    public synchronized ArrayList<PlaylistEntry> getPlaylist() {
        return recent;
    }

    // deletes the recent tab playlist
    //      files and internal variable
    public synchronized void clearPlaylist(Context context) {
        // start playlist again
        recent = new ArrayList<PlaylistEntry>();

        // delete recent files
        context.deleteFile(recentFileName);
        // An empty file is recreated right after the delete, so the recent file exists after a
        // clear. The loaded flag is left unchanged.
        FileOutputStream fos;
        try {
            Context cont = PalcoMP3Act.getContext();
            fos = cont.openFileOutput(recentFileName, Context.MODE_PRIVATE);
            fos.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    // loads the playlist from file only if it has not been loaded yet
    public synchronized void loadRecentPlaylist(Context context) {
        // Reloads whenever the flag is false, even if the list is already set. Afterwards recent
        // is never null.
        if(recent == null || loaded == false) {
            //load the recent made playlist from file
            recent = super.loadPlaylist(context, recentFileName);

            if(recent == null) recent = new ArrayList<PlaylistEntry>();

            loaded = true;
        }
    }

    // add song and artist for recents
    private void addOnTop(PlaylistEntry pEntry) {
        // When the list is full, the bottom (oldest) entry is dropped before inserting, so the
        // size stays at 30.
        if(recent.size() < playlistMaxSize)
            recent.add(0, pEntry);
        else {
            //since items are inserted always on top, the next to be removed is the one at the bottom
            recent.remove(recent.size() - 1);
            //now inserts the new entry
            recent.add(0, pEntry);
        }
    }

    // Checks if the song represent by "pEntry" is already in the playlist
    //      return index of found pEntry if it is in; or -1 if it is not
    private int isInPlaylist(PlaylistEntry pEntry) {
        int i;
        for(i=0; i<recent.size(); i++) {
            // Entries match by song id only, so the same song with different metadata still counts
            // as a duplicate.
            if(recent.get(i).getSongId().compareTo(pEntry.getSongId()) == 0) {
                return i;
            }
        }

        return -1;
    }

    // delete song from current position and add the new data for recents
    private void addToPlaylist(PlaylistEntry pEntry) {
        int indexInPlaylist;

        indexInPlaylist = isInPlaylist(pEntry);

        // The old copy is removed first, so a song already present moves to the top without
        // evicting anything. E.g. 30 entries with the song at 5: 29 after the removal, 30 again
        // after the insert.
        if(indexInPlaylist < 0) {
            // if not in playlist, simply add at the top
            addOnTop(pEntry);
        }
        else {
            // remove old one
            recent.remove(indexInPlaylist);

            // add to top
            addOnTop(pEntry);
        }
    }

    public void saveNewPlaylistEntry(Callable<Context> getContext, PlaylistEntry pEntry) {
        new PlaylistOfRecentsHandler.PlaylistSaver(getContext).execute(pEntry);
    }

    public void saveEntirePlaylist(Callable<Context> getContext, ArrayList<PlaylistEntry> fullPlaylist) {
        new PlaylistOfRecentsHandler.PlaylistSaver(getContext, fullPlaylist).execute();
    }

    public class PlaylistSaver extends AsyncTask<PlaylistEntry, Void, Boolean> {
        private Callable<Context> getContext;

        private ArrayList<PlaylistEntry> fullPlaylist;
        private boolean fullPlaylistChange = false;

        public PlaylistSaver(Callable<Context> getContext) {
            this.getContext = getContext;
        }

        public PlaylistSaver(Callable<Context> getContext, ArrayList<PlaylistEntry> fullPlaylist) {
            this.getContext = getContext;
            this.fullPlaylist = fullPlaylist;
            fullPlaylistChange = true;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(PlaylistEntry... pEntry) {
            Boolean ret;

            try {
                // This runs on a worker thread and changes the shared recent list. In full mode
                // the given list itself becomes recent.
                if(fullPlaylistChange) {
                    if(fullPlaylist == null) {
                        ret = false;
                    }
                    else {
                        synchronized(PlaylistOfRecentsHandler.this) {
                            recent = fullPlaylist;
                            savePlaylist(getContext.call(), recent, recentFileName);
                        }

                        ret = true;
                    }
                }
                else {
                    // The file is loaded before adding, so the first save after start keeps the
                    // entries already on disk. Only pEntry[0] is used.
                    synchronized(PlaylistOfRecentsHandler.this) {
                        loadRecentPlaylist(getContext.call());
                        // work on a copy so lists already handed out are never changed here
                        recent = new ArrayList<PlaylistEntry>(recent);
                        addToPlaylist(pEntry[0]);
                        savePlaylist(getContext.call(), recent, recentFileName);
                    }

                    ret = true;
                }
            }
            catch(Exception e) {
                // Any failure, including one from getContext.call(), ends as false. onPostExecute
                // does nothing with the result.
                e.printStackTrace();

                ret = false;
            }

            //return true if everything executed ok
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
        }
    }
}
