/*
 * Builds the mini player bar in onCreateView and wires its taps: the bar opens PlayerActivity with
 * a shared-element transition, while play and forward go through AppSession. When the player
 * service connects, the fragment registers itself for track, play state, metadata, progress and
 * playback callbacks, then pulls the current song and state so the bar is filled at once. Later
 * callbacks post their UI changes onto the MiniPlayer view. Artwork comes from the artist logo,
 * else the album art, else a default drawable, and bitmap stamps on each Playable let unchanged
 * artwork skip a reload. onStart registers with AppSession and VisibilityNotifier and onStop
 * undoes those registrations along with the service listeners.
 */
package com.fennenex.palcomp3.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.palcomp3.Activities.PlayerActivity;
import com.fennenex.palcomp3.Backend.Playable;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.CustomViews.MiniPlayer;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerService;

import unnamed.AppSession;
import unnamed.BitmapStampUtils;
import unnamed.BitmapUtils;
import unnamed.BlurTask;
import unnamed.ArtworkLoadTask;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.KeepListeningHelper;
import unnamed.KeepListeningManager;
import unnamed.PlayerEvents;
import unnamed.PlayerListener;
import unnamed.RequestListener;
import unnamed.ResourceTarget;
import unnamed.ResourceTransition;
import unnamed.TransitionBuilder;
import unnamed.VisibilityNotifier;

public class MiniPlayerFragment extends Fragment
    implements
        AppSession.Listener,
        PlayerEvents.Listener,
        VisibilityNotifier.VisibilityListener,
        PlayerListener.PlayStateListener,
        PlayerListener.TrackListener,
        PlayerListener.ProgressListener,
        PlayerListener.MetadataListener {

    /**
     * Static, so it is shared by every instance; it turns true on the first service connection and
     * is never set back to false in this class. Until then onVisibilityChanged ignores show and
     * hide requests.
     */
    private static boolean serviceConnected = false;

    private MiniPlayer miniPlayer;
    private ImageView thumbnailView;
    private PlayerService playerService;
    private KeepListeningManager keepListeningController;
    private KeepListeningHelper keepListeningHelper;
    private ImageView albumArtView;
    private Playable currentPlayable;
    private boolean showBlurredBackground;
    private String nowPlayingLabel;
    private Bitmap artistLogo;
    /**
     * Keeps the latest blur job so applyBlurredBackground can cancel one that has not finished
     * before it starts another.
     */
    private BlurTask blurTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBlurredBackground = getResources().getBoolean(R.bool.use_blurred_album_art);
        nowPlayingLabel = getResources().getString(R.string.player_now_playing);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onServiceConnected (PlayerService service) {
        // These five registrations must stay matched with the five removals in onStop.
        playerService = service;
        playerService.addTrackListener(this);
        playerService.addPlayStateListener(this);
        playerService.addMetadataListener(this);
        playerService.addProgressListener(this);
        playerService.addPlaybackListener(this);

        playerService.isPrepared();

        keepListeningController = playerService.getPlaylist();
        if (keepListeningController != null) {
            // keepListeningHelper was created in onCreateView; it is removed again as a display
            // listener in onStop.
            keepListeningController.addDisplayListener(keepListeningHelper);
        }

        Playable song = playerService.getCurrentSong();
        // currentPlayable is passed as the old value, so the bar is only redrawn if the service's
        // song differs from the one already shown; on the first connection currentPlayable is
        // null, so any non-null song is drawn.
        onMetadataChanged(currentPlayable, song);

        // Pushes the service's state and loading flag into the view at connection time instead of
        // waiting for the next callback.
        if (playerService.isStopped()) {
            onPlaying(song);
        } else {
            onPaused(song);
        }
        boolean isValid = playerService.isSeeking();
        onLoadingChanged(song, isValid);

        serviceConnected = true;

        // Posted to the view's queue so it runs on the UI thread; the bar is shown, animated, only
        // if the app is flagged visible and the bar is not already showing.
        miniPlayer.post(new Runnable() {
            @Override
            public void run() {
                if (miniPlayer != null && VisibilityNotifier.isVisible() && !miniPlayer.isVisible()) {
                    miniPlayer.show(true);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the view is recreated while the old MiniPlayer still sits in a parent, it is detached
        // first, because a fresh MiniPlayer replaces it.
        if(miniPlayer != null) {
            ViewGroup parent = (ViewGroup) miniPlayer.getParent();
            if(parent != null) {
                parent.removeView(miniPlayer);
            }
        }

        miniPlayer = new MiniPlayer(getActivity());

        keepListeningHelper = new KeepListeningHelper(miniPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a playlist has been obtained from the service.
                if (keepListeningController != null) keepListeningController.trigger(2);
            }
        });
        albumArtView = (ImageView) miniPlayer.findViewById(R.id.mini_player_album_art_image);
        thumbnailView = (ImageView) miniPlayer.findViewById(R.id.keep_listening_thumb);
        // Starts hidden, paused and at zero progress until the service reports real state.
        miniPlayer.hide();
        miniPlayer.togglePlayPause(false);
        miniPlayer.setProgress(0);
        miniPlayer.setProgressMax(PlayerService.getNotificationId());

        miniPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the service connects are ignored.
                if (playerService == null) {
                    return;
                }
                playerService.getPlayMode().setShuffle(false);

                Activity activity = getActivity();
                Intent playerIntent = new Intent(activity, PlayerActivity.class);
                // The unblurred bitmap saved by setArtwork travels with the intent as an encoded
                // string under "artist_logo".
                if (artistLogo != null) {
                    final String encodedImage = BitmapUtils.encodeForIntent(artistLogo);
                    playerIntent.putExtra("artist_logo", encodedImage);
                }
                // While keep-listening is active, the thumbnail is shared under the artist logo
                // name; otherwise the album art view is shared under the album art name.
                boolean isKeepListeningRunning = keepListeningController != null && keepListeningController.isActive();
                Pair<View, String> keepListening = isKeepListeningRunning
                        ? new Pair<View, String>(thumbnailView, getString(R.string.player_artist_logo))
                        : new Pair<View, String>(albumArtView, getString(R.string.player_album_art));

                TransitionBuilder.newBuilder()
                    .setAnimations(R.anim.fade_in, R.anim.fade_in)
                    .addSharedElement(keepListening)
                    .start(activity, playerIntent);
            }
        });
        miniPlayer.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.getInstance().playPause();
            }
        });
        miniPlayer.setOnForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.getInstance().next(false);
            }
        });
        return miniPlayer;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Brings the bar in line with the global visibility flag without animation if the
        // fragment's own visibility differs; this still has no effect before any service has
        // connected.
        boolean visible = VisibilityNotifier.isVisible();
        if (isVisible() != visible) {
            onVisibilityChanged(visible, false);
        }

        AppSession.getInstance().setListener(this);
        VisibilityNotifier.register(this, false);
    }

    @Override
    public void onStop() {
        // Mirrors the registrations made in onServiceConnected.
        if (keepListeningController != null) {
            keepListeningController.removeDisplayListener(keepListeningHelper);
        }
        if (playerService != null) {
            playerService.removeTrackListener(this);
            playerService.removePlayStateListener(this);
            playerService.removeMetadataListener(this);
            playerService.removeProgressListener(this);
            playerService.removePlaybackListener(this);
        }

        AppSession.getInstance().setListener(null);
        VisibilityNotifier.unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the playlist and helper so the next onCreateView and connection set them up again.
        keepListeningController = null;
        keepListeningHelper = null;
        super.onDestroy();
    }

    @Override
    public void onPaused (final Playable playable) {
        // View.post runs the toggle on the UI thread.
        miniPlayer.post(new Runnable() {
            @Override
            public void run() {
                miniPlayer.togglePlayPause(false);
            }
        });
    }

    @Override
    public void onPlaying (final Playable playable) {
        miniPlayer.post(new Runnable() {
            @Override
            public void run() {
                miniPlayer.togglePlayPause(true);
                updateProgress();
            }
        });
    }

    @Override
    public void onMetadataChanged (Playable oldPlayable, final Playable newPlayable) {
        // Nothing changes while play mode is inactive; progress is refreshed whenever it is
        // active, even if the song stayed the same.
        if (playerService.getPlayMode().isActive()) {
            if (newPlayable != null && !newPlayable.equals(oldPlayable)) {
                // Artwork is reloaded only when no song was shown yet or the bitmap stamps differ;
                // for example, if the shown playable carries stampFor("42") from an artist logo
                // and the new one carries the same stamp, the current image is kept.
                final boolean loadArtwork =
                    currentPlayable == null
                    || !currentPlayable.getBitmapStamp().equals(newPlayable.getBitmapStamp());

                currentPlayable = newPlayable;

                miniPlayer.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later, when the fragment may no longer be attached,
                        // and getResources would then fail.
                        if(isAdded()) {
                            String songTitle = newPlayable.title();
                            String artist = newPlayable.artistName();

                            if (songTitle == null) {
                                songTitle = getResources().getString(R.string.player_unknown_title);
                            }
                            if (artist == null) {
                                artist = getResources().getString(R.string.player_unknown_artist);
                            }
                            if (loadArtwork) {
                                loadArtwork(newPlayable);
                            }

                            miniPlayer.setSongName(songTitle);
                            miniPlayer.setArtistName(artist);
                            miniPlayer.setContentDescription(nowPlayingLabel + " " + songTitle + " " + artist);
                        }
                    }
                });
            }
            updateProgress();
        }
    }

    private void applyBlurredBackground(Bitmap bitmap) {
        if (bitmap == null || getActivity() == null || !isAdded()) return;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Reuses the parallax header offset as the blur radius.
        int radius = ParallaxHeaderBaseActivity.defaultHeaderOffset;

        // Cancels an unfinished blur so only the task for the newest bitmap keeps running.
        if(blurTask != null) {
            if(blurTask.getStatus() != AsyncTask.Status.FINISHED) {
                blurTask.cancel(true);
            }
            blurTask = null;
        }

        blurTask = new BlurTask(miniPlayer.getBlurredArtist(), bitmap, metrics.widthPixels, metrics.heightPixels, radius);
        blurTask.execute();
    }

    /**
     * Loads the artist logo, or else the album art, into the mini player
     *
     * @param playable - currently in play item
     */
    private void loadArtwork (@Nullable final Playable playable) {
        // Stops before ImageLoader or getResources are used on a detached fragment.
        if(!isAdded()) return;

        final Song song = (playable != null ? playable.song() : null);
        final Activity activity = getActivity();
        // Order of choice: artist logo when the song has an artist, else album art when the album
        // media id is non-zero, else the default image.
        if (song != null && song.getArtist() != null) {
            final Song artistSong = song;
            ImageLoader
                    .with(MiniPlayerFragment.this)
                    .load(song.getArtist().getLogo())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, ImageTarget<Bitmap> target, boolean isFirstResource) {
                            // On failure the bar falls back to the default image and the playable
                            // gets a new stamp instead of an artist one.
                            if (isAdded()) {
                                setArtwork(null);
                                playable.setBitmapStamp(BitmapStampUtils.newStamp());
                            }
                            // The failure is handled here
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, ImageTarget<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            // Returning false lets the loaded bitmap go on to the target below.
                            return false;
                        }
                    })
                    .into(new ResourceTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, ResourceTransition<? super Bitmap> transition) {
                            if (isAdded()) {
                                setArtwork(resource);
                                if (resource != null) {
                                    // Stamped with the artist id, so a later playable carrying the
                                    // same stamp keeps this image.
                                    playable.setBitmapStamp(BitmapStampUtils.stampFor(String.valueOf(artistSong.getArtist().getId())));
                                } else {
                                    playable.setBitmapStamp(BitmapStampUtils.newStamp());
                                }
                            }
                        }
                    });
        } else if (playable != null && playable.getAlbumMediaId() != 0L) {
            // Requests square album art as large as the mini player height.
            final int size = (int) getResources().getDimension(R.dimen.mini_player_height);
            final long albumMediaId = playable.getAlbumMediaId();
            new ArtworkLoadTask.Loader(getActivity(), albumMediaId, size, size) {

                @Override
                protected void onPostExecute(Object result) {
                    onArtworkLoaded((Bitmap) result);
                }

                protected void onArtworkLoaded(Bitmap artwork) {
                    // Drops the result if the activity is gone or finishing, the task was
                    // cancelled, or the fragment was detached.
                    if ((activity == null || activity.isFinishing()) || isCancelled() || !isAdded()) {
                        return;
                    }

                    setArtwork(artwork);
                    if (artwork != null) {
                        // Stamped with the album media id, so another track carrying that stamp
                        // skips the reload.
                        playable.setBitmapStamp(BitmapStampUtils.stampFor(albumMediaId));
                    } else {
                        playable.setBitmapStamp(BitmapStampUtils.newStamp());
                    }
                }
            }.execute();
        } else {
            setArtwork(null);
        }
    }

    /**
     * artistLogo keeps the unblurred bitmap, whether logo or album art, for the PlayerActivity
     * intent; the view shows the blurred copy or the default drawable, and that displayed bitmap
     * also feeds the background blur.
     */
    private void setArtwork(Bitmap artwork) {
        artistLogo = artwork;
        if (artwork == null) {
            artwork = BitmapFactory.decodeResource(getResources(), R.drawable.album_default);
        } else {
            artwork = BitmapUtils.applyBlur(getActivity(), artwork);
        }
        albumArtView.setImageBitmap(artwork);

        if (showBlurredBackground) {
            applyBlurredBackground(artwork);
        }
    }

    @Override
    public void onLoadingChanged (Playable song, boolean isLoading) {
        miniPlayer.setLoadingVisibility(isLoading);
    }

    private void updateProgress () {
        // Writes progress only once a service exists, matches the isStopped check, and the view
        // still has a context.
        if (playerService != null
                && playerService.isStopped()
                && miniPlayer != null
                && miniPlayer.getContext() != null) {
            miniPlayer.setProgress(playerService.getRepeatMode());
        }
    }

    private void setProgress (int progress) {
        // Guards against callbacks arriving before onCreateView or after the view lost its
        // context.
        if (miniPlayer != null && miniPlayer.getContext() != null) {
            miniPlayer.setProgress(progress);
        }
    }

    @Override
    public void onVisibilityChanged(boolean wasVisible, boolean animate) {
        // wasVisible true shows the bar, false hides it, each with the given animation flag.
        if (serviceConnected) {
            if (wasVisible) {
                miniPlayer.show(animate);
            } else {
                miniPlayer.hide(animate);
            }
        }
    }

    @Override public void onProgressChanged (int progress) {
        setProgress(progress);
    }

    @Override
    public void onSecondaryProgressChanged (int progress) {
        // Passed straight to the view, unlike primary progress, which goes through setProgress.
        miniPlayer.setSecondaryProgress(progress);
    }
}
