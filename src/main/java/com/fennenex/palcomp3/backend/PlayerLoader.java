/*
 * Hands a playlist to the shared player state and opens the player screen. The constructor fixes
 * the start index, and onPreExecute shows a spinner on the UI thread. doInBackground then writes
 * the playlist, modes and index into the PlayerData held by Patterns, and onPostExecute starts
 * PlayerAct only if that succeeded, then closes the spinner.
 */
package com.fennenex.palcomp3.Backend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;

import com.fennenex.palcomp3.Activities.PlayerAct;

import java.util.ArrayList;
import java.util.Random;

/**
 * Trigger PlayerAct: configure PlayerData and trigger PlayerAct through an Intent
 *
 * Usage: new PlayerLoader(... & args).execute();
 */

public class PlayerLoader extends AsyncTask<Integer, Void, Boolean> {
    private Activity act;
    private ProgressDialog myProgress;

    private ArrayList<PlaylistEntry> playlist;
    private boolean shuffledMode = false;
    private int indexToPlay = 0;

    //playlist = arraylist of songs to be played during playback
    public PlayerLoader(Activity act, ArrayList<PlaylistEntry> playlist, int indexToPlay, boolean shuffledMode) {
        this.act = act;
        this.playlist = playlist;
        this.shuffledMode = shuffledMode;

        // In shuffle mode the given index is ignored and a random start in 0..size-1 is drawn; for
        // example, a size of 5 yields 0 to 4. Otherwise only a negative index is clamped to 0.
        if(shuffledMode && playlist != null && playlist.size() > 0) {
            Random generator = new Random();
            this.indexToPlay = generator.nextInt(playlist.size());
        }
        else {
            if(indexToPlay < 0) {
                this.indexToPlay = 0;
            }
            else {
                this.indexToPlay = indexToPlay;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        myProgress = new ProgressDialog(act);
        myProgress.getWindow().setGravity(Gravity.CENTER);
        myProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myProgress.setIndeterminate(true);
        myProgress.setMessage("Carregando...");
        myProgress.show();
    }

    @Override
    protected Boolean doInBackground(Integer... param) {
        Boolean ok = false;
        // A null or empty list leaves PlayerData untouched and returns false, so no player screen
        // opens.
        if(playlist != null && playlist.size() != 0) {
            //send all information to the player
            PlayerData data = Patterns.get().getPlayerData();

            // setPlaylist fires the playlist listener before the mode, the start flag and the
            // index below are written, so a listener reading them at that moment sees their
            // earlier values.
            data.setPlaylist(playlist);
            data.setFullPlayerMode(true);
            Patterns.mediaPlayer.setShuffleState(shuffledMode);
            data.setStartPlaying(true);
            data.setIndexToPlay(indexToPlay);

            ok = true;
        }

        return ok;
    }

    @Override
    protected void onPostExecute(Boolean playlistLoaded) {
        if(playlistLoaded) {
            // send user to fullPlayer
            Intent intentNewAct = new Intent(act, PlayerAct.class);
            act.startActivity(intentNewAct);
        }

        //dismiss the progress bar
        myProgress.dismiss();
    }
}
