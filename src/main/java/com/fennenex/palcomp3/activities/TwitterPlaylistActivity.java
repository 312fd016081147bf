/*
 * Shows the most-tweeted songs in a list under a parallax header and lets the user play them or
 * open the tweet song search. onCreate connects the views and listeners, sets up the header, then
 * calls loadTopTweets. On success it fills the tweet count and builds the song list; on error it
 * shows an error view whose retry runs loadTopTweets again. The songs field set by showSongs is
 * what playSongs turns into online playables, so play actions do nothing until a load succeeds. An
 * optional Params object from the launching intent supplies a suggestion source that is set on
 * each song.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Backend.GenreMetadata;
import com.fennenex.palcomp3.Backend.Network.ResponseMetadata;
import com.fennenex.palcomp3.Backend.Playable;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseListActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.SongExtrasCallback;
import unnamed.RequestError;
import unnamed.SongRepository;
import unnamed.PlaySongTask;
import unnamed.ErrorViewCallbacks;
import unnamed.ViewLayoutUtils;
import unnamed.PlaylistSongAdapter;
import unnamed.DrawerUtils;
import unnamed.TextFormatter;

/**
 * TwitterPlaylistActivity
 * Expects: an optional suggestion source via "params".
 * Shows: the Twitter Tops songs under a parallax header.
 * Allows: play all / shuffle play. Allows to play each song from the list or search a song to tweet.
 * */
public class TwitterPlaylistActivity extends ParallaxHeaderBaseListActivity {
    /**
     * Header views that the HeaderSource in setupParallaxHeader hands to the parallax base class.
     */
    private View headerView;
    private View headerSubView;
    private View headerBar;
    private View loadingView;

    /**
     * Read from the launching intent; showSongs checks it for null before use.
     */
    private Params params;
    /**
     * Null until the first successful load; playSongs treats null or empty as nothing to play.
     */
    private ArrayList<Song> songs;

    private ImageView headerImage;
    private ErrorViewCallbacks headerHelper;
    private CircleImageView avatarView;
    private TextView titleView;
    private TextView tweetCountView;
    private View topsButton;
    private View playButton;
    private ListView listView2;
    private PlaylistSongAdapter songAdapter;
    private FloatingActionButton searchFab;

    /**
     * Drives the loading view while the top-tweets request runs.
     */
    private CountdownTimer loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.log("TwitterPlaylistActivity");
        params = ParamsManager.load(getIntent(), Params.class);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_playlist);
        Analytics.trackScreen(this, "/CuratedPlaylists/Twitter Tops");
        AnalyticsTracker.track(AnalyticsEvents.TrackingCategory.TWITTER, AnalyticsEvents.TrackingAction.TWITTER_PLAYLIST_TOPS);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerUtils.setupDrawer(this);

        headerView = findViewById(R.id.header_view);
        headerSubView = findViewById(R.id.header_subview);
        headerBar = findViewById(R.id.header_bar);
        loadingView = findViewById(R.id.loading);

        headerImage = (ImageView) findViewById(R.id.genre_header);

        listView2 = (ListView) findViewById(R.id.song_list);

        avatarView = (CircleImageView) findViewById(R.id.avatar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        tweetCountView = (TextView) findViewById(R.id.content_title);

        topsButton = findViewById(R.id.tops_button);
        playButton = findViewById(R.id.play_button);
        searchFab = (FloatingActionButton) findViewById(R.id.search_fab);

        searchFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start TweetSongSearchActivity
                startActivity(new Intent(TwitterPlaylistActivity.this, TweetSongSearchActivity.class));
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the list position, is used as the start index, so the adapter's
                // ids must match indexes in songs; rows with id -1 are skipped.
                if (id != -1L) {
                    playSongs((int) id, false);
                }
            }
        });
        // One listener is shared by both buttons; both start at the first song without auto-play.
        View.OnClickListener topsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSongs(0, false);
                Analytics.trackEvent("Twitter Tops", false);
            }
        };
        topsButton.setOnClickListener(topsClickListener);
        playButton.setOnClickListener(topsClickListener);

        loader = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                // Hides the loading view when the loader finishes, unless the activity is closing.
                if (!isFinishing()) {
                    View loading = findViewById(R.id.loading);
                    if (null != loading) {
                        loading.setVisibility(View.GONE);
                    }
                }
            }
        }) {
            @Override
            public void start() {
                // When the activity is finishing, start does nothing at all, including the timer
                // itself; the loading view is looked up by id on each call.
                if (!isFinishing()) {
                    super.start();
                    View loading = findViewById(R.id.loading);
                    if (null != loading) {
                        loading.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        View errorView = findViewById(R.id.error_view);
        // The error view helper is told whether parallax is on; its retry reloads the list.
        headerHelper = new ErrorViewCallbacks(this, errorView, isParallaxEnabled());
        headerHelper.setRetryCallback(new ErrorViewCallbacks.RetryCallback() {
            @Override
            public void onRetry() {
                loadTopTweets();
            }
        });

        // Initialize default views and header values
        View overlay = findViewById(R.id.genre_header_overlay);
        // Overlay starts fully transparent with parallax and fully opaque without it.
        ViewLayoutUtils.setAlpha(overlay, isParallaxEnabled() ? 0.0f : 1.0f);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        String title = getString(R.string.twitter_tops);
        // The toolbar shows the title in upper case, while the header shows it as written.
        titleView.setText(title.toUpperCase());
        headerTitle.setText(title);

        // Default Parallax flag
        if (!isParallaxEnabled()) {
            // Parallax is turned off before the header is set up.
            disableParallax();
        }

        // Set up the parallax header
        setupParallaxHeader();

        // Load top tweets
        loadTopTweets();
    }

    private void playSongs(int startIndex, boolean autoPlay) {
        if (null != songs && !songs.isEmpty()) {
            // Prepare parameters
            ArrayList<Playable> onlinePlayables = new ArrayList<>();
            // Songs are wrapped in the same order, so startIndex points at the same song in both
            // lists.
            for (Song song : songs) {
                onlinePlayables.add(Playable.online(song));
            }

            // Auto-play is true only when called from the shuffle menu item.
            if (autoPlay) {
                PlaySongTask.create(this, onlinePlayables).setAutoPlay(true).setStartIndex(startIndex).execute();
            } else {
                PlaySongTask.create(this, onlinePlayables).setAutoPlay(false).setStartIndex(startIndex).execute();
            }
        }
    }

    private void setupParallaxHeader() {
        final Resources res = getResources();
        // The HeaderSource supplies the header parts; listView2 is both the bottom view and the
        // list passed to initHeader, and the image and overlay are looked up by id on each call.
        initHeader(new ParallaxHeaderBaseActivity.HeaderSource() {
            @Override
            public int getHeaderHeight() {
                return 30;
            }

            @Override
            public int getHeaderTopPadding() {
                return res.getDimensionPixelSize(R.dimen.header_top_padding);
            }

            @Override
            public View getHeaderView() {
                return headerView;
            }

            @Override
            public View getHiddenView() {
                return headerSubView;
            }

            @Override
            public View getTitleView() {
                return headerBar;
            }

            @Override
            public ImageView getHeaderImage() {
                return (ImageView)findViewById(R.id.genre_header);
            }

            @Override
            public View getOverlayView() {
                return findViewById(R.id.genre_header_overlay);
            }

            @Override
            public View getBottomView() {
                return listView2;
            }
            @Override
            public int getExtraBottomOffset() {
                return res.getDimensionPixelSize(R.dimen.header_genre_buttons_padding);
            }
        }, listView2, R.dimen.header_list_offset);

        // The header always uses this bundled drawable, not an image from the response.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_perpetual);
        applyHeaderBitmap(bitmap, true);
    }

    private void loadTopTweets() {
        loader.start();

        SongRepository.getInstance().fetchTopTweets("top-tweets").enqueue(new SongExtrasCallback<ResponseMetadata<Song, GenreMetadata>>() {
            @Override
            public void onSuccess(ResponseMetadata<Song, GenreMetadata> responseObject) {
                if (!isFinishing()) {
                    // The loader is stopped before the count and list are shown.
                    loader.stop();

                    showTweetCount(responseObject.meta);
                    showSongs(responseObject.objects);
                }
            }

            @Override
            public void onError(RequestError error, int statusCode) {
                if (!isFinishing()) {
                    // On error the loader is failed rather than stopped, and the error view shown;
                    // its retry calls this method again.
                    loader.fail();
                    headerHelper.showError(error);
                }
            }
        });
    }

    private void showTweetCount(GenreMetadata meta) {
        // A null meta or tweet count leaves the text view as it is; a count of 12345 is passed as
        // "12345" to formatNumber and the result goes into on_last_seven_days.
        if (null != meta && meta.getTweets() != null) {
            String tweetCount = String.format(getString(R.string.on_last_seven_days), TextFormatter.formatNumber("" + meta.getTweets()));
            tweetCountView.setText(tweetCount);
        }
    }

    private void showSongs(List<? extends Song> objects) {
        // A new list and adapter are built on each call, so a retry replaces the songs instead of
        // adding to them; the suggestion source is set on the response's own Song objects.
        ArrayList<Song> songs = new ArrayList<>();
        for (Song song : objects) {
            if (null != params) {
                song.setSuggestionSource(params.suggestionSource);
            }
            songs.add(song);
        }
        this.songs = songs;
        songAdapter = new PlaylistSongAdapter(this, songs);
        listView2.setAdapter(songAdapter);
        // Repositions the header after the list content changes.
        refreshHeaderPosition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_genre_playlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.action_search:
                // Opens the general search screen, not the tweet song search that the floating
                // button opens.
                startActivity(SearchActivity.createIntent(this));
                handled = true;
                break;
            case R.id.action_shuffle:
                // Starts from the first song with auto-play on.
                playSongs(0, true);
                Analytics.trackEvent("Twitter Tops", true);
                handled = true;
                break;
            case android.R.id.home:
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * TwitterPlaylistActivity Parameters
     * */
    public static class Params implements ProGuardSafe {
        /**
         * Set through the constructor and read only by showSongs.
         */
        private String suggestionSource;

        public Params(String suggestionSource) {
            this.suggestionSource = suggestionSource;
        }
    }
}
