/*
 * Shows one album's songs under a collapsible parallax header and lets the user play one song,
 * with the whole album queued, or the whole album from the start. The album arrives in one of two
 * ways: it comes ready in the launch params together with its artist, or it is fetched. When
 * fetched, the artist's album list and the artist record are requested together, and the shared
 * artistFetched flag makes whichever success callback finishes second bind the views. Binding
 * fills the titles, updates app indexing, builds the song adapter around a PowerUtils controller
 * and may load the cover image. The lifecycle callbacks pause and resume that controller, restart
 * and stop indexing, and release the session registration.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.Album;
import com.fennenex.palcomp3.Backend.Artist;
import com.fennenex.palcomp3.Backend.ListeningTracker.DataSink;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.Backend.Playable;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.Frontend.NetworkErrorView;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseListActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.AppIndexingManager;
import unnamed.AppSession;
import unnamed.BitmapTarget;
import unnamed.BitmapUtils;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DialogShower;
import unnamed.DrawerUtils;
import unnamed.ErrorViewCallbacks;
import unnamed.ImageLoader;
import unnamed.ImageTransition;
import unnamed.ObjectResolver;
import unnamed.PlaySongTask;
import unnamed.PowerUtils;
import unnamed.RequestError;
import unnamed.ShareDialog;
import unnamed.SongExtrasCallback;
import unnamed.SongListAdapter;
import unnamed.SongListItem;
import unnamed.SongRepository;
import unnamed.ViewLayoutUtils;

/**
 * Music Album (list of songs)
 */
public class ArtistAlbumActivity extends ParallaxHeaderBaseListActivity {

    /**
     * Read from the launch intent in onCreate. The click handlers and refreshData read it again
     * later to choose a path and to find the artist's suggestion source.
     */
    private ArtistAlbumActivity.AlbumParams params = null;

    private static final String TAG = "ArtistAlbumActivity";
    private static final String ALBUM_LOGO_KEY = "album_logo";
    private static final String BUNDLE_FROM_APP_INDEXING = "fromAppIndexing";

    /**
     * Set only when the params carry an album. On the fetch path it stays null, so setupSongList
     * gives each song a null suggestion source.
     */
    private String suggestionSource;
    private AppIndexingManager appIndexing;
    private Context context;
    private Album album;
    private String artistName;
    private long artistId;
    /**
     * Acts as a two-step latch between loadAlbumFromArtist and loadArtist. The first success sets
     * it and the second one sees it set and binds, so the views are bound only after both requests
     * succeed. refreshData clears it before each new fetch.
     */
    private boolean artistFetched;
    private CountdownTimer loadingIndicator;
    private PowerUtils albumSongsController;
    /**
     * True once a logo bitmap was decoded from the intent extras. bindAlbumViews then skips
     * downloading the album image, so the image the caller passed is not replaced.
     */
    private boolean hasLogo;
    private boolean openedFromAppIndexing;

    private View headerView;
    private ImageView albumCover;

    private TextView toolbarTitleView;
    private TextView titleView;
    private TextView subtitleView;
    private ListView listView;
    private View headerContainer;

    private View rootView;
    private NetworkErrorView errorView;
    private ErrorViewCallbacks errorHandler;

    private String artistDns;
    private String albumUrl;
    private String screenKey;
    /**
     * Set when the activity pauses with a live controller. The next onResume clears it and redraws
     * the rows once.
     */
    private boolean pendingInvalidate;

    /**
     * After the base class sets the header padding, this pushes the root view down by the status
     * bar height plus the action bar height, so the content starts below the toolbar.
     */
    @Override
    public void updateHeaderPadding() {
        super.updateHeaderPadding();
        int statusBarHeight = DrawerUtils.getStatusBarHeight(this);
        // offset by the status bar and toolbar heights
        int actionBarHeight = DrawerUtils.getActionBarHeight(getResources());
        ViewLayoutUtils.setTopOffset(rootView, statusBarHeight + actionBarHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The params are loaded before super.onCreate so that artistDns and albumUrl are set
        // first. With artist dns "band" and album url "first", screenKey becomes "band/first".
        // When an album is passed, both values come from the Artist and Album objects rather than
        // the raw strings.
        params = ParamsManager.load(getIntent(), ArtistAlbumActivity.AlbumParams.class);
        album = params.album;

        if (album != null) {
            Artist artist = params.artist;
            this.suggestionSource = artist.getSuggestionSource();
            artistDns = artist.getDns();
            albumUrl = album.getUrl();
        } else {
            artistDns = params.artistDns;
            albumUrl = params.albumUrl;
        }
        screenKey = String.format("%s/%s", artistDns, albumUrl);
        DebugLog.log(TAG, screenKey);
        super.onCreate(savedInstanceState);

        setContentView(2130903067);

        putTransitionName(R.id.al_album_cover, getString(2131231248));

        // Reads false when the extra is absent, so Up acts as a plain finish unless app indexing
        // opened this screen.
        openedFromAppIndexing = getIntent().getExtras().getBoolean(BUNDLE_FROM_APP_INDEXING);
        appIndexing = new AppIndexingManager(this);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerUtils.setupDrawer(this);
        context = this;

        rootView = findViewById(R.id.rootView);
        loadingIndicator = DrawerUtils.createLoadingIndicator(rootView);

        headerView = findViewById(R.id.headerView);
        listView = (ListView) findViewById(R.id.coloredListView);
        headerContainer = findViewById(R.id.headerContainer);
        albumCover = (ImageView) findViewById(R.id.al_album_cover);
        toolbarTitleView = (TextView) findViewById(R.id.banner_title_toolbar);
        subtitleView = (TextView) findViewById(R.id.al_list_title);
        titleView = (TextView) findViewById(R.id.al_filter_title);
        errorView = (NetworkErrorView) findViewById(R.id.networkErrorView);
        errorHandler = new ErrorViewCallbacks(this, errorView);
        // Retry reruns the whole load, which on the fetch path resets the latch and repeats both
        // requests.
        errorHandler.setOnRetryListener(new ErrorViewCallbacks.OnRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
        // When an error appears, the header padding is reapplied, the error view is shifted below
        // the status bar and toolbar, and the spinner is cancelled. When the error clears, the
        // shared-element transition names are applied again.
        errorHandler.setOnErrorVisibilityListener(new ErrorViewCallbacks.OnErrorVisibilityListener() {
            @Override
            public void onErrorVisibilityChanged(boolean hasError) {
                if (hasError) {
                    updateHeaderPadding();
                    int statusBarHeight = DrawerUtils.getStatusBarHeight(ArtistAlbumActivity.this);
                    // add toolbar height to keep error view bellow the toolbar
                    int actionBarHeight = DrawerUtils.getActionBarHeight(getResources());
                    ViewLayoutUtils.setTopOffset(errorView, statusBarHeight + actionBarHeight);
                    loadingIndicator.cancel();
                } else {
                    applyTransitionNames();
                }
            }
        });

        // Configure collapsible header
        initListHeader(new ParallaxHeaderBaseActivity.HeaderSource() {
            // The base class queries these callbacks to find the views it moves while scrolling.
            // The list is the scrolling view and the parallax factor is fixed at 30.
            @Override
            public int getHeaderHeight() {
                return getResources().getDimensionPixelSize(2131361907);
            }

            @Override
            public View getHeaderContainer() {
                return findViewById(R.id.headerContainer);
            }

            @Override
            public View getHeader() {
                return findViewById(R.id.header);
            }

            @Override
            public View getHeaderContent() {
                return headerView;
            }

            @Override
            public ImageView getHeaderImage() {
                return (ImageView) findViewById(R.id.apa_activity_image);
            }

            @Override
            public View getHeaderBackground() {
                return findViewById(R.id.viewHeaderBackground);
            }

            @Override
            public View getScrollableView() {
                return findViewById(R.id.coloredListView);
            }

            @Override
            public int getParallaxFactor() {
                return 30;
            }
        }, listView, 2131362037);

        // Get the background image for root view from bundle
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The caller may pass the logo as encoded bytes. hasLogo is set before the header
            // image is applied, and this is what later stops bindAlbumViews from loading the album
            // image over it.
            byte[] b = bundle.getByteArray(ALBUM_LOGO_KEY);
            if (null != b) {
                Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                hasLogo = true;
                setHeaderImage(bmp);
            }
        }

        // The list stays hidden until the controller's onLoaded callback shows it together with
        // the header.
        listView.setVisibility(View.GONE);

        // List Item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with id -1 are ignored, as are clicks that DrawerUtils says to ignore.
                // Clicks before the album and its songs exist do nothing.
                if (id == -1L || DrawerUtils.shouldIgnoreClick(context)) return;

                if (album == null || !album.hasSongs()) return;

                ListAdapter adapter = listView.getAdapter();
                if (adapter == null) return;

                // The item comes from the adapter the ListView currently holds, so the position is
                // looked up in the same adapter that produced the row.
                Album.AlbumSongEntry entry = (Album.AlbumSongEntry) adapter.getItem(position);
                if (entry == null) {
                    return;
                }

                // An unavailable entry only shows a short message. Nothing is queued or played for
                // it.
                if (!entry.isAvailable()) {
                    DialogShower dialogShower = new DialogShower();
                    dialogShower.show(ArtistAlbumActivity.this.context,
                            ArtistAlbumActivity.this.context.getString(2131230993), DialogShower.Duration.SHORT);
                } else {
                    Song song = entry.getSong();
                    assert song != null;

                    // Every album song is queued, and the index is where the clicked song's id
                    // matches. If the third song is clicked, index is 2, and playback starts there
                    // with all songs in the queue. The loop does not break, so with duplicate ids
                    // the last match wins. If no id matches, index stays -1 and nothing plays.
                    int index = -1;
                    List<Playable> playables = new ArrayList<>();
                    List<Song> songList = album.getSongs();
                    int n = songList.size();
                    for (int i = 0; i < n; i++) {
                        Song curSong = songList.get(i);
                        if (curSong.getId().equals(song.getId())) {
                            index = i;
                        }
                        playables.add(Playable.online(curSong.setImageUrl(album.getImage())));
                    }

                    if (index != -1) {
                        PlaySongTask playSongTask = PlaySongTask.create(context, playables);
                        // The suggestion source is attached only when the params carried an
                        // artist, which happens on the direct path only.
                        if (ArtistAlbumActivity.this.params.artist != null) {
                            playSongTask = playSongTask.setSuggestionSource(ArtistAlbumActivity.this.params.artist.getSuggestionSource());
                        }
                        playSongTask.setStartPosition(index).execute();
                    }
                }
            }
        });

        // Listener to all play buttons
        View.OnClickListener listener = new View.OnClickListener() {
            // Queues every song with the album image and starts at the first one. Both play
            // controls share this listener.
            @Override
            public void onClick(View v) {
                if (album != null && album.hasSongs()) {
                    List<Playable> playables = new ArrayList<>();
                    for (Song song : album.getSongs()) {
                        playables.add(Playable.online(song.setImageUrl(album.getImage())));
                    }
                    PlaySongTask playSongTask = PlaySongTask.create(context, playables);
                    if (params.artist != null) {
                        playSongTask = playSongTask.setSuggestionSource(params.artist.getSuggestionSource());
                    }
                    playSongTask.execute();
                }
            }
        };

        findViewById(R.id.al_artist_play_album_img).setOnClickListener(listener);
        findViewById(R.id.al_play_album).setOnClickListener(listener);

        if (artistDns != null) {
            // The page view is tracked only when the artist dns is known. On the direct path it
            // comes from artist.getDns().
            Analytics.trackPageView(this, String.format("/PaginaArtista/%s/Albuns/Album", artistDns));
        }

        AnalyticsTracker.track(AnalyticsEvents.Category.ARTIST_EXTRAS, AnalyticsEvents.Action.ARTIST_EXTRAS_SONG_ALBUM);

        // Paired with the unregister call in onDestroy.
        AppSession.getInstance().register(this);

        refreshData();
    }

    /**
     * Sets the background image for the parallax header and the album cover.
     */
    public void setHeaderImage(Bitmap bmp) {
        // The same processed bitmap feeds both the parallax header and the album cover view.
        bmp = BitmapUtils.processHeaderBitmap(this, bmp);
        setHeaderBitmap(bmp);
        albumCover.setImageBitmap(bmp);
    }

    /**
     * With an album in the params, the artist fields are copied and the views are bound at once;
     * this path needs params.artist to be non-null. Otherwise both fetches start and the latch
     * decides when to bind.
     */
    private void refreshData() {
        if (params.album != null) {
            artistName = params.artist.getName();
            artistId = params.artist.getId();
            bindAlbumViews();
        } else {
            artistFetched = false;
            loadAlbumFromArtist(params.albumUrl);
            loadArtist();
        }
    }

    /**
     * Needs album to be non-null, since its name is read before any null check. The subtitle shows
     * artistName, which comes from the params or from loadArtist.
     */
    private void bindAlbumViews() {
        titleView.setText(album.getName());
        subtitleView.setText(artistName);
        toolbarTitleView.setText(album.getName().toUpperCase());
        updateAppIndexing();

        if (album != null && album.hasSongs()) {
            setupSongList();
        } else {
            // Show an error for an album without songs
            listView.setVisibility(View.GONE);
            errorView.showCustomError(NetworkErrorView.CustomErrorType.NO_SONGS_IN_ALBUM);
        }

        // The album image is downloaded only if parallax is enabled and no logo came in the
        // intent.
        if (isParallaxEnabled() && !hasLogo) {
            ImageLoader.with(this).load(album.getImage()).asBitmap().into(new BitmapTarget() {
                @Override
                public void onResourceReady(Object resource, ImageTransition transition) {
                    // The loader was asked for a bitmap, so the resource is cast to Bitmap and
                    // then handed to setHeaderImage.
                    onBitmapReady((Bitmap) resource, transition);
                }

                public void onBitmapReady(Bitmap bitmap, ImageTransition<? super Bitmap> transition) {
                    ArtistAlbumActivity.this.setHeaderImage(bitmap);
                }
            });
        }
    }

    /**
     * Starts the spinner, and the controller's onLoaded stops it. The controller is built with
     * artistId, so on the fetch path loadArtist must have set that id before binding.
     */
    private void setupSongList() {
        // Setup the Album
        loadingIndicator.start();
        albumSongsController = new PowerUtils(this, new PowerUtils.Listener() {
            @Override
            public void onDownloadClicked(SongListItem item, long songId, boolean isFavorite) {
                Song song = item.getSong();
                // A download from this screen is recorded with the album-page origin.
                DataSink.createDownload(DataSink.Origin.ALBUM_PAGE).set(song).save();
            }

            @Override
            public void onLoaded() {
                loadingIndicator.stop();
                listView.setVisibility(View.VISIBLE);
                headerContainer.setVisibility(View.VISIBLE);
                DrawerUtils.startAnimation(100, headerContainer, 2130968595);
            }

            @Override
            public void onUpdated() {
                // Redraws all songs
                listView.invalidateViews();
            }

            @Override
            public void onFinished() {
            }
        }, artistId);

        // Each album song is wrapped in an entry even when it has no Song. Only non-null songs get
        // the suggestion source.
        ArrayList<Album.AlbumSongEntry> albumSongEntries = new ArrayList<>();
        for (Album.AlbumSong albumSong : album.getAlbumSongs()) {
            Song song = albumSong.getSong();
            if (song != null) {
                song.setSuggestionSource(suggestionSource);
            }
            albumSongEntries.add(new Album.AlbumSongEntry(albumSong));
        }

        // The adapter and the controller share one controller instance. The header position is
        // refreshed after the adapter is set. The controller then receives the entries after
        // ObjectResolver.resolve.
        listView.setAdapter(new SongListAdapter(this, albumSongEntries, albumSongsController));
        refreshHeaderPosition();
        albumSongsController.setSongs((ArrayList) ObjectResolver.resolve(albumSongEntries));
    }

    /**
     * Fetches all of the artist's albums and keeps the first one whose url equals albumUrl
     * exactly.
     */
    private void loadAlbumFromArtist(final String albumUrl) {
        loadingIndicator.start();
        SongRepository.getInstance().getArtistAlbums(artistDns)
                .enqueue(new SongExtrasCallback<ResponseData<Album>>() {
                    @Override
                    public void onSuccess(ResponseData<Album> albumResponseData) {
                        // Returns early once the activity is finishing, so no views are touched or
                        // screens started after it is closed.
                        if (isFinishing()) return;
                        for (Album curAlbum : albumResponseData.objects) {
                            if (curAlbum.getUrl().equals(albumUrl)) {
                                ArtistAlbumActivity.this.album = curAlbum;
                                break;
                            }
                        }

                        // The requested album was not found, so open the artist's albums list
                        if (album == null) {
                            ArtistActivity.Params artistParams = new ArtistActivity.Params(
                                    ArtistAlbumActivity.this.artistDns, ArtistActivity.Tab.ALBUMS);
                            artistParams.setMessage(getResources().getString(2131230873));
                            startActivity(ParamsManager.intent(context, ArtistActivity.class, artistParams));
                            updateAppIndexing();
                            finish();
                            return;
                        }

                        // Binds only if the artist request already succeeded. Otherwise it just
                        // sets the latch for loadArtist to finish the job.
                        loadingIndicator.stop();
                        if (artistFetched) {
                            bindAlbumViews();
                        }
                        artistFetched = true;
                    }

                    @Override
                    public void onError(RequestError requestError, int i) {
                        if (isFinishing()) return;

                        loadingIndicator.stop();
                        updateAppIndexing();
                        // An empty response is not shown as an error. The spinner stops and
                        // nothing is bound.
                        if (requestError != RequestError.EMPTY_RESPONSE) {
                            errorHandler.showError(requestError);
                        }
                    }
                });
    }

    /**
     * The other half of the latch. It supplies the artistName and artistId that bindAlbumViews and
     * setupSongList use.
     */
    private void loadArtist() {
        loadingIndicator.start();
        ArtistActivity.fetchArtist(this, artistDns, new SongExtrasCallback<Artist>() {
            @Override
            public void onSuccess(Artist artist) {
                if (isFinishing()) return;
                artistName = artist.getName();
                artistId = artist.getId();

                loadingIndicator.stop();
                if (artistFetched) {
                    bindAlbumViews();
                }
                artistFetched = true;
            }

            @Override
            public void onError(RequestError requestError, int i) {
                if (isFinishing()) return;
                // On failure the latch stays unset, so a later album success only sets it and
                // binds nothing. Retry resets it and fetches again.
                errorHandler.showError(requestError);
                loadingIndicator.stop();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131755009, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                Intent i = SearchActivity.createIntent(this);
                startActivity(i);
                break;
            case R.id.action_share:
                // Share current album
                if (album != null) {
                    ShareDialog mShareDialog = new ShareDialog(this, getSupportFragmentManager(), ShareDialog.ShareType.ALBUM);
                    mShareDialog.show(artistDns, artistName, album.getName(), album.getUrl());
                    Analytics.trackEvent("Share:ALBUM", artistDns);
                }
                break;
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                if (openedFromAppIndexing) {
                    // Rebuild the back stack when opened from app indexing
                    Intent artistIntent = ParamsManager.intent(this, ArtistActivity.class,
                            new ArtistActivity.Params(artistDns, ArtistActivity.Tab.ALBUMS));
                    artistIntent.putExtra(BUNDLE_FROM_APP_INDEXING, openedFromAppIndexing);
                    if (NavUtils.shouldUpRecreateTask(this, artistIntent)) {
                        TaskStackBuilder.create(this)
                                .addNextIntent(artistIntent)
                                .startActivities();
                    } else {
                        artistIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(artistIntent);
                    }
                }

                supportFinishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the controller and marks the rows for a redraw on return.
     */
    @Override
    protected void onPause() {
        if (albumSongsController != null) {
            albumSongsController.pause();
            pendingInvalidate = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        DebugLog.log(TAG, screenKey);
        super.onResume();
        if (albumSongsController != null) {
            albumSongsController.resume();
            // Redraws once after a pause, because the rows may be stale.
            if (pendingInvalidate) {
                pendingInvalidate = false;
                listView.invalidateViews();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped and disconnected indexing, so a restart registers it again.
        updateAppIndexing();
    }

    @Override
    protected void onStop() {
        // Failures while stopping indexing are logged and do not reach the lifecycle call.
        try {
            appIndexing.stop();
            appIndexing.disconnect();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The controller exists only if setupSongList ran. It is unregistered and then destroyed.
        if (null != albumSongsController) {
            albumSongsController.unregister();
            albumSongsController.destroy();
        }

        AppSession.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DrawerUtils handles the key first, and the activity's default handling runs only if it
        // declines.
        return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing without an artist dns. tags stay empty until both the artist name and the album
     * are known; for example, "Band" and album "First" give "Band: " plus the localized label plus
     * " First". The app and web URIs are built from artistDns and albumUrl alone, so they can be
     * set before the fetch completes.
     */
    private void updateAppIndexing() {
        if (null == artistDns) {
            return;
        }

        String tags = "";
        if (artistName != null && album != null) {
            tags = String.format("%s: %s %s", artistName, getString(2131230895),
                    album.getName());
        }

        Uri appUri = Uri.parse(String.format("android-app://com.example.musicapp/http/music-site.example/%s/discografia/%s/",
                this.artistDns, this.albumUrl));
        Uri webUri =
                Uri.parse(String.format("https://www.music-site.example/%s/discografia/%s/", this.artistDns,
                        this.albumUrl));
        this.appIndexing.start(appUri, webUri, tags);
        Log.d("AppIndexing", String.format("Setting AppIndexing ArtistAlbum (%s)", tags));
    }

    /**
     * Each constructor fills one pair of fields and leaves the other pair null. onCreate and
     * refreshData check album to tell the two apart.
     */
    public static class AlbumParams {
        public Album album;
        public Artist artist;
        public String artistDns;
        public String albumUrl;

        public AlbumParams(Artist artist, Album album) {
            this.album = album;
            this.artist = artist;
        }

        public AlbumParams(String artistDns, String albumUrl) {
            this.artistDns = artistDns;
            this.albumUrl = albumUrl;
        }
    }
}
