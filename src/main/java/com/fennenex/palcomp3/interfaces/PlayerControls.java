package com.fennenex.palcomp3.Interfaces;

import android.content.Context;

import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.PlaylistEntry;

/**
 * This interface is used to make communication between the @link{PlayerController}
 *     and the client using it (any fragment or activity)
 */
public interface PlayerControls {

    /**
     * Player state constants
     */
    public static final int MAX_PROGRESS = 100;
    /**
     * Playback states run from -1 to 3 and repeat modes from 10 to 12, so the two ranges never
     * overlap.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_UNPREPARED = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 3;

    /**
     * This integer represents that it should repeat the song
     * after it ends.
     */
    public static final int STATE_REPEAT_CURRENT = 10;

    /**
     * This integer represents that it should repeat the playlist
     * after it ends.
     */
    public static final int STATE_REPEAT_ALL = 11;

    /**
     * This integer represents that it should not repeat
     * anything. It means that when playlist ends, it goes on stop.
     */
    public static final int STATE_NO_REPEAT = 12;

    /**
     * Replaces whatever playlist the player held before. Indexes used by the other methods refer
     * to this list.
     */
    public void loadPlaylist(PlayerData playlist);

    //play
    public void play();

    //pause
    public void pause();

    //stop
    public void stop(boolean keepNTF);

    //IS presently playing
    public boolean isPlaying();

    //Go forward
    public void forward();

    //Backward
    public void backward();

    //Play specific on specific position
    public void play(int position);

    //Return the current position
    public int getCurrentPosition();

    //GET THE TOTAL DURATION
    public int getDuration();

    //SEEK TO SELECTED POSITION
    public void seekSongToPosition(int newValue);

    //Return the song at the given index
    public PlaylistEntry getSongAtIndex(int index);


    //Return the progress value
    public int getProgress();

    /**
     * Returns one of the playback states STATE_ERROR to STATE_STOPPED, not a repeat mode.
     */
    public int getSongState();

    /**
     * @return The repeat state of the playlist
     */
    public int getRepeatPlaybackState();

    /**
     * @return The shuffle state of the playlist (on / off)
     */
    public boolean getShuffleState();

    /**
     * Set the state in which the player should set its current song at the
     *     time the user requests the next one.
     * @param newState New state to repeat (STATE_REPEAT_ALL / STATE_REPEAT_CURRENT / STATE_NO_REPEAT)
     */
    public void setRepeatPlaybackState(int newState);

    /**
     * @param newShuffleState If the playlist is going to be shuffled or not
     */
    public void setShuffleState(boolean newShuffleState);

    /**
     * Position within the loaded playlist, the same index space used by play(int) and
     * getSongAtIndex.
     */
    public int getIndexPlaying();

    public void setIndexPlaying(int index);

    //define who cares of change song
    public void setOnSongChangeListener(OnSongChangeListener listener);

    //interface who for the play routines
    public interface OnPlaySongListener {
        /**
         * The index is the playlist position of the song that started.
         */
        public void onPlaySong(int index);
    }

    //interface who for the pause routines
    public interface OnPauseSongListener {
        /**
         * The index is the playlist position of the song that was paused.
         */
        public void onPauseSong(int index);
    }

    //define who cares of onPlaySong
    public void setOnPlayListener(OnPlaySongListener listener);

    //define who cares of onPouseSong
    public void setOnPauseListener(OnPauseSongListener listener);

    //clears the player notification
    public void clearNotification(Context context);

    //listener for song changes
    public static interface OnSongChangeListener {
        /**
         * Both values are playlist positions. Listeners get the previous one so they can update
         * the old row as well as the new one.
         */
        public void onSongChange(int oldIndex, int newIndex);
    }

    //fired when the song loading starts / stops
    public static interface OnSongLoadingListener {
        /**
         * Reports true when loading starts and false when it stops for the same index.
         */
        public void onSongLoading(int index, boolean loading);
    }

    public void setOnSongLoadingListener(OnSongLoadingListener listener);

}
