/*
 * Full-screen player screen that mirrors and drives the shared PlayerController held in
 * Patterns.mediaPlayer. That controller's PlayerData supplies song names, artists, lyrics, images
 * and download flags by playlist index. onCreate closes the screen at once when there is no
 * playlist. Otherwise it registers the activity as the controller's listener and builds the
 * controls, lyric area, banners and background; the play, pause, song-change, loading and
 * connectivity callbacks then refresh those views. Listeners are attached in onResume and removed
 * in onPause, and PlayerData's full-player mode is switched on and off with them. The playlist
 * panel is built lazily on the first menu tap, and the "add to playlist" menu appends
 * NUL-separated song records to private .pl files whose names are listed one per line in
 * customPlaylists.info.
 */
package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdSize;
import com.fennenex.palcomp3.Backend.AccountSong;
import com.fennenex.palcomp3.Backend.BannerManager;
import com.fennenex.palcomp3.Backend.DownloadFileToSdCard;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.VideoInfo;
import com.fennenex.palcomp3.Backend.v2.Song.SongExtras;
import com.fennenex.palcomp3.Backend.v2.Song.SongExtrasLoader;
import com.fennenex.palcomp3.CustomViews.VideoInfoCard;
import com.fennenex.palcomp3.Fragment.PopupForInternetFailure;
import com.fennenex.palcomp3.Fragment.PopupWithOptions;
import com.fennenex.palcomp3.Frontend.ImageLoaderController;
import com.fennenex.palcomp3.Frontend.PlayerSeekbarTopControls;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.PlayerControls;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.InternetConnectionMonitor;
import com.fennenex.palcomp3.Services.PlayerController;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;
import com.fennenex.utillibrary.StringProcessing.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 *
 * Tudo relacionado ao player, tal como: controles(tocar, parar, mudar musica) e
 * no player full tambem possue o view da playlist. Tudo é atualizado através do
 * PlayerControls e o restante das classes só atualiza através dos callbacks dos metodos individuais.
 *
 */
public class PlayerAct extends SherlockFragmentActivity implements PlayerControls.OnSongLoadingListener, PlayerControls.OnSongChangeListener, PlayerControls.OnPlaySongListener, PlayerControls.OnPauseSongListener, InternetConnectionMonitor.OnInternetStatusChangeListener, SongExtrasLoader.OnExtrasResultListener {

    /**
     * Intent extra key read by getStartPlaying; when it is false, opening the screen does not
     * start playback.
     */
    public static final String AUTO_PLAY = "START_PLAYING";
    /**
     * Static reference set in onCreate and returned by getContext; showLoading, hideLoading, the
     * playlist adapter, LoadPlaylistTask and the controller callbacks all reach the activity
     * through it and test it for null or finishing before touching views.
     */
    private static SherlockFragmentActivity sActivity;
    /**
     * Set by the stop button, cleared whenever a song starts playing, and handed to
     * Patterns.callBackAfterPlayerView when the user leaves the screen.
     */
    private boolean stopPressed = false;
    /**
     * Id da popUpWindow são diferente para cada clique.
     */
    private int id = 1500;
    /**
     * Shared with the controller; every per-song lookup in this class passes a playlist index into
     * this object.
     */
    private PlayerData playerData;
    private boolean isPlaylistShowing;
    /**
     * True between onResume and onStop; sent to analytics together with hardware volume-key
     * changes.
     */
    private boolean playerIsForeground;
    /**
     * Becomes true only after LoadPlaylistTask has built the playlist panel; until then
     * playlistListView is null and a menu tap builds the panel instead of toggling it.
     */
    private boolean playlistIsLoaded = false;
    private LoadPlaylistTask loadPlaylistTask;
    private ImageLoaderController imageLoader;

    private PlayerController playerControls;
    /**
     * Stays -1 until onCreate reads the controller; onResume compares it with the controller's
     * real index so that a song change that happened while the screen was paused is replayed
     * through onSongChange.
     */
    private int currentPlayingIndex = -1; //atualizado no onCreate e no onSongChange

    private RelativeLayout playerRootLayout;
    private RelativeLayout mainBg;
    private RelativeLayout bottomControlsLayout;
    private ImageView bgImage;
    private View lyricsProgressbar;
    private VideoInfoCard videoView;

    //NAVIGATION BAR
    private RelativeLayout layoutAboveBottomControls;
    private ListView playlistListView;
    private AlertDialog popupWithPlaylists;

    //playler full controll view
    private PlayerSeekbarTopControls playerSeekbarTopControls;
    private ImageView repeatButton;
    private ImageView shuffleButton;
    private ImageView menuButton;
    private ImageView btDownload;
    private SeekBar seekBarVolume;
    private ImageView backwardSong;
    private ImageView playPauseSong;
    private ImageView forwardSong;
    private ImageView stopSong;
    private AudioManager audioManager;

    //letra e banners
    private TextView songLyric;
    private ScrollView scrollLyric;
    private BannerManager lyricsBanner;
    private RelativeLayout topControlsLayout;
    /**
     * Whether PlayerData holds lyrics for the playing song; recomputed by setLyricVisibility and
     * used to decide whether the video card loads and whether a lyric tap opens LyricsAct.
     */
    boolean hasLyrics;
    /**
     * Whether the lyric area should be shown; set to true before each lyric load, and when false
     * setLyricVisibility shows the no-lyrics layout even if lyrics exist.
     */
    boolean showingLyric;
    private BannerManager noLyricsBanner;
    private ViewGroup bgLyric;
    /**
     * Accessibility descriptions for the play/pause button, read from resources in
     * initBodyComponents and swapped by onPlaySong and onPauseSong.
     */
    private String clickToPause;
    private String clickToPlay;
    private ToastManager toastMgr = new ToastManager();

    @Override
    public void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView or Android throws; this feature
        // provides the action bar spinner that showLoading and hideLoading toggle.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.player);
        addPaddingBetweenHomeIconAndUpImage();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Published before anything calls getContext, including onSongLoading a few lines below.
        sActivity = this;

        playerControls = Patterns.mediaPlayer;

        // EXCEPTION, NO PLAYLIST
        if (playerControls == null || playerControls.getPlayerData() == null || playerControls.getPlayerData().getPlaylistSize() == 0) {
            Patterns.get().clearPlayerNotification(this);
            finish();
        } else {//TEM PLAYLIST
            playerData = playerControls.getPlayerData();
            playerControls.setOnInternetStatusChangeListener(this);

            // Playback starts only when both the intent extra and PlayerData allow it; the playing
            // index is read afterwards so it reflects the song just started.
            boolean startPlaying = getStartPlaying();
            if (startPlaying) {
                this.playFirstSong();
            }
            currentPlayingIndex = playerControls.getIndexPlaying();
            // Listeners are attached before onSongLoading so the action bar spinner matches the
            // controller's loading state from the first frame.
            this.signEvents();
            onSongLoading(currentPlayingIndex, playerControls.isLoading());

            playerRootLayout = (RelativeLayout) findViewById(R.id.playerRootLayout);
            mainBg = (RelativeLayout) findViewById(R.id.main_player_bg);
            bottomControlsLayout = (RelativeLayout) findViewById(R.id.playerRootBottomLayout);
            bgImage = (ImageView) findViewById(R.id.player_bg_image);
            lyricsProgressbar = findViewById(R.id.lyricsLoading);
            // initBodyComponents creates the image loader that loadBackgroundImage uses, so these
            // two calls must stay in this order.
            initBodyComponents();
            loadBackgroundImage();

            // The callable hands back whatever activity getContext holds at the moment the
            // background save runs, not necessarily this instance.
            Patterns.get().saveTemporaryFilesOnBackground(
                new Callable<Context>() {

                    @Override
                    public Context call() throws Exception {
                      return PlayerAct.getContext();
                    }
                });

            this.setPlayPauseCorrectState();

            String songName = playerData.getSongsNames(currentPlayingIndex);
            String artistDns = playerData.getArtistUrl(currentPlayingIndex);

            callAnalytics(artistDns, songName);

            this.setTitle(songName, playerData.getArtistsNames(currentPlayingIndex));
            // If the controller already marks the song compromised, this either replays it now or
            // starts the connectivity retry loop.
            checkForCompromisedSong();

            // Hardware volume keys then act on the music stream while this screen is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super handles the key first; afterwards the volume seekbar is moved to the predicted new
        // level on its scale of ten units per volume step.
        boolean returnCode = super.onKeyDown(keyCode, event);

        if (audioManager != null && seekBarVolume != null
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Example: at volume 5, volume-down gives 4 and progress 40, and volume-up gives 6 and
            // progress 60; at volume 0, volume-down stays at 0. Upward values are not clamped
            // here, but SeekBar caps progress at its max.
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (curVolume > 0) {
                    --curVolume;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                seekBarVolume.setProgress((curVolume * 10) + 10);
                ++curVolume;
            }
            seekBarVolume.setProgress(curVolume*10);
            // The first argument is false for key presses, while the seekbar drag listener passes
            // true for the same event.
            GoogleAnalyticsMgr.volumeChange(false, playerIsForeground, curVolume);
        }

        return returnCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the four listeners that onPause removed.
        this.signEvents();
        playerIsForeground = true;
        this.setPlayPauseCorrectState();
        // Does nothing when the index is unchanged; otherwise it redraws title, lyrics, download
        // button and background for the song that began while the screen was paused.
        this.onSongChange(currentPlayingIndex, playerControls.getIndexPlaying());
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, controller callbacks no longer reach this activity.
        this.unsignEvents();
        // Drops pending Volley requests tagged with this activity, so no response arrives while it
        // is paused.
        VolleyProvider.getRequestQueue().cancelAll(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        playerIsForeground = false;
    }

    private void signEvents(){
        playerData.setFullPlayerMode(true); //DIZ PRO PLAYER NAO FICAR ATUALIZADO
        // unsignEvents must clear these same four listeners, in the same pairing, to keep
        // callbacks from reaching a paused screen.
        playerControls.setOnPauseListener(this);
        playerControls.setOnPlayListener(this);
        playerControls.setOnSongChangeListener(this);
        playerControls.setOnSongLoadingListener(this);
    }

    private void unsignEvents(){
        playerData.setFullPlayerMode(false); //DIZ PRO PLAYER ATUALIZAR ELE MESMO
        playerControls.setOnPauseListener(null);
        playerControls.setOnPlayListener(null);
        playerControls.setOnSongChangeListener(null);
        playerControls.setOnSongLoadingListener(null);
    }

    /**
     * Reads the controller rather than trusting the last callback, because playback may have
     * changed while the screen was hidden; it does nothing before the button exists.
     */
    private void setPlayPauseCorrectState(){
        if(playPauseSong != null && playerControls != null){
            if(!playerControls.isPlaying()){
                playPauseSong.setImageResource(R.drawable.player_play_states);
            } else {
                playPauseSong.setImageResource(R.drawable.player_pause_states);
            }
        }
    }

    public static SherlockFragmentActivity getContext() {
        return sActivity;
    }

    /**
     * Defaults to true when the intent has no extras or lacks the AUTO_PLAY key, and is then
     * combined with PlayerData's own start flag.
     */
    private boolean getStartPlaying() {
        Bundle extras = getIntent().getExtras();
        boolean startingPlaying = true;
        if (extras != null) {
            startingPlaying = extras.getBoolean(AUTO_PLAY, startingPlaying);
        }
        return startingPlaying && this.playerData.getStartPlaying();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to super, so the result comes from the superclass.
        switch(item.getItemId()){
        case android.R.id.home:
            onBackActionBar();
            break;
        case R.id.menu_player_playlist:
            handlePlaylistClick();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackActionBar() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {

        // Each helper is null-checked because onCreate may have finished early without creating
        // it; cancelling LoadPlaylistTask keeps it from building views after the screen is gone.
        if(playerSeekbarTopControls != null){
            playerSeekbarTopControls.onDestroy();
        }
        if( loadPlaylistTask != null ){
            loadPlaylistTask.cancel(true);
            loadPlaylistTask = null;
        }
        if(imageLoader != null){
            imageLoader.cancelRequests();
        }
        if( playerRootLayout != null ){
            playerRootLayout.removeAllViews();
            playerRootLayout = null;
        }
        // Leaves full-player mode even when the screen is destroyed without a back press.
        if(Patterns.get() !=null && playerControls != null && playerData != null){
            playerData.setFullPlayerMode(false); //SETA FULL PLAYER COMO FALSE AO SAIR
        }
        if( videoView != null){
            videoView.cancelUpdate();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the playlist panel is open, back closes the panel instead of leaving the screen.
        if( isPlaylistShowing ){
            hidePlaylist();
        } else{
            super.onBackPressed();
            // stopPressed tells the previous screen whether the user stopped playback here.
            Patterns.get().callBackAfterPlayerView(stopPressed, false); //VOLTA PARA A VIEW ANTERIOR
            playerData.setFullPlayerMode(false); //SETA FULL PLAYER COMO FALSE AO SAIR
        }
    }

    public void showLoading() {
        Activity act = PlayerAct.getContext();
        // Goes through the static reference and skips a finishing activity, because the controller
        // can report loading after the screen closes; seeking is disabled until hideLoading
        // re-enables it.
        if( act != null && !act.isFinishing() ){
            PlayerAct.getContext().setSupportProgressBarIndeterminateVisibility(true);

            if (playerSeekbarTopControls != null) {
                playerSeekbarTopControls.disableSeek();
            }
        }
    }

    public void hideLoading() {
        Activity act = PlayerAct.getContext();
        if( act != null && !act.isFinishing() ){
            PlayerAct.getContext().setSupportProgressBarIndeterminateVisibility(false);

            if (playerSeekbarTopControls != null) {
                playerSeekbarTopControls.enableSeek();
            }
        }
    }

    private void addPaddingBetweenHomeIconAndUpImage() {
        // The home view is looked up only from Honeycomb on; left and right padding both take the
        // dimension value while the existing top and bottom padding are kept.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            ImageView homeButton = (ImageView)findViewById(android.R.id.home);
            if(homeButton!=null){
                int paddingLeft = (int)getResources().getDimension(R.dimen.action_bar_home_padding_left_and_right);
                int paddingTop = homeButton.getPaddingTop();
                int paddingRight = paddingLeft;
                int paddingBottom = homeButton.getPaddingBottom();
                homeButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    /**
     * Inicializa componentes do Corpo da página como texto, imagem, vídeo.
     */
    private void initBodyComponents() {
        // Strings, banners, controls and lyrics are set up in this order because setLyricContent
        // ends in setLyricVisibility, which loads the banners that initBanners creates.
        Resources res = getResources();
        clickToPlay = res.getString(R.string.ac_bt_play);
        clickToPause = res.getString(R.string.ac_bt_pause);

        layoutAboveBottomControls = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
        initBanners();
        initPlayerControls();
        setLyricContent();
        // Created last; loadBackgroundImage, called right after this method, and
        // setPlaylistIsShowing both rely on it being set.
        imageLoader = new ImageLoaderController(bgImage, R.drawable.bg_player_padrao_palco, true);
    }

    private void setPlaylistIsShowing(boolean isPlaylistShowing) {
        this.isPlaylistShowing = isPlaylistShowing;
        // Background image animation is switched off while the playlist covers the background and
        // back on when it is hidden.
        imageLoader.setShouldAnimate(!isPlaylistShowing);
    }

    /**
     * Inicia os banners das áreas com e sem letra.
     */
    private void initBanners() {
        Resources res = getResources();
        // Both managers take the same three ad unit ids from resources, ordered high, medium and
        // low; one fills the lyric area and the other the no-lyrics area, and setLyricVisibility
        // loads only one of them at a time.
        lyricsBanner = new BannerManager( this, (ViewGroup) findViewById(R.id.lyricBannerContainer),
                                            AdSize.BANNER,
                                            res.getString(R.string.admob_id_player_page_high_cpm),
                                            res.getString(R.string.admob_id_player_page_medium_cpm),
                                            res.getString(R.string.admob_id_player_page_low_cpm)
                                        );

        noLyricsBanner = new BannerManager( this, (ViewGroup) findViewById(R.id.noLyricBannerContainer),
                                                AdSize.BANNER,
                                                res.getString(R.string.admob_id_player_page_high_cpm),
                                                res.getString(R.string.admob_id_player_page_medium_cpm),
                                                res.getString(R.string.admob_id_player_page_low_cpm)
                                            );
    }

    /**
     * Inicia os botões do Player Full.
     */
    private void initPlayerControls() {
        SeekBar seekBarProgress = (SeekBar) findViewById(R.id.seekBar_song_played);
        TextView songCurrentTime = (TextView) findViewById(R.id.played_time);
        TextView songRemainingTime = (TextView) findViewById(R.id.will_play_time);
        // This wrapper drives the progress seekbar and the played and remaining time labels from
        // the controller; song changes call its reset methods and onDestroy releases it.
        playerSeekbarTopControls = new PlayerSeekbarTopControls(this, seekBarProgress, songCurrentTime, songRemainingTime, playerControls, getResources());

        repeatButton = (ImageView) findViewById(R.id.loop_player_button);
        configureRepeatButton();

        shuffleButton = (ImageView) findViewById(R.id.shuffle_player_button);
        configureShuffleButton();

        menuButton = (ImageView) findViewById(R.id.playerBtMenu);
        setButtonMenuOptions();

        btDownload = (ImageView) findViewById(R.id.download_player_button);
        // The download button is configured for the song playing now and rebuilt by onSongChange
        // for each later song.
        int currentSongIndex = playerControls.getIndexPlaying();
        configureDownloadButton(currentSongIndex, playerControls.getSongAtIndex(currentSongIndex).getSongName());

        seekBarVolume = (SeekBar) findViewById(R.id.seekBar_volume);
        // Must run before any volume key is handled; onKeyDown skips its update while audioManager
        // or the seekbar is still null.
        configurateAudioSeekBar();

        backwardSong = (ImageView) findViewById(R.id.backward_player_button);
        backwardSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwardsCommand();
                GoogleAnalyticsMgr.playerBackwardCall("Full");
            }
        });

        playPauseSong = (ImageView) findViewById(R.id.play_pause_player_button);
         playPauseSong.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  // Acts on the controller's current state; the icon itself changes later, when
                  // onPlaySong or onPauseSong fires.
                  if (playerControls.isPlaying()) {
                      playerControls.pause();
                      GoogleAnalyticsMgr.playerPauseCall("Full");
                  } else {
                      playerControls.play();
                      GoogleAnalyticsMgr.playerPlayCall("Full");
                  }
             }
         });

         forwardSong = (ImageView) findViewById(R.id.foward_player_button);
         forwardSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCommand();
                GoogleAnalyticsMgr.playerForwardCall("Full");
            }
        });

         stopSong = (ImageView) findViewById(R.id.stop_player_button);
         stopSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCommand();
                GoogleAnalyticsMgr.playerStopCall("Full");
            }
        });
    }

    /**
     * Inicializa a Listview com a playlist após clicar pela primeira vez no botão do menu status
     */
    private void buildPlaylist(){
        // View que sera exibida em todas as orientações
        View root = getLayoutInflater().inflate(R.layout.player_playlist_page, mainBg, false);
        // Sera exibida acima do layout bottomBar que fica logo os principais controles do player
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ABOVE rule keeps the panel clear of the bottom controls; the view is inflated
        // without attaching and then added with these explicit params.
        rlp.addRule(RelativeLayout.ABOVE, bottomControlsLayout.getId());// Fica acima do bottomBarLayout
        mainBg.addView(root, rlp);

        playlistListView = (ListView) root.findViewById(R.id.playlistListView);
        ListViewAdapterPlaylist adapter = new ListViewAdapterPlaylist();
        playlistListView.setAdapter(adapter);
        playlistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // A tap plays the tapped song directly by its position.
                handlePlaylistCellClick(position);
            }
        });
    }

    /**
     * Configura a seekbar de volume com o volume atual do aparelho.
     */
    private void configurateAudioSeekBar() {
        // The seekbar works on ten times the stream's scale. Example: a stream max of 15 gives a
        // range of 0 to 150, and progress 47 sets the volume to 47/10 = 4.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBarVolume.setMax(maxVolume*10);
        seekBarVolume.setProgress(curVolume*10);

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBarVolume) {
                // Reports the final level in volume steps once the user lets go.
                GoogleAnalyticsMgr.volumeChange(true, true, seekBarVolume.getProgress()/10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBarVolume) {}

            @Override
            public void onProgressChanged(SeekBar seekBarVolume, int progress,
                    boolean fromUser) {
                // SeekBar also calls this for programmatic setProgress with fromUser false, so key
                // presses handled in onKeyDown write the stream volume here too; flags 0 asks for
                // no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress/10, 0); //tipo do stream, volume, flags
            }
        });
    }

    private void setVideoContent() {
        // The video card is looked up and loaded only when the song has lyrics; until then
        // videoView stays null, which onSongChange and onDestroy check.
        if (hasLyrics) {
            videoView = (VideoInfoCard) findViewById(R.id.lyricsVideoCard);
            String videoId = playerData.getVideoId( playerControls.getIndexPlaying() );
            videoView.loadVideo(videoId);
        }
    }

    private void setLyricContent() {
        scrollLyric = (ScrollView) findViewById(R.id.lyricScroll);
        scrollLyric.setSmoothScrollingEnabled(true);
        songLyric = (TextView) findViewById(R.id.lyricField);
        // Shows whatever PlayerData holds right now; loadLyrics fetches missing lyrics and
        // onExtrasResult fills the field later.
        songLyric.setText(playerData.getSongLyrics( playerControls.getIndexPlaying() ));
        bgLyric = (ViewGroup) findViewById(R.id.lyricBg);
        topControlsLayout = (RelativeLayout) findViewById(R.id.top_controls_bg);

        songLyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShowLyricClick();
            }
        });

        bgLyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShowLyricClick();
            }
        });

        // Set before loadLyrics so the first visibility pass shows the lyric area.
        showingLyric = true;
        loadLyrics();
    }

    /**
     * Verifica se a musica que esta sendo tocada esta comprometida.
     * Se houver conexão, reinicia a musica; se não, espera 2 segundos e verifica novamente.
     * Se ainda não tiver conexão, é chamado um popUp solicitando conexão.
     */
    private void checkForCompromisedSong() {
        // Each pass re-reads isCurrentSongCompromised, so once the controller no longer reports
        // the song compromised, no further reset, wait or popup happens.
        if ( playerControls.isCurrentSongCompromised() ) {
            handleCompromisedSong();
        }
    }

    private void handleCompromisedSong() {
        if ( NetworkConnection.isInternetAvailable( getContext() ) ) {
            playerControls.resetAndReplay();
        } else {
            // The Handler binds to the calling thread's looper, so the delayed check runs on the
            // UI thread, where the popup can be shown.
            Handler waitAndCheckAgain = new Handler();
            waitAndCheckAgain.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if ( NetworkConnection.isInternetAvailable( getContext() ) ) {
                            checkForCompromisedSong();
                        } else {
                            PopupForInternetFailure.showPopup(
                                PlayerAct.this, 
                                new PopupForInternetFailure.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick(View clicked) {
                                        checkForCompromisedSong();
                                    }
                                }
                            );
                        }
                    }
                },
                2000
            );
        }
    }

    private void setTitle(String title, String subTitle){
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(subTitle);
    }

    private void callAnalytics(String artistDns, String songName){
        // Example: artist path "abc" and song "Xyz" produce the page "/Player/abc/Xyz".
        GoogleAnalyticsMgr.trackPage( String.format( "/Player/%s/%s" , artistDns, songName) );
    }

    private void setButtonMenuOptions(){
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu actions are chosen by position, so "Baixar" is added last and only when
                // downloads are allowed for currentPlayingIndex; position 2 can therefore be
                // picked only for a downloadable song.
                ArrayList<String> options = new ArrayList<String>();
                options.add("Adicionar à playlist");
                options.add("Compartilhar");
                if (playerData != null && !playerData.getDownloadBlocked(currentPlayingIndex))
                    options.add("Baixar");
                playerControls.getIndexPlaying();
                PopupWithOptions.showPopUp(PlayerAct.getContext(), options, new PopupWithOptions.OnCellClickListener() {
                    @Override
                    public void onCellClick(int selectedIndex) {
                        switch (selectedIndex) {
                        case 0:
                            openPopUpWindowWithPlaylists();
                            break;
                        case 1:
                            callShareOption();
                            break;
                        case 2:
                            downloadPlayingSong(currentPlayingIndex, "player_page_overflow");
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * The file name from PlayerData is the source handed to DownloadFileToSdCard; on success an
     * AccountSong task runs with the song id, artist path, song name and the caller's label, which
     * is "player_page" from the button or "player_page_overflow" from the menu.
     */
    private void downloadPlayingSong(int playingIndex, final String analyticsLabel) {
        final String songName = playerData.getSongsNames(playingIndex);
        String url = playerData.getSongsFileNames(playingIndex);
        final String songId = playerData.getSongId(playingIndex);
        final String artistUrl = playerData.getArtistUrl(playingIndex);
        new DownloadFileToSdCard(songName, this, new DownloadFileToSdCard.OnDownloadSuccessfulListener() {
            @Override
            public void onDownloadSuccessful() {
                new AccountSong(songId, 3, artistUrl, songName, analyticsLabel).execute();
            }
        }).execute(url);
    }

    private void callShareOption() {
        // The share text is the artist name, a fixed handle and a fixed site address followed by
        // the artist path and the song name passed through StringUtils.txt_tira_acentos; it is
        // sent as plain text through a system chooser.
        int index = playerControls.getIndexPlaying();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareBody = playerData.getArtistsNames( index ) + " (via @musicsite) " +
                           "http://music-site.example/" + playerData.getArtistUrl( index ) + "/" + StringUtils.txt_tira_acentos(playerData.getSongsNames( index ));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Compartilhar"));
    }

    /**
     * Reads customPlaylists.info, where each playlist name is a '\n'-terminated line; it returns
     * null when the file cannot be opened or read (FileNotFoundException is an IOException) and an
     * empty list for an empty file.
     */
    private ArrayList<String> getCustomPlaylists(){
        ArrayList<String> playlists = null;
        FileInputStream fIn = null;
        try {
            fIn = openFileInput("customPlaylists.info");
            InputStreamReader isr = new InputStreamReader(fIn);

            // The buffer is filled with '-' before reading.
            // The scan below covers only the chars read and takes only text up to the last '\n'.
            char[] inputBuffer = new char[10000];
            for(int i = 0; i < 10000; i++){
                inputBuffer[i] = '-';
            }

            playlists = new ArrayList<String>();
            int count;
            // Example: the contents "Rock\nA/B\n" give ["Rock", "A|B"]; swapping '/' for '|' makes
            // each name match the file that createNewPlaylistAndAddCurrentSong created for it.
            while ((count = isr.read(inputBuffer)) != -1) {
                int lastIndex = 0;
                for(int i = 0; i < count; i++){
                    if( inputBuffer[i] == '\n' ){
                        String aux = new String(inputBuffer, lastIndex, i - lastIndex);
                        aux = aux.replaceAll("/", "|");
                        playlists.add(aux);
                        lastIndex = i + 1;
                    }
                }
            }
        } catch (IOException e) {
            playlists = null;
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return playlists;
    }

    /**
     * The two fixed entries come first, then the custom names. Example: three custom lists give a
     * 5-element array with the custom names at positions 2 to 4, the positions the chooser
     * dispatches on.
     */
    private String[] getPlaylists(){
        ArrayList<String> customPlaylists = getCustomPlaylists();
        int size = 1;//nova playlist
        size += 1;//favoritos
        if(customPlaylists != null){
            size += customPlaylists.size();
        }
        String[] playlists = new String[size];
        playlists[0] = "Nova Playlist"; //add new custom playlist
        playlists[1] = "Favoritos"; //favoritos
        if (customPlaylists != null) {
            for(int i = 2; i < playlists.length; i++){
                playlists[i] = customPlaylists.get(i - 2);
            }
        }
        return playlists;
    }

    /**
     * Abre uma popup depois que o botao é clickado, com as playlists disponiveis.
     */
    private void openPopUpWindowWithPlaylists(){
        ListView listView = new ListView(this);

        final String[] playlistsList = getPlaylists();
        listView.setScrollbarFadingEnabled(true);
        listView.setTextFilterEnabled(true);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFastScrollEnabled(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Each build takes the next value of the counter that starts at 1500.
        listView.setId(id++);
        listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xffe0e0e0,0xffe0e0e0,0xffe0e0e0}));
        listView.setDividerHeight(2);
        listView.setAdapter(new ArrayAdapter<String>(this,
                  R.layout.list_item, playlistsList));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Playlists");
        // Dialog rows come from the same array: position 0 asks for a new name, position 1 appends
        // to Favoritos.pl, and any higher position appends to that entry's name plus ".pl".
        builder.setItems(playlistsList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {
                case 0:
                    showNewPlaylistDialog();
                    break;
                case 1:
                    addCurrentSongToFavoritos();
                    break;
                default:
                    addCurrentSongToCustomPlaylist(playlistsList, position);
                    break;
                }
                // popupWithPlaylists is assigned below, before any row can be tapped.
                popupWithPlaylists.dismiss(); // fecha o dialog
                // da lista ao clicar
            }
        });

        popupWithPlaylists = builder.create();
        popupWithPlaylists.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 0:
                    showNewPlaylistDialog();
                    break;
                case 1:
                    addCurrentSongToFavoritos();
                    break;
                default:
                    addCurrentSongToCustomPlaylist(playlistsList, position);
                    break;
                }
            }
        });
    }

    /**
     * Appends one record of ten NUL-terminated fields in fixed order: X or V for download blocked
     * or allowed, song id, artist name, duration, file name, large image URL or "none", lyrics,
     * song name, small image URL, artist path. Any reader must split on '\0' in this order;
     * createNewPlaylistAndAddCurrentSong and addCurrentSongToFavoritos write the same layout.
     */
    private void addCurrentSongToCustomPlaylist(String[] playlists, int position) {
        try {
            // MODE_APPEND puts the record after the existing ones and creates the file when it is
            // missing.
            FileOutputStream fOut = openFileOutput(playlists[position] + ".pl",
                    MODE_APPEND);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);

            int index = playerControls.getIndexPlaying();

            String in;
            if(playerData.getDownloadBlocked(index)){
                in = "X\0";
            } else {
                in = "V\0";
            }
            osw.write(in);

            in = new String(playerData.getSongId(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsDuration(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsFileNames(index) + "\0");
            osw.write(in);

            // A null image URL is written as the literal "none"; the other fields go through
            // string concatenation, which turns null into "null".
            if(playerData.getArtistsImageUrl(index) == null){
                in = "none" + "\0";
            } else {
                in = new String(playerData.getArtistsImageUrl(index) + "\0");
            }
            osw.write(in);

            in = new String(playerData.getSongLyrics(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsSmallImageUrl(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistUrl(index) + "\0");
            osw.write(in);

            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * "Salvar" is set as the negative button and "Cancelar" as the positive one; Salvar first
     * writes the list file with the current song, then appends the name to customPlaylists.info,
     * and Cancelar does nothing.
     */
    private void showNewPlaylistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Nova Playlist");

        final EditText input = new EditText(this);
        input.setText("");
        builder.setView(input);
        builder.setPositiveButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.setNegativeButton("Salvar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A name entered twice is listed twice, and its song is appended to the same .pl
                // file.
                createNewPlaylistAndAddCurrentSong(input.getText().toString());
                writeNewPlaylistOnPlaylistNamesFiles(input.getText().toString());
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The name is appended as typed, with any '/' intact; getCustomPlaylists swaps '/' for '|'
     * when reading, so the listed name matches the file.
     */
    private void writeNewPlaylistOnPlaylistNamesFiles(String name) {
        try {
            FileOutputStream fOut = openFileOutput("customPlaylists.info",
                    MODE_APPEND);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            String in = name + "\n";
            osw.write(in);
            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadBackgroundImage() {
        int index = playerControls.getIndexPlaying();
        // Loads the artist image URL, together with the artist name, for the index the controller
        // is playing now.
        imageLoader.loadImage( playerData.getArtistsImageUrl( index ), playerData.getArtistsNames( index ) );
    }

    private void createNewPlaylistAndAddCurrentSong(String name) {
        try {
            // openFileOutput rejects names containing a path separator, so '/' is replaced with
            // '|' before the file is opened.
            name = name.replaceAll("/", "|");
            FileOutputStream fOut = openFileOutput(name + ".pl", MODE_APPEND);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);

            int index = playerControls.getIndexPlaying();

            String in;
            if(playerData.getDownloadBlocked(index)){
                in = "X\0";
            } else {
                in = "V\0";
            }
            osw.write(in);

            in = new String(playerData.getSongId(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsDuration(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsFileNames(index) + "\0");
            osw.write(in);

            if(playerData.getArtistsImageUrl(index) == null){
                in = "none" + "\0";
            }else{
                in = new String(playerData.getArtistsImageUrl(index) + "\0");
            }
            osw.write(in);

            in = new String(playerData.getSongLyrics(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsSmallImageUrl(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistUrl(index) + "\0");
            osw.write(in);

            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addCurrentSongToFavoritos() {
        try {
            FileOutputStream fOut = openFileOutput("Favoritos.pl", MODE_APPEND);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);

            int index = playerControls.getIndexPlaying();

            String in;
            if(playerData.getDownloadBlocked(index)){
                in = "X\0";
            } else {
                in = "V\0";
            }
            osw.write(in);

            in = new String(playerData.getSongId(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsDuration(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsFileNames(index) + "\0");
            osw.write(in);

            if(playerData.getArtistsImageUrl(index) == null){
                in = "none" + "\0";
            }else{
                in = new String(playerData.getArtistsImageUrl(index) + "\0");
            }
            osw.write(in);

            in = new String(playerData.getSongLyrics(index) + "\0");
            osw.write(in);

            in = new String(playerData.getSongsNames(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistsSmallImageUrl(index) + "\0");
            osw.write(in);

            in = new String(playerData.getArtistUrl(index) + "\0");
            osw.write(in);

            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over PlayerData's playlist; rows read the controller's playing index while drawing,
     * so calling invalidateViews is enough to move the marker.
     */
    public class ListViewAdapterPlaylist extends BaseAdapter {
        private LayoutInflater inflater;

        public ListViewAdapterPlaylist() {
            inflater = (LayoutInflater) PlayerAct.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return playerData.getPlaylistSize();
        }

        /**
         * Items are identified only by their position.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ViewHolder caches the two text views for recycled rows; the marker view is still
            // looked up on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.player_playlist_entry, parent, false);
                holder.songIndex = (TextView) convertView.findViewById(R.id.playerListEntrySongNumber);
                holder.songName = (TextView) convertView.findViewById(R.id.playerListEntrySongName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are numbered from 1: position 0 shows "1".
            holder.songIndex.setText((position+1)+"");
            holder.songName.setText(playerData.getSongsNames(position));
            // Both branches set the marker's visibility because a recycled row may still carry it
            // from another song.
            if(playerControls.getIndexPlaying() == position){
                convertView.findViewById(R.id.playerListEntrySongMarker).setVisibility(View.VISIBLE);
            }else{
                convertView.findViewById(R.id.playerListEntrySongMarker).setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView songIndex;
            TextView songName;
        }
    }

    private void handlePlaylistCellClick( final int index ) {
        playerSeekbarTopControls.resetTexts();
        playlistListView.invalidateViews(); // Isso atualiza a lista, mas
                                            // eh muito pesado. Os botões nao mudam
                                            // rapido o suficiente
        playerControls.play(index);
        // Title and lyrics are updated here directly instead of waiting for onSongChange.
        setTitle(playerData.getSongsNames(index), playerData.getArtistsNames(index));
        songLyric.setText( playerData.getSongLyrics(index) );
        scrollLyric.scrollTo(0, 0);
        showingLyric = true;
        loadLyrics();
        // Stores the chosen index through Patterns after playback of it has been requested.
        Patterns.get().saveCurrentSongIndex();
    }

    private void showPlaylist(){
        GoogleAnalyticsMgr.trackPage("Player Playlist");

        // Rebinds the rows so the playing marker is current before the list slides in.
        playlistListView.invalidateViews();
        playlistListView.setVisibility(View.VISIBLE);

        // The controls area and background slide out to the left while the list slides in from the
        // right; hidePlaylist runs the reverse animations.
        Patterns.get().runAnimation(this, layoutAboveBottomControls, R.anim.slide_out_left);
        Patterns.get().runAnimation(this, bgImage, R.anim.slide_out_left);
        Patterns.get().runAnimation(this, playlistListView, R.anim.slide_in_right);

        layoutAboveBottomControls.setVisibility(View.INVISIBLE);
        bgImage.setVisibility(View.INVISIBLE);
        isPlaylistShowing = true;
        // setPlaylistIsShowing also turns off background animation while the list covers it.
        setPlaylistIsShowing(true);
    }

    private void hidePlaylist(){
        playlistListView.setVisibility(View.INVISIBLE);
        Patterns.get().runAnimation(this, playlistListView, R.anim.slide_out_right);
        Patterns.get().runAnimation(this, layoutAboveBottomControls, R.anim.slide_in_left);
        Patterns.get().runAnimation(this, bgImage, R.anim.slide_in_left);
        layoutAboveBottomControls.setVisibility(View.VISIBLE);
        bgImage.setVisibility(View.VISIBLE);
        isPlaylistShowing = false;
        setPlaylistIsShowing(false);
    }

    private void handlePlaylistClick() {
        // Until the first build finishes, each tap starts a LoadPlaylistTask; after that, taps
        // toggle the panel.
        if(!playlistIsLoaded){//função para "lazy loading", carrega a lista a primeira vez que for clickado
            loadPlaylistTask = new LoadPlaylistTask();
            loadPlaylistTask.execute(true);
        }else{
            if(!isPlaylistShowing){
                showPlaylist();
            }else{
                hidePlaylist();
            }
        }
    }

    /**
     * doInBackground only returns true; the panel is built and shown in onPostExecute on the UI
     * thread, behind a spinner dialog the user cannot cancel, and a task cancelled from onDestroy
     * skips the build.
     */
    private class LoadPlaylistTask extends AsyncTask<Boolean, Long, Boolean> {

        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute() {
            Activity activity = PlayerAct.getContext();
            // No dialog is created for a finishing activity, which is why mProgress is
            // null-checked before dismissal.
            if( !activity.isFinishing() ){
                mProgress = new ProgressDialog(activity);
                mProgress.getWindow().setGravity(Gravity.CENTER);
                mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgress.setIndeterminate(true);
                mProgress.setCancelable(false);
                mProgress.setMessage( "Carregando Playlist..." );
                mProgress.show();
            }
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            if(!isCancelled()){
                buildPlaylist();
                showPlaylist();
                // Only from this point on does the menu tap toggle the panel instead of rebuilding
                // it.
                playlistIsLoaded = true;
                if( mProgress != null && mProgress.isShowing() ){
                    mProgress.dismiss();
                }
            }
        }
    }

    /**
     * The icon starts from the controller's state, and each tap writes the opposite state back
     * through setShuffleButtonState.
     */
    private void configureShuffleButton() {
        setShuffleButtonState( playerControls.getShuffleState() );
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( playerControls.getShuffleState() ) {
                    setShuffleButtonState(false);
                } else {
                    setShuffleButtonState(true);
                }
            }
        });
    }

    /**
     * The click listener keeps indexPlaying, so the button must be rebuilt on every song change,
     * as onSongChange does; blocked songs show the disabled icon and a toast instead of
     * downloading.
     */
    private void configureDownloadButton(final int indexPlaying, final String songName) {
        Resources res = getResources();
        if(playerData.getDownloadBlocked(indexPlaying)){
            btDownload.setContentDescription( res.getString(R.string.ac_bt_download_blocked) );
            btDownload.setImageResource( R.drawable.bt_player_download_desabilitado );
            btDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = PlayerAct.getContext();
                    toastMgr.showMsg(context, MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.BLOCKED_DOWNLOAD));
                }
            });
        }else{
            btDownload.setContentDescription( res.getString(R.string.ac_bt_download) + " " + songName );
            btDownload.setImageResource( R.drawable.player_download_states );
            btDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPlayingSong(indexPlaying, "player_page");
                }
            });
        }
    }

    /**
     * Icon, controller state and description always change together; the description names the
     * action the next tap will perform.
     */
    private void setShuffleButtonState(boolean shuffle) {
        Resources res = getResources();
        if( shuffle ) {
            shuffleButton.setImageResource( R.drawable.bt_player_aleatorio_on );
            playerControls.setShuffleState(true);
            shuffleButton.setContentDescription(res.getString(R.string.ac_bt_disable_shuffle));
        } else {
            shuffleButton.setImageResource( R.drawable.bt_player_aleatorio );
            playerControls.setShuffleState(false);
            shuffleButton.setContentDescription(res.getString(R.string.ac_bt_enable_shuffle));
        }
    }

    /**
     * Does nothing without lyrics. It passes the VideoInfo already loaded in the card when there
     * is one, otherwise only the video id, serialized into the intent under
     * LyricsAct.Params.getKey().
     */
    private void handleShowLyricClick() {
        if (hasLyrics) {
            Intent intent = new Intent( this, LyricsAct.class );
            int indexPlaying = playerControls.getIndexPlaying();

            LyricsAct.Params paramsValue;
            VideoInfo video = videoView.getVideo();
            if (video == null) {
                paramsValue = new LyricsAct.Params(playerData.getSongLyrics(indexPlaying), playerData.getVideoId(indexPlaying));
            } else {
                paramsValue = new LyricsAct.Params(playerData.getSongLyrics(indexPlaying), video);
            }

            ActivityParamSerialization<LyricsAct.Params> params = new ActivityParamSerialization<LyricsAct.Params>(paramsValue);
            intent.putExtra(LyricsAct.Params.getKey(), params.serialize());
            startActivity( intent );
        }
    }

    /**
     * Missing lyrics show the spinner and request the song's extras by its id parsed as a long
     * (Long.valueOf throws NumberFormatException for a non-numeric id), with the result arriving
     * in onExtrasResult; present lyrics hide the spinner and load the video card.
     */
    private void loadLyrics() {
        int indexPlaying = playerControls.getIndexPlaying();
        setLyricVisibility();
        if ( !playerData.hasLyrics(indexPlaying) ) {
            String songId = playerData.getSongId(indexPlaying);
            lyricsProgressbar.setVisibility(View.VISIBLE);
            new SongExtrasLoader( Long.valueOf(songId), this).run();
        } else {
            lyricsProgressbar.setVisibility(View.GONE);
            setVideoContent();
        }
    }

    /**
     * NO_ERROR with non-null lyrics stores them for the playing index, shows them, recomputes the
     * layout and loads the video; EMPTY marks lyrics as loaded for that index; any other code
     * leaves content unchanged. The spinner is hidden in every case.
     */
    @Override
    public void onExtrasResult(SongExtras songExtras, HttpRequestManager.ErrorCode errorCode) {
        switch(errorCode){
            case NO_ERROR:
                String lyrics = songExtras.getLyrics();
                if ( lyrics != null ) {
                    playerData.setSongLyrics( playerControls.getIndexPlaying(), lyrics );
                    songLyric.setText( lyrics );
                    setLyricVisibility();
                    setVideoContent();
                }
                break;
            case EMPTY:
                playerData.setLyricsLoaded( playerControls.getIndexPlaying() );
                break;
            default:
                break;
        }
        lyricsProgressbar.setVisibility(View.GONE);
    }

    /**
     * Both banners are hidden first so only one loads. With showingLyric and lyrics, the lyric
     * scroll fades in over 200 ms with the lyric banner; with showingLyric and no lyrics, or with
     * showingLyric false, the scroll is hidden and the no-lyrics banner loads. Top controls stay
     * visible in every branch.
     */
    private void setLyricVisibility() {
        hideBanners();
        if ( playerData.hasLyrics( playerControls.getIndexPlaying() ) ) {
            hasLyrics = true;
        } else {
            hasLyrics = false;
        }
        if ( showingLyric ) {
            if ( hasLyrics ) {
                scrollLyric.setVisibility(View.VISIBLE);
                Patterns.get().runAnimation(getContext(), 200, scrollLyric, R.anim.fade_in);
                topControlsLayout.setVisibility(View.VISIBLE);
                lyricsBanner.load();
            } else {
                scrollLyric.setVisibility(View.INVISIBLE);
                topControlsLayout.setVisibility(View.VISIBLE);
                noLyricsBanner.load();
            }
            showingLyric = true;
        } else {
            scrollLyric.setVisibility(View.INVISIBLE);
            topControlsLayout.setVisibility(View.VISIBLE);
            noLyricsBanner.load();
            showingLyric = false;
        }
    }

    private void hideBanners(){
        noLyricsBanner.hide();
        lyricsBanner.hide();
    }

    /**
     * Starts the index that PlayerData marks as the one to play first.
     */
    private void playFirstSong(){
        this.playerControls.play( this.playerData.getIndexToPlay() );
    }

    /**
     * Each tap moves the controller through 10, 11, 12 and back to 10, setting the matching icon
     * and description; the initial call sets only the icon, and descriptions change on taps.
     */
    private void configureRepeatButton() {
        final Resources res = getResources();
        setRepeatButtonState( playerControls.getRepeatPlaybackState() );
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentRepeatState = playerControls.getRepeatPlaybackState();
                // 10: repete 1 musica, 11: toca todas, 12: repete a playlist
                switch ( currentRepeatState ) {
                    case 10:
                        setRepeatButtonState( 11 );
                        repeatButton.setContentDescription(res.getString(R.string.ac_bt_repeat));
                        break;
                    case 11:
                        setRepeatButtonState( 12 );
                        repeatButton.setContentDescription(res.getString(R.string.ac_bt_no_repeat));
                        break;
                    case 12:
                        setRepeatButtonState( 10 );
                        repeatButton.setContentDescription(res.getString(R.string.ac_bt_repeat1));
                        break;
                }
            }
        });
    }

    /**
     * Values other than 10, 11 and 12 change neither the icon nor the controller.
     */
    private void setRepeatButtonState(int currentRepeatState) {
        switch ( currentRepeatState ) {
            case 10:
                this.repeatButton.setImageResource( R.drawable.bt_player_repetir_1 );
                playerControls.setRepeatPlaybackState(currentRepeatState);
                break;

            case 11:
                this.repeatButton.setImageResource( R.drawable.bt_player_toca_todas );
                playerControls.setRepeatPlaybackState(currentRepeatState);
                break;

            case 12:
                this.repeatButton.setImageResource( R.drawable.bt_player_repetir_playlist );
                playerControls.setRepeatPlaybackState(currentRepeatState);
                break;
        }
    }

    /**
     * Resets the time labels and forces the lyric area on for the next song; the rest of the
     * screen is refreshed when onSongChange fires.
     */
    private void backwardsCommand() {
        playerSeekbarTopControls.resetTexts();
        showingLyric = true;
        this.playerControls.backward();
        if (isPlaylistShowing) {
            playlistListView.invalidateViews(); // Isso atualiza a
                                                // lista, mas eh muito pesado. Os
                                                // botões nao mudam rapido o
                                                // suficiente
        }
    }

    private void stopCommand() {
        // Records the stop for onBackPressed and clears the player notification through Patterns.
        stopPressed = true;
        Patterns.get().clearPlayerNotification(this);
    }

    private void forwardCommand() {
        playerSeekbarTopControls.resetTexts();
        showingLyric = true;
        this.playerControls.forward();
        if ( isPlaylistShowing ) {
            playlistListView.invalidateViews(); // Isso atualiza a lista, mas eh muito pesado. Os botões nao mudam rapido o suficiente
        }
    }

    /**
     * Called after each song change so a new background does not show through an open playlist.
     */
    private void setBgImageVisibility(){
        if(isPlaylistShowing){
            bgImage.setVisibility(View.INVISIBLE);
        }else{
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks may arrive off the UI thread, so the icon change is posted there through the
     * static activity; the description then offers the opposite action.
     */
    @Override
    public void onPauseSong(final int indexPlaying) {
        if(getContext() != null){
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playPauseSong.setImageResource(R.drawable.player_play_states);
                    playPauseSong.setContentDescription(clickToPlay);
                }
            });
        }
    }

    @Override
    public void onPlaySong(final int indexPlaying) {
        // Clearing stopPressed makes a later back press report that playback was not stopped.
        stopPressed = false;
        if(getContext() != null){
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playPauseSong.setImageResource(R.drawable.player_pause_states);
                    playPauseSong.setContentDescription(clickToPause);
                }
            });
        }
    }

    @Override
    public void onSongChange(final int oldIndex, final int indexPlaying) {

        // Also covers the call from onResume after onCreate finished early without data.
        if(playerData == null || playerData.getPlaylistSize() == 0){
            return;
        }

        final Activity act = PlayerAct.getContext();
        if( act != null && !act.isFinishing() ){//se o activity ainda existe, esta "vivo"
            // The same index means nothing changed, so it returns before posting any UI work.
            if(oldIndex == indexPlaying){
                //essa era uma execução desnecessaria, só é atualizado qndo for  um objeto novo!
                return;
            }
            act.runOnUiThread( new Runnable() {

                @Override
                public void run() {
                    // Updated on the UI thread so the menu's download option reads the new index.
                    currentPlayingIndex = indexPlaying;

                    String songName = playerData.getSongsNames(indexPlaying);
                    String artistDns = playerData.getArtistUrl(indexPlaying);
                    callAnalytics(artistDns, songName);

                    if(oldIndex == indexPlaying){
                        //essa era uma execução desnecessaria, só é atualizado qndo for  um objeto novo!
                        return;
                    }
                    // The retry loop starts only when the device is offline and the controller
                    // marks the new song compromised.
                    if ( !NetworkConnection.isInternetAvailable(act) && playerControls.isCurrentSongCompromised() ) {
                        handleCompromisedSong(); // cancela as operações e pede uma nova conexão.
                    }
                    // Cancels pending Volley requests tagged with this activity before new lyrics
                    // and images are requested.
                    VolleyProvider.getRequestQueue().cancelAll(PlayerAct.this);

                    playerSeekbarTopControls.resetSecondaryProgress();
                    playerSeekbarTopControls.resetTexts();
                    // Rebuilds the download button's listener and description for the new index.
                    configureDownloadButton(indexPlaying, songName);

                    if ( videoView != null ) {
                        // The card is hidden now; loadLyrics, through setVideoContent, loads it
                        // again if the new song has lyrics.
                        videoView.setVisibility(View.GONE);
                    }
                    if ( PlayerAct.this.isPlaylistShowing ) {
                        playlistListView.invalidateViews();
                    }
                    PlayerAct.this.setTitle(songName, playerData.getArtistsNames(indexPlaying));

                    // Lyrics are read with the controller's current index, which can be newer than
                    // indexPlaying if another change arrived meanwhile.
                    int index = playerControls.getIndexPlaying();
                    songLyric.setText( playerData.getSongLyrics(index) );
                    scrollLyric.scrollTo(0, 0);

                    // setBgImageVisibility runs last so a freshly loaded background stays hidden
                    // while the playlist is open.
                    PlayerAct.this.loadLyrics();
                    loadBackgroundImage();
                    setBgImageVisibility();
                }
            });

        }
    }

    @Override
    public void onSongLoading(int indexPlaying, boolean isLoading) {
        // Reported by the controller while a song buffers; it maps straight onto the spinner and
        // seek state.
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }


    @Override
    public void onInternetStatusChange(boolean isConnected, Object extra) {
        try{
            // Returns at once when playback does not depend on the data network.
            if(!playerControls.isDataNetwordDependent()){
                return;
            }
            // extra is expected to be a Boolean; null or another type throws, the catch below logs
            // it, and the screen stays unchanged.
            boolean songIsCompromised = (Boolean) extra;

            // Back online with the song at 0 percent, playback is reset and replayed; offline with
            // a compromised song, a popup offers to re-run checkForCompromisedSong.
            if (isConnected && playerControls.getCurrentSongPercent() == 0) {
                playerControls.resetAndReplay();
            } else if(!isConnected && songIsCompromised){
                PopupForInternetFailure.showPopup(this, new PopupForInternetFailure.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View clicked) {
                        checkForCompromisedSong();
                    }
                });
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
