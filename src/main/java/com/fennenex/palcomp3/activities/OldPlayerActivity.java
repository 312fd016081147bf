/*
 * Full-screen player screen that turns a launch intent into playback and mirrors the shared
 * PlayerService in its views. onResume schedules loadIntentParams, which decodes Params from the
 * intent, runs the PlaylistFetchTask built from them or skips it, and ends in loadPlayerService;
 * that method takes the service from PlayerHolder, wires controls, volume, playlist list, lyrics
 * and banners, and registers this activity for the service's events. Those callbacks (track
 * change, play and pause, buffering, connection, cast session) then update the views, while
 * onStart and onStop register and unregister them. Fields such as currentSource and the gates
 * lyricsUpdateAllowed and actionAllowed are shared state; uiHandler reopens each gate 550 ms after
 * it closes.
 */
package com.fennenex.palcomp3.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.player.PlayableSourceType;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.backend.player.PlaylistSource;
import com.fennenex.palcomp3.customviews.PlayerKeepListeningView;
import com.fennenex.palcomp3.fragments.PopupForInternetFailure;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.PlayerKeepListeningDialogFragment;
import com.fennenex.palcomp3.frontend.bottomsheets.lists.PlayerBottomSheet;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.fennenex.palcomp3.services.ArtistUpdatedBroadcastController;
import com.fennenex.palcomp3.services.DownloadService;
import com.fennenex.palcomp3.services.PlayerService;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PlayerListener;
import unnamed.DownloadEntry;
import unnamed.ApiError;
import unnamed.PlaylistFetchTask;
import unnamed.bn9;
import unnamed.PlayerListenerManager;
import unnamed.PlayerHolder;
import unnamed.PlayerEvents;
import unnamed.Analytics;
import unnamed.PlayerTrack;
import unnamed.CastMenuHelper;
import unnamed.GenreSelection;
import unnamed.ScreenTracker;
import unnamed.CountdownTimer;
import unnamed.ArtistHighlightType;
import unnamed.ImageLoader;
import unnamed.ArtistCoverLoader;
import unnamed.AppIndexer;
import unnamed.qm9;
import unnamed.ErrorDialog;
import unnamed.FormUtils;
import unnamed.vj9;
import unnamed.ErrorMessages;
import unnamed.AppLogger;
import unnamed.BannerAd;
import unnamed.PlaylistQueue;
import unnamed.RemotePlayer;
import unnamed.CastCallbacks;
import unnamed.VolumeControls;
import unnamed.ProgressUpdater;
import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.AppForeground;
import unnamed.AdsManager;
import unnamed.DeepLinkHandler;
import unnamed.PlayerServiceListener;
import unnamed.TaskBuilder;
import unnamed.AnimationEndListener;
import unnamed.AnimatorEndListener;
import unnamed.DeepLinks;
import unnamed.PersistenceKey;
import unnamed.PlayerPersistence;
import unnamed.CastSessionProvider;
import unnamed.TransitionPair;
import unnamed.ActivityLauncher;
import unnamed.GenreLookup;
import unnamed.ActivityChecks;
import unnamed.BannerTracker;
import unnamed.IntentUtils;

public class OldPlayerActivity extends PalcoBaseActivity
    implements PlayerEvents.TrackChangeListener, PlayerEvents.PlayStateListener, PlayerEvents.ConnectionListener, PlayerEvents.PositionListener,
        PlayerServiceListener, PlayerEvents.ShuffleListener, PlaylistFetchTask.Listener, PlayerListenerManager.Listener, PlayerListenerManager.StateListener
    {

    public static final String TAG = OldPlayerActivity.class.getSimpleName();

    public RelativeLayout playerRoot;
    public Handler uiHandler;
    public ViewGroup contentHome;
    public ViewGroup keepListeningContainer;
    public ViewGroup logoContainer;
    public ViewGroup bottomControls;
    public ViewGroup contentContainer;
    public TextView titleView, subtitleView, lyricsField;
    public ImageView artistLogo;
    public ScrollView lyricsScrollView;
    public Toolbar toolbar;
    public ImageView loopButton, shuffleButton, playPauseButton;
    public SeekBar volumeSeekBar;
    public ListView playlistView;

    public View loadingView;
    public CountdownTimer loadingTimer;

    public BannerAd topBanner, lyricsBanner;
    public ImageLoader coverLoader;
    public LinearLayout lyricsBannerContainer;

    public String playText, pauseText;

    public PlayerKeepListeningView keepListeningView;
    public PlayerKeepListeningDialogFragment keepListeningDialog;
    /**
     * lyricsVisible records which layout LyricsScrollListener applied last and is written only
     * there; bottomControlsHidden tracks whether hideBottomControls or showBottomControlsAnimated
     * ran last.
     */
    public boolean lyricsVisible, bottomControlsHidden;
    /**
     * lyricsUpdateAllowed is a tap gate closed by blockLyricsUpdates and reopened by
     * resetLyricsGate; lyricsRetryPending makes the first run of lyricsUpdateTask wait another
     * 1200 ms; paramsLoading stops scheduleIntentLoad from loading the same intent twice and is
     * cleared by onNewIntent.
     */
    public boolean lyricsUpdateAllowed = true, lyricsRetryPending = true, paramsLoading;
    /**
     * Target height for the bottom-controls animations: it starts as the old_player_margin_bottom
     * dimension and is replaced by the measured height when the runnable posted in findCoreViews
     * runs.
     */
    public int bottomMargin;

    public boolean playlistReady;
    /**
     * fromAppIndexing picks the navigateUp path; destroyed is set at the start of onDestroy and
     * checked by late callbacks; lyricsBannerPending means the lyrics banner must be loaded and
     * shown on the next non-empty lyrics; hasCoverBitmap suppresses the fade in loadArtistCover;
     * restoreBottomControls remembers whether the controls were hidden when the keep-listening
     * display started.
     */
    public boolean fromAppIndexing, destroyed, lyricsBannerPending = true, hasCoverBitmap, restoreBottomControls;
    public PlaylistAdapter playlistAdapter;
    public MenuItem downloadMenuItem = null, playlistMenuItem = null, overflowMenuItem = null;
    /**
     * Set by onNewIntent and cleared in onStart; while it is set, onRestart leaves app indexing
     * alone, since the load for the new intent reaches updateAppIndexing through
     * loadPlayerService.
     */
    public boolean newIntentReceived;

    // Playback
    public PlayerService playerService;
    /**
     * Track the views currently show; onResume compares it with the service's track and
     * onTrackChanged replaces it.
     */
    public PlayerTrack currentSource;
    public PlayerListenerManager playerListenerManager;
    public AnimatorSet bottomAnimator;
    public DownloadService downloadService;
    public RemotePlayer remotePlayer;
    /**
     * Set when the user taps the no-internet popup and cleared on each accepted track change;
     * while set, a reconnect reported to onConnectionChanged calls playerService.retry().
     */
    public boolean internetRetryPending;
    public boolean playlistVisible;
    /**
     * firstCreate is true only when there is no saved state, so loadPlayerService autoplays on a
     * fresh start and not after recreation; actionAllowed is the playlist toggle gate closed by
     * blockActions.
     */
    public boolean firstCreate = true, actionAllowed = true;
    public VolumeControls volumeController;
    public AudioManager audioManager;
    public ProgressUpdater progressUpdater;

    // Artist updates
    public ArtistUpdatedBroadcastController artistUpdateController;

    // Kept so the indexed page can be ended later.
    public Uri appIndexingUri;
    public AppIndexer appIndexing;

    /**
     * Launch request carried in the intent as JSON through ParamsManager. Each factory fills only
     * the fields one kind of playlist needs, and buildFetchPlaylistTask reads them in a fixed
     * priority order, so an unused field must keep its default: null, false, -1 for playlistId and
     * 0 for userId.
     */
    public static final class Params implements ProGuardSafe {
        public String genreDns, artistDns, artistName, songId, songUrl, songName, albumDns;
        public ArtistHighlightType sortType;
        public boolean isDownloadedSongs, topSongs, shuffle;
        public long playlistId = -1;
        public int userId;
        public String playlistOriginType = null;
        public String filterOriginType = null;

        public Params setPlaylistOrigin(String playlistOriginType) {
            this.playlistOriginType = playlistOriginType;
            return this;
        }

        public Params setFilterOrigin(String filterOriginType) {
            this.filterOriginType = filterOriginType;
            return this;
        }

        public static Params forTopSongs(String genreDns, String artistDns,
                                         String artistName, String songId,
                                         String songUrl, String songName) {
            Params p = new Params();
            p.genreDns = genreDns;
            p.artistDns = artistDns;
            p.artistName = artistName;
            p.songId = songId;
            p.songUrl = songUrl;
            p.songName = songName;
            p.topSongs = true;
            return p;
        }

        public static Params forArtistSong(String artistDns, String artistName,
                                           String songId, String songUrl,
                                           String songName,
                                           ArtistHighlightType sortType, boolean isShuffleOn) {
            Params p = new Params();
            p.artistDns = artistDns;
            p.artistName = artistName;
            p.songId = songId;
            p.songUrl = songUrl;
            p.songName = songName;
            p.sortType = sortType;
            p.shuffle = isShuffleOn;
            return p;
        }

        public static Params forArtistAlbum(String artistDns, String albumDns, boolean isShuffleOn) {
            Params p = new Params();
            p.artistDns = artistDns;
            p.albumDns = albumDns;
            p.shuffle = isShuffleOn;
            return p;
        }

        /**
         * A genre known to GenreLookup is played as that playlist; any other genre keeps
         * playlistId at -1 and reaches the genre radio branch of buildFetchPlaylistTask.
         */
        public static Params forRadio(String genreDns) {
            Params p = new Params();

            Long playlistId = new GenreLookup().findPlaylistId(genreDns);

            if (playlistId != null) {
                p.playlistId = playlistId;
            } else {
                p.genreDns = genreDns;
            }

            return p;
        }

        /**
         * isDownloadedSongs is checked before every other field in buildFetchPlaylistTask, so it
         * wins over anything else set.
         */
        public static Params forDownloadedSongs(String songId, String songUrl) {
            Params p = new Params();

            p.songId = songId;
            p.songUrl = songUrl;
            p.isDownloadedSongs = true;

            return p;
        }

        /**
         * Only ids of 0 or more are used; the default -1 means no playlist.
         */
        public static Params forPlaylistId(long id, boolean shuffle) {
            Params p = new Params();
            p.playlistId = id;
            p.shuffle = shuffle;
            return p;
        }

        /**
         * userId 0 counts as no user, so user radio needs a non-zero id and is the last branch
         * tried.
         */
        public static Params forUserRadio(int userId) {
            Params p = new Params();
            p.userId = userId;
            return p;
        }

        /**
         * Takes the first matching branch: downloaded songs, top songs with a song id, artist
         * (album first, else song), playlist id of 0 or more, genre radio, user radio. Example:
         * forTopSongs with a null songId also sets artistDns, so it skips the top-songs branch and
         * becomes an artist playlist. Returns null when nothing matches, and loadIntentParams then
         * goes straight to loadPlayerService.
         */
        public PlaylistFetchTask buildFetchPlaylistTask() {
            PlaylistFetchTask task = null;

            if (isDownloadedSongs) {
                Long id = songId != null ? Long.valueOf(songId) : null;
                task = PlaylistFetchTask.Companion.forDownloadedSong(id, songUrl);
                task.setSource(PlaylistSource.Companion.forDownloadedSongs());
            } else if (topSongs && songId != null) {
                task = PlaylistFetchTask.Companion.forTopSongs(genreDns, Long.valueOf(songId), songUrl);
                task.setSource(PlaylistSource.Companion.forTopSongs(genreDns));
            } else if (artistDns != null) {
                if (albumDns != null) {
                    task = PlaylistFetchTask.Companion.forArtistAlbum(artistDns, albumDns, shuffle);
                } else {
                    Long id = songId != null ? Long.valueOf(songId) : null;
                    task = PlaylistFetchTask.Companion.forArtistSong(artistDns, id, songUrl, sortType, shuffle);
                }
                task.setSource(PlaylistSource.Companion.forArtist(artistDns));
            } else if (playlistId >= 0) {
                task = PlaylistFetchTask.Companion.forPlaylist(playlistId, shuffle);
                task.setSource(PlaylistSource.Companion.forPlaylist(String.valueOf(playlistId)));
            } else if (genreDns != null) {
                task = PlaylistFetchTask.Companion.forRadio(genreDns);
                task.setSource(PlaylistSource.Companion.forRadio(genreDns));
            } else if (userId != 0) {
                task = PlaylistFetchTask.Companion.forUserRadio(userId);
                task.setSource(PlaylistSource.Companion.forUserRadio());
            }

            // Origin and filter origin are applied to whichever task was built; a null result
            // skips them.
            if (task != null) {
                task.setOrigin(PlaylistOrigin.Companion.fromType(playlistOriginType));
                task.setFilterOrigin(filterOriginType);
            }

            return task;
        }
    }

    public static final class ViewHolder extends BaseViewHolder {
        public TextView songNameView, artistNameView, numberView;
        public View markerView;
    }


    /**
     * Adapter over the queue's track list; it keeps the queue and the ListView so bindView can
     * mark the current index and animateChildren can reach the attached rows.
     */
    public static final class PlaylistAdapter extends BaseListAdapter<PlayerTrack, ViewHolder> {
        public PlaylistQueue queue;
        public ListView listView;
        public boolean showArtist;
        public ArrayList<Integer> unplayableIndexes;
        public Context context;

        public PlaylistAdapter(Context context, PlaylistQueue queue, ListView listView) {
            super(context, queue.getTracks());
            unplayableIndexes = new ArrayList<>();
            this.queue = queue;
            this.listView = listView;
            this.context = context;

            showArtist = hasMultipleArtists(queue);
        }

        /**
         * Recomputes showArtist before rebinding, so the artist line shows only while the queue
         * holds more than one artist name.
         */
        @Override
        public void notifyDataSetChanged() {
            showArtist = hasMultipleArtists(queue);
            super.notifyDataSetChanged();
        }

        /**
         * Compares every name with the first non-null one and stops at the first difference: names
         * A, A, B give true on the third track, while an empty queue or a single name gives false.
         */
        public final boolean hasMultipleArtists(PlaylistQueue q) {
            String artist = null;

            for (PlayerTrack item : q.getTracks()) {
                if (artist == null) {
                    artist = item.getArtist().getName();
                } else if (!artist.equals(item.getArtist().getName())) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int getLayoutResId() {
            return R.layout.player_playlist_entry;
        }

        /**
         * Positions are added as reported, duplicates included, and bindView disables the song
         * name of any row whose position is in the list.
         */
        public void markUnplayable(int position) {
            unplayableIndexes.add(position);
        }

        public final void onAnimatingChanged(boolean isAnimating) {
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {

            ViewHolder holder = new ViewHolder();

            holder.numberView = convertView.findViewById( R.id.number );
            holder.songNameView = convertView.findViewById( R.id.song_name );
            holder.artistNameView = convertView.findViewById( R.id.artist_name );
            holder.markerView = convertView.findViewById( R.id.marker );

            return holder;
        }

        @Override
        public void bindView(View convertView, int position, ViewHolder holder,
                               PlayerTrack model) {
            String artist = model.getArtist().getName();

            // Null and empty artist names both fall back to the unknown_artist text.
            if (artist == null || artist.equals("")) {
                artist = context.getResources().getString(R.string.unknown_artist);
            }

            // Rows are numbered from 1 while positions start at 0.
            holder.numberView.setText( String.valueOf(position + 1) );
            holder.songNameView.setText( model.getSong().getName() );
            holder.artistNameView.setText( artist );
            holder.artistNameView.setVisibility(showArtist ? View.VISIBLE : View.GONE);
            // The marker shows only on the row at the queue's current index; INVISIBLE keeps the
            // marker's space on the other rows so they stay aligned.
            holder.markerView.setVisibility( queue.getCurrentIndex() != position ? View.INVISIBLE : View.VISIBLE );

            holder.songNameView.setEnabled(unplayableIndexes.contains(position) == false);
        }

        /**
         * Starts an animation on each row currently attached to the ListView, staggered by
         * increment: with showPlaylist's values 250 and 20, row 0 starts at 250 ms and row 3 at
         * 310 ms. Only the last row gets the end listener, and a null last row reports the end at
         * once. Any exception is printed and reported as the end of animating.
         */
        public void animateChildren(int startDelay, int increment, int duration) {
            try {
                int itemsCount = listView.getChildCount();

                if (itemsCount > 0) {
                    onAnimatingChanged(true);
                    AnimationEndListener listener = new AnimationEndListener() {

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            onAnimatingChanged(false);
                        }
                    };
                    for (int i = 0; i < itemsCount; i++) {
                        View item = listView.getChildAt(i);
                        boolean setListener = i == (itemsCount - 1);

                        if (item != null) {
                            FormUtils.animate(startDelay + (i * increment), item,
                                    duration,
                                    setListener ? listener : null);
                        } else if (setListener) {
                            onAnimatingChanged(false);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                onAnimatingChanged(false);
            }

        }
    }

    /**********************
     *
     *  Lifecycle
     *
     *********************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the view side only; playback is wired later by loadPlayerService, which onResume
        // reaches through scheduleIntentLoad.
        AppLogger.logScreen("PlayerActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_old_player);

        // True only on a fresh start; loadPlayerService autoplays only then, so recreating the
        // activity does not restart the track.
        firstCreate = savedInstanceState == null;
        destroyed = false;

        uiHandler = new Handler();

        topBanner = new BannerAd(this, (ViewGroup) findViewById(R.id.banner_container), getString(R.string.mopub_banner_player));

        lyricsBannerContainer = findViewById(R.id.lyrics_banner_container);
        // Tapping the banner area toggles the bottom controls, the same as tapping the lyrics
        // text.
        lyricsBannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomControls();
            }
        });

        toolbar = findViewById(R.id.toolbar);

        lyricsBanner = new BannerAd(this, lyricsBannerContainer, getString(R.string.mopub_banner_lyrics));

        // Stays hidden until updateLyricsBanner receives non-empty lyrics.
        lyricsBannerContainer.setVisibility(View.GONE);
        BannerTracker.instance.track(lyricsBannerContainer);

        toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        K().d(true);
        K().b("");

        FormUtils.setupWindow(this);
        loadingView = findViewById(R.id.loading);
        // showLoadingState holds and hideLoadingState releases this timer, and loadIntentParams
        // hands it to fetch tasks.
        loadingTimer = FormUtils.createLoadingTimer(loadingView);

        findCoreViews();

        initKeepListening();

        // When the cover from the launch extras arrives, hasCoverBitmap is set before
        // loadArtistCover runs, so the reload of the current track's cover skips the fade.
        coverLoader = new ArtistCoverLoader(getIntent().getExtras()).load(this, artistLogo,
                0, bitmap -> {
                    if (bitmap != null) {
                        hasCoverBitmap = true;
                        loadArtistCover(currentSource);
                    }
                });

        appIndexing = new AppIndexer();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        artistUpdateController = new ArtistUpdatedBroadcastController();
        // Applies an artist update only when its id matches the current track's artist, then
        // redraws the cover from the updated data.
        artistUpdateController.setListener(artist -> {
            if (currentSource != null && currentSource.getArtist().getId() == artist.getId()) {

                currentSource.getArtist().update(artist);
                loadArtistCover(currentSource);
            }

            return null;
        });
        artistUpdateController.register(this);
    }

    /**
     * Looks up the views used throughout and reads the play and pause labels that serve as the
     * play button's content descriptions.
     */
    public final void findCoreViews() {
        playerRoot = findViewById(R.id.player_root);
        contentHome = findViewById(R.id.player_content_home);
        bottomControls = findViewById(R.id.bottom_controls);
        contentContainer = findViewById(R.id.content_container);
        logoContainer = findViewById(R.id.logo_container);
        titleView = findViewById(R.id.card_title);
        subtitleView = findViewById(R.id.card_subtitle);

        // Title and logo share artistClickListener, so both open the artist page;
        // loadPlayerService and onTrackChanged make them unclickable for TEMPORARY_EXTERNAL
        // tracks.
        titleView.setOnClickListener(artistClickListener);

        artistLogo = findViewById(R.id.artist_logo);
        artistLogo.setOnClickListener(artistClickListener);

        lyricsScrollView = findViewById(R.id.lyrics_scrollview);
        lyricsField = findViewById(R.id.lyrics_field);

        final Resources res = getResources();
        playText = res.getString(R.string.play);
        pauseText = res.getString(R.string.ac_bt_pause);

        playlistView = findViewById(R.id.player_playlist);

        bottomMargin = getResources()
                .getDimensionPixelSize(R.dimen.old_player_margin_bottom);

        // Replace with the measured height once laid out
        bottomControls.post( new Runnable() {
            @Override
            public void run() {
                bottomMargin = bottomControls.getHeight();
            }
        });

        getResources().getDisplayMetrics();
    }

    public View.OnClickListener artistClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openArtist();
        }
    };

    /**
     * Opens the artist of the service's current track and does nothing while there is no service,
     * no queue or no current index. Local artists open LibraryArtistActivity by their Android id,
     * other artists open ArtistActivity by dns; both get the queue origin, the image URL when
     * there is one, and a shared-element transition from the artist logo.
     */
    public final void openArtist() {
        PlaylistQueue queue = playerService != null ? playerService.getPlaylist() : null;

        if (queue != null && queue.getCurrentIndex() != -1) {
            PlayerTrack track = queue.getCurrentTrack();
            Intent intent;

            if (!track.getArtist().isLocal()) {
                intent = new Intent(this, ArtistActivity.class);
                intent.putExtra("playlist_origin", queue.getOrigin());
                intent.putExtra("artist_dns", track.getArtist().getDns());
                intent.putExtra("artist_name", track.getArtist().getName());
            } else {
                intent = new Intent(this, LibraryArtistActivity.class);
                intent.putExtra("android_artist_id", track.getArtist().getAndroidId());
                intent.putExtra("artist_name", track.getArtist().getName());
                intent.putExtra("playlist_origin", queue.getOrigin());
            }

            if (track.getArtist().getImageUrl() != null) {
                intent.putExtra(ImageLoader.Source.URL.name(), track.getArtist().getImageUrl());
            }

            TransitionPair transition = TransitionPair.create(artistLogo, getString(R.string.transition_artist_logo));
            ActivityLauncher launcher = ActivityLauncher.create();
            launcher.addSharedElement(transition);
            launcher.start(this, intent);
        }
    }

    /**
     * The inline view and the dialog share one close listener; it passes 2 to closeKeepListening
     * and does nothing until loadPlayerService has set playerListenerManager.
     */
    public final void initKeepListening() {
        keepListeningView = findViewById(R.id.keep_listening_view);
        keepListeningDialog = PlayerKeepListeningDialogFragment.newInstance();
        keepListeningContainer = findViewById(R.id.keep_listening_container);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerListenerManager != null) {
                    playerListenerManager.closeKeepListening(2);
                }
            }
        };

        keepListeningView.setOnCloseListener(listener);
        keepListeningDialog.setOnCloseListener(listener);
    }

    /**
     * Toggles only when lyrics are showing and the gate is open; the 550 ms gate outlasts the 350
     * ms animations, so a quick second tap cannot start the opposite animation midway.
     */
    public final void toggleBottomControls() {
        if (TextUtils.isEmpty(lyricsField.getText()) == false && lyricsUpdateAllowed) {
            blockLyricsUpdates();

            if (bottomControlsHidden) {
                showBottomControlsAnimated();
            } else {
                hideBottomControls();
            }
        }
    }

    /**
     * Removing the pending reset first means each call restarts the full 550 ms window instead of
     * letting an older reset reopen the gate early.
     */
    public final void blockLyricsUpdates() {
        lyricsUpdateAllowed = false;
        uiHandler.removeCallbacks(resetLyricsGate);
        uiHandler.postDelayed(resetLyricsGate, 550);
    }

    /**
     * Cancelling first stops a running hide; a cancelled Animator still calls onAnimationEnd, and
     * the hide's end listener sets GONE, so the cancel has to happen before VISIBLE is set below.
     */
    public final void showBottomControlsAnimated() {
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }

        bottomControls.setVisibility(View.VISIBLE);

        // The three animations run together for 350 ms: back to the resting position, full
        // opacity, and height from 0 to bottomMargin, each height step applied through the layout
        // params and requestLayout.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(bottomControls, "translationY", 0);
        translateAnim.setDuration(350);

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(bottomControls, "alpha", 1.0f);
        fadeAnim.setDuration(350);

        ValueAnimator heightAnim = ValueAnimator.ofInt(0, bottomMargin);
        heightAnim.setDuration(350);
        heightAnim.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                bottomControls.getLayoutParams().height = val;
                bottomControls.requestLayout();
            }
        });

        bottomAnimator = new AnimatorSet();
        bottomAnimator.playTogether(translateAnim, fadeAnim, heightAnim);
        bottomAnimator.start();

        bottomControlsHidden = false;
    }

    /**
     * Slides the controls down by their current height while the height shrinks from bottomMargin
     * to 0, and sets GONE only when the set ends; alpha is not animated on the way out.
     */
    public final void hideBottomControls() {
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(bottomControls, "translationY",
                bottomControls.getHeight());
        translateAnim.setDuration(350);

        ValueAnimator heightAnim = ValueAnimator.ofInt(bottomMargin, 0);
        heightAnim.setDuration(350);
        heightAnim.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                bottomControls.getLayoutParams().height = val;
                bottomControls.requestLayout();
            }
        });

        bottomAnimator = new AnimatorSet();
        bottomAnimator.playTogether(translateAnim, heightAnim);
        bottomAnimator.addListener( new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomControls.setVisibility(View.GONE);
            }
        });

        bottomAnimator.start();

        GenreSelection.tracker.trackControlsHidden(this);

        bottomControlsHidden = true;
    }

    /**
     * Posted by blockLyricsUpdates so the tap gate reopens 550 ms after a toggle.
     */
    public Runnable resetLyricsGate = new Runnable() {
        @Override
        public void run() {
            lyricsUpdateAllowed = true;
        }
    };

    /**
     * The menu items are kept in fields because the menu can be built before or after
     * loadPlayerService; this call refreshes the download item as soon as it exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.player, menu);

        CastMenuHelper.setUpMediaRouteButton(getApplicationContext(), menu,
                R.id.media_route_menu_item);

        downloadMenuItem = menu.findItem(R.id.download);
        playlistMenuItem = menu.findItem(R.id.menu_player_playlist);
        overflowMenuItem = menu.findItem(R.id.overflow);

        updateDownloadVisibility(currentSource);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still fall through to super.onOptionsItemSelected, whose result is
        // returned for every item.
        switch (item.getItemId()) {
        case android.R.id.home:
            navigateUp();
            break;
        // Downloads the service's current track; a song that is not downloadable gets the
        // blocked-download message instead, and no current track does nothing.
        case R.id.download: {
            PlaylistQueue queue = playerService != null ? playerService.getPlaylist() : null;
            PlayerTrack source = queue != null ? queue.getCurrentTrack() : null;

            if (source != null) {
                if (source.getSong().isDownloadable()) {
                    startDownload(source);
                } else {
                    new ErrorDialog().show(this, getString(R.string.usr_msg_blocked_download));
                }
            }

            break;
        }

        case R.id.menu_player_playlist:
            togglePlaylist();
            break;

        case R.id.overflow:
            final PlayerBottomSheet playerBottomSheet = new PlayerBottomSheet(playerService);
            playerBottomSheet.show(OldPlayerActivity.this);

            break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Navigates to the parent activity.
     */
    public final void navigateUp() {
        // Three cases: a launch from app indexing or a deep link goes to MainActivity's home
        // section, building a new task with a synthesized back stack when IntentUtils says so,
        // then finishes; a task root starts MainActivity and finishes; otherwise onBackPressed
        // runs, which only closes the playlist when it is open.
        if (fromAppIndexing) {
            ParamsManager.Converter<Object> paramsBuilder = ParamsManager.asJson();
            MainActivity.Params params = new MainActivity.Params();
            params.setSection(MainActivity.Section.HOME);

            Intent upIntent = paramsBuilder.toIntent(this, MainActivity.class, params);

            if (IntentUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new
                // task when navigating up, with a synthesized back stack.
                TaskBuilder stack = TaskBuilder.create((Context) this);
                stack.addNextIntentWithParentStack(upIntent);
                stack.startActivities();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
            }

            finish();
        } else if (isTaskRoot()) {
            startActivity(new Intent(OldPlayerActivity.this, MainActivity.class));
            this.finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onRestart() {
        // Restarts app indexing for the current track when the activity returns from stopped,
        // since onStop ended it; EXTERNAL and TEMPORARY_EXTERNAL tracks are skipped, and any
        // failure, such as a missing current track, is logged and ignored.
        super.onRestart();

        // Refresh the app indexing url for the current track.
        if (newIntentReceived == false && playerService != null) {
            try {
                PlayerTrack track = playerService.getPlaylist().getCurrentTrack();
                PlayableSourceType sourceType = track.getSourceType();

                // Skip external tracks.
                if (sourceType != PlayableSourceType.TEMPORARY_EXTERNAL && sourceType != PlayableSourceType.EXTERNAL) {
                    updateAppIndexingUrl(track.getArtist().getName(),
                            track.getSong().getName(),
                            track.getArtist().getDns(),
                            track.getSong().getDns());
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        AppLogger.logScreen("PlayerActivity");
        super.onResume();

        // Runs on every resume; the paramsLoading check inside it keeps an intent that was already
        // loaded from loading again.
        scheduleIntentLoad();

        updatePlayPauseButton();

        if (playerService != null) {
            PlayerTrack source = playerService.getCurrentTrack();

            // The download item is refreshed here only when the service is still on the track the
            // views show.
            if (source != null && source == currentSource) {
                updateDownloadVisibility(source);
            }

            // Catches up with a track change missed in the background; onTrackChanged ignores the
            // call when both tracks are equal or the service's track is null.
            onTrackChanged(currentSource, source);

            RemotePlayer player = playerService.getRemotePlayer();

            syncVolumeFromRemote(player);
            playerService.refreshState();
        }

        // Runs after syncVolumeFromRemote, so without a connected remote the bar ends on the local
        // stream volume.
        updateVolumeProgress();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Does nothing before the first loadPlayerService, which registers on its own; afterwards
        // it undoes the unregistering done in onStop.
        registerPlayerListeners();

        // Reset the progress updater to current state
        if (playerService != null && progressUpdater != null) {
            // onStop removed the updater, so it is added back here.
            playerService.addProgressUpdater(progressUpdater);
        }

        newIntentReceived = false;
    }

    @Override
    public void onKeepListeningDisplayStart(String currentTime, String totalTime, int styleId) {
        if (keepListeningDialog.k0() == false) {
            keepListeningDialog.show(B(), "KeepListening",
                    currentTime,
                    totalTime, styleId);
        }

        // While the keep-listening display is up, lyrics taps are disabled, the playlist is
        // closed, hidden bottom controls are brought back and the content container is hidden;
        // restoreBottomControls remembers whether the controls must be hidden again afterwards.
        lyricsField.setEnabled(false);

        if (playlistVisible) {
            hidePlaylist();
        }

        restoreBottomControls = bottomControlsHidden;

        if (restoreBottomControls) {
            showBottomControlsAnimated();
        }

        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onKeepListeningDisplayTick(int currentTime) {
        keepListeningDialog.onKeepListeningDisplayTick(currentTime);
    }

    @Override
    public void onKeepListeningDisplayEnded(int positionInMs) {
        keepListeningDialog.onKeepListeningDisplayEnded(positionInMs);

        // Undoes onKeepListeningDisplayStart; the controls are hidden again only if they were
        // hidden before and the value passed is 1 or 2.
        lyricsField.setEnabled(true);
        contentContainer.setVisibility(View.VISIBLE);

        // Hide the bottom controls again if they were hidden before.
        if (restoreBottomControls && (positionInMs == 2 || positionInMs == 1)) {
            hideBottomControls();
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart: listeners and the progress updater are removed and app indexing is
        // ended, with indexing errors only logged.
        unregisterPlayerListeners();

        try {
            appIndexing.end();
        } catch (Exception error) {
            Log.e("AppIndexing", "Error AppIndexing: " + error.getMessage());
        }

        if (playerService != null) {
            playerService.removeProgressUpdater(progressUpdater);
        }

        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");

        // setIntent makes loadIntentParams read the new intent through getIntent.
        setIntent(intent);
        newIntentReceived = true;

        // Clearing paramsLoading lets the new intent load even though the previous one already
        // did.
        paramsLoading = false;

        // Both services are set only by loadPlayerService, so an activity that has loaded once
        // reloads at once; otherwise the load waits for scheduleIntentLoad.
        if (downloadService != null && playerService != null) {
            loadIntentParams();
        } else {
            scheduleIntentLoad();
        }
    }

    public Runnable lyricsUpdateTask = new Runnable() {
        @Override
        public void run() {

            // The first run only reposts itself and clears lyricsRetryPending, which no other code
            // in the activity sets back to true; so the activity's first lyrics show about 2400 ms
            // after updateLyrics posts the task with 1200 ms, and later tracks after 1200 ms, or
            // at once when a track has no lyrics.
            if (lyricsRetryPending) {
                lyricsRetryPending = false;
                uiHandler.postDelayed(lyricsUpdateTask, 1200);
            } else if (isFinishing() == false) {
                setupLyricsScroll2(currentSource);
            }
        }
    };

    public AdapterView.OnItemClickListener playlistItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onPlaylistItemClicked(position);
        }
    };

    public final void registerPlayerListeners() {
        // Returns early until loadPlayerService has set playerService; then adds this activity as
        // position, connection, play-state, track-change and shuffle listener, plus the cast
        // player listener, the download callback and the keep-listening manager hooks.
        if (playerService == null) { return; }

        playerService.addPositionListener((PlayerEvents.PositionListener) this);
        playerService.addConnectionListener((PlayerEvents.ConnectionListener) this);
        playerService.addPlayStateListener((PlayerEvents.PlayStateListener) this);
        playerService.addTrackChangeListener((PlayerEvents.TrackChangeListener) this);
        playerService.addShuffleListener((PlayerEvents.ShuffleListener) this);
        playerService.addPlayerListener(playerListener);
        if (downloadService != null) { downloadService.addCallback(downloadCallback); }

        if (playerListenerManager != null) {
            playerListenerManager.addListener((PlayerListenerManager.Listener) this);
            playerListenerManager.setStateListener((PlayerListenerManager.StateListener) this);
        }
    }

    public final void unregisterPlayerListeners() {
        // Exact mirror of registerPlayerListeners; the keep-listening state listener is cleared by
        // setting null.
        if (playerService == null) {
            return;
        }

        playerService.removePositionListener((PlayerEvents.PositionListener) this);
        playerService.removeConnectionListener((PlayerEvents.ConnectionListener) this);
        playerService.removePlayStateListener((PlayerEvents.PlayStateListener) this);
        playerService.removeTrackChangeListener((PlayerEvents.TrackChangeListener) this);
        playerService.removeShuffleListener((PlayerEvents.ShuffleListener) this);
        playerService.removePlayerListener(playerListener);
        if (downloadService != null) { downloadService.removeCallback(downloadCallback); }

        if (playerListenerManager != null) {
            playerListenerManager.removeListener(this);
            playerListenerManager.setStateListener((PlayerListenerManager.StateListener) null);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the overflow and playlist items for TEMPORARY_EXTERNAL tracks and shows them for
        // any other; with no current track the items keep their state.
        if (currentSource != null) {
            PlayableSourceType type = currentSource.getSourceType();
            boolean isExternalSource = type == PlayableSourceType.TEMPORARY_EXTERNAL;

            if (overflowMenuItem != null) {
                overflowMenuItem.setVisible(!isExternalSource);
            }

            if (playlistMenuItem != null) {
                playlistMenuItem.setVisible(!isExternalSource);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Keeps the volume bar in sync with the hardware volume keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // FormUtils gets the key first; when it consumes it, the volume bar is not touched.
        if (FormUtils.handleKeyDown(this, keyCode, event)) {
            return true;
        }

        boolean handled = super.onKeyDown(keyCode, event);

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (audioManager != null && volumeSeekBar != null) {
            // only control audio if there is no remote
                if (this.remotePlayer == null) {
                    // Reads the stream volume and moves it one step in the key's direction,
                    // clamping only at 0, to show the value the key leads to; the bar uses ten
                    // units per step, so volume 7 with volume-down shows progress 60.
                    int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        if (val > 0) {
                            val -= 1;
                        }
                    } else {
                        val += 1;
                    }

                    volumeSeekBar.setProgress(val * 10);
                    // The tracked value is a fresh reading as a percentage of the maximum: 7 of 15
                    // steps gives 46.67, sent as 46.
                    double newValue = 100.0 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    GenreSelection.tracker.trackVolume(this, GenreSelection.VolumeSource.VOL_HARDWARE.getPlayerVolume(), (int)newValue);
                }
            }
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (FormUtils.handleKeyUp(this, keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open playlist first and blocks the playlist toggle for 550 ms; only a
        // closed playlist, or a finishing or destroyed activity, lets the system handle it.
        if (playlistVisible && isFinishing() == false && destroyed == false) {

            blockActions();
            hidePlaylist();
        } else {
            super.onBackPressed();
        }
    }

    public final void blockActions() {
        // Same pattern as blockLyricsUpdates, applied to actionAllowed.
        actionAllowed = false;
        uiHandler.removeCallbacks(resetActionGate);
        uiHandler.postDelayed(resetActionGate, 550);
    }

    public Runnable resetActionGate = new Runnable() {

        @Override
        public void run() {
            actionAllowed = true;
        }
    };

    @Override
    public void onDestroy() {

        AdsManager.instance.onActivityDestroyed(this);

        // Set first so animation callbacks and deferred loads that arrive during teardown see it.
        destroyed = true;

        if (topBanner != null) {
            topBanner.destroy();
            topBanner = null;
        }

        ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.banner_container);
        bannerContainer.removeAllViews();

        lyricsBanner.destroy();
        lyricsBannerContainer.removeAllViews();
        lyricsBannerContainer = null;
        // Reset for a new lyrics banner; updateLyricsBanner and hideLyrics both cope with the null
        // banner and container left here.
        lyricsBannerPending = true;

        lyricsBanner = null;

        if (null != playerRoot) {
            playerRoot.removeAllViews();
            playerRoot = null;
        }

        if (playerService != null) {
            // Clears the service listener that loadPlayerService set.
            playerService.setServiceListener((PlayerServiceListener) null);
        }

        PlayerHolder.getInstance().detach(this);

        AppForeground.instance.unbind(this);

        artistUpdateController.unregister(this);
        artistUpdateController.setListener((bn9) null);
        artistUpdateController = null;

        // The cast callback is removed whether or not the session is still connected.
        if (remotePlayer != null) {
            remotePlayer.removeListener(castCallback);
            remotePlayer = null;
        }

        if (volumeController != null) {
            volumeController.setRemotePlayer((RemotePlayer) null);
        }

        super.onDestroy();
    }

    /**********************
     *
     *  Parameters of activity.
     *
     *********************/

    public final void scheduleIntentLoad() {

        // The load runs through a CountdownTimer held here and released from the
        // AppForeground.instance.bind callback. Each resume creates another timer, so the lambda
        // rechecks isFinishing, destroyed and paramsLoading when it finally runs.
        final CountdownTimer timer = new CountdownTimer(() -> {
            if (!isFinishing() && !destroyed && !paramsLoading) {
                loadIntentParams();
            }
        });
        timer.hold();

        AppForeground.instance.bind(this, () -> {
            timer.release();
            return null;
        });
    }

    public final void loadIntentParams() {
        Intent intent = getIntent();

        // A deep link marks the launch as coming from app indexing, which makes navigateUp go to
        // MainActivity, and DeepLinkHandler handles it before the Params are read from the same
        // intent.
        if (DeepLinks.isDeepLink(intent)) {
            final Uri uri = intent.getData();

            fromAppIndexing = true;

            // Handle the deeplink.
            DeepLinkHandler.instance.handle(this, uri);

            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        } else {
            fromAppIndexing = intent.getBooleanExtra("fromAppIndexing", false);
        }

        Params params = ParamsManager.asJson().fromIntent(intent, Params.class);

        if  (params != null) {
            // With an artist in the params, the title and subtitle show the requested song at
            // once, before the playlist has loaded.
            if (params.artistDns != null) {
                titleView.setText( params.songName );
                subtitleView.setText( params.artistName );
            }

            PlaylistFetchTask task = params.buildFetchPlaylistTask();

            // The task reports back through onPlaylistFetched or onPlaylistFetchFailed on this
            // activity; without a task, the service's existing playlist is used.
            if (task != null) {
                task.setLoadingTimer( loadingTimer );
                task.setListener( this );
                task.execute();
            } else {
                loadPlayerService();
            }
        } else {
            loadPlayerService();
        }

        // Set after either path, so later resumes skip loading until onNewIntent clears it.
        paramsLoading = true;
    }

    /**********************
     *
     *  Seek bars.
     *
     *********************/

    private final class TimeUpdater implements SeekBar.OnSeekBarChangeListener {
        /**
         * Listener of volumeSeekBar. onExternalVolumeChange sets userSeeking just before
         * updateVolumeProgress moves the bar, and the next onProgressChanged consumes it, so a
         * change that came from volumeController is not sent back to volumeController.setLevel.
         */
        private AtomicBoolean userSeeking = new AtomicBoolean( false );

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            Log.d("SeekBar", progress + " - fromUser: " + fromUser);

            // User moves set the volume: a connected remote takes progress / 100 as a fraction,
            // the local stream takes progress / 10 as a step, so progress 73 gives 0.73 remotely
            // or step 7 locally.
            if (fromUser) {
                if (remotePlayer != null && remotePlayer.isConnected()) {
                    try {
                        double percentage = (double)progress;
                        remotePlayer.setVolume(percentage / 100.0);
                    } catch (IOException e) {
                        AppLogger.logException(e);
                    }
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 10, 0);
                }
            }

            // see #updateVolumeProgress()
            if (userSeeking.get()) {
                userSeeking.set( false );
            } else {
                volumeController.setLevel(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reports the final position as a percentage of the bar's maximum: progress 75 of 150
            // gives 50.
            double newValue = 100.0 * seekBar.getProgress() / (double)seekBar.getMax();

            GenreSelection.tracker.trackVolume(OldPlayerActivity.this, GenreSelection.VolumeSource.VOL_SEEK_BAR.getPlayerVolume(), (int)newValue);
        }

        void onExternalVolumeChange() {
            userSeeking.set( true );

            updateVolumeProgress();
        }
    }


    public final void initSeekBars() {
        // Needs volumeController and volumeSeekBar to exist; initVolumeControls and
        // initPlayerControls create them before calling in here.
        final TimeUpdater listener = new TimeUpdater();
        volumeSeekBar.setOnSeekBarChangeListener( listener );
        volumeController.setOnVolumeChangedListener(() -> listener.onExternalVolumeChange());
    }

    public final void updateVolumeProgress() {

        // Local volume uses ten units per stream step, so step 7 gives 70; a connected remote uses
        // its 0 to 1 volume times 100, or 0 while muted.
        boolean hasRemoteSetup = (remotePlayer != null) && (remotePlayer.isConnected() == true);

        if (hasRemoteSetup == false) {
            if (audioManager != null && volumeSeekBar != null) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress((currentVolume) * 10);
            }
        } else {
            boolean isMuted = remotePlayer.isMuted();
            if (isMuted) {
                volumeSeekBar.setProgress(0);
            } else {
                double volume = remotePlayer.getVolume();
                int progress = (int)(volume * 100);
                volumeSeekBar.setProgress(progress);
            }
        }
    }

    public final void initVolumeControls() {
        // Ordered so volumeController exists before initSeekBars registers on it; the bar's
        // maximum is ten units per stream step, so a stream with 15 steps gives 150.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeController = VolumeControls.create(findViewById(R.id.soundLeft),
                findViewById(R.id.soundRight), audioManager, remotePlayer);
        initSeekBars();

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume * 10);
        updateVolumeProgress();
    }

    /**********************
     *
     *  Player controls
     *
     *********************/

    public final void rewindTrack() {
        // The progress display is reset before the service moves, and an open playlist is redrawn
        // so the current-track marker follows.
        progressUpdater.reset();
        playerService.previous();

        if (playlistVisible) {
            playlistView.invalidateViews();
        }
    }

    public final void advanceTrack() {
        // Same as rewindTrack, moving forward.
        progressUpdater.reset();
        playerService.next();

        if (playlistVisible) {
            playlistView.invalidateViews();
        }
    }

    // 10: repeat one, 11: repeat all, 12: no repeat
    public final void setRepeatMode(int mode) {
        // Icon, content description and the service's mode change together; a mode other than 10,
        // 11 or 12 changes nothing.
        Resources res = getResources();

        switch (mode) {
        case 10:
            loopButton.setImageResource(R.drawable.old_player_repeat_one);
            loopButton.setContentDescription(res.getString(R.string.ac_bt_repeat1));
            playerService.setRepeatMode(mode);
            break;

        case 11:
            loopButton.setImageResource(R.drawable.old_player_repeat_all);
            loopButton.setContentDescription(res.getString(R.string.ac_bt_repeat));
            playerService.setRepeatMode(mode);
            break;

        case 12:
            loopButton.setImageResource(R.drawable.old_player_repeat);
            loopButton.setContentDescription(res.getString(R.string.ac_bt_no_repeat));
            playerService.setRepeatMode(mode);
            break;
        }
    }

    public final void initRepeatButton() {
        // The button starts from the service's mode, and each tap reads the mode again and cycles
        // one, all, none, one (10, 11, 12, 10), reporting the new mode.
        int mode = playerService.getRepeatMode();
        setRepeatMode(mode);

        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (playerService.getRepeatMode()) {
                    case 10:
                        setRepeatMode(11);
                        GenreSelection.tracker.trackRepeat(OldPlayerActivity.this, GenreSelection.Repeat.ALL.getPlayerRepeat());
                        break;
                    case 11:
                        setRepeatMode(12);
                        GenreSelection.tracker.trackRepeat(OldPlayerActivity.this, GenreSelection.Repeat.NO_REPEAT.getPlayerRepeat());
                        break;
                    case 12:
                        setRepeatMode(10);
                        GenreSelection.tracker.trackRepeat(OldPlayerActivity.this, GenreSelection.Repeat.ONE.getPlayerRepeat());
                        break;
                }

                loopButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        });
    }

    public final void setShuffleEnabled(boolean enable) {
        playerService.setShuffle(enable, true);
        setShuffleIcon(enable);
    }

    public final void setShuffleIcon(boolean enable) {
        if (enable) {
            shuffleButton.setImageResource(R.drawable.player_shuffle_on);
            shuffleButton.setContentDescription(getResources().getString(R.string.ac_bt_shuffle_enabled));
        } else {
            shuffleButton.setImageResource(R.drawable.player_shuffle);
            shuffleButton.setContentDescription(getResources().getString(R.string.ac_bt_shuffle_disabled));
        }
    }

    public final void initShuffleButton() {
        boolean enable = playerService.isShuffleEnabled();
        setShuffleIcon(enable);

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the service on every tap, so the toggle follows the
                // service even if shuffle changed elsewhere.
                boolean enable = playerService.isShuffleEnabled();
                setShuffleEnabled(enable == false);
                GenreSelection.tracker.trackShuffle(OldPlayerActivity.this, enable == false);
            }
        });
    }

    public final void togglePlaylist() {
        // Needs the playlist set up by loadPlayerService and the action gate open; blocking for
        // 550 ms keeps a double tap from running the open and close animations together.
        if (playlistReady && actionAllowed) {
            blockActions();

            if (playlistVisible) {
                hidePlaylist();
            } else {
                showPlaylist();
            }
        }
    }

    public final void hidePlaylist() {
        // Marks the playlist hidden at once but swaps the views only when the slide-out ends; the
        // end callback and the runnable posted inside it return early if the activity is finishing
        // or destroyed by then.
        if (playlistReady == false) { return; }

        playlistVisible = false;
        playlistMenuItem.setIcon(R.drawable.old_player_playlist);

        FormUtils.animate(150, playlistView, R.anim.slide_out_left, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                if (OldPlayerActivity.this.isFinishing() || OldPlayerActivity.this.destroyed) {
                    return;
                }

                playlistView.setVisibility(View.INVISIBLE);
                // Runs after playlistVisible is false, which is the only case in which
                // scrollPlaylistToCurrent moves the list.
                scrollPlaylistToCurrent();
                contentHome.setVisibility(View.VISIBLE);
                FormUtils.startAnimation(contentHome, R.anim.grow_content_with_fade_in);

                keepListeningContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (OldPlayerActivity.this.isFinishing() || OldPlayerActivity.this.destroyed) {
                            return;
                        }
                        keepListeningContainer.setVisibility(View.VISIBLE);
                        FormUtils.startAnimation(keepListeningContainer, R.anim.grow_content_with_fade_in);
                    }
                });
            }
        });
    }

    public final void showPlaylist() {
        // Does nothing without a service, with an empty queue or before playlistReady; the content
        // and keep-listening views shrink out while the list rows slide in, staggered by
        // animateChildren.
        if (playerService == null) { return; }

        PlaylistQueue source = playerService.getPlaylist();

        if (source == null || source.getTracks().isEmpty() || playlistReady == false) {
            return;
        }

        playlistMenuItem.setIcon(R.drawable.player_playlist_on);

        FormUtils.animate(150, contentHome,
                R.anim.shrink_content_with_fade_out,
                new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        contentHome.setVisibility(View.GONE);
                    }
                });
        FormUtils.animate(150, keepListeningContainer,
                R.anim.shrink_content_with_fade_out,
                new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        keepListeningContainer.setVisibility(View.GONE);
                    }
                });

        playlistView.setVisibility(View.VISIBLE);
        playlistAdapter.animateChildren(250,
                20, R.anim.slide_in_left);

        playlistVisible = true;

        GenreSelection.tracker.trackPlaylistOpened(this);
    }

    public final void initPlayerControls() {
        // Needs playerService; each view is found before the init method that uses it, and the
        // progress updater added here is removed in onStop and re-added in onStart.
        SeekBar seekbar = (SeekBar) findViewById(R.id.seekBar_song_played);
        TextView playedTime = (TextView) findViewById(R.id.played_time);
        TextView lengthTime = (TextView) findViewById(R.id.will_play_time);

        progressUpdater = new ProgressUpdater(seekbar, playedTime, lengthTime,
                playerService, getResources());
        playerService.addProgressUpdater(progressUpdater);

        loopButton = (ImageView) findViewById(R.id.loop_player_button);
        initRepeatButton();
        shuffleButton = (ImageView) findViewById(R.id.shuffle_player_button);
        initShuffleButton();

        volumeSeekBar = (SeekBar) findViewById(R.id.seekBar_volume);
        initVolumeControls();

        ImageView btn = (ImageView) findViewById(R.id.backward_player_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewindTrack();

                GenreSelection.tracker.trackPrevious(OldPlayerActivity.this, GenreSelection.PlayerScreen.PLAYER_FULL.getPlayer());
            }
        });

        playPauseButton = (ImageView) findViewById(R.id.play_pause_player_button);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the service's current state rather than the button's icon.
                if (playerService.isPlaying()) {
                    playerService.pause();

                    GenreSelection.tracker.trackPause(OldPlayerActivity.this, GenreSelection.PlayerScreen.PLAYER_FULL.getPlayer());
                } else {
                    playerService.play();

                    GenreSelection.tracker.trackPlay(OldPlayerActivity.this, GenreSelection.PlayerScreen.PLAYER_FULL.getPlayer());
                }
            }
        });

        btn = (ImageView) findViewById(R.id.foward_player_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceTrack();

                GenreSelection.tracker.trackNext(OldPlayerActivity.this, GenreSelection.PlayerScreen.PLAYER_FULL.getPlayer());
            }
        });
    }

    public final void onPlaylistItemClicked(int position) {
        // Ignores clicks while the playlist is hidden, including during its slide-out, since
        // hidePlaylist clears playlistVisible before animating.
        if (playlistVisible) {
            progressUpdater.reset();
            playlistView.invalidateViews();
            playerService.playAt(position);
        }
    }


    /**********************
     *
     *  PlaylistQueue setup
     *
     *********************/

    /**
     * Scrolls the playlist so the current track is near the middle.
     */
    public final void scrollPlaylistToCurrent() {
        playlistView.post( new Runnable() {
            @Override
            public void run() {
                // Scrolls only while the playlist is hidden, so an open list is not moved under
                // the user.
                if (playlistVisible) {
                    return;
                }

                int index = playerService.getCurrentIndex();
                double visibleItems = playlistView.getChildCount();
                // Puts about half the visible rows above the current one: index 10 with 7 rows
                // attached gives 10 − (int)(3.5 − 1) = 8; index 1 gives −1, clamped to 0.
                index -= (int)((visibleItems / 2.0) - 1);
                index = index < 0 ? 0 : index;
                playlistView.setSelection(index);
                playlistView.invalidate();
            }
        });
    }

    /**********************
     *
     *  Player service.
     *
     *********************/

    /**
     * Loads the player service.
     */
    public void loadPlayerService() {
        // Both services come from shared holders; with no queue or an empty one there is nothing
        // to show and the activity finishes.
        downloadService = AppForeground.instance.getDownloadService();

        playerService = PlayerHolder.getInstance().playerService;

        if (playerService == null || playerService.getPlaylist() == null ||
                playerService.getPlaylist().getTracks().isEmpty()) {
            // Nothing to play.
            finish();
            return;
        }

        // While casting, the current cast session becomes remotePlayer so its volume changes reach
        // castCallback; a failure is only logged and the local volume path is used.
        if (playerService.isCasting() == true) {
            try {
                remotePlayer = CastSessionProvider.getInstance(this).getSessionManager().getCurrentSession();
                if (remotePlayer != null) {
                    remotePlayer.addListener(castCallback);
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }

        PlayerHolder.getInstance().markPlayerOpened();

        playerService.setServiceListener((PlayerServiceListener) this);
        playerListenerManager = playerService.getListenerManager();

        // Autoplay needs a fresh start, START_PLAYING not set to false, and a queue marked for
        // autoplay.
        if (shouldAutoPlay() && firstCreate) {
            playCurrentTrack();
        }

        currentSource = playerService.getCurrentTrack();

        G();

        if (currentSource != null && artistLogo != null && titleView != null) {
            boolean isTemporary = currentSource.getSourceType() == PlayableSourceType.TEMPORARY_EXTERNAL;

            artistLogo.setClickable(isTemporary == false);
            titleView.setClickable(isTemporary == false);
        }

        // initPlayerControls runs first so progressUpdater, the buttons and volumeSeekBar exist
        // before event callbacks or updatePlayPauseButton use them.
        if (!isFinishing()) {

            initPlayerControls();

            registerPlayerListeners();

            syncVolumeFromRemote(playerService.getRemotePlayer());

            updateTitleAndArtist(currentSource);

            loadSongDetails(currentSource);

            updateAppIndexing(currentSource);

            updatePlayPauseButton();

            // The adapter is created once and reused when a new intent reloads.
            if (playlistAdapter == null) {
                playlistAdapter = new PlaylistAdapter(this,
                        playerService.getPlaylist(), playlistView);
            }

            playlistView.setAdapter(playlistAdapter);
            scrollPlaylistToCurrent();
            playlistView.setOnItemClickListener(playlistItemClickListener);

            // From here on togglePlaylist, showPlaylist and hidePlaylist are allowed to act.
            playlistReady = true;

            PlayerHolder.getInstance().setOpening(false);

            PlaylistQueue p = playerService != null ? playerService.getPlaylist() : null;

            if (topBanner != null) {
                topBanner.load(p);
            }

            AdsManager.instance.reset();
            AdsManager.instance.onPlaylistLoaded(this, p);
        }
    }

    /**
     * Registered on remotePlayer; remote volume changes redraw the bar through
     * updateVolumeProgress.
     */
    public CastCallbacks.Listener castCallback = new CastCallbacks.Listener() {
        @Override
        public void onVolumeChanged() {
            updateVolumeProgress();
        }
    };


    public final void syncVolumeFromRemote(RemotePlayer player) {
        // Switches the bar to a 0 to 100 scale and shows the player's 0 to 1 volume on it: 0.42
        // gives 42.
        double value = player.getVolume();

        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(100);
            volumeSeekBar.setProgress((int)(value * 100.0));
        }
    }

    /**
     * Keeps remotePlayer, castCallback and volumeController in line with the cast session: start
     * and resume attach the new player and show its volume, while end detaches it and rebuilds
     * local volume controls, which restores the ten-units-per-step scale.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onSessionEnded(RemotePlayer player, int positionInMs) {
            if (remotePlayer != null) {
                remotePlayer.removeListener(castCallback);
            }

            remotePlayer = null;

            if (volumeController != null) {
                volumeController.setRemotePlayer((RemotePlayer) null);
            }

            initVolumeControls();
        }

        @Override
        public void onSessionResumed(RemotePlayer player, boolean userAction) {
            remotePlayer = player;

            remotePlayer.addListener(castCallback);

            if (volumeController != null) {
                volumeController.setRemotePlayer(player);
            }

            syncVolumeFromRemote(player);
        }

        @Override
        public void onSessionStarted(RemotePlayer player, String errorMessage) {
            remotePlayer = player;

            remotePlayer.addListener(castCallback);

            if (volumeController != null) {
                volumeController.setRemotePlayer(player);
            }

            syncVolumeFromRemote(player);
        }
    };

    /**
     * Each download change re-evaluates the download menu item for the current track.
     */
    public qm9<vj9> downloadCallback = new qm9<vj9>() {

        @Override
        public vj9 a() {
            updateDownloadVisibility(currentSource);
            return null;
        }
    };

    public final boolean shouldAutoPlay() {
        // No extras, or extras without START_PLAYING, count as allowed; the queue must also be
        // marked for autoplay.
        Bundle extras = getIntent().getExtras();

        return (extras == null || extras.getBoolean("START_PLAYING", true)) &&
                playerService.getPlaylist().isAutoPlay();
    }

    public final void playCurrentTrack() {
        PlaylistQueue source = playerService.getPlaylist();

        playerService.playAt(source.getCurrentIndex());
    }

    /**********************
     *
     *  Player callbacks.
     *
     *********************/

    @Override
    public void onTrackUnavailable(int index) {
        // runOnUiThread runs the adapter change at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (playlistAdapter != null) {
                    playlistAdapter.markUnplayable(index);
                    playlistAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onConnectionChanged(boolean isConnected, boolean wasConnectedBefore) {
        // A reconnect retries playback only after the user tapped the no-internet popup; losing a
        // connection that existed shows the popup; a first connection does nothing.
        if (isConnected && wasConnectedBefore && internetRetryPending) {
            playerService.retry();
        } else if (!isConnected && wasConnectedBefore) {
            checkInternetAndRetry();
        }
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
        if (isBuffering) {
            showLoadingState();
        } else {
            hideLoadingState();
        }
    }

    @Override
    public void onPlaylistFetched(PlaylistFetchTask.Result result) {
        // Playback setup continues in loadPlayerService unless the activity is going away.
        if (!isFinishing() && destroyed == false) {
            loadPlayerService();
        }
    }

    @Override
    public void onPlaylistFetchFailed(ApiError error) {
        if (!isFinishing()) {
            // Pauses playback, ends any indexing session, shows the API error and closes the
            // player.
            if (playerService != null && playerService.isPlaying()) {
                // Make sure it gets paused
                playerService.pause();
            }

            if (appIndexingUri != null) {
                appIndexing.end();
            }

            showErrorMessage(error);

            finish();
        }
    }

    @Override
    public void onPlaybackPaused() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playPauseButton.setImageResource(R.drawable.old_player_play);
                    playPauseButton.setContentDescription(playText);
                }
            });
        }
    }

    public final boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPlaylistUpdated() {
        if (!isFinishing()) {
            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlaybackStarted() {
        if (!isFinishing()) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.old_player_pause);
                        playPauseButton.setContentDescription(pauseText);
                    }
                }
            });
        }
    }

    public void showLoadingState() {
        if (!isFinishing()) {
            // The timer is held only when the loading view isn't already showing, so repeated
            // buffering events hold it once; hideLoadingState releases it only while it is
            // showing.
            if (!isLoadingVisible()) {
                loadingTimer.hold();
            }

            // Update the progress state
            if (progressUpdater != null) {
                progressUpdater.onBufferingStarted();
            }
        }
    }

    public void hideLoadingState() {
        if (!isFinishing()) {
            if (isLoadingVisible()) {
                loadingTimer.release();
            }

            // Update the progress state
            if (progressUpdater != null) {
                progressUpdater.onBufferingEnded();
            }
        }
    }

    @Override
    public void onTrackChanged(PlayerTrack previous, PlayerTrack current) {
        // Ignores an empty queue, a finishing activity, a null track and the track already shown,
        // so onResume can call it freely; a pending lyricsUpdateTask for the old track is removed
        // before currentSource changes.
        if (playerService.getPlaylist() != null && !playerService.getPlaylist().getTracks().isEmpty()
                && !isFinishing() && current != null && !current.equals(previous)) {
            uiHandler.removeCallbacks(lyricsUpdateTask);
            boolean isTemporary = false;
            internetRetryPending = false;
            currentSource = current;

            G();

            if (artistLogo != null && titleView != null) {
                if (currentSource.getSourceType() == PlayableSourceType.TEMPORARY_EXTERNAL) {
                    isTemporary = true;
                }

                artistLogo.setClickable(!isTemporary);
                titleView.setClickable(!isTemporary);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A streaming track without internet shows the retry popup.
                    if (!NetworkConnection.isInternetAvailable(OldPlayerActivity.this) && playerService.isStreaming()) {
                        checkInternetAndRetry();
                    }

                    progressUpdater.update();
                    progressUpdater.reset();

                    // Cleared so the new track's cover fades in.
                    hasCoverBitmap = false;

                    loadArtistCover(currentSource);
                    updateTitleAndArtist(currentSource);
                    updateLyrics(currentSource);
                    updateDownloadVisibility(currentSource);
                    updateAppIndexing(currentSource);

                    if (playlistAdapter != null) {
                        scrollPlaylistToCurrent();
                        playlistAdapter.notifyDataSetChanged();
                    }

                    PlaylistQueue p = playerService != null ? playerService.getPlaylist() : null;

                    if (topBanner != null && topBanner.shouldRefresh()) {
                        topBanner.load(p);
                    }
                }
            });
        }
    }


    /**********************
     *
     *  Display methods
     *
     *********************/

    public final void loadArtistCover(PlayerTrack source) {
        // Builds a load into artistLogo with a placeholder; each source is set only when the track
        // has it, and the URL and local URL sources are asked for in that order. The fade is
        // skipped while hasCoverBitmap is set.
        if (ActivityChecks.isFinishingOrDestroyed(this)) { return; }

        getResources().getDisplayMetrics();

        ImageLoader loader = ImageLoader.with( this );
        loader.into(artistLogo);
        loader.centerCrop();
        loader.placeholder(R.drawable.img_placeholder_artist_gray);
        if (source != null && source.getArtist().getImageUrl() != null) { loader.url( source.getArtist().getImageUrl() ); }
        if (source != null && source.getArtist().getLocalImageUrl() != null) { loader.localUrl(source.getArtist().getLocalImageUrl()); }
        if (!hasCoverBitmap) { loader.animate(); }
        loader.load(new ImageLoader.Source[]{ImageLoader.Source.URL, ImageLoader.Source.LOCAL_URL});
    }

    public final void loadSongDetails(final PlayerTrack source) {
        // Makes the lyrics text toggle the bottom controls, shows the lyrics and, once coverLoader
        // is ready, reloads the cover and clears hasCoverBitmap so later loads fade in.
        lyricsScrollView.setSmoothScrollingEnabled(true);
        lyricsField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomControls();
            }
        });

        updateLyrics(source);

        coverLoader.whenReady(() -> {
            loadArtistCover(source);
            hasCoverBitmap = false;
        });
    }

    public final void updateLyrics(PlayerTrack source) {
        // With lyrics, the text is set and the scroll layout follows 1200 ms later through
        // lyricsUpdateTask. Without, hidden bottom controls are shown first, because
        // toggleBottomControls does nothing while the lyrics text is empty and they could not be
        // brought back; then the banner is removed, the text cleared and the layout task posted at
        // once.
        if (source != null && source.getSong().hasLyrics()) {
            lyricsField.setText(source.getSong().getLyrics());
            uiHandler.postDelayed(lyricsUpdateTask, 1200);
        } else {
            if (bottomControlsHidden) {
                showBottomControlsAnimated();
            }

            hideLyrics();
            lyricsField.setText("");
            uiHandler.postDelayed(lyricsUpdateTask, 0);
        }
    }

    public final void updateDownloadVisibility(PlayerTrack source) {
        // The item shows only for ONLINE or CACHED tracks with a song id and either no download
        // entry or one whose status is null, 3 or 4; a song that can't be downloaded stays visible
        // but dimmed, and tapping it shows the blocked-download message.
        if (downloadMenuItem != null && !isFinishing()) {
            if (downloadService == null || source == null || source.getSong().getId() == null) {
                downloadMenuItem.setVisible(false);
                return;
            }

            Long d = source.getSong().getId();
            DownloadEntry download = downloadService.getDownload( d );
            boolean isPlayingWebResource = source.getSourceType() == PlayableSourceType.ONLINE ||
                    source.getSourceType() == PlayableSourceType.CACHED;
            boolean canDownload = download == null ||
                    download.getInfo().getStatus() == null ||
                    download.getInfo().getStatus() == 3 || download.getInfo().getStatus() == 4;

            downloadMenuItem.setVisible( isPlayingWebResource && canDownload );
            // Dim the icon when the song can't be downloaded.
            downloadMenuItem.getIcon().setAlpha(source.getSong().isDownloadable() ? 0xff : 0x77);
        }
    }

    public final void updateTitleAndArtist(PlayerTrack source) {
        // Fallback texts replace only null names; a null track leaves both views empty.
        String title = "";
        String artist = "";

        if (source != null) {
            title = source.getSong().getName();
            artist = source.getArtist().getName();
        }

        if (title == null) {
            title = getResources().getString(R.string.unknown_song);
        }

        if (artist == null) {
            artist = getResources().getString(R.string.unknown_artist);
        }

        titleView.setText( title );
        subtitleView.setText( artist );
    }

    public final void updatePlayPauseButton() {
        if (playPauseButton != null && playerService != null) {
            if (!playerService.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.old_player_play);
                playPauseButton.setContentDescription(playText);
            } else {
                playPauseButton.setImageResource(R.drawable.old_player_pause);
                playPauseButton.setContentDescription(pauseText);
            }
        }
    }

    public final void showErrorMessage(ApiError error) {
        String errorMessage = ErrorMessages.getMessage(this, error);
        new ErrorDialog().show(this, errorMessage);
    }

    /*****************
     *
     * App Indexing
     *
     ***************/

    public final void updateAppIndexing(PlayerTrack source) {
        // TEMPORARY_EXTERNAL tracks are neither tracked nor indexed. EXTERNAL tracks are tracked
        // by artist name but not indexed; the others are tracked by artist dns, giving
        // /Player/<artist dns>/<song name>, and any earlier indexing session is ended before a new
        // one starts.
        if (source == null) {
            return;
        }
        PlayableSourceType sourceType = source.getSourceType();

        if (sourceType == PlayableSourceType.TEMPORARY_EXTERNAL) {
            return;
        }

        final String artist = (sourceType == PlayableSourceType.EXTERNAL) ?
                source.getArtist().getName() : source.getArtist().getDns();

        final String title = source.getSong().getName();
        final boolean needsToUpdate = artist != null && title != null;

        if (needsToUpdate) {
            Analytics.trackPageView(
                    this,
                    String.format("/Player/%s/%s", artist, title));
            ScreenTracker.setScreen("/Player");
        }

        if (sourceType != PlayableSourceType.EXTERNAL) {
            if (appIndexingUri != null) {
                appIndexing.end();
            }

            updateAppIndexingUrl(source.getArtist().getName(), source.getSong().getName(), source.getArtist().getDns(), source.getSong().getDns());
        }
    }

    public final void updateAppIndexingUrl(String artistName, String songName, String artistDns, String songDns) {
        // Both dns values are needed to build the links; the title is "Artist - Song" only when
        // both names exist, else empty. appIndexingUri is kept so later calls know a session was
        // started and can end it.
        if (artistDns == null || songDns == null) {
            Log.d("AppIndexing", "Null objects");
            return;
        }

        final String title = artistName != null && songName != null ?
                String.format("%s - %s", artistName, songName) : "";
        // App links
        appIndexingUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/songs.example/%s/%s/", artistDns, songDns));
        // App indexing
        final Uri webUrl = Uri.parse(String.format("https://www.songs.example/%s/%s/", artistDns, songDns));

        appIndexing.start(appIndexingUri, webUrl, title);

        Log.d("AppIndexing", String.format("Setting AppIndexing Player (%s)", title));
    }


    /******************
     *
     * Captions
     *
     *****************/

	public final void setupLyricsScroll2(final PlayerTrack source) {
		// Captures the lyrics now and registers a LyricsScrollListener, which acts on the lyrics
		// view's next scroll change and then removes itself; smoothScrollTo(0, 0) starts a scroll
		// right after registering, and null or empty lyrics lead to the no-lyrics layout.
		String lyrics = source != null ? source.getSong().getLyrics() : null;
		boolean hasLyrics = lyrics != null && lyrics.length() > 0;
		lyricsScrollView.getViewTreeObserver().addOnScrollChangedListener(new LyricsScrollListener(OldPlayerActivity.this, hasLyrics, lyrics));

		lyricsScrollView.smoothScrollTo(0, 0);
	}

    public final void updateLyricsBanner(String lyrics) {
        // Nothing to do once the lyrics banner is released.
        if (lyricsBanner == null) { return; }

        // The banner loads the first time lyrics appear after hideLyrics, or when it reports that
        // it should refresh; the container is made visible only on that first time. Empty lyrics
        // remove the banner.
        if (!TextUtils.isEmpty(lyrics)) {
            if (lyricsBannerPending || lyricsBanner.shouldRefresh()) {
                PlaylistQueue p = playerService != null ? playerService.getPlaylist() : null;
                lyricsBanner.load(p);
            }

            if (lyricsBannerPending == true) {
                lyricsBannerContainer.setVisibility(View.VISIBLE);
                lyricsBannerPending = false;
            }
        } else {
            hideLyrics();
        }
    }

    public final void hideLyrics() {
        // Calls destroy on the banner but keeps the reference, and sets lyricsBannerPending so the
        // next non-empty lyrics load and show it again.
        if (null != lyricsBanner) {
            lyricsBanner.destroy();
        }

        if (null != lyricsBannerContainer) {
            lyricsBannerContainer.setVisibility(View.GONE);
        }

        lyricsBannerPending = true;
    }

    /**********************
     *
     *   Connection
     *
     * ********************/

    public final void checkInternetAndRetry() {
        // Tapping retry sets internetRetryPending, and onConnectionChanged retries on reconnect;
        // while still offline, the check repeats after 2000 ms and reopens the popup as long as
        // the activity isn't finishing and the service is still streaming.
        final OldPlayerActivity activity = this;
        PopupForInternetFailure.show( activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetRetryPending = true;

                if ( !NetworkConnection.isInternetAvailable( activity ) ) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing() && playerService.isStreaming() && !NetworkConnection.isInternetAvailable( activity ) ) {
                                checkInternetAndRetry();
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    /******************
     *
     * Download feature
     *
     * **************/

    public final void startDownload(final PlayerTrack source) {
        // Success shows the download_added message, stores the track under PersistenceKey.PLAYER
        // and records the download with the queue origin; a failure does nothing here.
        if (source != null) {
            final Context appContext = getApplicationContext();
            downloadService.download(OldPlayerActivity.this, source, successful -> {

                if (successful) {

                    new ErrorDialog().show( appContext, getString(R.string.download_added) );

                    PlayerPersistence.instance.forKey(PersistenceKey.PLAYER)
                            .set(source)
                            .save(appContext);
                    PlayerPersistence.instance.recordDownload(appContext, playerService.getPlaylist().getOrigin(), source);
                }

                return null;
            });
        }
    }
}
