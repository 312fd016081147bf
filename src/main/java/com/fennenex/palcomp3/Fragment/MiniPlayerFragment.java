/*
 * Shows a mini player bar that mirrors the current song, play state, loading flag and buffering of
 * a shared PlayerController. onResume asks Patterns for the player and registers with
 * MiniPlayerController for show and hide requests. onMediaPlayerAvailable then subscribes to the
 * player's callbacks and replays its current state through them. onPause undoes each registration.
 * While a song plays, the progress bar is refreshed by a runnable that reposts itself every
 * PROGRESS_DELAY.
 */
package com.fennenex.palcomp3.Fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.CustomViews.MiniPlayer;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Interfaces.PlayerControls;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerController;
import com.fennenex.utillibrary.IO.VolleyProvider;

public class MiniPlayerFragment extends Fragment implements MiniPlayerController.OnVisibilityChangeListener,
        Patterns.OnMediaPlayerAvailableListener, PlayerControls.OnSongLoadingListener, PlayerControls.OnSongChangeListener,
        PlayerControls.OnPlaySongListener, PlayerControls.OnPauseSongListener, MediaPlayer.OnBufferingUpdateListener{
	/**
	 * Set by onMediaPlayerAvailable and null until Patterns reports a player; the click handler
	 * and toggleProgress check it before use.
	 */
	private PlayerController player;
    /**
     * Static, so shared by every instance; it turns true after the first player attachment and is
     * not reset in this class, so visibility requests pass from then on.
     */
    private static boolean ready = false;
    /**
     * Milliseconds between progress bar refreshes while a song plays.
     */
    private static final int PROGRESS_DELAY = 1000;
    private MiniPlayer view;
    /**
     * Label put in front of song and artist in the accessibility description built by
     * onSongChange.
     */
    private String miniPlayerStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        miniPlayerStr = getResources().getString(R.string.ac_mini_player);
    }

    /**
     * Subscribes to every player callback, then replays the player's present state through the
     * same handlers, since callbacks that fired before subscribing would leave the bar stale.
     */
    @Override public void onMediaPlayerAvailable(PlayerController mediaPlayer) {
        player = mediaPlayer;
        player.setOnPlayListener(this);
        player.setOnPauseListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSongLoadingListener(this);
        player.setOnSongChangeListener(this);
        //Calling now to ensure update
       int current = player.getIndexPlaying();
        // onSongChange does not read oldIndex, so the 0 has no effect.
        onSongChange(0, current);
        if(player.isPlaying()) {
            onPlaySong(current);
        }
        else {
            onPauseSong(current);
        }
        onSongLoading(current, player.isLoading());
        //Notifying who might need it about its readiness
        ready = true;
        //Updating visibility, since it may not have been
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && MiniPlayerController.isVisible() && !view.isVisible()) {
                    view.show(true);
                }
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a view kept from an earlier onCreateView so it is not left in an old parent
        // when the field is replaced.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // Creates a fresh view
        view = new MiniPlayer(getActivity());
        // Setup view state
        view.hide();
        view.togglePlayPause(false);
        view.setProgress(0);
        // Both progress and secondary progress are set on the scale from
        // PlayerController.getMax().
        view.setProgressMax(PlayerController.getMax());
        // Setup custom interactions
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Taps before a player is attached do nothing; otherwise the shared player data is
                // set to full-player mode without auto-start before PlayerAct opens.
                if(player != null) {
                    PlayerData data = player.getPlayerData();
                    data.setFullPlayerMode(true);
                    data.setStartPlaying(false);
                    Intent i = new Intent(getActivity(), PlayerAct.class);
                    startActivity(i);
                }
            }
        });
        view.setOnPlayClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Patterns.get().handlePlayClickAction();
            }
        });
        view.setOnForwardClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Patterns.get().handleForwardClickAction(false);
            }
        });
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Handle the player
        Patterns patterns = Patterns.get();
        // Registering on each resume lets onMediaPlayerAvailable run again once a player is
        // available, restoring the listeners cleared in onPause.
        patterns.setOnMediaPlayerAvailableListener(this);
        // Register to mini player controller
        MiniPlayerController.register(this);
        // Resume progress updates stopped in onPause
        toggleProgress();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Stop observe player, avoiding leaks
        if (player != null) {
            player.setOnPlayListener(null);
            player.setOnPauseListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnSongLoadingListener(null);
            player.setOnSongChangeListener(null);
        }
        Patterns patterns = Patterns.get();
        patterns.setOnMediaPlayerAvailableListener(null);
        // Stop progress updates until resumed
        if (view != null)
            view.removeCallbacks(progressRunnable);
        // Unregister to mini player controller
        MiniPlayerController.unregister(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
    		// Converts the buffering percentage to a bar value through the player; if that throws,
    		// the trace is printed and the secondary progress keeps its old value.
    		int progress = 0;
			try {
				progress = player.getProgressFromPercent(percent);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		view.setSecondaryProgress(progress);
    }

    @Override
    public void onPauseSong(int indexPlaying) {
        // Posted to the view so the UI change runs on the main thread whatever thread the callback
        // comes from.
        view.post(new Runnable() {
            
            @Override
            public void run() {
                view.togglePlayPause(false);
            }
        });
    }

    @Override
    public void onPlaySong(int indexPlaying) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.togglePlayPause(true);
                // In case it isn't toggled yet
                toggleProgress();
            }
        });
    }

    @Override
    public void onSongChange(final int oldIndex,final int playing) {
        view.post(new Runnable() {
            
            @Override
            public void run() {
                // Looks up the name, artist and small image URL for the new index in the shared
                // player data and builds the accessibility description from them.
                PlayerData data = player.getPlayerData();
                String songName = data.getSongsNames(playing);
                String artistName = data.getArtistsNames(playing);
                view.setSongName(songName);
                view.setArtistName(artistName);
                view.setContentDescription(miniPlayerStr + " " + songName + " " + artistName);
                String imageUrl = data.getArtistsSmallImageUrl(playing);
                NetworkImageView imageView = (NetworkImageView)
                view.findViewById(R.id.mainPlayerArtistImage);
                imageView.setImageUrl(imageUrl, VolleyProvider.getImageLoader());
                // In case it isn't toggled yet
                toggleProgress();
            }
        });
    }

    @Override
    public void onSongLoading(int indexPlaying, boolean isLoading) {
        view.setLoadingVisibility(isLoading);
    }

    // Updates the progress and schedules the next update while playing
    private void toggleProgress() {
        // The loop ends by itself: a run that finds the player not playing neither updates nor
        // reposts, e.g. updates at 0 s, 1 s, 2 s, pause before 3 s, and the 3 s run exits.
        if (player != null && player.isPlaying()) {
            int progress = player.getProgress();
            view.setProgress(progress);
            // Stop auto updating progress when the fragment isn't available
            if (view != null && view.getContext() != null) {
                // Removing first keeps at most one pending update, since onResume, onPlaySong,
                // onSongChange and the runnable itself all call here.
                view.removeCallbacks(progressRunnable);
                view.postDelayed(progressRunnable, PROGRESS_DELAY);
            }
        }
    }

    /**
     * Re-enters toggleProgress after each PROGRESS_DELAY while playing.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            toggleProgress();
        }
    };
    
    @Override
    public void onMiniPlayerVisibilityChange(boolean isVisible, boolean shouldAnimate) {
        // Ensures we have at least the first INITIALIZATION
        if (ready) {
            // Before the first player attachment requests are dropped; onMediaPlayerAvailable
            // later checks MiniPlayerController.isVisible() itself.
            if (isVisible) view.show(shouldAnimate);
            else view.hide(shouldAnimate);
        }
    }
}
