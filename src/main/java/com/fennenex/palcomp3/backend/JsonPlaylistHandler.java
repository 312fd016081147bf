/*
 * Stores and loads lists of playlist entries as JSON files through JsonHandler. A Gson type token
 * carries the list's generic type. savePlaylistOnBackground runs the same savePlaylist inside an
 * AsyncTask. It takes a Callable for the Context, so the context is fetched only when the
 * background work runs.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.fennenex.utillibrary.IO.JsonHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class JsonPlaylistHandler {
  public static final String TEMP_PLAYLIST_FILE_NAME = "temporary.json";
  
  public ArrayList<PlaylistEntry> loadPlaylist(Context ctx, String jsonPlaylistFileName) {
    JsonHandler<ArrayList<PlaylistEntry>> readEntriesJsonHandler = new JsonHandler<ArrayList<PlaylistEntry>>();
    // The anonymous TypeToken subclass keeps the full type ArrayList<PlaylistEntry>, which Java's
    // type erasure would otherwise drop.
    Type entryArrayListType = new TypeToken<ArrayList<PlaylistEntry>>(){}.getType(); // necessário para o Gson
    return readEntriesJsonHandler.readArrayFromJsonFile(ctx, jsonPlaylistFileName, entryArrayListType);
  }
  
  /**
   * Returns at once. The write happens later on the AsyncTask background thread, and its success
   * is not reported back to the caller.
   */
  public void savePlaylistOnBackground(Callable<Context> getContext, ArrayList<PlaylistEntry> fullPlaylist, String jsonPlaylistFileName) {
    PlaylistSaver playlistSaver = new PlaylistSaver(getContext, fullPlaylist, jsonPlaylistFileName);
    playlistSaver.execute();
  }

  public void savePlaylist(Context ctx, ArrayList<PlaylistEntry> fullPlaylist, String jsonPlaylistFileName) {
    // A null playlist writes nothing, so any file already on disk stays unchanged.
    if (fullPlaylist != null) {
      Type entryArrayListType = new TypeToken<ArrayList<PlaylistEntry>>() {
      }.getType(); // necessário para o Gson
      JsonHandler<ArrayList<PlaylistEntry>> onTimeChangedJsonHandler = new JsonHandler<ArrayList<PlaylistEntry>>();
      onTimeChangedJsonHandler.writeToJsonFile(ctx, jsonPlaylistFileName, fullPlaylist, entryArrayListType);
    }
  }

  /**
   * Inner rather than static, so doInBackground can call the enclosing instance's savePlaylist.
   */
  public class PlaylistSaver extends AsyncTask<PlaylistEntry, Void, Boolean> {
    private Callable<Context> getContext;
    private ArrayList<PlaylistEntry> fullPlaylist;
    private String fileName;
    
    public PlaylistSaver(Callable<Context> getContext, ArrayList<PlaylistEntry> fullPlaylist, String fileName) {
      this.getContext = getContext;
      this.fullPlaylist = fullPlaylist;
      this.fileName = fileName;
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    @Override
    protected Boolean doInBackground(PlaylistEntry... pEntry) {
      try {
        if (fullPlaylist == null) {
          return false;
        }
        // The context is obtained here, on the background thread, at the moment of writing.
        savePlaylist(getContext.call(), fullPlaylist, fileName);
  
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    
    @Override
    protected void onPostExecute(final Boolean success) {
  
    }
  }
}
