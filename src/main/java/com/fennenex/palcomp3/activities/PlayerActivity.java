/*
 * Runs the full-screen player on top of the shared PlayerService that AppSession owns, rendering
 * its queue, artwork, lyrics, progress, volume and menu actions. onCreate builds the views and
 * then waits for the session; handleIntent either starts a PlaylistFetchTask from the intent
 * Params, whose success leads to connectPlayer, or calls connectPlayer directly for the queue the
 * service already holds. connectPlayer takes the service, registers this activity as its listener,
 * wires the controls and the playlist adapter and loads an interstitial once; after that, service
 * callbacks such as onTrackChanged and onPlaybackStarted keep titles, artwork, lyrics and the
 * download icon in step. Listeners are added in onStart and connectPlayer and removed in onStop.
 * The playlist overlay, the lyrics panel and the keep-listening display share visibility flags and
 * 550 ms debounce runnables posted on one Handler.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mopub.mobileads.MoPubInterstitial;
import com.fennenex.palcomp3.Backend.Artist;
import com.fennenex.palcomp3.Backend.GenreMetadata;
import com.fennenex.palcomp3.Backend.ListeningTracker.DataSink;
import com.fennenex.palcomp3.Backend.Playable;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.Backend.SongExtras;
import com.fennenex.palcomp3.CustomViews.PlayerKeepListeningView;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerService;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AddToPlaylistDialog;
import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.AnimationEndListener;
import unnamed.AnimatorAdapter;
import unnamed.AnimatorEvent;
import unnamed.AnimatorGroup;
import unnamed.AppIndexingManager;
import unnamed.AppSession;
import unnamed.ArtworkLoadTask;
import unnamed.ArtworkLoader;
import unnamed.ArtworkTarget;
import unnamed.BitmapStampUtils;
import unnamed.BitmapUtils;
import unnamed.BlurTask;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DeepLinkHandler;
import unnamed.DialogShower;
import unnamed.DownloadManager2;
import unnamed.DownloadedSongQuery;
import unnamed.DrawerUtils;
import unnamed.ErrorMessages;
import unnamed.ExternalLinkHelper;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.IntValueAnimator;
import unnamed.InterstitialController;
import unnamed.InterstitialListener;
import unnamed.KeepListeningDialog;
import unnamed.KeepListeningManager;
import unnamed.NetworkRetryHelper;
import unnamed.PlayerListener;
import unnamed.PlaylistAdapterBase;
import unnamed.PlaylistFetchTask;
import unnamed.PlaylistOrigin;
import unnamed.PlaylistQueue;
import unnamed.ProgressController;
import unnamed.PropertyAnimatorBuilder;
import unnamed.RequestError;
import unnamed.ShareDialog;
import unnamed.SongExtrasCallback;
import unnamed.SongRepository;
import unnamed.SubscriptionPrompt;
import unnamed.TextFormatter;
import unnamed.TransitionBuilder;
import unnamed.ViewHolder;
import unnamed.VolumeController;

/**
 * Activity que exibe o player e comanda o PlayerService.
 */
public class PlayerActivity extends PalcoBaseActivity
        implements DownloadManager2.Listener,
        KeepListeningManager.DisplayListener,
        KeepListeningManager.DataListener,
        PlaylistFetchTask.Listener,
        PlayerListener.PlaybackListener,
        PlayerListener.StateListener,
        PlayerListener.MetadataListener,
        PlayerListener.CompletionListener,
        PlayerListener.ErrorListener,
        PlayerService.PlaybackStateListener {
    private static final String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Set in handleIntent from a deep link or from the "fromAppIndexing" extra; navigateUp reads
     * it to open MainActivity's home section instead of simply going back.
     */
    private boolean fromAppLink = false;
    /**
     * Read from a resource boolean; when true, animateLyricsPanel also slides the artwork sideways
     * while it shrinks.
     */
    private boolean wideLayout;
    /**
     * The playable the screen was last bound to. onTrackChanged compares its bitmap stamp with the
     * new one to decide whether the artist image must reload, and onPrepareOptionsMenu reads
     * isTemporary from it.
     */
    private Playable currentPlayable;
    /**
     * Accessibility descriptions for the play/pause button, loaded once in initViews so the
     * playback callbacks can reuse them.
     */
    private String playDescription;
    private String pauseDescription;
    /**
     * True while the playlist overlay is shown. playFromPosition ignores taps otherwise,
     * onBackPressed closes the list first, and the skip buttons refresh list rows only while it is
     * visible.
     */
    private boolean listVisible;
    /**
     * Set by onNewIntent and cleared at the end of onStart; while it is set, onRestart does not
     * re-register app indexing for the song already playing, leaving that to the new intent.
     */
    private boolean newIntentPending;
    /**
     * Set at the start of onDestroy; animation and playlist callbacks that can still arrive check
     * it together with isFinishing before touching views.
     */
    private boolean isDestroyed;
    /**
     * Chooses the inline keep-listening view over the dialog, and makes setArtwork also blur the
     * artwork into the background.
     */
    private boolean isTabletLayout;

    // Player
    private ImageView playPauseButton;
    /**
     * Taken from AppSession in connectPlayer and null until then, which is why most handlers test
     * it before use.
     */
    private PlayerService playerService;
    /**
     * Rebuilt by registerControls; onStart and onStop add and remove it as the service's progress
     * listener so it only updates while the screen is visible.
     */
    private ProgressController progressController;

    private Toolbar toolbar;
    /**
     * Countdown created by DrawerUtils for slideView; handed to the playlist fetch task as its
     * timer and started or cancelled by showPlayerUi and hidePlayerUi.
     */
    private CountdownTimer panelController;

    // Header
    private RelativeLayout bannerContainer;
    /**
     * Holds the prepared logo, or null while the placeholder is shown; openArtistPage converts it
     * to bytes for the artist page intent.
     */
    private Bitmap artistLogo; //mantém o bitmap da logo carregado
    /**
     * True when the launching intent carried a logo; bindPlayableDetails then skips one artist
     * image load and resets it, so later binds load normally.
     */
    private boolean hasArtistLogo = false;
    private AppIndexingManager appIndexing;
    /**
     * Non-null once updateAppIndexing has started indexing; callers use it to clear the previous
     * entry before registering another.
     */
    private Uri appUri;
    private Uri webUri;
    /**
     * True only when there is no saved state, so connectPlayer autoplays on a fresh launch but not
     * after a recreation such as a rotation.
     */
    private boolean firstLaunch = true;

    /**
     * The keep-listening slide panel; while it is visible, showPlayerUi and hidePlayerUi leave the
     * panel countdown alone.
     */
    private View slideView;

    private ImageView backgroundImage;
    private TextView artistNameView;
    private ImageView artistImage;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    private SeekBar volumeBar;
    private ViewGroup controlsLayer;
    private ViewGroup bottomBar;
    private ViewGroup artworkContainer;

    // Lista de reprodução
    private ListView playlistView;
    private PlaylistAdapter playlistAdapter;

    // Download
    private CheckSongDownloadedTask checkDownloadTask;
    private DownloadManager2 downloadManager;

    // Keep Listening
    private KeepListeningManager keepListeningManager;
    /**
     * Snapshot of lyricsVisible taken when keep listening starts, so onKeepListeningDisplayEnded
     * can reopen lyrics that the prompt closed.
     */
    private boolean lyricsWereOpen;
    private PlayerKeepListeningView keepListeningView;
    private KeepListeningDialog keepListeningDialog;
    private ViewGroup bottomPanel;

    //Animacoes
    private ViewGroup lyricsContainer;
    private ScrollView lyricsScroll;
    private TextView lyricsView;
    private Handler handler;
    private RelativeLayout lyricsPanel;
    /**
     * Set true by showLyrics and false by hideLyrics, which lyrics taps alternate between;
     * independent of lyricsShown.
     */
    private boolean lyricsVisible = false;
    /**
     * Whether animateLyricsPanel last shrank the artwork to make room for lyrics; that animation
     * only runs when the wanted state differs from this value.
     */
    private boolean lyricsShown = false;
    /**
     * Replaced on every animateLyricsPanel run that changes state.
     */
    private AnimatorGroup artworkAnimator;
    /**
     * Kept so the next showLyrics or hideLyrics can cancel a slide still running before starting
     * the opposite one.
     */
    private AnimatorGroup lyricsSlideAnimator;
    /**
     * Lyrics tap gate: cleared by debounceLyricsClick and set back by lyricsClickReset 550 ms
     * later.
     */
    private boolean lyricsClickReady = true;
    private View lyricsSpacer;
    /**
     * Full spacer height in pixels; the spacer animates between 0 and this value as the lyrics
     * panel slides.
     */
    private int lyricsHeight;

    // Volume
    private AudioManager audioManager;
    private VolumeController volumeController;

    // Interstitial
    private InterstitialController interstitialController;
    /**
     * Makes the interstitial request happen only once per activity instance, even though
     * connectPlayer runs again for each new intent.
     */
    private boolean interstitialShown = false;

    /**
     * Posted by debounceLyricsClick to accept lyrics taps again.
     */
    private Runnable lyricsClickReset = new Runnable() {
        @Override
        public void run() {
            lyricsClickReady = true;
        }
    };

    /**
     * Posted by loadLyrics with a 0 or 1200 ms delay; onTrackChanged removes it so a pending run
     * for the old song does not animate after a track change.
     */
    private Runnable showLyricsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                animateLyricsPanel(currentPlayable);
            }
        }
    };

    /**
     * The playable whose logo request is the latest; a logo that arrives for any other playable is
     * dropped, so a slow earlier load cannot replace newer artwork.
     */
    private Playable pendingArtistPlayable = null;
    /**
     * Reused for every logo request; ImageLoader.clear on it before a new load detaches the
     * previous request.
     */
    private ArtworkTarget<Bitmap> artworkTarget = new ArtworkTarget<>();
    /**
     * Set when the user taps retry and cleared by onTrackChanged; while set, an
     * onPlayerStateChanged with started and seeking both true makes the service release its
     * resources.
     */
    private boolean offlineRetryPending; // flag que indica que já está tentando conectar à internet
    /**
     * The blur currently running, kept so applyBlur can cancel it before starting another.
     */
    private BlurTask blurTask = null;

    // Artist detail
    private ArtworkLoadTask.Task artworkTask = null;
    /**
     * Requested artwork edge in pixels: the larger screen side capped at 640, so 1080x1920 gives
     * 640 and 320x480 gives 480.
     */
    private int artworkSize;
    private ArtworkLoader artworkLoader;

    /**
     * Launch arguments stored in the intent through ParamsManager; each factory fills only the
     * fields its kind of playback needs, and buildFetchPlaylistTask turns them into a fetch.
     */
    public static final class Params implements ProGuardSafe {
        public String artistDns;
        public String songId;
        public String songName;
        public String artistName;
        public String songUrl;
        public String genreDns;
        public String suggestionSource;
        public PlaylistOrigin playlistOrigin;

        /**
         * Private so instances come only from the factories; suggestionSource and playlistOrigin
         * stay null until a factory or setPlaylistOrigin sets them.
         */
        private Params() {
            suggestionSource = null;
            playlistOrigin = null;
        }

        /**
         * Artist playback; songId and songUrl may be null, and with both null the fetch covers the
         * whole artist.
         */
        public static Params forArtistSong(String artistDns, String artistName, String songId, String songUrl, String songName) {
            Params params = new Params();
            params.artistDns = artistDns;
            params.artistName = artistName;
            params.songId = songId;
            params.songUrl = songUrl;
            params.songName = songName;
            return params;
        }

        /**
         * Genre radio without a suggestion source.
         */
        public static Params forRadio(String genreDns) {
            Params params = new Params();
            params.genreDns = genreDns;
            return params;
        }

        /**
         * Like forRadio(genreDns), but also records which suggestion led here, which is passed on
         * to the genre fetch.
         */
        public static Params forRadio(String genreDns, String suggestionSource) {
            Params params = new Params();
            params.genreDns = genreDns;
            params.suggestionSource = suggestionSource;
            return params;
        }

        /**
         * A tag becomes a genre key with a "playlist-" prefix, so "rock" is fetched as genre
         * "playlist-rock" through the genre path.
         */
        public static Params forPlaylist(String tag) {
            return forRadio("playlist-" + tag);
        }

        /**
         * Returns this so it can be chained after a factory call.
         */
        public Params setPlaylistOrigin(PlaylistOrigin origin) {
            playlistOrigin = origin;
            return this;
        }

        /**
         * artistDns takes priority over genreDns: an artist with neither songId nor songUrl
         * becomes an artist fetch, an artist with either becomes an artist-song fetch, and a genre
         * becomes a genre fetch. With neither key it returns null, so handleIntent starts no
         * fetch.
         */
        public PlaylistFetchTask buildFetchPlaylistTask() {
            PlaylistFetchTask task = null;
            if (artistDns != null) {
                if (songId == null && songUrl == null) {
                    task = PlaylistFetchTask.forArtist(artistDns).setOrigin(playlistOrigin);
                } else {
                    task = PlaylistFetchTask.forArtistSong(artistDns, songId, songUrl).setOrigin(playlistOrigin);
                }
            } else if (genreDns != null) {
                task = PlaylistFetchTask.forGenre(genreDns).setSuggestionSource(suggestionSource).setOrigin(playlistOrigin);
            }
            return task;
        }
    }

    /**
     * Order matters here: views and the keep-listening views exist before an incoming logo is
     * applied, because setArtwork writes into artistImage, and waitForServiceReady comes last so
     * intent handling finds every view and the download manager ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.trace("PlayerActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_content);
        AnalyticsTracker.trackScreen(AnalyticsEvents.TrackingCategory.PLAYER, AnalyticsEvents.TrackingAction.PLAYER);

        firstLaunch = (savedInstanceState == null);
        wideLayout = getResources().getBoolean(R.bool.is_wide_layout);

        // Tags the artist image with the shared transition name so a transition to or from an
        // artist page can animate it.
        putTransitionName(R.id.img_artist, getString(R.string.transition_artist_img));
        isTabletLayout =  getResources().getBoolean(R.bool.is_tablet_layout);
        handler = new Handler();
        // Created once here and destroyed in onDestroy; connectPlayer later hands it the queue and
        // loads the ad.
        interstitialController = new InterstitialController(
                this,
                (ViewGroup)findViewById(R.id.mopub_layout),
                getString(R.string.mopub_interstitial_ud)
        );

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Ação do botão controlado por esta Activity, não necessariamente mostra a MainActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(""); // Para o título não piscar durante o loading inicial
        DrawerUtils.setup(PlayerActivity.this);
        slideView = findViewById(R.id.keep_listening_slide_panel);
        // The countdown is bound to the slide panel looked up just above, so slideView has to be
        // found first.
        panelController = DrawerUtils.createCountdown(slideView);
        initViews();
        initKeepListening();
        // An "artist_logo" byte array, the same key openArtistPage writes, lets the header show a
        // logo at once; hasArtistLogo then keeps the first bind from loading it again.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            byte[] logoByte = args.getByteArray("artist_logo");
            if (logoByte != null) {
                Bitmap bitmapLogo = BitmapFactory.decodeByteArray(logoByte, 0, logoByte.length);
                hasArtistLogo = true;
                setArtwork(bitmapLogo);
            }
        }

        appIndexing = new AppIndexingManager(this);

        // Makes the hardware volume keys adjust the music stream while this screen is in front;
        // onKeyDown mirrors the change on the volume bar.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        downloadManager = new DownloadManager2(this);
        waitForServiceReady();
    }

    /**
     * Replaces the stored intent so handleIntent and later ParamsManager.load calls, such as the
     * one in onPlaylistError, read the new arguments.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        setIntent(intent);
        newIntentPending = true;
        handleIntent();
    }

    /**
     * Handles the intent only after AppSession reports ready, because connectPlayer reads
     * AppSession's playerService; a callback arriving after finish is ignored.
     */
    private void waitForServiceReady() {
        AppSession.getInstance().connect(this, true, new AppSession.Callback() {
            @Override
            public void onSessionReady() {
                if (!isFinishing()) {
                    handleIntent();
                }
            }
        });
    }

    /**
     * Deep links are routed outward or to DeepLinkHandler and mark fromAppLink. Then Params, when
     * present, put the requested song and artist into the toolbar and start a fetch that ends in
     * onPlaylistReady or onPlaylistError, while an intent without Params connects to whatever
     * queue the service already holds.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (DeepLinkHandler.isDeepLink(intent)) {
            final Uri uri = intent.getData();
            fromAppLink = true;

            if (ExternalLinkHelper.isExternal(this, intent)) {
                ExternalLinkHelper.open(this, uri);
            } else {
                DeepLinkHandler.handle(this, uri);
            }

            // Redraws rows already bound, since handling the link may have changed the queue.
            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        } else {
            fromAppLink = intent.getBooleanExtra("fromAppIndexing", false);
        }

        Params params = ParamsManager.load(intent, Params.class);
        if (params != null) {
            if (null != params.artistDns) {
                // Garante que os textos não fiquem vazios durante o loading.
                getSupportActionBar().setTitle(params.songName);
                getSupportActionBar().setSubtitle(params.artistName);

            }
            // A null task, when Params name neither an artist nor a genre, leaves the screen
            // without a fetch and without connecting.
            PlaylistFetchTask task = params.buildFetchPlaylistTask();
            if (task != null) {
                // Shares panelController as the task's timer; this activity receives the ready or
                // error callback.
                task.setTimer(panelController)
                        .setListener(this)
                        .execute();
            }
        } else {
            connectPlayer();
        }
    }

    /**
     * The fetched list and metadata are not read here; connectPlayer reads the queue from the
     * service instead. Ignored once finishing or destroyed.
     */
    @Override
    public void onPlaylistReady(ArrayList<Playable> playable, GenreMetadata metadata) {
        if (isFinishing() || isDestroyed) {
            return;
        }

        connectPlayer();
    }

    @Override
    public void onPlaylistError(HttpRequestManager.ErrorCode code) {
        if (isFinishing()) {
            return;
        }

        // When the service reports isStopped(), it is told to skipWithFade before the screen
        // closes.
        if (playerService != null && playerService.isStopped()) {
            playerService.skipWithFade();
        }

        // Limpa os dados de AppIndexing
        if (appUri != null) {
            appIndexing.clearIndexing();
        }

        // Re-reads the intent Params so the requested song is still indexed from artistDns and
        // songUrl even though loading failed.
        Params params = ParamsManager.load(getIntent(), Params.class);
        if (params != null && params.artistDns != null && params.songUrl != null) {
            updateAppIndexing(null, null, params.artistDns, params.songUrl);
        }

        // The error dialog is shown before finish closes the screen.
        showError(code);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Does nothing while playerService is still null; connectPlayer registers again once it is
        // set.
        registerListeners();
        if (playerService != null && progressController != null) {
            playerService.addProgressListener(progressController);
        }

        // onRestart has already run by this point, so clearing the flag here only affects the next
        // restart.
        newIntentPending = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!newIntentPending && playerService != null) {
            // Restores the app indexing that onStop cleared, for the song still playing, unless a
            // new intent is about to replace it.
            Playable playable = playerService.getPlayMode().getCurrentPlayable();
            if (playable != null && playable.song() != null) {
                updateAppIndexing(playable.artistName(), playable.title(), playable.artistDns(), playable.song().getDns());
            }
        }
    }

    @Override
    protected void onStop() {
        // Listeners go first so no playback callbacks reach the views of a stopped screen.
        unregisterListeners();
        // Indexing errors are logged and swallowed so the rest of onStop, including super.onStop,
        // still runs.
        try {
            appIndexing.clearIndexing();
            appIndexing.disconnect();
        } catch (Exception ex) {
            Log.e("AppIndexing", "Error AppIndexing: " + ex.getMessage());
        }

        if (playerService != null) {
            playerService.removeProgressListener(progressController);
        }
        super.onStop();
    }

    /**
     * Entry point once a queue exists, called from handleIntent or onPlaylistReady; with no
     * service or an empty queue it finishes instead. It can run again for each new intent: the
     * adapter is reused, progressController is rebuilt, and the interstitial load happens only the
     * first time.
     */
    public void connectPlayer() {
        playerService = AppSession.getInstance().playerService;

        if (playerService == null || playerService.getPlayMode() == null || playerService.getPlayMode().isEmpty()) {
            finish();
            return;
        }

        // Lets AppSession obtain this activity as its Context through the callable.
        AppSession.getInstance().setContextProvider(new Callable<Context>() {
            @Override
            public Context call() {
                return PlayerActivity.this;
            }
        });
        playerService.setPlayerListener(this);
        // keepListeningManager has to be set before registerListeners below, which only adds the
        // keep-listening listeners when it is non-null.
        keepListeningManager = AppSession.getInstance().playerService.getPlaylist();

        // Autoplay needs both shouldStartPlaying and a fresh launch; after a recreation the
        // current song keeps playing untouched.
        if (shouldStartPlaying() && firstLaunch) {
            playFirstSong();
        }

        currentPlayable = playerService.getCurrentSong();

        supportInvalidateOptionsMenu();

        // Temporary artists have no page to open, so their name and image stop responding to taps.
        if (currentPlayable != null && artistImage != null && artistNameView != null) {
            boolean temporaryArtist = currentPlayable.isTemporary();

            artistImage.setClickable(!temporaryArtist);
            artistNameView.setClickable(!temporaryArtist);
        }

        // Repeats the onStart registration because onStart may have run before playerService was
        // set.
        registerListeners();

        // Starts or stops the panel countdown and progress updates from the service's isSeeking()
        // state.
        onPlayingChanged(currentPlayable, playerService.isSeeking());

        registerControls();

        updateTitles(currentPlayable);

        bindPlayableDetails(currentPlayable);
        updateAnalytics(currentPlayable);

        updatePlayPauseIcon();

        // Created once and bound to the queue object present at that time; later calls only
        // reattach it to the list.
        if (playlistAdapter == null) {
            playlistAdapter = new PlaylistAdapter(this, playerService.getPlayMode(), playlistView);
        }

        playlistView.setAdapter(playlistAdapter);

        scrollToCurrentSong();

        playlistView.setOnItemClickListener(playlistItemClickListener);

        // Opens the playlist toggle, which showPlaylist, hidePlaylist and togglePlaylist refuse
        // before this point.
        listReady = true;
        AppSession.getInstance().setHandlingIntent(false);

        PlaylistQueue playMode = (playerService != null)
                ? playerService.getPlayMode()
                : null;

        interstitialController.setQueue(playMode);

        // The interstitial is shown from the load callback only if the screen is not finishing by
        // then.
        if (!interstitialShown) {
            interstitialShown = true;

            interstitialController.load(this, getString(R.string.mopub_interstitial_ud_publico), new InterstitialListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    if (!isFinishing()) {
                        interstitialController.show();
                    }
                }
            });
        }

        interstitialController.refreshBanner();
    }

    /**
     * Looks up the views used throughout and attaches the artist click handler to both the name
     * and the image; it runs before connectPlayer, so nothing here depends on the service.
     */
    private void initViews() {
        //geral
        bannerContainer = (RelativeLayout)findViewById(R.id.banner_container);
        controlsLayer = (ViewGroup)findViewById(R.id.controls_layer);
        lyricsPanel = (RelativeLayout)findViewById(R.id.lyrics_container);
        bottomBar = (ViewGroup)findViewById(R.id.bottom_bar);

        //header
        backgroundImage = (ImageView)findViewById(R.id.img_background);
        artworkContainer = (ViewGroup)findViewById(R.id.artwork_container);
        artistNameView = (TextView)findViewById(R.id.player_artist_name);
        artistNameView.setOnClickListener(artistClickListener);
        artistImage = (ImageView)findViewById(R.id.img_artist);
        artistImage.setOnClickListener(artistClickListener);

        //lyrics
        lyricsScroll = (ScrollView)findViewById(R.id.lyrics_scroll);
        lyricsView = (TextView)findViewById(R.id.lyrics_text);
        lyricsContainer = (ViewGroup)findViewById(R.id.lyrics_layer);

        //controls
        Resources res = getResources();
        playDescription = res.getString(R.string.acc_btn_play);
        pauseDescription = res.getString(R.string.acc_btn_pause);

        // Playlist
        playlistView = (ListView)findViewById(R.id.playlist_view);

        lyricsSpacer = findViewById(R.id.lyrics_spacer);
        lyricsHeight = getResources().getDimensionPixelSize(R.dimen.player_expanded_lyrics_height);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        artworkSize = Math.min(640, Math.max(metrics.widthPixels, metrics.heightPixels));
        // The background loader uses the placeholder drawable and the same capped artworkSize.
        artworkLoader = new ArtworkLoader(backgroundImage, R.drawable.player_placeholder, true, artworkSize);
    }

    /**
     * Drawer key handling wins. Otherwise, for the volume keys, the current stream level is read
     * and stepped by one in the key's direction before being mirrored on the bar, for example
     * level 5 with volume down gives 4 and progress 40.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (DrawerUtils.handleKeyDown(this, keyCode, event)) {
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);

            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && audioManager != null && volumeBar != null) {

                int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    // The down step stops at zero; the up step is not capped here, but setProgress
                    // clamps it to the bar's maximum.
                    if (volumeLevel > 0) {
                        volumeLevel--;
                    }
                } else {
                    volumeLevel++;
                }

                // Como a seekBar começa com 0 e termina com maxVolume*10, multiplicamos por 10
                volumeBar.setProgress(volumeLevel * 10);

                // The logged percentage comes from the stream itself: level 7 of a maximum of 15
                // gives 46.
                int percentage = (int)(100 * ((double)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                Analytics.trackVolume("vol_hardware", percentage);
            }
        }
        return handled;
    }

    /**
     * Catches up with anything the service did while this screen was paused: onTrackChanged does
     * nothing when the song is unchanged, and syncVolumeBar picks up volume changed elsewhere.
     */
    @Override
    public void onResume() {
        DebugLog.trace("PlayerActivity");
        super.onResume();

        updatePlayPauseIcon();

        Playable newPlayable = null;
        if (playerService != null) {
            newPlayable = playerService.getCurrentSong();
            onTrackChanged(currentPlayable, newPlayable);
            onPlayingChanged(newPlayable, playerService.isSeeking());
            playerService.isPrepared();
        }

        syncVolumeBar();
    }

    /**
     * Maps the stream level onto the bar's tenfold scale, so level 9 becomes progress 90.
     */
    private void syncVolumeBar() {
        if (audioManager != null && volumeBar != null) {
            int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Como a seekBar começa com 0 e termina com maxVolume*10, multiplicamos por 10
            volumeBar.setProgress(volumeLevel * 10);
        }
    }

    /**
     * Registers for all five PlayerService callback kinds and, when available, the keep-listening
     * display and data callbacks; does nothing while playerService is null.
     */
    private void registerListeners() {
        if (playerService != null) {
            playerService.addPlaybackListener(this);
            playerService.addStateListener(this);
            playerService.addMetadataListener(this);
            playerService.addCompletionListener(this);
            playerService.addErrorListener(this);

            if (keepListeningManager != null) {
                keepListeningManager.addDisplayListener(this);
                keepListeningManager.addDataListener(this);
            }
        }
    }

    /**
     * Mirror of registerListeners, except that the keep-listening data listener is set to null
     * rather than removed.
     */
    private void unregisterListeners() {
        if (playerService != null) {
            playerService.removePlaybackListener(this);
            playerService.removeStateListener(this);
            playerService.removeMetadataListener(this);
            playerService.removeCompletionListener(this);
            playerService.removeErrorListener(this);

            if (keepListeningManager != null) {
                keepListeningManager.removeDisplayListener(this);
                keepListeningManager.addDataListener(null);
            }
        }
    }

    /**
     * Picks image and accessibility text from playerService.isStopped() in one place so the two
     * stay consistent; does nothing before the button or the service exists.
     */
    private void updatePlayPauseIcon() {
        if (playPauseButton != null && playerService != null) {
            if (!playerService.isStopped()) {
                playPauseButton.setImageResource(R.drawable.player_play);
                playPauseButton.setContentDescription(playDescription);
            } else {
                playPauseButton.setImageResource(R.drawable.player_pause);
                playPauseButton.setContentDescription(pauseDescription);
            }
        }
    }

    /**
     * Missing extras count as allowed and START_PLAYING defaults to true, so autoplay is blocked
     * only by an explicit false extra or by the queue's shouldAutoPlay; playerService must already
     * be set.
     */
    @Deprecated
    private boolean shouldStartPlaying() {
        Bundle bundle = getIntent().getExtras();
        return ((bundle == null || bundle.getBoolean("START_PLAYING", true)) && playerService.getPlayMode().shouldAutoPlay());
    }

    /**
     * Filled in onCreateOptionsMenu and null until then, so their users check them first.
     */
    private MenuItem downloadItem = null;
    private MenuItem playlistItem = null;
    private MenuItem addItem = null;
    private MenuItem shareItem = null;

    /**
     * Caches the menu items, then sets the download icon for the queue's current playable, or
     * leaves it plainly visible when there is none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_player, menu);

        downloadItem = menu.findItem(R.id.action_download);
        playlistItem = menu.findItem(R.id.action_player_playlist);
        addItem = menu.findItem(R.id.action_add_item);
        shareItem = menu.findItem(R.id.action_player_share);

        Playable playable = null;
        PlaylistQueue playMode = (playerService != null && playerService.getPlayMode() != null)
                ? playerService.getPlayMode()
                : null;

        if (playMode != null) {
            playable = playMode.getCurrentPlayable();
        }

        updateDownloadIcon(playable);

        return true;
    }

    /**
     * Hides the add, share and playlist actions for temporary playables;
     * supportInvalidateOptionsMenu in connectPlayer and onTrackChanged reruns this with the new
     * current playable.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (currentPlayable != null) {
            boolean isTemporary = currentPlayable.isTemporary();

            if (addItem != null) {
                addItem.setVisible(!isTemporary);
            }

            if (shareItem != null) {
                shareItem.setVisible(!isTemporary);
            }

            if (playlistItem != null) {
                playlistItem.setVisible(!isTemporary);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Resolves the current playable and song from the queue up front, each null when a step is
     * missing, and then acts on the chosen item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PlaylistQueue playMode = (playerService != null)
                ? playerService.getPlayMode()
                : null;

        Playable playable = (playMode != null)
                ? playMode.getCurrentPlayable()
                : null;

        Song currentSong = (playable != null)
                ? playable.song()
                : null;

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateUp();
                break;

            case R.id.action_download:
                if (currentSong != null) {
                    // A song whose download is not allowed gets a disclaimer dialog instead of a
                    // download.
                    if (playable.isDownloadAllowed()) {
                        downloadSong(currentSong);
                    } else {
                        DialogShower dialogShower = new DialogShower();
                        dialogShower.show(this, getString(R.string.palco_security_disclaimer_message));
                    }
                }
                break;

            case R.id.action_player_playlist:
                togglePlaylist();
                break;

            case R.id.action_player_share:
                if (playable != null) {
                    // The share tracking label separates external sources from the app's own
                    // catalogue.
                    String origin = (playable.getSourceType() == Playable.SourceType.EXTERNAL)
                            ? "share:externo"
                            : "share:palco";

                    ShareDialog shareDialog = new ShareDialog(this, getSupportFragmentManager(), ShareDialog.Origin.PLAYER_PAGE);
                    shareDialog.setTrackingSource("Player:full", origin);
                    shareDialog.share(playable);
                }
                break;

            case R.id.action_add_item:
                showAddToPlaylist();
                break;

           default:
                break;
        }

        // Every branch falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Abre a página do artista da música atual. Sem artista online, abre a página offline.
     */
    private void openArtistPage() {
        // Walks queue, playable, song and artist in turn. An online artist opens ArtistActivity;
        // otherwise a playable with only an artist name opens OfflineArtistActivity with its
        // bitmap stamp; both carry the held logo when there is one. Without a playable nothing
        // opens.
        PlaylistQueue playMode = (playerService != null)
                ? playerService.getPlayMode()
                : null;

        Playable playable = (playMode != null)
                ? playMode.getCurrentPlayable()
                : null;

        Song currentSong = (playable != null)
                ? playable.song()
                : null;

        Artist artist = (currentSong != null)
                ? currentSong.getArtist()
                : null;

        Intent intent = null;

        if (artist != null) {
            intent = ParamsManager.intent(this, ArtistActivity.class,
                    new ArtistActivity.Params(artist.getDns(), artist.getName()));

            //Envia o bitmap da logo caso esteja disponível
            if (artistLogo != null) {
                intent.putExtra("artist_logo", BitmapUtils.toByteArray(artistLogo));
            }
        } else if (playable != null) {
            intent = ParamsManager.intent(this, OfflineArtistActivity.class,
                    new OfflineArtistActivity.Params(playable.artistName()));

            //Envia o bitmap stamp
            intent.putExtra("logo_bitmap_stamp", playable.getBitmapStamp());

            //Envia o bitmap da logo caso esteja disponível
            if (artistLogo != null) {
                intent.putExtra("artist_logo", BitmapUtils.toByteArray(artistLogo));
            }
        }

        if (intent != null) {
            // When the artist image exists, the launch adds a shared element transition from it
            // plus custom enter and exit animations.
            TransitionBuilder transition = TransitionBuilder.create();

            if (artistImage != null) {
                Pair sharedPair = new Pair(artistImage, getResources().getString(2131231249));
                transition.withAnimations(2131034115, 2131034115)
                        .addSharedElement(sharedPair);
            }

            transition.start(this, intent);
        }
    }

    /**
     * Coming from a link, up rebuilds MainActivity's home section: as a new task with a
     * synthesized back stack when this screen sits in another task, or by clearing back to an
     * existing MainActivity otherwise. As the task root it opens MainActivity plainly; in any
     * other case up behaves like back.
     */
    private void navigateUp() {
        if (fromAppLink) {
            Intent ourIntent = ParamsManager.intent(this, MainActivity.class,
                    new MainActivity.Params().setSection(MainActivity.Section.HOME));

            if (NavUtils.shouldUpRecreateTask(this, ourIntent)) {
                // This activity is NOT part of this app's task, so create a new task when navigating up,
                // with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntent(ourIntent)
                        .startActivities();
            } else {
                // This activity is part of this app's task, so navigate up by adding a flag to
                // the parent activity, instead of stacking on a new instance.
                ourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ourIntent);
            }

            finish();
        } else if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Set first so animation and playlist callbacks arriving during teardown bail out.
        isDestroyed = true;
        interstitialController.destroy();
        ((ViewGroup)findViewById(R.id.mopub_layout)).removeAllViews();
        // Nulled after destroy; onTrackChanged checks for null before using it.
        interstitialController = null;

        if (downloadManager != null) {
            downloadManager.release();
        }

        // Cancels a pending download check so its result does not reach the menu after teardown.
        if (checkDownloadTask != null) {
            checkDownloadTask.cancel(true);
            checkDownloadTask = null;
        }

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }

        if (playerService != null) {
            // Detaches this activity from the service, which outlives it.
            playerService.setPlayerListener(null);
        }

        AppSession.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the playlist open, back closes it, under the same toggle debounce, instead of
        // leaving the screen.
        if (listVisible && !isFinishing() && !isDestroyed) {
            debounceListToggle();
            hidePlaylist();
            return;
        }

        super.onBackPressed();
    }

    private boolean isLyricsPanelVisible() {
        // True when the keep-listening slide panel is showing.
        return (slideView != null && slideView.getVisibility() == View.VISIBLE);
    }

    /**
     * Inicia a contagem do painel e o progresso da música.
     */
    public void showPlayerUi() {
        if (!isFinishing()) {
            // The panel countdown only starts while the keep-listening panel is hidden; progress
            // ticking starts either way.
            if (!isLyricsPanelVisible()) {
                panelController.startCountdown();
            }

            if (progressController != null) {
                progressController.start();
            }
        }
    }

    /**
     * Cancela a contagem do painel e para o progresso da música.
     */
    public void hidePlayerUi() {
        if (!isFinishing()) {
            // Mirror of showPlayerUi: the countdown is left alone while the panel shows, and
            // progress ticks stop.
            if (!isLyricsPanelVisible()) {
                panelController.cancelCountdown();
            }

            if (progressController != null) {
                progressController.stop();
            }
        }
    }

    private void bindPlayableDetails(Playable playable) {
        // Re-attaches the lyrics tap handler, loads lyrics and, unless a logo came with the
        // intent, the artist image; the flag is cleared afterwards so only the first bind is
        // skipped.
        lyricsScroll.setSmoothScrollingEnabled(true);
        lyricsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLyricsClicked();
            }
        });

        loadLyrics(playable);

        if (!hasArtistLogo) {
            loadArtistImage(playable);
        }

        hasArtistLogo = false;
    }

    private void registerControls() {
        // SeekBar
        final SeekBar progressBar = (SeekBar)findViewById(R.id.player_seekbar);
        final TextView elapsedView = (TextView)findViewById(R.id.timer_text_past);
        final TextView durationView = (TextView)findViewById(R.id.timer_text_remaining);
        if (progressController != null) {
            playerService.removeProgressListener(progressController);
        }
        progressController = new ProgressController(progressBar, elapsedView, durationView, playerService, getResources());
        playerService.addProgressListener(progressController);

        // Repeat
        repeatButton = (ImageView)findViewById(R.id.player_buttons_loop);
        initRepeatButton();

        // Shuffle
        shuffleButton = (ImageView)findViewById(R.id.player_buttons_shuffle);
        initShuffle();

        // Volume
        volumeBar = (SeekBar)findViewById(R.id.player_volume_bar);
        initVolumeControls();

        // Previous
        ImageView skipPrevious = (ImageView)findViewById(R.id.player_buttons_prev);
        skipPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPrevious();
                Analytics.trackPrevious("Player:full");
            }
        });

        // Play/Pause
        playPauseButton = (ImageView)findViewById(R.id.player_buttons_play_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isStopped() is true the tap calls skipWithFade and logs a pause; otherwise
                // it calls playAndResume and logs a play.
                if (playerService.isStopped()) {
                    playerService.skipWithFade();
                    Analytics.trackPause("Player:full");
                } else {
                    playerService.playAndResume();
                    Analytics.trackPlay("Player:full");
                }
            }
        });

        // Next
        ImageView skipNext = (ImageView)findViewById(R.id.player_buttons_next);
        skipNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNext();
                Analytics.trackNext("Player:full");
            }
        });
    }

    private void initVolumeControls() {
        // The bar runs from 0 to ten times the stream maximum, and user moves are written back
        // with integer division, so progress 37 sets volume 3.
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        volumeController = VolumeController.create(findViewById(R.id.player_volume_icon),
                findViewById(R.id.player_volume_container), audioManager);

        // Mutable flag shared by the two anonymous listeners below: when VolumeController reports
        // a user adjustment, the syncVolumeBar it triggers fires onProgressChanged, and this flag
        // swallows the one notification that would otherwise echo back to the controller.
        final AtomicBoolean ignoreProgressValue = new AtomicBoolean(false);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(maxVolume * 10); // incrementos de 0.10

        syncVolumeBar();

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("SeekBar", progress + " - fromUser: " + fromUser);
                // Only user drags change the system volume; programmatic setProgress calls from
                // syncVolumeBar or onKeyDown leave it alone.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress/10, 0);
                }

                if (ignoreProgressValue.get()) {
                    ignoreProgressValue.set(false);
                } else {
                    volumeController.notifyVolumeChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Logged once per drag: progress 45 out of a maximum of 150 reports 30.
                int percentage = (int)(100 * ((double)seekBar.getProgress()) / seekBar.getMax());
                Analytics.trackVolume("vol_seekbar", percentage);
            }
        });

        volumeController.setVolumeListener(new VolumeController.Listener() {
            @Override
            public void onUserAdjust() {
                ignoreProgressValue.set(true);
                syncVolumeBar();
            }
        });
    }

    @Override
    public void onPlayerStateChanged(boolean started, boolean seeking) {
        // Started and seeking together with a pending retry release the service's resources;
        // seeking without started brings up the retry layer; any other combination is ignored.
        if (started && seeking && offlineRetryPending) {
            playerService.releaseResources();
        } else if (!started && seeking) {
            showNetworkRetry();
        }
    }

    /**
     * Exibe retry layer.
     */
    private void showNetworkRetry() {
        // A retry tap marks offlineRetryPending. If the connection is still down it checks again
        // 2000 ms later and shows the layer once more only while the screen is alive, the service
        // is playing and there is still no connection; if the connection is back, recovery is left
        // to onPlayerStateChanged.
        final FragmentActivity activity = this;
        NetworkRetryHelper.show(this, new NetworkRetryHelper.RetryListener() {
            @Override
            public void onRetry(View view) {
                offlineRetryPending = true;

                if (!NetworkConnection.isInternetAvailable(activity)) {
                    // Se não pegou a internet, tenta de novo em 2000 ms
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Antes de tentar, verifica se continua
                            if (activity != null &&
                                !activity.isFinishing() &&
                                playerService.isPlaying() &&
                                !NetworkConnection.isInternetAvailable(activity)) {
                                    showNetworkRetry();
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    private void updateTitles(Playable playable) {
        // A null playable yields empty strings, which are not null and so show as blanks; null
        // title or artist from a playable fall back to the unknown strings.
        String songTitle = "";
        String artistName = "";

        if (playable != null) {
            songTitle = playable.title();
            artistName = playable.artistName();
        }

        if (songTitle == null) {
            songTitle = getResources().getString(R.string.unknown_title);
        }

        if (artistName == null) {
            artistName = getResources().getString(R.string.unknown_artist);
        }

        getSupportActionBar().setTitle(songTitle);
        getSupportActionBar().setSubtitle(artistName);
        // The on-screen artist name is shown in upper case, unlike the toolbar subtitle.
        artistNameView.setText(artistName.toUpperCase());
    }

    /**
     * Download de uma música online.
     * @param song a ser baixada.
     */
    private void downloadSong(final Song song) {
        // Without download permission from DownloadManager2 the subscription prompt appears; a
        // started download reports back through onDownloadResult.
        if (downloadManager.canDownload()) {
            downloadManager.download(this, song, this);
        } else {
            SubscriptionPrompt.show(this);
        }
    }

    private void showAddToPlaylist() {
        // Does nothing without a queue. The playable is read again when the user picks a target,
        // so it is the song playing at that moment rather than when the dialog opened.
        PlaylistQueue playMode = (playerService != null)
                ? playerService.getPlayMode()
                : null;

        if (playMode == null) {
            return;
        }

        final AddToPlaylistDialog dialog = new AddToPlaylistDialog(this);
        dialog.setListener(new AddToPlaylistDialog.Listener() {
            @Override
            public void onSelected(AddToPlaylistDialog.Target target, boolean isNew) {
                final Playable playable = playerService.getPlayMode().getCurrentPlayable();
                dialog.addTo(target.getId(), playable, new AddToPlaylistDialog.Action.Callback() {
                    @Override
                    public void onResult(int status) {
                        if (isFinishing()) {
                            return;
                        }

                        // Status 1 shows the added message with the song title and logs the add;
                        // 2, 3 and 4 each show their own message; any other value shows nothing.
                        switch (status) {
                            case 1:
                                DialogShower dialogShower = new DialogShower();
                                String successMessageFormat = getResources().getString(R.string.playlist_type_song_added_msg);
                                String message = String.format(successMessageFormat, playable.title());
                                dialogShower.show(PlayerActivity.this, message);
                                Analytics.trackAddToPlaylist();
                                break;

                            case 2:
                                DialogShower alreadyInDialogShower = new DialogShower();
                                String message1 = getResources().getString(R.string.playlist_type_song_already_in_msg);
                                alreadyInDialogShower.show(PlayerActivity.this, message1);
                                break;

                            case 3:
                                DialogShower alreadyAddedDialogShower = new DialogShower();
                                String message2 = getResources().getString(R.string.playlist_type_already_added_msg);
                                alreadyAddedDialogShower.show(PlayerActivity.this, message2);
                                break;

                            case 4:
                                DialogShower invalidListDialogShower = new DialogShower();
                                String message3 = getResources().getString(R.string.playlist_type_invalid_list_msg);
                                invalidListDialogShower.show(PlayerActivity.this, message3);
                                break;

                            default:
                                break;
                        }
                    }
                });

                // A newly created playlist is logged separately from the add itself.
                if (isNew) {
                    Analytics.trackPlaylistAdded("player");
                }
            }
        }, getSupportFragmentManager());
    }

    /**
     * Row taps go to playFromPosition, which ignores them unless the list is visible.
     */
    private AdapterView.OnItemClickListener playlistItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            playFromPosition(position);
        }
    };

    private void playFromPosition(int position) {
        // Só troca de música quando a lista está visível
        if (!listVisible) {
            return;
        }
        // The progress reset and row redraw come before loading, so the old song's time and
        // indicator do not linger.
        progressController.reset();
        playlistView.invalidateViews();
        playerService.loadSongAt(position);
    }

    private void scrollToCurrentSong() {
        // Posted to the list so the child count reflects the last layout. It acts only while the
        // list is hidden and places the current row toward the lower half: with 10 visible
        // children the offset is 10/2-1 = 4, so index 12 selects row 8 and index 2 selects row 0.
        // The index comes from playerService.getDuration().
        playlistView.post(new Runnable() {
            @Override
            public void run() {
                if (!listVisible) {
                    int songPosition = playerService.getDuration();
                    int bottomVisibleCurrentSongPosition =
                            (int)((double)playlistView.getChildCount() / 2 - 1);

                    if (songPosition - bottomVisibleCurrentSongPosition >= 0) {
                        // desloca para deixar em último
                        songPosition -= bottomVisibleCurrentSongPosition;
                    } else {
                        // Para as primeiras musicas da lista
                        songPosition = 0;
                    }

                    playlistView.setSelection(songPosition);
                    playlistView.invalidate();
                }
            }
        });
    }

    /**
     * Controle da atualizacao de esconder/exibir lista de reproducao.
     */
    private boolean listReady = false;
    /**
     * Cleared by debounceListToggle and restored by listToggleReset 550 ms later; togglePlaylist
     * ignores taps in between.
     */
    private boolean listToggleReady = true;

    private Runnable listToggleReset = new Runnable() {
        @Override
        public void run() {
            listToggleReady = true;
        }
    };

    /**
     * Shared by the artist name and the artist image.
     */
    private View.OnClickListener artistClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openArtistPage();
        }
    };

    private void showPlaylist() {
        // Needs a service, a non-empty queue and listReady. Controls and the bottom panel fade out
        // over 150 ms and then become GONE, while the list appears with its visible rows sliding
        // in one after another.
        if (playerService == null) {
            return;
        }

        PlaylistQueue playMode = playerService.getPlayMode();
        if (playMode == null || playMode.isEmpty()) {
            return;
        }

        if (!listReady) {
            return;
        }

        playlistItem.setIcon(R.drawable.ic_action_fav_active);

        DrawerUtils.animateView(150, controlsLayer, R.anim.fade_out, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                controlsLayer.setVisibility(View.GONE);
            }
        });

        DrawerUtils.animateView(150, bottomPanel, R.anim.fade_out, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomPanel.setVisibility(View.GONE);
            }
        });

        playlistView.setVisibility(View.VISIBLE);

        // Rows start 250 ms in and follow at 20 ms steps.
        playlistAdapter.animateChildren(250, 20, R.anim.album_list_slide_top_in);

        listVisible = true;
        Analytics.trackShowPlaylist();
    }

    private void hidePlaylist() {
        // listVisible drops to false at once so row taps during the slide-out are ignored. After
        // the 150 ms slide the list goes INVISIBLE, scrolls to the current song and the controls
        // slide back, with the bottom panel following one UI frame later; each step bails out if
        // the screen closed meanwhile.
        if (!listReady) {
            return;
        }

        listVisible = false;

        playlistItem.setIcon(R.drawable.ic_action_fav);

        DrawerUtils.animateView(150, playlistView, R.anim.abc_slide_out_top, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFinishing() || isDestroyed) {
                    // Se a Activity foi fechada antes de terminar a animação.
                    return;
                }

                playlistView.setVisibility(View.INVISIBLE);
                // scrollToCurrentSong only acts while listVisible is false, which is why it is
                // called after the flag was cleared.
                scrollToCurrentSong();
                controlsLayer.setVisibility(View.VISIBLE);

                DrawerUtils.animateIn(controlsLayer, R.anim.abc_slide_in_top);

                // Envia para o fim da fila de UI
                bottomPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        // Se a Activity foi fechada antes de terminar a animação
                        if (isFinishing() || isDestroyed) {
                            return;
                        }

                        bottomPanel.setVisibility(View.VISIBLE);
                        DrawerUtils.animateIn(bottomPanel, R.anim.abc_slide_in_top);
                    }
                });
            }
        });
    }

    /**
     * Lista de reproducao.
     */
    private void togglePlaylist() {
        // Ignored before connectPlayer finishes and within the debounce window after the last
        // toggle.
        if (!listReady) {
            return;
        }

        if (!listToggleReady) {
            return;
        }

        debounceListToggle();
        if (listVisible) {
            hidePlaylist();
        } else {
            showPlaylist();
        }
    }

    private void debounceListToggle() {
        // Removing the pending reset first means repeated toggles keep the gate closed until 550
        // ms after the last one.
        listToggleReady = false;
        handler.removeCallbacks(listToggleReset);
        handler.postDelayed(listToggleReset, 550);
    }


    /**
     * Implementacao do shuffle (aleatorio).
     */
    private void initShuffle() {
        // The icon starts from playerService.isRemotePlayback(), and each tap passes the opposite
        // of that value to setShuffle and to analytics.
        updateShuffleIcon(playerService.isRemotePlayback());

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerService.isRemotePlayback()) {
                    setShuffle(false);
                    Analytics.trackShuffle(false);
                } else {
                    setShuffle(true);
                    Analytics.trackShuffle(true);
                }
            }
        });
    }

    private void setShuffle(boolean value) {
        // Forwards the value to playerService.toggleRepeat with true as the second argument, then
        // sets the icon from the value itself rather than reading the service back.
        playerService.toggleRepeat(value, true);
        updateShuffleIcon(value);
    }

    private void updateShuffleIcon(boolean isActivated) {
        // Image and accessibility text are switched together so screen readers match the icon.
        if (isActivated) {
            shuffleButton.setImageResource(R.drawable.shuffle_on);
            shuffleButton.setContentDescription(getResources().getString(R.string.acc_shuffle_on));
        } else {
            shuffleButton.setImageResource(R.drawable.shuffle_off);
            shuffleButton.setContentDescription(getResources().getString(R.string.acc_shuffle_off));
        }
    }

    /**
     * Implementacao do clique na letra.
     */
    private void onLyricsClicked() {
        // Taps are ignored when there is no lyrics text or within 550 ms of the previous accepted
        // tap; otherwise lyricsVisible decides between hideLyrics and showLyrics.
        if (TextUtils.isEmpty(lyricsView.getText()) || !lyricsClickReady) {
            return;
        }

        debounceLyricsClick();

        if (lyricsVisible) {
            hideLyrics();
        } else {
            showLyrics();
        }
    }

    /**
     * Para evitar clique multiplo.
     */
    private void debounceLyricsClick() {
        // Same debounce pattern as debounceListToggle, with its own flag and runnable.
        lyricsClickReady = false;
        handler.removeCallbacks(lyricsClickReset);
        handler.postDelayed(lyricsClickReset, 550);
    }

    private void showLyrics() {
        // Cancels any running slide and shows the spacer, then over 350 ms moves lyricsPanel down
        // by its own height, fades it to 0 and shrinks the spacer from lyricsHeight to 0; the
        // panel becomes GONE when the group ends. lyricsVisible is set before the animation
        // finishes.
        if (lyricsSlideAnimator != null) {
            lyricsSlideAnimator.cancel();
        }

        lyricsSpacer.setVisibility(View.VISIBLE);

        PropertyAnimatorBuilder headerAnimator = PropertyAnimatorBuilder
                .of(lyricsPanel, "translationY", lyricsPanel.getHeight())
                .duration(350);
        PropertyAnimatorBuilder alphaAnimator = PropertyAnimatorBuilder.of(lyricsPanel, "alpha", 0).duration(350);
        IntValueAnimator spacerAnim = IntValueAnimator.ofInt(lyricsHeight, 0).setDuration(350);
        spacerAnim.addUpdateListener(new IntValueAnimator.RimAnimatorListener() {
            @Override
            public void onUpdate(IntValueAnimator animator) {
                // The height is written into the layout params and requestLayout is called each
                // frame, since changing the params alone does not trigger a new layout.
                lyricsSpacer.getLayoutParams().height = (int)animator.getAnimatedValue();
                lyricsSpacer.requestLayout();
            }
        });

        lyricsSlideAnimator = new AnimatorGroup();
        lyricsSlideAnimator.playTogether(headerAnimator, alphaAnimator, spacerAnim);
        lyricsSlideAnimator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(AnimatorEvent animation) {
                lyricsPanel.setVisibility(View.GONE);
            }
        });
        lyricsSlideAnimator.start();
        Analytics.trackShowLyrics();
        lyricsVisible = true;
    }

    private void hideLyrics() {
        // Reverse of showLyrics: the panel is made VISIBLE first so its return and fade back to 1
        // can be seen, and the spacer grows from 0 to lyricsHeight over 350 ms.
        if (lyricsSlideAnimator != null) {
            lyricsSlideAnimator.cancel();
        }

        lyricsPanel.setVisibility(View.VISIBLE);

        PropertyAnimatorBuilder headerAnimator = PropertyAnimatorBuilder.of(lyricsPanel, "translationY", 0)
                .duration(350);
        PropertyAnimatorBuilder alphaAnimator = PropertyAnimatorBuilder.of(lyricsPanel, "alpha", 1).duration(350);
        IntValueAnimator spacerAnim = IntValueAnimator.ofInt(0, lyricsHeight).setDuration(350);
        spacerAnim.addUpdateListener(new IntValueAnimator.RimAnimatorListener() {
            @Override
            public void onUpdate(IntValueAnimator animator) {
                lyricsSpacer.getLayoutParams().height = (int)animator.getAnimatedValue();
                lyricsSpacer.requestLayout();
            }
        });

        lyricsSlideAnimator = new AnimatorGroup();
        lyricsSlideAnimator.playTogether(headerAnimator, alphaAnimator, spacerAnim);
        lyricsSlideAnimator.start();

        lyricsVisible = false;
    }

    /**
     * Auxilia para mostrar erros do player.
     * @param error Código do erro.
     */
    private void showError(HttpRequestManager.ErrorCode error) {
        // Maps the error code to text through ErrorMessages and shows it in a dialog.
        String errorMessage = ErrorMessages.messageFor(this, error);
        DialogShower dialogShower = new DialogShower();
        dialogShower.show(this, errorMessage);
    }

    /**
     * Repeat (loop).
     */
    private void initRepeatButton() {
        // Mode values come from playerService.getCurrentPosition(). Taps cycle 10 → 11 → 12 → 10,
        // logging "all", "no_repeat" and "one" for those steps, and any other value leaves the
        // mode as it is; after a tap the button asks accessibility services to re-read it.
        setRepeatMode(playerService.getCurrentPosition());

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentMode  = playerService.getCurrentPosition();
                switch (currentMode) {
                    case 10:
                        setRepeatMode(11);
                        Analytics.trackRepeat("all");
                        break;

                    case 11:
                        setRepeatMode(12);
                        Analytics.trackRepeat("no_repeat");
                        break;

                    case 12:
                        setRepeatMode(10);
                        Analytics.trackRepeat("one");
                        break;

                    default:
                        break;
                }

                // Comunica alteração para leitura de telas.
                repeatButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        });
    }

    private void setRepeatMode (int mode) {
        // For 10, 11 and 12 it sets the matching image, sends the mode to
        // playerService.seekToPosition and updates the description; other values change nothing.
        Resources res = getResources();
        switch (mode) {
            case 10:
                repeatButton.setImageResource(2130837630);
                playerService.seekToPosition(mode);

                // Atualiza descrição.
                repeatButton.setContentDescription(res.getString(2131230845));
                break;

            case 11:
                repeatButton.setImageResource(2130837631);
                playerService.seekToPosition(mode);

                // Atualiza descrição.
                repeatButton.setContentDescription(res.getString(2131230844));
                break;

            case 12:
                repeatButton.setImageResource(2130837629);
                playerService.seekToPosition(mode);

                // Atualiza descrição.
                repeatButton.setContentDescription(res.getString(2131230838));
                break;

            default:
                break;
        }
    }

    /**
     * Comportamento do botão skip-previous.
     */
    private void skipPrevious() {
        // The progress bar is reset before the service moves, so the old time does not linger;
        // list rows are redrawn only when the list is on screen.
        progressController.reset();
        playerService.playPrevious();

        if (listVisible) {
            playlistView.invalidateViews();
        }
    }

    /**
     * Comportamento do botão skip-next.
     */
    private void skipNext() {
        // Same steps as skipPrevious, moving forward with playNext.
        progressController.reset();
        playerService.playNext();

        if (listVisible) {
            playlistView.invalidateViews();
        }
    }

    private void loadLyrics(final Playable playable) {
        // With lyrics flagged, the song extras are fetched: on success the text, empty if missing,
        // is stored on the playable and shown, and the panel animation runs 1200 ms later. On
        // error lyrics already cached on the playable are reused the same way, or else open lyrics
        // close and the panel animation runs at once. Without lyrics the text is cleared and the
        // panel collapses right away.
        if (playable != null && playable.hasLyrics()) {
            SongRepository.getInstance()
                    .loadExtras(playable.songId())
                    .enqueue(new SongExtrasCallback<SongExtras>() {
                        @Override
                        public void onSuccess(SongExtras extras) {
                            if (isFinishing()) {
                                return;
                            }

                            String text = (extras != null)
                                    ? extras.getLyrics()
                                    : null;

                            if (text == null) {
                                text = "";
                            }

                            // Caching on the playable lets a later failed fetch fall back to this
                            // text in onError.
                            playable.setLyrics(text);
                            lyricsView.setText(text);
                            handler.postDelayed(showLyricsRunnable, 1200);
                        }

                        @Override
                        public void onError(RequestError error, int code) {
                            if (isFinishing()) {
                                return;
                            }

                            boolean shouldShow = !TextUtils.isEmpty(playable.getLyrics());
                            if (shouldShow) {
                                handler.postDelayed(showLyricsRunnable, 1200);
                            } else {
                                if (lyricsVisible) {
                                    hideLyrics();
                                }

                                handler.postDelayed(showLyricsRunnable, 0);
                            }

                            lyricsView.setText((playable.getLyrics() != null) ? playable.getLyrics() : "");
                        }
                    });
        } else {
            if (lyricsVisible) {
                hideLyrics();
            }
            lyricsView.setText("");
            handler.postDelayed(showLyricsRunnable, 0);
        }
    }

    private void setArtwork(Bitmap artistLogoBitmap) {
        // A null bitmap shows the bundled temporary image but leaves artistLogo null, so artist
        // pages never receive the placeholder; a real bitmap is prepared through BitmapUtils first
        // and that prepared copy is kept. On tablet layouts the shown bitmap is also blurred into
        // the background.
        artistLogo = artistLogoBitmap;
        if (artistLogoBitmap == null) {
            //Usa o logo provisório
            artistLogoBitmap =
                    BitmapFactory.decodeResource(PlayerActivity.this.getResources(), R.drawable.artist_temporary_image);
        } else {
            artistLogoBitmap = BitmapUtils.prepareArtwork(this, artistLogoBitmap);
            artistLogo = artistLogoBitmap;
        }
        artistImage.setImageBitmap(artistLogoBitmap);

        if (isTabletLayout) {
            applyBlur(artistLogoBitmap);
        }
    }

    private void applyBlur(final Bitmap image) {
        if (image == null) {
            return;
        }

        // Sizes come from the screen and the parallax header offset; an unfinished earlier blur is
        // cancelled so it cannot overwrite the background after the newer one.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int headerHeight = ParallaxHeaderBaseActivity.defaultHeaderOffset;
        if (blurTask != null) {
            if (blurTask.getStatus() != AsyncTask.Status.FINISHED) {
                blurTask.cancel(true);
            }

            blurTask = null;
        }

        blurTask = new BlurTask(backgroundImage, image, metrics.widthPixels, metrics.heightPixels, headerHeight);
        blurTask.execute();
    }

    /**
     * Carregamento de bitmap do artista.
     * @param playable A instância do playable.
     */
    private void loadArtistImage(@Nullable final Playable playable) {
        // Picks one artwork source: an online artist logo through ImageLoader, else album art by
        // media id in a background task, else the placeholder. Each loading path also gives the
        // playable a bitmap stamp, derived from the artist id or the album id, or a new stamp when
        // no usable image came back.
        Song song = (playable != null)
                ? playable.song()
                : null;

        if (song != null && song.getArtist() != null && song.getArtist().getLogo() != null) {
            pendingArtistPlayable = playable;

            ImageLoader.clear(artworkTarget);

            final Song currentSong = song;
            ImageLoader.with(this)
                    .load(song.getArtist().getLogo())
                    .asBitmap()
                    .listener(new ImageLoadListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, ImageTarget<Bitmap> target, boolean fromMemoryCache, boolean isFirstResource) {
                            // The identity check against pendingArtistPlayable drops logos that
                            // arrive after the song changed.
                            if (!isFinishing() && pendingArtistPlayable == playable) { // carregou a imagem
                                setArtwork(resource);
                                if (resource != null && currentSong.getArtist().getId() != null) {
                                    // This stamp is what onTrackChanged compares; consecutive
                                    // songs with equal stamps skip reloading the image.
                                    playable.setBitmapStamp(BitmapStampUtils.stampFor(String.valueOf(currentSong.getArtist().getId())));
                                } else {
                                    playable.setBitmapStamp(BitmapStampUtils.newStamp());
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onException(Exception e, String model, ImageTarget<Bitmap> target, boolean isFirstResource) {
                            return true;
                        }
                    }).into(artworkTarget);
        } else if (playable != null && playable.getAlbumMediaId() != 0) {
            // A zero album media id skips this path and falls through to the placeholder.
            final long albumId = playable.getAlbumMediaId();
            artworkTask = new ArtworkLoadTask.Task(this, albumId, artworkSize, artworkSize) {
                @Override
                protected void onPostExecute(Object result) {
                    onArtworkLoaded((Bitmap)result);
                }

                protected void onArtworkLoaded(Bitmap result) {
                    // A cancelled task or a finishing screen leaves the artwork untouched.
                    if (isCancelled() || isFinishing()) {
                        return;
                    }

                    setArtwork(result);
                    if (result != null) {
                        playable.setBitmapStamp(BitmapStampUtils.stampFor(albumId));
                    } else {
                        playable.setBitmapStamp(BitmapStampUtils.newStamp());
                    }
                }
            };
            artworkTask.execute();
        } else {
            setArtwork(null);
        }
    }

    private void animateLyricsPanel(Playable p) {
        // Acts only when the wanted state differs from lyricsShown. Showing scales the artwork to
        // 0.75 and lifts it by the top margin while lyrics rise from the container's bottom; on
        // wide layouts it also moves left by an eighth of its width, so a 400 px container becomes
        // 300 px and shifts 50 px, half the width it lost. Hiding runs the reverse and hides the
        // text at the end; both take 250 ms.
        boolean shouldShow = (p != null && p.getLyrics() != null && p.getLyrics().length() > 0);
        int artworkMargin = getResources().getDimensionPixelSize(R.dimen.player_artwork_top_margin);

        if (lyricsShown != shouldShow) {
            if (shouldShow) {
                lyricsView.setVisibility(View.VISIBLE);

                PropertyAnimatorBuilder scaleX =
                        PropertyAnimatorBuilder.of(artworkContainer, "scaleX", 1, 0.75f);
                PropertyAnimatorBuilder scaleY =
                        PropertyAnimatorBuilder.of(artworkContainer, "scaleY", 1, 0.75f);
                PropertyAnimatorBuilder translationX =
                        PropertyAnimatorBuilder.of(artworkContainer, "translationX", 0, -(artworkContainer.getWidth() * 0.125F));
                PropertyAnimatorBuilder translationY =
                        PropertyAnimatorBuilder.of(artworkContainer, "translationY", 0, -artworkMargin);
                PropertyAnimatorBuilder lyricsY =
                        PropertyAnimatorBuilder.of(lyricsContainer, "translationY", lyricsContainer.getBottom(), -artworkMargin);

                artworkAnimator = new AnimatorGroup();
                if (!wideLayout) {
                    artworkAnimator.playTogether(scaleX, scaleY, translationY, lyricsY);
                } else {
                    artworkAnimator.playTogether(scaleX, scaleY, translationX, translationY, lyricsY);
                }
                artworkAnimator.setDuration(250);
                artworkAnimator.start();
            } else {
                PropertyAnimatorBuilder scaleX =
                        PropertyAnimatorBuilder.of(artworkContainer, "scaleX", 0.75f, 1);
                PropertyAnimatorBuilder scaleY =
                        PropertyAnimatorBuilder.of(artworkContainer, "scaleY", 0.75f, 1);
                PropertyAnimatorBuilder translationX =
                        PropertyAnimatorBuilder.of(artworkContainer, "translationX", -(artworkContainer.getWidth() * 0.125F), 0);
                PropertyAnimatorBuilder termplationY =
                        PropertyAnimatorBuilder.of(artworkContainer, "translationY", -artworkMargin, 0);
                PropertyAnimatorBuilder lyricsY =
                        PropertyAnimatorBuilder.of(lyricsContainer, "translationY", -artworkMargin, lyricsContainer.getBottom());

                artworkAnimator = new AnimatorGroup();
                if (!wideLayout) {
                    artworkAnimator.playTogether(scaleX, scaleY, termplationY, lyricsY);
                } else {
                    artworkAnimator.playTogether(scaleX, scaleY, translationX, termplationY, lyricsY);
                }

                artworkAnimator.addListener(new AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(AnimatorEvent animation) {
                        lyricsView.setVisibility(View.GONE);
                    }
                });
                artworkAnimator.setDuration(250);
                artworkAnimator.start();
            }
            // Recorded as soon as the animation starts, so a quick second call compares against
            // the new target state.
            lyricsShown = shouldShow;
        }
    }

    private void playFirstSong() {
        // Starts from the queue's own start position rather than from index 0.
        playerService.loadSongAt(playerService.getPlayMode().getStartPosition());
    }

    @Override
    public void onDownloadResult(Song song, boolean success, long errorCode, boolean alreadyDownloaded) {
        // A success shows either the already-present or the done message. Whatever the outcome,
        // the download action is hidden and a download record with the player origin is saved for
        // the song.
        if (success) {
            String message = (alreadyDownloaded)
                    ?   getString(R.string.music_already_exist)
                    :   getString(R.string.download_done);

            DialogShower dialogShower = new DialogShower();
            dialogShower.show(this, message);
        }

        downloadItem.setVisible(false);
        DataSink.createDownload(DataSink.Origin.PLAYER).set(song).save();
    }

    @Override
    public void onPlaybackStopped(Playable playable) {
        // Skipped once finishing; the button change is run through runOnUiThread because views may
        // only be touched on the UI thread.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playPauseButton.setImageResource(R.drawable.player_play);
                    playPauseButton.setContentDescription(playDescription);
                }
            });
        }
    }

    @Override
    public void onPlaybackStarted(Playable playable) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check covers a start reported before registerControls has found the
                    // button.
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.player_pause);
                        playPauseButton.setContentDescription(pauseDescription);
                    }
                }
            });
        }
    }

    @Override
    public void onItemDisabled(final int songPosition) {
        // Marks the row so its title renders disabled; the position stays recorded for the
        // adapter's lifetime.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playlistAdapter != null) {
                    playlistAdapter.markDisabled(songPosition);
                    playlistAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onTrackChanged(Playable oldPlayable, Playable newPlayable) {
        // Works only for a real change: a non-empty queue, a screen not finishing, and a non-null
        // new playable unequal to the old one. It drops a pending lyrics animation and the retry
        // flag, decides whether the artist changed, and then on the UI thread refreshes progress,
        // artwork when needed, titles, lyrics, the download icon, analytics, the list and the ad
        // banner.
        PlaylistQueue playMode = (playerService.getPlayMode() != null) ? playerService.getPlayMode() : null;
        if (playMode == null) {
            return;
        }

        if (!playMode.isEmpty() && !isFinishing() && newPlayable != null && !newPlayable.equals(oldPlayable)) {
            handler.removeCallbacks(showLyricsRunnable);
            offlineRetryPending = false;

            // Compares bitmap stamps, so the old playable's stamp must be non-null; a null
            // currentPlayable counts as a change, so the first track always loads its image.
            boolean artistChanged = currentPlayable == null || !currentPlayable.getBitmapStamp().equals(newPlayable.getBitmapStamp());
            currentPlayable = newPlayable;

            supportInvalidateOptionsMenu();

            if (artistImage != null && artistNameView != null) {
                boolean temporaryArtist = currentPlayable.isTemporary();

                artistImage.setClickable(!temporaryArtist);
                artistNameView.setClickable(!temporaryArtist);
            }

            final boolean artistChanged_ = artistChanged;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reaching a new song offline while the service is playing brings up the retry
                    // layer at once.
                    if (!NetworkConnection.isInternetAvailable(PlayerActivity.this) && playerService.isPlaying()) {
                        showNetworkRetry();
                    }

                    progressController.refresh();
                    progressController.reset();

                    if (artistChanged_) {
                        loadArtistImage(currentPlayable);
                    }

                    updateTitles(currentPlayable);
                    loadLyrics(currentPlayable);
                    updateDownloadIcon(currentPlayable);
                    updateAnalytics(currentPlayable);

                    if (playlistAdapter != null) {
                        scrollToCurrentSong();
                        playlistAdapter.notifyDataSetChanged();
                    }

                    // The banner is refreshed against the current queue only when the controller
                    // still exists and reports an ad ready.
                    if (interstitialController != null && interstitialController.isAdReady()) {
                        PlaylistQueue pm = (playerService != null)
                                ? playerService.getPlayMode()
                                : null;

                        interstitialController.setQueue(pm);
                        interstitialController.refreshBanner();
                    }
                }
            });
        }
    }

    private void updateAnalytics(Playable playable) {
        // Logs a screen path of the form /Player/<id>/<title>, where id is the artist name for
        // external sources and the artist dns otherwise. It then replaces the app indexing entry
        // for non-external playables, preferring the online song's dns over the downloaded song's.
        if (playable != null) {
            String id = (playable.getSourceType() == Playable.SourceType.EXTERNAL)
                    ? playable.artistName()
                    : playable.artistDns();
            String title = playable.title();

            // Analytics: screen
            if (id != null && title != null) {
                Analytics.trackScreen(this, String.format("/Player/%s/%s", id, title));
            }

            if ((playable.song() != null || playable.downloadedSong() != null) && !playable.isExternal()) {
                // Remove o AppIndexing anterior
                if (appUri != null){
                    appIndexing.clearIndexing();
                }

                // Registra o AppIndexing da música atual
                if (playable.song() != null) {
                    updateAppIndexing(playable.artistName(),  playable.title(), playable.artistDns(), playable.song().getDns());
                } else if (playable.downloadedSong() != null){
                    updateAppIndexing(playable.artistName(),  playable.title(), playable.artistDns(), playable.downloadedSong().getDns());
                }
            }
        }
    }

    /**
     * Atualiza icone de download conforme a fonte da musica.
     * @param playable A instancia do playable.
     */
    private void updateDownloadIcon(Playable playable) {
        // A null playable leaves the action visible. Otherwise the icon alpha is 255 when download
        // is allowed and 119 when not, and the action stays visible only for ONLINE or CACHED
        // sources.
        if (downloadItem != null) {
            if (playable == null) {
                downloadItem.setVisible(true);
            } else {
                downloadItem.setVisible(true);
                int alpha = (playable.isDownloadAllowed()) ? 255 : 119;
                downloadItem.getIcon().setAlpha(alpha);
                downloadItem.setVisible(playable.getSourceType() == Playable.SourceType.ONLINE ||
                        playable.getSourceType() == Playable.SourceType.CACHED);
            }
        }
    }

    @Override
    public void onPlayingChanged(Playable playable, boolean playing) {
        // Ties the playing state to the panel countdown and the progress ticks.
        if (playing) {
            showPlayerUi();
        } else {
            hidePlayerUi();
        }
    }

    private void updateAppIndexing(String artistName, String songName, String artistDns, String songDns) {
        // Needs both dns values. The title is "Artist - Song" only when both names exist and empty
        // otherwise; matching app and web URIs are built from the two dns values, kept in appUri
        // and webUri, and handed to indexing.
        if (artistDns != null && songDns != null) {
            String title = "";
            if (artistName != null && songName != null) {
                title = String.format("%s - %s", artistName, songName);
            }

            appUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/music.example/%s/%s/", artistDns, songDns));
            webUri = Uri.parse(String.format("https://www.music.example/%s/%s", artistDns, songDns));
            appIndexing.startIndexing(appUri, webUri, title);
            Log.d("AppIndexing", String.format("Setting AppIndexing Player (%s)", title));
        } else {
            Log.d("AppIndexing", "Null objects");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Drawer key handling first; otherwise the default handling decides.
        return (DrawerUtils.handleKeyUp(this, keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    /*** Tarefa que verifica se a música já foi baixada */
    class CheckSongDownloadedTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Has to be set before execute, since doInBackground queries through it and onPostExecute
         * writes to its download menu item.
         */
        PlayerActivity activity;

        @Override
        protected Boolean doInBackground(String... args) {
            return queryDownloaded(args);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showDownloadState(result);
        }

        protected Boolean queryDownloaded(String... args) {
            // Takes the song dns as args[0]; true when DownloadedSongQuery finds a stored record
            // for it.
            String dns = args[0];
            return DownloadedSongQuery.find(activity, dns) != null;
        }

        protected void showDownloadState(Boolean downloaded) {
            // Hides the download action for a song already on the device, unless the task was
            // cancelled, as onDestroy does.
            Log.d(TAG, "CheckSongDownloadedTask -> " + downloaded);
            if (!isCancelled()) {
                activity.downloadItem.setVisible(!downloaded);
            }
        }
    }

    private void initKeepListening() {
        // One close listener serves both the tablet view and the phone dialog, dismissing the
        // keep-listening prompt with code 2.
        keepListeningView = (PlayerKeepListeningView)findViewById(R.id.player_keep_listening_view);
        keepListeningDialog = KeepListeningDialog.newInstance();
        bottomPanel = (ViewGroup)findViewById(R.id.player_bottom_panel);

        View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keepListeningManager != null) {
                    keepListeningManager.dismiss(2);
                }
            }
        };

        keepListeningView.setOnCloseListener(cancelOnClickListener);
        keepListeningDialog.setCloseListener(cancelOnClickListener);
    }

    /**
     * Inicia a exibição do Keep Listening.
     */
    @Override
    public void onKeepListeningDisplayStart(String message, String dns) {
        // Tablet layouts show the prompt inline; phones show the dialog unless it is already
        // added. While it shows, lyrics taps are off, the playlist closes, open lyrics close after
        // their state is saved in lyricsWereOpen, and the bottom bar hides.
        if (isTabletLayout) {
            keepListeningView.onKeepListeningDisplayStart(message, dns);
        } else {
            if (!keepListeningDialog.isAdded()) {
                keepListeningDialog.show(getSupportFragmentManager(), "KeepListening", message, dns);
            }
        }

        lyricsView.setEnabled(false);

        if (listVisible) {
            hidePlaylist();
        }

        lyricsWereOpen = lyricsVisible;

        if (lyricsVisible) {
            hideLyrics();
        }

        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Repassa o progresso do Keep Listening para a view ou o dialog.
     */
    @Override
    public void onKeepListeningDisplayTick(int progress) {
        // Progress goes to whichever surface onKeepListeningDisplayStart chose, using the same
        // tablet test.
        if (isTabletLayout) {
            keepListeningView.onKeepListeningDisplayTick(progress);
        } else {
            keepListeningDialog.onKeepListeningDisplayTick(progress);
        }
    }

    // Fim da exibição do Keep Listening.
    @Override
    public void onKeepListeningDisplayEnded(int source) {
        // Restores lyrics taps and the bottom bar; lyrics reopen only if they were open before and
        // the end source is 1 or 2.
        if (isTabletLayout) {
            keepListeningView.onKeepListeningDisplayEnded(source);
        } else {
            keepListeningDialog.onKeepListeningDisplayEnded(source);
        }

        lyricsView.setEnabled(true);

        bottomBar.setVisibility(View.VISIBLE);

        if (lyricsWereOpen && (source == 2 || source == 1)) {
            showLyrics();
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Refreshes the rows when the queue contents change; ignored before the adapter exists or
        // once finishing.
        if (isFinishing() || playlistAdapter == null) {
            return;
        }
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * tweetsView stays null with the layout that has no tweets column, so bindPlayable checks it.
     */
    final static class PlaylistViewHolder extends ViewHolder {
        public TextView numberView;
        public TextView titleView;
        public TextView artistView;
        public TextView tweetsView;
        public View indicatorView;

        private PlaylistViewHolder() {}
    }

    /**
     * Renders the service's queue in the playlist overlay. The row layout is fixed at construction
     * by whether any item has tweets, while showArtist is recomputed on every data change.
     */
    final static class PlaylistAdapter extends PlaylistAdapterBase {

        /**
         * Positions marked by onItemDisabled; marking one position twice just adds a duplicate,
         * which contains still handles.
         */
        private ArrayList<Integer> disabledPositions = new ArrayList<>();
        private boolean animating = false;
        private PlaylistQueue playlist;
        private final boolean hasTweets;
        private ListView listView;
        private Context context;
        private String tweetsFormat;
        private boolean showArtist;
        private int layoutId;

        @Override
        public void bindView(View view, int position, ViewHolder holder, Object item) {
            bindPlayable(view, position, (PlaylistViewHolder) holder, (Playable) item);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        /**
         * The base class gets the queue's item list, while the queue itself is kept to find the
         * current playable during binding.
         */
        public PlaylistAdapter(Context c, PlaylistQueue pl, ListView lv) {
            super(c, pl.getItems());
            playlist = pl;
            hasTweets = hasAnyTweets(pl);
            listView = lv;
            context = c;
            tweetsFormat = c.getString(R.string.playlist_tweets_format);
            showArtist = shouldShowArtist(pl);
            layoutId = hasTweets
                    ? R.layout.player_playlist_item_with_tweets
                    : R.layout.player_playlist_item;
        }

        /**
         * True as soon as one item has a tweet count above zero; null counts are skipped.
         */
        private boolean hasAnyTweets(PlaylistQueue pl) {
            for (Playable item : pl.getItems()) {
                Long count = item.getTweets();
                if (count != null && count > 0) {
                    return true;
                }
            }
            return false;
        }

        private void setAnimating(boolean animating) {
            this.animating = animating;
        }

        /**
         * For child i the value passed to DrawerUtils.animateView is initialDelay +
         * incrementalDelay * i, so 250 and 20 give 250, 270, 290 and so on. animating stays true
         * until the last child's end listener fires, and is cleared at once if the last child is
         * null or any exception occurs; only rows currently laid out animate.
         */
        public void animateChildren(int initialDelay, int incrementalDelay, int animationId) {
            try {
                int childCount = listView.getChildCount();

                if (childCount > 0) {
                    setAnimating(true);

                    AnimationEndListener endListener = new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setAnimating(false);
                        }
                    };

                    for (int i = 0; i < childCount; i++) {
                        int duration = initialDelay + incrementalDelay * i;
                        View view = listView.getChildAt(i);
                        boolean lastItem = (i == childCount - 1);

                        if (view != null) {
                            DrawerUtils.animateView(duration, view, animationId, (lastItem) ? endListener : null);
                        } else {
                            //Failsafe para o caso de view ser nulo
                            if (lastItem) {
                                setAnimating(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                setAnimating(false);
            }
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }

        public PlaylistViewHolder createHolder(View root) {
            // Looks rows up by id; the tweets view may be absent from the chosen layout.
            PlaylistViewHolder vh = new PlaylistViewHolder();
            vh.numberView = (TextView)root.findViewById(R.id.number);
            vh.titleView = (TextView)root.findViewById(R.id.title);
            vh.artistView = (TextView)root.findViewById(R.id.artist_name);
            vh.tweetsView = (TextView)root.findViewById(R.id.tweets);
            vh.indicatorView = root.findViewById(R.id.player_item_indicator);
            return vh;
        }

        public void bindPlayable(View v, int position, PlaylistViewHolder vh, Playable song) {
            // Numbers rows from 1, falls back to the unknown-artist text for null or empty names,
            // and shows the playing indicator only for the very object the queue reports as
            // current, compared by reference. Titles of marked positions render disabled; tweet
            // counts pass through TextFormatter and the format string, or leave the text empty.
            String artistName = song.artistName();
            if (artistName == null || artistName.equals("")) {
                artistName = context.getResources().getString(R.string.unknown_artist);
            }

            vh.numberView.setText(String.valueOf(position + 1));
            vh.titleView.setText(song.title());
            vh.artistView.setText(artistName);
            vh.artistView.setVisibility(showArtist ? View.VISIBLE : View.GONE);
            vh.indicatorView.setVisibility(playlist.getCurrentPlayable() == song ? View.VISIBLE : View.INVISIBLE);
            vh.titleView.setEnabled(!disabledPositions.contains(position));
            if (vh.tweetsView != null) {
                String formatted = "";
                Long tweets = song.getTweets();
                if (tweets != null) {
                    formatted = String.format(tweetsFormat, TextFormatter.formatCount("" + tweets));
                }
                vh.tweetsView.setText(formatted);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Recomputed before refreshing because the queue's artists may have changed.
            showArtist = shouldShowArtist(playlist);
            super.notifyDataSetChanged();
        }

        private boolean shouldShowArtist(PlaylistQueue pl) {
            // With tweets the artist is always shown. Otherwise every name is compared with the
            // first non-null one and the first difference returns true: [A, A, B] gives true, [A,
            // null] true, [A, A] false, and an empty queue false.
            if (hasTweets) return true;

            String artist = null;
            for (Playable item : pl.getItems()) {
                if (artist == null) {
                    artist = item.artistName();
                } else if (!artist.equals(item.artistName())) {
                    return true;
                }
            }
            return false;
        }

        public void markDisabled(int position) {
            disabledPositions.add(position);
        }
    }
}
