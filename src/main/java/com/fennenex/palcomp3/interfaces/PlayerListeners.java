package com.fennenex.palcomp3.interfaces;

import unnamed.SortableItem;

/** The player's listeners, told on the main thread. */
public final class PlayerListeners {

    private PlayerListeners() {
    }

    /** The current item changed; previous is null for the first item. */
    public interface SongChangeListener {
        void onSongChanged(SortableItem previous, SortableItem current);
    }

    /** The last item of the queue finished. */
    public interface CompletionListener {
        default void onPlaybackCompleted() {
        }
    }

    public interface ErrorListener {
        void onPlaybackError(Exception error);
    }

    /** Loading: the player waits for data of the current item. */
    public interface NetworkListener {
        void setLoadingState(boolean loading);
    }

    public interface PlayListener {
        void onPlaybackResumed();
    }

    public interface PauseListener {
        void onPlaybackStopped();
    }
}
