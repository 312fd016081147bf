/*
 * Shows one artist album as a song list under a parallax header with a blurred cover. onCreate
 * reads AlbumParams from the intent as JSON. When the params hold both album and artist, loadAlbum
 * goes straight to init; otherwise it fetches the artist's album list and the artist info in
 * parallel, and the loaded flag lets whichever success callback finishes second call init. init
 * either builds the song list with an AlbumPlaybackController or shows a no-songs error, and
 * reloads the cover if the transition did not supply it. The lifecycle methods pause, resume and
 * release that controller, and start and stop app indexing and scroll tracking.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Album;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.Song;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.network.ResponseData;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.ContentScrollTracker;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseListActivity;

import java.util.ArrayList;

import unnamed.ScreenLogger;
import unnamed.NetworkErrorHelper;
import unnamed.ArtworkTransition;
import unnamed.ParentStackBuilder;
import unnamed.AppIndexer;
import unnamed.AppEvents;
import unnamed.AlbumSongsAdapter;
import unnamed.PlayerItems;
import unnamed.PlayerItem;
import unnamed.LoadingIndicator;
import unnamed.ImageTarget;
import unnamed.ViewUtils;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.ArtworkLoader;
import unnamed.AlbumPlaybackController;
import unnamed.ApiCallback;
import unnamed.EventDispatcher;
import unnamed.LayoutUtils;

public class OldArtistAlbumActivity extends ParallaxHeaderBaseListActivity {
    /**
     * Carries the screen's input through the intent as JSON. Callers either pass album and artist,
     * which lets loadAlbum skip the network, or leave album null and fill artistDns and albumUrl
     * so the album is looked up by URL. artistName and albumTitle, when both are non-empty, fill
     * the titles before loading ends.
     */
    public static class AlbumParams {
        public Album album;
        public Artist artist;

        public String artistDns;
        public String albumUrl;
        public String artistName;
        public String albumTitle;

        public AlbumParams(Artist artist, Album album) {
            this.album = album;
            this.artist = artist;
        }

        public AlbumParams withPlaylistOrigin(PlaylistOrigin playlistOrigin) {
            return this;
        }
    }

    public Context context;
    public Album album;
    public ListView listView;
    public View albumHeader;
    public ArtworkLoader artworkLoader;
    public ImageView albumArtwork;
    public TextView cardTitle;
    public TextView cardSubtitle;
    public TextView toolbarTitle;
    public NetworkErrorHelper networkErrorHelper;
    public NetworkErrorView errorView;
    public View blurredContainer;

    public LoadingIndicator loadingIndicator;

    public AlbumParams params;
    public long artistId;
    public String artistName;
    public String suggestionSource;

    public View loadingView;

    public String artistDns;
    public String albumUrl;

    /**
     * Read from the intent extra of the same name; when true, Up also opens the artist albums tab
     * before finishing.
     */
    public boolean fromAppIndexing;
    public AppIndexer appIndexing;

    public AlbumPlaybackController albumPlayer;
    /**
     * Set by onPause only when a controller exists, so onResume redraws the rows once after coming
     * back.
     */
    public boolean wasPaused;

    /**
     * loaded joins the two parallel fetches: each success callback calls init only if the other
     * already set it, then sets it itself. artworkLoaded turns true when the transition delivered
     * a bitmap, so init does not load the cover again.
     */
    public boolean loaded, artworkLoaded;
    public String logMessage;

    /**
     * Pushes the loading view below the status bar and toolbar; for example a 24 px status bar and
     * a 56 px action bar give an 80 px top margin.
     */
    @Override
    public void layoutStaticHeader() {
        super.layoutStaticHeader();
        int actionBarHeight = ViewUtils.getActionBarHeight(this);
        int statusBarHeight = ViewUtils.getStatusBarHeight(getResources());
        LayoutUtils.setTopMargin(loadingView, statusBarHeight + actionBarHeight);
    }

    /**
     * Runs once album and artist data are known, either directly from loadAlbum or from the second
     * fetch callback. Without songs the list stays hidden and the error view reports the empty
     * album instead.
     */
    public final void init() {
        updateAppIndexing();
        if (album != null && album.hasSongs()) {
            showAlbumSongs();
        } else {
            listView.setVisibility(View.GONE);
            errorView.showCustomError(NetworkErrorView.CustomErrorType.NO_SONGS_IN_ALBUM);
        }

        // When the transition gave no bitmap, waits for the artwork loader, then loads the album
        // image into the cover and, once that bitmap is ready, the blurred header from the same
        // URL.
        if (isHeaderEnabled() && !artworkLoaded) {
            artworkLoader.setLoadListener(new ArtworkLoader.LoadListener() {
                @Override
                public void onLoaded() {
                    // The listener can fire after the activity began finishing; image loading is
                    // skipped then.
                    if (OldArtistAlbumActivity.this.isFinishing()) {
                        return;
                    }
                    ImageLoader.with(OldArtistAlbumActivity.this).load(album.getImage()).asBitmap().listener(new ImageTarget<String, Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, String glideAnimation) {
                            loadBlurredArtwork(album.getImage());
                        }
                    }).into(albumArtwork);
                }
            });
        }
    }

    /**
     * Params are parsed before super.onCreate, so the DNS, URL and log message exist before any
     * view setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.params = ParamsManager.asJson().fromIntent(getIntent(), AlbumParams.class);

        this.album = params.album;
        this.artistName = params.artistName;
        // With a ready album the artist object supplies DNS and suggestion source, so
        // params.artist has to be set in that case; otherwise the DNS and URL from the params
        // drive the network lookup.
        if (album != null) {
            Artist artist = params.artist;
            this.suggestionSource = artist.getSuggestionSource();
            this.artistDns = artist.getDns();
            this.albumUrl = album.getUrl();
        } else {
            this.artistDns = params.artistDns;
            this.albumUrl = params.albumUrl;
        }

        // Example: DNS a and URL b give the key a/b, which onResume logs again on each return to
        // the screen.
        logMessage = String.format("%s/%s", this.artistDns, this.albumUrl);
        ScreenLogger.log("OldArtistAlbumActivity", logMessage);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_artist_album);

        Bundle extras = getIntent().getExtras();
        this.fromAppIndexing = extras.getBoolean("fromAppIndexing");
        appIndexing = new AppIndexer();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewUtils.setupWindow(this);

        context = this;
        loadingView = findViewById(R.id.loading);
        loadingIndicator = ViewUtils.createLoadingIndicator(loadingView);
        blurredContainer = findViewById(R.id.blurred_cnt);
        listView = (ListView) findViewById(R.id.list);
        albumHeader = findViewById(R.id.artist_header);
        albumArtwork = (ImageView) findViewById(R.id.album_artwork);
        cardTitle = (TextView) findViewById(R.id.card_title);
        cardSubtitle = (TextView) findViewById(R.id.card_subtitle);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        errorView = (NetworkErrorView) findViewById(R.id.offline_error_view);

        // Retry reruns loadAlbum, which resets loaded and restarts both fetches when the params
        // lack album or artist.
        networkErrorHelper = new NetworkErrorHelper(this, errorView);
        networkErrorHelper.setOnRetryListener(new NetworkErrorHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                loadAlbum();
            }
        });

        // Hands the parallax base class the views it works on, the card content height as minimum
        // height, the list and the list item height dimension.
        initListHeader(new ParallaxHeaderBaseActivity.HeaderConfig() {
            @Override
            public ImageView getImageView() {
                return (ImageView) findViewById(R.id.blurred_cover);
            }

            @Override
            public View getContentView() {
                return blurredContainer;
            }

            @Override
            public View getToolbarView() {
                return findViewById(R.id.toolbar);
            }

            @Override
            public View getOverlayView() {
                return findViewById(R.id.artist_header_content);
            }

            @Override
            public int getMinHeight() {
                return getResources().getDimensionPixelSize(R.dimen.artist_card_content_height);
            }

            @Override
            public View getHeaderView() {
                return findViewById(R.id.artist_header);
            }

            @Override
            public View getScrimView() {
                return findViewById(R.id.toolbar_content);
            }

            @Override
            public int getScaleFactor() {
                return 30;
            }
        }, listView, R.dimen.list_item_height);

        // Only with the header enabled does the transition helper place the passed artwork; a
        // non-null bitmap also starts the blurred cover from the URL stored in the extras and
        // marks the artwork as loaded.
        if (isHeaderEnabled()) {
            artworkLoader = new ArtworkTransition(getIntent().getExtras()).load(this, albumArtwork, R.drawable.icone_sem_foto_de_album, new ArtworkTransition.Callback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        String artworkUrl = getIntent().getExtras().getString(ArtworkLoader.ExtraKey.URL.name());
                        loadBlurredArtwork(artworkUrl);
                        artworkLoaded = true;
                    }
                }
            });
        }

        // Stays hidden until the playback controller reports its playlist ready, or for good when
        // the album has no songs.
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        View.OnClickListener listenClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        // Titles from the params show right away; showAlbumSongs later overwrites them with the
        // loaded album name.
        if (!TextUtils.isEmpty(params.albumTitle) && !TextUtils.isEmpty(params.artistName)) {
            setTitles(params.albumTitle, params.artistName);
        }
        findViewById(R.id.listen_button).setOnClickListener(listenClick);
        findViewById(R.id.toolbar_listen).setOnClickListener(listenClick);

        if (artistDns != null) {
            Analytics.trackScreen(this, String.format("/PaginaArtista/%s/Albuns/Album", artistDns));
        }

        // Both registrations are paired with the unregister calls in onDestroy.
        EventDispatcher.getInstance().register(this);
        AppEvents.instance.register(this);
        // Called last, since init and the fetch callbacks use the views and helpers set up above.
        loadAlbum();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.artist_album, menu);

        // Adds the Cast route button to the inflated menu item.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);

        return true;
    }

    @Override
    public void onDestroy() {
        if (albumPlayer != null) {
            albumPlayer.release();
        }

        EventDispatcher.getInstance().unregister(this);
        AppEvents.instance.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to ViewUtils first; only those it does not handle reach the base class, here and
        // in onKeyUp.
        if (ViewUtils.handleKeyDown(this, keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ViewUtils.handleKeyUp(this, keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only when opened from app indexing does Up also open the artist albums tab,
                // passing the flag on; depending on the check on the intent it starts a built
                // parent stack or starts the intent with CLEAR_TOP. In every case this screen then
                // finishes with its transition.
                if (fromAppIndexing) {
                    Intent intent = ParamsManager.asJson().toIntent(this, OldArtistActivity.class,
                            new OldArtistActivity.Params(artistDns, OldArtistActivity.Tab.ALBUMS));
                    intent.putExtra("fromAppIndexing", fromAppIndexing);

                    if (androidx.core.app.b.f(this, intent)) {
                        ParentStackBuilder.create(this).addNextIntent(intent).startActivities();
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                supportFinishAfterTransition();
                return true;
            // There is no return here, so after starting search the item also goes on to the base
            // class.
            case R.id.menu_search:
                startActivity(new Intent(OldArtistAlbumActivity.this, SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Playback stops while the screen is hidden; the flag tells onResume that rows need
        // redrawing.
        if (albumPlayer != null) {
            albumPlayer.pause();
            wasPaused = true;
        }

        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        updateAppIndexing();
    }

    @Override
    public void onResume() {
        ScreenLogger.log("OldArtistAlbumActivity", this.logMessage);
        super.onResume();
        // After resuming the controller, rows are invalidated once so they match its current
        // state.
        if (albumPlayer != null) {
            albumPlayer.resume();
            if (wasPaused) {
                wasPaused = false;
                listView.invalidateViews();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ContentScrollTracker.startTracking(listView);
    }

    @Override
    public void onStop() {
        // A failure stopping app indexing is only logged, so scroll tracking still stops and
        // super.onStop still runs.
        try {
            appIndexing.stop();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }

        ContentScrollTracker.stopTracking(listView);
        super.onStop();
    }

    /**
     * Nothing is indexed without a DNS. The title stays empty until artistName and album are both
     * known; artist A and album B give "A: <deeplinking_album text> B". Both URIs are built from
     * the DNS and album URL. Called from init, onRestart, and the album fetch paths that end
     * without init.
     */
    public final void updateAppIndexing() {
        if (artistDns != null) {

            String name = "";

            if (artistName != null && album != null) {
                name = String.format("%s: %s %s", artistName, getString(R.string.deeplinking_album), album.getName());
            }

            Uri viewAppUrl = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/music.example/%s/discografia/%s/", artistDns, albumUrl));
            Uri viewWebUrl = Uri.parse(String.format("https://www.music.example/%s/discografia/%s/", artistDns, albumUrl));

            appIndexing.start(viewAppUrl, viewWebUrl, name);
            Log.d("AppIndexing", String.format("Setting AppIndexing ArtistAlbum (%s)", name));
        }
    }

    public final void loadAlbum() {
        // Both album and artist in the params mean no network at all; otherwise loaded is reset so
        // a retry again waits for both requests.
        if (album != null && params.artist != null) {
            artistName = params.artist.getName();
            artistId = params.artist.getId();
            init();
        } else {
            // The album is shown once both the album list and the artist requests have finished
            loaded = false;
            fetchAlbums(params.albumUrl);
            fetchArtist();
        }
    }

    /**
     * Loads every album of the artist by DNS and keeps the first one whose URL equals albumUrl.
     */
    public final void fetchAlbums(final String albumUrl) {
        loadingIndicator.show();

        PalcoApi.getApi().getArtistAlbums(artistDns).enqueue(new ApiCallback<ResponseData<Album>>() {
            @Override
            public void onSuccess(ResponseData<Album> albumsResponse) {
                if (isFinishing()) {
                    return;
                }

                for (Album album : albumsResponse.objects) {
                    if (album.getUrl().equals(albumUrl)) {
                        OldArtistAlbumActivity.this.album = album;
                        break;
                    }
                }
                // If nothing matched and no album came from the params, the artist albums tab
                // opens with the album-not-found message, indexing is updated and this screen
                // finishes, so init is never reached.
                if (OldArtistAlbumActivity.this.album == null) {
                    OldArtistActivity.Params params = new OldArtistActivity.Params(OldArtistAlbumActivity.this.artistDns, OldArtistActivity.Tab.ALBUMS);
                    params.setMessage(OldArtistAlbumActivity.this.getResources().getString(R.string.album_not_found));
                    startActivity(ParamsManager.asJson().toIntent(OldArtistAlbumActivity.this.context, OldArtistActivity.class,
                            params));
                    updateAppIndexing();
                    finish();
                    return;
                }
                loadingIndicator.hide();

                // Example: artist info arrives first and sets loaded; this callback then finds it
                // true and calls init. If this one is first, it only sets the flag.
                if (loaded) {
                    init();
                }

                loaded = true;
            }

            @Override
            public void onError(NetworkError networkError, int httpCode) {
                if (isFinishing()) {
                    return;
                }

                loadingIndicator.hide();
                updateAppIndexing();

                // An empty response hides the spinner without an error view. loaded is not set
                // here, so init is not reached on this attempt whichever callback came first.
                if (networkError != NetworkError.EMPTY_RESPONSE) {
                    networkErrorHelper.showError(networkError);
                }
            }
        });
    }

    /**
     * Fills artistName and artistId, which showAlbumSongs needs for the subtitle and the playback
     * controller; the loaded join works as in fetchAlbums.
     */
    public final void fetchArtist() {
        loadingIndicator.show();

        OldArtistActivity.loadArtistInfo(this, artistDns, new ApiCallback<Artist>() {
            @Override
            public void onSuccess(Artist artist) {
                if (isFinishing()) {
                    return;
                }

                artistName = artist.getName();
                artistId = artist.getId();
                loadingIndicator.hide();
                if (loaded) {
                    init();
                }
                loaded = true;
            }

            @Override
            public void onError(NetworkError networkError, int httpCode) {
                if (isFinishing()) {
                    return;
                }

                loadingIndicator.hide();
                // Unlike the album fetch, every error kind is shown here, including an empty
                // response.
                networkErrorHelper.showError(networkError);
            }
        });
    }

    /**
     * The card uses the upper-cased album title while the toolbar keeps it as given; albumTitle
     * must be non-null.
     */
    public final void setTitles(String albumTitle, String artistName) {
        toolbarTitle.setText(albumTitle);
        cardSubtitle.setText(artistName);
        cardTitle.setText(albumTitle.toUpperCase());
    }

    /**
     * Sizes the blurred cover to the screen width by card content height plus status bar; for
     * example 1080 px width, 300 px card and 72 px status bar give 1080 x 372.
     */
    public void loadBlurredArtwork(String artworkUrl) {
        int statusBarHeight = ViewUtils.getStatusBarHeight(getResources());
        int cardContentHeight = getResources().getDimensionPixelSize(R.dimen.artist_card_content_height);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ArtworkLoader.with(this).
                target((ImageView) findViewById(R.id.blurred_cover)).
                load(artworkUrl).
                resize(metrics.widthPixels, cardContentHeight + statusBarHeight).
                start();
    }

    public final void showAlbumSongs() {
        loadingIndicator.show();

        // Replaces any titles from the params with the loaded album name and the artist name.
        setTitles(album.getName(), artistName);

        // The controller receives artistId, so loadAlbum or fetchArtist must have filled it before
        // init.
        albumPlayer = new AlbumPlaybackController(this, new AlbumPlaybackController.Listener() {
            @Override
            public void onPlaylistReady() {
                // Ends the spinner shown at the start of this method and reveals list and header
                // with the fade_in animation.
                loadingIndicator.hide();
                listView.setVisibility(View.VISIBLE);
                albumHeader.setVisibility(View.VISIBLE);
                ViewUtils.animate(100, albumHeader, R.anim.fade_in);
            }

            @Override
            public void onPlaybackChanged() {
                // Redraws visible rows so the adapter, which shares this controller, shows the new
                // playback state.
                listView.invalidateViews();
            }

            @Override
            public void onPlaybackStopped() {
            }

            @Override
            public void onItemPlayed(PlayerItem item, long userInputTimestamp, boolean musicPrepared) {
            }
        }, artistId);

        // Each album song becomes an AlbumSongTask, including ones whose song is null; only
        // non-null songs get the suggestion source.
        ArrayList items = new ArrayList();
        for (Album.AlbumSong albumSong : album.getAlbumSongs()) {
            Song song = albumSong.getSong();
            if (song != null) {
                song.setSuggestionSource(suggestionSource);
            }
            items.add(new Album.AlbumSongTask(albumSong));
        }

        // The adapter and the playlist are built from the same items and controller, so list rows
        // and playback refer to the same entries.
        listView.setAdapter(new AlbumSongsAdapter(this, items, albumPlayer));
        notifyHeaderScroll();
        albumPlayer.setPlaylist((ArrayList) PlayerItems.fromListItems(items));
    }
}
