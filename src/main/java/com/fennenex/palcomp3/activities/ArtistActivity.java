/*
 * Shows one artist's page: a parallax header with logo, name and listener count above a pager of
 * tabs for songs, albums, shows, photos, Twitter and info, plus share, report and tweet actions.
 * onCreate reads Params from the launching intent and builds the header. loadArtist then fetches
 * the artist record, its extras and the listener count at the same time, and a per-load
 * CountdownTimer collects those requests before setupTabs builds ArtistPagerAdapter from the
 * loaded Artist. A second, activity-wide CountdownTimer named loader is raised around network work
 * and shows or hides the content container. FabPageListener scales and fades the Twitter button as
 * the pager nears the Twitter tab, and trackPage reports each shown tab to analytics and opens an
 * app-indexing session for it.
 */
package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.palcomp3.Backend.Artist;
import com.fennenex.palcomp3.Backend.ArtistExtras;
import com.fennenex.palcomp3.Backend.GenreMetadata;
import com.fennenex.palcomp3.Backend.Network.ResponseMetadata;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.CustomViews.MiniPlayer;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseFragmentActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.AlbumsFragment;
import unnamed.AppIndexingManager;
import unnamed.AppSession;
import unnamed.Analytics;
import unnamed.ArgumentsProvider;
import unnamed.BaseFragment;
import unnamed.BitmapTarget;
import unnamed.BitmapUtils;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DialogShower;
import unnamed.DrawerUtils;
import unnamed.ErrorViewCallbacks;
import unnamed.FragmentPagerAdapterBase;
import unnamed.ImageLoader;
import unnamed.ImageTransition;
import unnamed.InfoFragment;
import unnamed.ObjectResolver;
import unnamed.PhotosFragment;
import unnamed.PlaySongTask;
import unnamed.ReportDialogFragment;
import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.ScheduleFragment;
import unnamed.ShareDialog;
import unnamed.SongExtrasCallback;
import unnamed.SongRepository;
import unnamed.SongsFragment;
import unnamed.TransitionBuilder;
import unnamed.TwitterFragment;
import unnamed.TwitterHelper;
import unnamed.ViewLayoutUtils;
import unnamed.ViewOffsetHelper;

/**
 * Implements CountdownTimer.LoadingListener through getLoader, which hands out the activity-wide
 * loader counter. Network callbacks here check that the activity is non-null and not finishing
 * before they touch views or counters.
 */
public class ArtistActivity extends ParallaxHeaderBaseFragmentActivity implements CountdownTimer.LoadingListener {

    /**
     * The simple class name, used by the nested pager adapter's getItem log and as the screen
     * class in analytics calls.
     */
    private static final String LOG_TAG = com.fennenex.palcomp3.Activities.ArtistActivity.class.getSimpleName();

    /**
     * Set as the first step of onDestroy. Only the artist-data and listener-count callbacks test
     * it, alongside isFinishing.
     */
    private boolean isDestroyed = false;
    /**
     * Set once in onCreate, from params.info when present and otherwise from params.dns. Used for
     * song-list requests, app-indexing URIs and screen logging.
     */
    private String dns;

    private TextView titleView;
    private ImageView logoView;
    private View menuButton;
    private TextView uppercaseNameView;

    private TextView listenerCountView;
    private View cardButton;

    /**
     * Stays empty until a listener-count response parses. setupTabs writes it to the view only
     * when it is non-empty, so a blank or failed response leaves the layout's own text.
     */
    private String listenerCountText = "";
    /**
     * Becomes true once a logo arrives as "artist_logo" bytes in the intent. setupTabs then skips
     * downloading the logo.
     */
    private boolean hasExtrasLogo = false;
    /**
     * The prepared bitmap last passed to setLogo. buildLogoBundle serializes it into bundles
     * handed to the playback screen and the songs tab.
     */
    private Bitmap logoBitmap;
    /**
     * Blocks overlapping shareArtist requests. It is cleared on a request error and in onResume,
     * but not on success.
     */
    private boolean isSharing = false;

    private Artist artist;
    private ArtistExtras artistExtras;
    private View contentHeader;
    /**
     * Holds this activity, and callbacks test it for null before touching anything.
     */
    private AppCompatActivity activity;
    private com.fennenex.palcomp3.Activities.ArtistActivity.ArtistPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Activity-wide pending-work counter. Its increment override makes the content container
     * visible, and its finish listener hides that container again.
     */
    private CountdownTimer loader;
    private View errorContainer;

    private String songUrl;
    private String songId;
    /**
     * Parsed from the launching intent. Later callbacks read it for the suggestion source and for
     * name and dns fallbacks when artist is still null.
     */
    private Params params;

    private com.fennenex.palcomp3.CustomViews.MiniPlayer miniPlayer;

    private ErrorViewCallbacks errorHandler;

    private TwitterHelper twitterShare;
    private FloatingActionButton twitterFab;
    /**
     * Created once in onCreate. It is added to the pager in onStart and removed in onStop, so it
     * listens only while the activity is visible.
     */
    private FabPageListener pageListener = null;
    private AppIndexingManager appIndexing;
    private Uri appIndexingAppUri;
    private Uri appIndexingWebUri;
    private boolean fromAppIndexing;
    /**
     * The tab the intent asked for. setupTabs selects it, or falls back to the first tab with a
     * toast when that tab was not built.
     */
    private com.fennenex.palcomp3.Activities.ArtistActivity.ArtistTab initialTab;
    private ViewPager vpViewPager;
    /**
     * The same R.id.contentContainer view that the loader toggles. Its top margin and scroll
     * offset follow the header.
     */
    private View headerView;
    /**
     * Shows one-off messages: the intent's message, an invalid deep-link notice and missing-tab
     * notices.
     */
    private DialogShower toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Params are read before super.onCreate so that dns is known for screen logging before any
        // layout exists.
        params = com.fennenex.palcomp3.Frontend.ParamsManager.load(getIntent(), Params.class);
        dns = params.info != null ? params.info.getDns() : params.dns;
        DebugLog.logScreen("ArtistActivity", dns);

        // Passing null instead of savedInstanceState means the base classes restore no saved
        // state. The pager and its fragments are therefore rebuilt from the intent on every
        // creation.
        super.onCreate(null);
        setContentView(R.layout.activity_artist);
        activity = this;

        // onFinished hides the content container only while the activity is alive. The increment
        // override below shows the container again each time new work is counted.
        loader = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinished() {
                if (activity != null && !activity.isFinishing()) {
                    final View contentContainer = findViewById(R.id.contentContainer);
                    if (contentContainer != null) {
                        contentContainer.setVisibility(View.GONE);
                    }
                }
            }
        }) {
            @Override
            public void increment() {
                super.increment();
                final View contentContainer = findViewById(R.id.contentContainer);
                if (contentContainer != null) {
                    contentContainer.setVisibility(View.VISIBLE);
                }
            }
        };

        // Gives the logo view the shared-element transition name, so an entering transition can
        // target it.
        putTransitionName(R.id.logo, getString(R.string.transition_artist_logo));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // DrawerUtils configures the toolbar before it becomes the support action bar. The up
        // arrow enabled here is handled as android.R.id.home in onOptionsItemSelected.
        DrawerUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerUtils.setupDrawer(this);

        appIndexing = new AppIndexingManager(this);

        toaster = new DialogShower();
        headerView = findViewById(R.id.contentContainer);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStripArtist);
        // Both tab strips get the same bold typeface. Swapping between the upper and lower strip
        // in applyTransitionNames and applyExpandedHeader therefore does not change how the tabs
        // look.
        Typeface typeface = Typeface.create("sans-serif-thin", Typeface.BOLD);
        if (typeface != null) {
            tabStrip.setTypeface(typeface, Typeface.BOLD);
            ((PagerSlidingTabStrip) findViewById(R.id.tabStripArtistBelow)).
                    setTypeface(typeface, Typeface.BOLD);
        }

        vpViewPager = (ViewPager) findViewById(R.id.vpArtistViewPager);
        contentHeader = findViewById(R.id.contentHeader);
        listenerCountView = (TextView) findViewById(R.id.listenerCount);
        cardButton = findViewById(R.id.cardButtonHeader);
        uppercaseNameView = (TextView) findViewById(R.id.uppercaseName);

        logoView = (ImageView) findViewById(R.id.logo);
        titleView = (TextView) findViewById(R.id.toolbarTitle);
        menuButton = findViewById(R.id.infoButtonHeader);

        twitterFab = (FloatingActionButton) findViewById(R.id.newTweet);
        miniPlayer = (MiniPlayer) findViewById(R.id.miniPlayer);

        // These null guards create the Twitter helper and the FAB listener only once per activity
        // instance.
        if (twitterShare == null) {
            twitterShare = new TwitterHelper();
        }

        if (pageListener == null) {
            pageListener = new FabPageListener();
        }

        twitterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnTwitter();
            }
        });

        final Resources resources = getResources();
        // Supplies the parallax base class with its views and sizes. The header moves at 70
        // percent of the scroll, the header_height dimension is used as an extra top offset and
        // narrow_padding as header padding, and the pager is the scrolling view.
        setHeaderWithPager(new ParallaxHeaderBaseActivity.HeaderSource() {

            @Override
            public int getParallaxPercent() {
                return 70;
            }

            @Override
            public int getExtraTopOffset() {
                return resources.getDimensionPixelSize(R.dimen.header_height);
            }

            @Override
            public int getHeaderPadding() {
                return resources.getDimensionPixelSize(
                        R.dimen.narrow_padding);
            }

            @Override
            public View getHeaderContainer() {
                return findViewById(R.id.headerContainer);
            }

            @Override
            public View getHeaderListener() {
                return findViewById(R.id.headerListener);
            }

            @Override
            public View getContentHeader() {
                return contentHeader;
            }

            @Override
            public ImageView getHeaderLogo() {
                return (ImageView) findViewById(R.id.headerLogo);
            }

            @Override
            public View getTabContainer() {
                return findViewById(R.id.tabMainContainerArtist);
            }

            @Override
            public View getScrollingView() {
                return findViewById(R.id.vpArtistViewPager);
            }
        }, vpViewPager);

        final Bundle extras = getIntent().getExtras();
        // Reads the same "artist_logo" key that buildLogoBundle writes. A logo passed this way is
        // shown immediately and marks hasExtrasLogo, so no download happens later.
        if (extras != null) {
            final byte[] logoBytes = extras.getByteArray("artist_logo");
            if (logoBytes != null) {
                final Bitmap logo = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
                hasExtrasLogo = true;
                setLogo(logo);
            }
        }

        errorContainer = findViewById(R.id.errorContainer);
        // Error view over errorContainer. Retry runs a complete new loadArtist with a fresh
        // countdown, and regained connectivity resets the activity-wide loader.
        errorHandler = new ErrorViewCallbacks(this, errorContainer, true);
        errorHandler.setRetryCallback(new ErrorViewCallbacks.RetryCallback() {
            @Override
            public void onRetry() {
                loadArtist();
            }
        });
        errorHandler.setConnectivityListener(new ErrorViewCallbacks.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(boolean isConnected) {
                if (isConnected) {
                    loader.reset();
                }
            }
        });


        params = ParamsManager.load(getIntent(), Params.class);
        // This line assumes the intent has extras, unlike the null-checked read above.
        fromAppIndexing = getIntent().getExtras().getBoolean("fromAppIndexing");
        songUrl = params.songUrl;
        songId = params.songId;
        initialTab = params.tab;

        // Shows a provisional name before any network call, taken from the passed Artist or else
        // from params.name. setupTabs later overwrites both views from the loaded artist.
        if (params.info != null) {
            artist = params.info;
            titleView.setText(artist.getName());
            uppercaseNameView.setText(artist.getName().toUpperCase());
            titleView.setText(artist.getName());
        } else if (params.name != null) {
            titleView.setText(params.name);
            uppercaseNameView.setText(params.name.toUpperCase());
            titleView.setText(params.name);
        }

        loadArtist();

        AppSession.getInstance().register(this);

        // A message carried by the intent is shown once on creation.
        if (params.message != null) {
            toaster.show(this, params.message);
        }

        // Runs in parallel with the artist load, and only when a deep link named a song by id or
        // by url.
        if (songUrl != null || songId != null) {
            showSongSuggestions();
        }
    }

    @Override
    public void applyTransitionNames() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int statusBarHeight = DrawerUtils.getStatusBarHeight(getResources());

        if (tabStrip.getId() != R.id.tabStripArtist) {
            tabStrip.setVisibility(View.GONE);
            tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStripArtist);
            tabStrip.setVisibility(View.VISIBLE);

            headerViews.collapsedBackground.setVisibility(View.VISIBLE);

            ViewLayoutUtils.setHeight(headerViews.headerContainer,
                    headerViews.collapsedHeight + statusBarHeight);

            final RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            headerViews.collapsedHeight);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            headerViews.toolbarFrame.setLayoutParams(layoutParams);
        }

        super.applyTransitionNames();

        // Places the content container just under the collapsed header with one extra dp. For
        // example, a status bar of 48 px, a collapsed height of 112 px and a density of 2 give 48
        // + 112 + 2 = 162 px; the float is truncated to int.
        ViewLayoutUtils.setTopMargin(headerView,
                (int) (statusBarHeight + headerViews.collapsedHeight + 1 * metrics.density));
    }

    @Override
    public void applyExpandedHeader() {
        // Moves the tab strip below the expanded header
        final int appBarHeight = DrawerUtils.getActionBarHeight(this);
        final int statusBarHeight = DrawerUtils.getStatusBarHeight(getResources());
        final float density = 1.0f;

        final View headerContainer = headerViews.contentHeader;

        // The local named density is the constant 1.0f, so this makes the content header fully
        // opaque.
        ViewLayoutUtils.setAlpha(headerContainer, density);

        tabStrip.setVisibility(View.GONE);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStripArtistBelow);
        tabStrip.setVisibility(View.VISIBLE);

        headerViews.collapsedBackground.setVisibility(View.GONE);

        ViewLayoutUtils.setHeight(headerViews.headerContainer,
                headerViews.expandedHeight + appBarHeight + statusBarHeight);

        final RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        headerViews.expandedHeight + appBarHeight);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        headerViews.toolbarFrame.setLayoutParams(layoutParams);

        ViewLayoutUtils.setTopMargin(headerViews.headerLogo, headerViews.expandedHeight + appBarHeight + statusBarHeight);
        ViewLayoutUtils.setTopMargin(headerView, appBarHeight + statusBarHeight);
    }

    /**
     * Starts one complete artist load. The loader increment here is matched only by the decrement
     * in the per-load countdown's onFinished, which then calls setupTabs. dns is taken from
     * params.dns first and from params.info otherwise, the reverse of onCreate, so Params must
     * carry at least one of the two.
     */
    private void loadArtist() {
        loader.increment();
        CountdownTimer countdown = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinished() {
                if (activity != null && !activity.isFinishing()) {
                    loader.decrement();
                    setupTabs();
                }
            }
        });

        String dns = params.dns;
        if (dns == null) {
            dns = params.info.getDns();
        }

        loadArtistData(dns, countdown);
    }

    @Override
    public void updateHeaderPosition(int toolbarTop) {
        super.updateHeaderPosition(toolbarTop);

        final int scroll = getScrollOffset();

        ViewOffsetHelper.setOffset(tabStrip, scroll);
        ViewOffsetHelper.setOffset(headerView, scroll);
    }

    private void showSongSuggestions() {
        loader.increment();
        // Fetches the artist's whole song list to find the deep-linked song. The loader is
        // decremented only on paths where the activity is still alive.
        SongRepository.getInstance().getArtistSongs(dns).enqueue(new SongExtrasCallback<ResponseMetadata<Song, GenreMetadata>>() {
            @Override
            public void onSuccess(ResponseMetadata<Song, GenreMetadata> songs) {
                if (activity != null && !activity.isFinishing()) {
                    List<Song> songList = ObjectResolver.resolve(songs.objects);
                    Song suggestedSong = null;
                    int whichOneIndex = 0;
                    // Matches by id when songId is set, and otherwise compares each song's dns
                    // with songUrl ignoring case; songUrl is then non-null because of the check in
                    // onCreate. whichOneIndex counts the songs skipped before the match, so for
                    // ids a, b, c and songId b it ends at 1.
                    if (songId != null) {
                        for (Song song : songList) {
                            if (song.getId().equals(songId)) {
                                suggestedSong = song;
                                break;
                            }
                            whichOneIndex++;
                        }
                    } else {
                        for (Song song : songList) {
                            if (song.getDns().equalsIgnoreCase(songUrl)) {
                                suggestedSong = song;
                                break;
                            }
                            whichOneIndex++;
                        }
                    }

                    // Plays the whole list starting at the matched song, so the songs after it
                    // follow in order. If nothing matched, the invalid deep-link toast is shown
                    // instead.
                    if (suggestedSong != null) {
                        PlaySongTask.create(activity, songList).
                                setSuggestionSource(params.suggestionSource).
                                setStartIndex(whichOneIndex).
                                execute();
                    } else {
                        toaster.show(activity, getResources().getString(R.string.toast_invalid_deeplink));
                    }

                    loader.decrement();
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (activity != null && !activity.isFinishing()) {
                    loader.decrement();
                }
            }
        });
    }


    private void loadListenerCount(Long id, final CountdownTimer countdown) {
        // Runs only when parallax is enabled. It increments the caller's countdown before the
        // request, so the countdown also waits for this response.
        if (isParallaxEnabled()) {
            countdown.increment();
            SongRepository.getInstance().getListenerCount(String.valueOf(id)).enqueue(new SongExtrasCallback<String>() {
                @Override
                public void onSuccess(String artistListenerCount) {
                    if (activity != null && !activity.isFinishing() && !isDestroyed) {
                        // Blank responses leave listenerCountText unchanged. For "1532",
                        // count.intValue() picks the plural form and formatCount builds the
                        // displayed number. A NumberFormatException is printed and ignored, and
                        // the countdown is still decremented.
                        if (artistListenerCount.trim().length() > 0) {
                            try {
                                final Long count = Long.parseLong(artistListenerCount.trim());
                                listenerCountText = getResources().getQuantityString(R.plurals.listener_count, count.intValue(), DrawerUtils.formatCount(count, getResources()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        countdown.decrement();
                    }
                }

                @Override
                public void onError(NetworkError error, int statusCode) {
                    if (activity != null && !activity.isFinishing() && !isDestroyed) {
                        countdown.decrement();
                    }
                }
            });
        }
    }

    /**
     * Loads Artist Data from Backend
     */
    private void loadArtistData(final String dns, final CountdownTimer countdown) {
        // The two increments reserve one slot for the artist and one for the extras. On artist
        // success the listener-count slot is added before the artist slot is released: 2 becomes 3
        // and then 2, the extras bring it to 1 and the count to 0. The error paths do not
        // decrement; they show the error view and set the Songs app-indexing entry.
        countdown.increment();
        countdown.increment();
        fetchArtist(this, dns, new SongExtrasCallback<Artist>() {
            @Override
            public void onSuccess(Artist response) {
                if (activity != null && !activity.isFinishing() && !isDestroyed) {
                    artist = response;

                    loadListenerCount(artist.getId(), countdown);

                    countdown.decrement();
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (activity != null && !activity.isFinishing() && !isDestroyed) {
                    initHeader(ArtistTab.SONGS);
                    errorHandler.showError(error);
                }
            }
        });

        SongRepository.getInstance().getArtistExtras(dns).enqueue(new SongExtrasCallback<ArtistExtras>() {
            @Override
            public void onSuccess(ArtistExtras response) {
                if (activity != null && !activity.isFinishing() && !isDestroyed) {
                    // A null extras response is treated as not found. The app opens MainActivity
                    // with the not_found_error message and closes this page.
                    if (response == null) {
                        activity.startActivity(ParamsManager.intent(
                                activity,
                                MainActivity.class,
                                new MainActivity.LaunchParams(activity.getResources().getString(R.string.not_found_error))));
                        activity.finish();
                    } else {
                        artistExtras = response;

                        countdown.decrement();
                    }
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (activity != null && !activity.isFinishing() && !isDestroyed) {
                    initHeader(ArtistActivity.ArtistTab.SONGS);
                    errorHandler.showError(error);
                }
            }
        });
    }

    private void setupTabs() {
        // Clears the activity-wide loader before building the tabs. This runs only after both the
        // artist and its extras have loaded.
        loader.reset();

        uppercaseNameView.setText(artist.getName().toUpperCase());
        titleView.setText(artist.getName());
        pagerAdapter = new com.fennenex.palcomp3.Activities.ArtistActivity.ArtistPagerAdapter(activity,
                getSupportFragmentManager(),
                artist,
                (params != null) ? params.suggestionSource : null,
                logoView,
                new ArgumentsProvider() {
                    @Override
                    public Bundle provideArguments() {
                        return buildLogoBundle();
                    }
                });

        // indexOfTab returns -1 when no Twitter tab was built, and then the FAB listener never
        // shows the button.
        pageListener.setSelectedPage(pagerAdapter.indexOfTab(ArtistTab.TWITTER));
        vpViewPager.setAdapter(pagerAdapter);
        // Finds the first position holding the requested tab. When the tab was not built, for
        // example ALBUMS for an artist with no album, position 0 is used and the matching "not
        // available" toast is shown.
        if (initialTab != null) {
            int tabPosition = -1;
            int index = 0;
            while (tabPosition == -1 && index < pagerAdapter.tabs.size()) {
                if (pagerAdapter.tabs.get(index).first.equals(this.initialTab)) {
                    tabPosition = index;
                }
                index++;
            }
            if (tabPosition == -1) {
                tabPosition = 0;
                final Resources resources = getResources();
                String tabMessage = null;
                switch (initialTab) {
                    case ALBUMS:
                        tabMessage = resources.getString(R.string.toast_albums_not_available);
                        break;
                    case INFO:
                        tabMessage = resources.getString(R.string.toast_info_not_available);
                        break;
                    case SCHEDULE:
                        tabMessage = resources.getString(R.string.toast_schedule_not_available);
                        break;
                    case PHOTOS:
                        tabMessage = resources.getString(R.string.toast_photos_not_available);
                        break;
                    case TWITTER:
                        tabMessage = resources.getString(R.string.toast_twitter_not_available);
                        break;
                    case SONGS:
                        tabMessage = resources.getString(R.string.toast_songs_not_available);
                        break;
                }
                if (tabMessage != null) {
                    toaster.show(this, tabMessage);
                }
            }
            vpViewPager.setCurrentItem(tabPosition);
        }

        // Attaches whichever strip is active at this moment. The activity itself becomes the page
        // listener, so onPageSelected below fires trackPage.
        tabStrip.setViewPager(vpViewPager);
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setOnPageChangeListener(this);


        if (!listenerCountText.isEmpty()) {
            listenerCountView.setText(listenerCountText);
        }

        // Clicks are ignored while the navigation drawer is open. The card and menu buttons both
        // start a share with the tracking flag off and record their own click source instead.
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawerUtils.isDrawerOpen(ArtistActivity.this)) {
                    return;
                }
                shareArtist(false);
                Analytics.trackShareClick("card");
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawerUtils.isDrawerOpen(ArtistActivity.this)) {
                    return;
                }
                shareArtist(false);
                Analytics.trackShareClick("menu");
            }
        });

        // Downloads the logo only when parallax is on and no logo came with the intent. The loaded
        // resource is cast to Bitmap and passed to setLogo.
        if (isParallaxEnabled() && !hasExtrasLogo) {
            ImageLoader.with(this).load(artist.getLogo()).asBitmap().into(new BitmapTarget() {

                @Override
                public void onResourceReady(Object resource, ImageTransition transition) {
                    this.onBitmapReady((Bitmap) resource, transition);
                }

                public void onBitmapReady(Bitmap logo, ImageTransition<? super Bitmap> transition) {
                    setLogo(logo);
                }
            });
        }

        // Reports the tab shown first, which may be the position chosen from initialTab above.
        trackPage(vpViewPager.getCurrentItem());
    }

    /**
     * Prepares the bitmap once, then uses the same result for the header background, for later
     * bundles and for the logo view.
     */
    public void setLogo(Bitmap logo) {
        logo = BitmapUtils.prepareLogo(activity, logo);
        setHeaderBitmap(logo);

        logoBitmap = logo;
        logoView.setImageBitmap(logo);
    }

    /**
     * Fetches the artist's songs and starts playback with a shared-element transition from the
     * logo. gaEvent is true only from the menu's share action and is passed on as the playback's
     * track-event flag.
     */
    private void shareArtist(final boolean gaEvent) {
        if (!this.isSharing) {
            this.isSharing = true;

            loader.increment();

            SongRepository.getInstance().getArtistSongs(dns).enqueue(new SongExtrasCallback<ResponseMetadata<Song, GenreMetadata>>() {
                @Override
                public void onSuccess(ResponseMetadata<Song, GenreMetadata> response) {
                    if (activity != null && !activity.isFinishing()) {
                        String genreDns = null;
                        // The genre dns is passed along only when both the artist and its genre
                        // are loaded; otherwise it stays null.
                        if (artist != null && artist.getGenre() != null) {
                            genreDns = artist.getGenre().getDns();
                        }

                        // Gives the logo the album-logo transition name and uses stay_still
                        // animations, so only the shared element animates.
                        final Pair<View, String> transitionPair = new Pair<View, String>(logoView,
                                getString(R.string.transition_album_logo));
                        final TransitionBuilder transitionBuilder = TransitionBuilder.create().
                                setAnimations(R.anim.stay_still, R.anim.stay_still).
                                addSharedElement(transitionPair);

                        final List<Song> songList = ObjectResolver.resolve(response.objects);

                        PlaySongTask.create(activity, songList).
                                setSuggestionSource(params.suggestionSource).
                                setGenreDns(genreDns).
                                setTrackEvent(gaEvent).
                                setExtras(buildLogoBundle()).
                                setTransition(com.fennenex.palcomp3.Activities.ArtistActivity.this, transitionBuilder).
                                execute();

                        loader.decrement();
                    }
                }

                @Override
                public void onError(NetworkError error, int statusCode) {
                    if (activity != null && !activity.isFinishing()) {
                        loader.decrement();
                        // On error the share lock is released at once. After a success it stays
                        // set until onResume.
                        errorHandler.showError(error);
                        isSharing = false;
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_artist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // A page opened from app indexing has no parent in the back stack, so up builds a
                // MainActivity intent on the home tab. It recreates the task when NavUtils says
                // so, and otherwise clears down to an existing MainActivity, then finishes this
                // page.
                if (fromAppIndexing) {
                    Intent upIntent = ParamsManager.intent(this, MainActivity.class, new MainActivity.LaunchParams().withTab(MainActivity.TabType.HOME));
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        TaskStackBuilder.create(this)
                                .addNextIntent(upIntent)
                                .startActivities();
                    } else {
                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(upIntent);
                    }
                    finish();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.action_search:
                startActivity(SearchActivity.createIntent(this));
                break;

            case R.id.action_share:
                shareArtist(true);
                if (artist != null) {
                    Analytics.trackShareArtist(artist.getDns());
                }
                break;

            case R.id.action_share_facebook:
                // Needs both the artist and the adapter, because the current tab type comes from
                // the pager. The event name embeds the enum name, for example "Share:PHOTOS".
                if (artist != null && pagerAdapter != null) {
                    com.fennenex.palcomp3.Activities.ArtistActivity.ArtistTab curTab = pagerAdapter.getTabType(vpViewPager.getCurrentItem());
                    ShareDialog dialog = new ShareDialog(this, getSupportFragmentManager(), ShareDialog.ShareType.ARTIST_PAGE);
                    dialog.share(artist, artistExtras, curTab);
                    Analytics.trackEvent(String.format("Share:%s", curTab.toString()), artist.getDns());
                }
                break;

            case R.id.action_report_bug:
                showReportDialog();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Takes the name and dns from the loaded artist, or from params before the load finishes, and
     * opens the dialog only when both are known.
     */
    private void showReportDialog() {
        String artistName = null;
        String artistDns = null;
        if (artist != null) {
            artistName = artist.getName();
            artistDns = artist.getDns();
        } else if (params != null) {
            artistName = params.name;
            artistDns = params.dns;
        }

        if (artistName != null && artistDns != null) {
            ReportDialogFragment fragment = ReportDialogFragment.newInstance(artistName, artistDns);
            FragmentManager fm = getSupportFragmentManager();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, instead of throwing.
            fm.beginTransaction().add(fragment, "report_popup").commitAllowingStateLoss();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        initHeader(ArtistTab.SONGS);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (pageListener != null) {
            addPageChangeListener(pageListener);
        }
    }

    @Override
    protected void onStop() {
        // Closing the app-indexing session happens first, and any exception is only logged so the
        // rest of onStop still runs.
        try {
            appIndexing.closeSession();
            appIndexing.disconnect();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }

        if (pageListener != null) {
            removePageChangeListener(pageListener);
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so that callbacks checking it stop touching the activity from
        // this point on.
        isDestroyed = true;
        super.onDestroy();

        AppSession.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        // Logs the screen before the base resume runs, then releases the share lock and hides the
        // soft keyboard.
        DebugLog.logScreen("ArtistActivity", dns);

        super.onResume();

        isSharing = false;
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        // Forces the soft keyboard hidden for this window. A failure is logged and reported but
        // not rethrown.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Log.e(LOG_TAG, "hideSoftKeyboard: Error on hiding it.", e);
            DebugLog.logException(e);
        }
    }

    /**
     * Returns an empty bundle when no logo is known yet. Otherwise the logo goes under
     * "artist_logo", the key onCreate reads back.
     */
    private Bundle buildLogoBundle() {
        final Bundle bundle = new Bundle();
        if (logoBitmap != null) {
            bundle.putByteArray("artist_logo", BitmapUtils.toByteArray(logoBitmap));
        }
        return bundle;
    }

    /**
     * Loads one artist for any activity. Nothing is called if the activity is finishing. A null
     * response opens MainActivity with the not-found message, finishes the activity and never
     * calls the callback. Errors are forwarded to the callback when it is non-null.
     */
    public static void fetchArtist(final Activity activity, final String dns,
                                   final SongExtrasCallback<Artist> callback) {
        SongRepository.getInstance().getArtist(dns).enqueue(new SongExtrasCallback<Artist>() {
            @Override
            public void onSuccess(Artist response) {
                if (activity != null && !activity.isFinishing()) {
                    if (response == null) {
                        activity.startActivity(ParamsManager.intent(
                                activity,
                                MainActivity.class,
                                new MainActivity.LaunchParams(
                                        activity.getResources().getString(R.string.not_found_error))));
                        activity.finish();
                    } else {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (activity != null && !activity.isFinishing()) {
                    if (callback != null) {
                        callback.onError(error, statusCode);
                    }
                }
            }
        });
    }

    /**
     * Registers the shown tab with app indexing. The name comes from the artist, or from params
     * before loading. Nothing happens without a dns or a tab, and the ALBUMS and TWITTER tabs
     * return without opening a session.
     */
    private void initHeader(ArtistTab tabType) {
        String artistName = null;
        if (artist != null) {
            artistName = artist.getName();
        } else if (params != null) {
            artistName = params.name;
        }

        if (dns == null || tabType == null) {
            return;
        }

        String defaultAppIndexTitle = null;
        switch (tabType) {
            case SONGS:
                // Every URI is built by inserting dns into a fixed path. The Songs tab uses the
                // artist's root path and the bare name as title, or an empty title when no name is
                // known.
                appIndexingAppUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com/%s/", dns));
                appIndexingWebUri = Uri.parse(String.format("https://www.palcomp3.com/%s/", dns));
                defaultAppIndexTitle = artistName != null ? artistName : "";
                break;
            case ALBUMS:
                return;
            case SCHEDULE:
                appIndexingAppUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com/%s/agenda.htm", dns));
                appIndexingWebUri = Uri.parse(String.format("https://www.palcomp3.com/%s/agenda.htm", dns));
                // The other tabs append their own page to the path and title the entry as "name:
                // tab label", for example the artist name followed by the concert string.
                defaultAppIndexTitle = artistName != null ? String.format("%s: %s", artistName, getString(R.string.concert)) : "";
                break;
            case PHOTOS:
                appIndexingAppUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com/%s/albuns.htm", dns));
                appIndexingWebUri = Uri.parse(String.format("https://www.palcomp3.com/%s/albuns.htm", dns));
                defaultAppIndexTitle = artistName != null ? String.format("%s: %s", artistName, getString(R.string.photos)) : "";
                break;
            case INFO:
                appIndexingAppUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com/%s/info.htm", dns));
                appIndexingWebUri = Uri.parse(String.format("https://www.palcomp3.com/%s/info.htm", dns));
                defaultAppIndexTitle = artistName != null ? String.format("%s: %s", artistName, getString(R.string.band_info)) : "";
                break;
            case TWITTER:
                return;
        }

        // Opens the session with whatever URIs are set. trackPage closes the previous session
        // before calling this method.
        appIndexing.openSession(appIndexingAppUri, appIndexingWebUri, defaultAppIndexTitle);
        Log.d("AppIndexing", String.format("Setting AppIndexing Artist (%s)", defaultAppIndexTitle));
    }

    @Override
    public CountdownTimer getLoader() {
        return loader;
    }

    /**
     * Builds the artist's tabs once, from the loaded Artist, and creates one fragment per
     * position.
     */
    static final class ArtistPagerAdapter extends FragmentPagerAdapterBase {

        /**
         * Holds only the tabs whose condition was true, in the order added. Every position the
         * pager uses is an index into this list.
         */
        private List<Pair<ArtistTab, String>> tabs = new ArrayList<Pair<ArtistTab, String>>();
        private final Artist artist;
        private final String suggestionSource;

        private final int photoSpacing;
        private final int photoColumnWidth;

        private final View headerView;
        private ArgumentsProvider suggestionCallback;

        ArtistPagerAdapter(
                Context context,
                FragmentManager fm,
                Artist artist,
                String suggestionSource,
                View headerView,
                ArgumentsProvider suggestionCallback) {
            super(fm);

            final Resources resources = context.getResources();
            // The display order is Songs, Albums, Shows, Photos, Twitter, Info. Songs and Info are
            // always present, and the rest depend on the artist's content or on Twitter
            // availability.
            addTab(ArtistTab.SONGS, resources.getString(R.string.songs), true);
            addTab(ArtistTab.ALBUMS, resources.getString(R.string.albuns), artist.anyAlbum());
            addTab(ArtistTab.SCHEDULE, resources.getString(R.string.concert), artist.anyScheduledShow());
            addTab(ArtistTab.PHOTOS, resources.getString(R.string.photos), artist.anyPhotos());
            addTab(ArtistTab.TWITTER, resources.getString(R.string.twitter), TwitterHelper.isAvailable());
            addTab(ArtistTab.INFO, resources.getString(R.string.band_info), true);

            this.artist = artist;
            // Writes the suggestion source into the Artist object itself, which is the same
            // instance the activity holds.
            this.artist.setSuggestionSource(suggestionSource);

            this.suggestionSource = suggestionSource;

            // Photo spacing reuses narrow_padding, and the photo column width reuses the
            // header_height dimension.
            this.photoSpacing = resources.getDimensionPixelSize(R.dimen.narrow_padding);
            this.photoColumnWidth = resources.getDimensionPixelSize(R.dimen.header_height);
            this.headerView = headerView;
            this.suggestionCallback = suggestionCallback;
        }

        private void addTab(ArtistTab tab, String tabTitle, boolean shouldAddTab) {
            if (shouldAddTab) {
                tabs.add(Pair.create(tab, tabTitle));
            }
        }

        @Override
        public Fragment getItem(int i) {
            Log.d(LOG_TAG, "getItem() called with: i = [" + i + "]");
            BaseFragment fragment;

            // The position is passed to each fragment. The default branch covers INFO.
            switch (tabs.get(i).first) {
                case SONGS:
                    fragment = SongsFragment.newInstance(artist, i, suggestionSource, headerView, suggestionCallback);
                    break;
                case ALBUMS:
                    fragment = AlbumsFragment.newInstance(artist, i);
                    break;
                case SCHEDULE:
                    fragment = ScheduleFragment.newInstance(artist, i);
                    break;
                case PHOTOS:
                    fragment = PhotosFragment.newInstance(artist, i, photoSpacing, photoColumnWidth);
                    break;
                case TWITTER:
                    fragment = TwitterFragment.newInstance(artist, i);
                    break;
                default:
                    fragment = InfoFragment.newInstance(artist, i);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).second;
        }

        /**
         * Throws for a position outside the built list, so callers pass pager positions only.
         */
        public com.fennenex.palcomp3.Activities.ArtistActivity.ArtistTab getTabType(int position) {
            return tabs.get(position).first;
        }

        public int indexOfTab(com.fennenex.palcomp3.Activities.ArtistActivity.ArtistTab tab){
            // Returns the first position holding the tab, or -1 when that tab was not built.
            boolean found = false;
            int index = -1;
            for(int i =0 ; i < tabs.size() && !found; i++){
                if(tabs.get(i).first.equals(tab)){
                    index = i;
                    found = true;
                }
            }
            return index;
        }
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        trackPage(i);
    }

    /**
     * Reports the shown tab as an analytics screen and event, then switches app indexing to it.
     * Nothing happens before the adapter exists or while no dns is known.
     */
    private void trackPage(int i) {
        String artistDns = null;
        if (artist != null) {
            artistDns = artist.getDns();
        } else if (params != null) {
            artistDns = params.dns;
        }

        if (pagerAdapter == null || artistDns == null) {
            return;
        }

        String artistTabScreenName = null;
        AnalyticsEvents.TrackingAction eventAction = null;
        com.fennenex.palcomp3.Activities.ArtistActivity.ArtistTab tab = pagerAdapter.getTabType(i);
        switch (tab) {
            case SONGS:
                artistTabScreenName = "/PaginaArtista/%s/Musicas";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_SONGS;
                break;
            case ALBUMS:
                artistTabScreenName = "/PaginaArtista/%s/Albuns";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_ALBUMS;
                break;
            case SCHEDULE:
                artistTabScreenName = "/PaginaArtista/%s/Agenda";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_SCHEDULE;
                break;
            case PHOTOS:
                artistTabScreenName = "/PaginaArtista/%s/Fotos";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_PHOTOS;
                break;
            case TWITTER:
                artistTabScreenName = "/PaginaArtista/%s/Twitter";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_TWITTER;
                break;
            case INFO:
                artistTabScreenName = "/PaginaArtista/%s/Info";
                eventAction = AnalyticsEvents.TrackingAction.ARTIST_INFO;
                break;
        }

        // The dns fills the %s of the chosen path, so PHOTOS for dns "banda" becomes
        // /PaginaArtista/banda/Fotos.
        Analytics.trackScreen(this, LOG_TAG, String.format(artistTabScreenName, artistDns));
        AnalyticsTracker.track(AnalyticsEvents.TrackingCategory.ARTIST, eventAction);

        // Closes the previous session before initHeader opens one for this tab.
        if (appIndexingAppUri != null) {
            appIndexing.closeSession();
        }

        initHeader(tab);
    }

    /**
     * Does nothing before the pager has been found, which also covers onStart running while
     * vpViewPager is still null.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (vpViewPager != null) {
            vpViewPager.addOnPageChangeListener(listener);
        }
    }

    public void removePageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (vpViewPager != null) {
            vpViewPager.removeOnPageChangeListener(listener);
        }
    }

    private String buildTweetText() {
        String artistTwitter = null;
        String artistName = null;
        String tweet = getString(R.string.tweet_prefix);
        if (this.artistExtras != null) {
            artistTwitter = this.artistExtras.getContacts().getTwitterUsername();
        }
        if (this.artist != null) {
            artistName = this.artist.getName();
        }
        tweet += " ";
        if (!TextUtils.isEmpty(artistTwitter)) {
            // The helper may resolve the stored value to no username. In that case the artist name
            // is used instead.
            String twitterHandle = twitterShare.getUsername(artistTwitter);
            if (twitterHandle != null) {
                tweet += "@" + twitterHandle + " ";
                return tweet;
            }
        }
        if (!TextUtils.isEmpty(artistName)) {
            tweet += artistName + " ";
        }
        return tweet;
    }

    private void shareOnTwitter() {
        twitterShare.tweet(this, buildTweetText(), TwitterHelper.TwitterAction.ARTIST_TWITTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (twitterShare != null) {
            twitterShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the Twitter FAB only near the Twitter tab. While swiping toward or away from that tab
     * it scales and fades the button with the swipe, and when that page is settled it shows the
     * button at full size.
     */
    final class FabPageListener implements ViewPager.OnPageChangeListener {
        private final boolean fadeEnabled = true;
        private final boolean scaleEnabled = true;
        private final float scaleStartOffset = 0.8f;
        private final float scaleEndOffset = 1f;
        /**
         * Equals 1 / (1 - 0.8) = 5, so an offset just above 0.8 maps to a value just above 0 and
         * an offset of 1 maps to 1.
         */
        private final float scaleMultiplier = 1f / (scaleEndOffset - scaleStartOffset);
        /**
         * Position of the Twitter tab, set by setupTabs. It stays -1 when there is none, and then
         * no pager position counts as near.
         */
        private int selectedPage = -1;
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;
        private final int miniPlayerHeight;
        private final int extraOffset;
        private final int rightMargin;
        private final int bottomMargin;
        /**
         * Remembers the last page handled by onPageSelected, so repeated calls for the same page
         * are ignored.
         */
        private int lastSelectedPage = -1;

        public FabPageListener() {
            final Resources resources = getResources();
            this.miniPlayerHeight = resources.getDimensionPixelSize(R.dimen.mini_player_height);
            this.extraOffset = resources.getDimensionPixelSize(R.dimen.principal_margin);
            this.rightMargin = resources.getDimensionPixelSize(R.dimen.fab_margin_right);
            // The bottom margin reuses the right-margin dimension, so the FAB sits equally far
            // from both edges.
            this.bottomMargin = this.rightMargin;
        }

        public void setSelectedPage(int selectedPage) {
            this.selectedPage = selectedPage;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isNearSelected(position)) {
                hideFab();
                return;
            }

            if (this.isSelected(position)) {
                // When the left page is the Twitter page itself, the swipe moves away from it, so
                // the offset is inverted. For example, an offset of 0.1 becomes 0.9 and the button
                // stays almost full size.
                positionOffset = 1 - positionOffset;
            }

            // Offsets of 0.8 or less hide the button. For an offset of 0.9 the value is (0.9 -
            // 0.8) × 5 = 0.5, giving half scale and half alpha.
            if (!(positionOffset > scaleStartOffset)) {
                hideFab();
                return;
            } else if (positionOffset > scaleEndOffset) {
                return;
            }

            // Makes the button clickable again, since hideFab turned clicking off.
            if (!twitterFab.isClickable()) {
                twitterFab.setClickable(true);
            }

            final RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) twitterFab.getLayoutParams();

            // Maps the offset range (scaleStartOffset, scaleEndOffset] to (0, 1]
            final float value = (positionOffset - scaleStartOffset) * scaleMultiplier;

            if (scaleEnabled) {
                twitterFab.setScaleX(value);
                twitterFab.setScaleY(value);
            }

            if (fadeEnabled) {
                twitterFab.setAlpha(value);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (position == lastSelectedPage) {
                return;
            }

            lastSelectedPage = position;

            if (position != selectedPage || this.scrollState != ViewPager.SCROLL_STATE_IDLE) {
                hideFab();
            } else {
                showFab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;
        }

        private boolean isNearSelected(int position) {
            // With the Twitter tab at position 4, positions 3 and 4 count as near, covering swipes
            // from either side.
            return position == selectedPage || position == selectedPage - 1;
        }

        private boolean isSelected(int position) {
            return position == selectedPage;
        }

        private boolean isMiniPlayerVisible() {
            return miniPlayer != null && miniPlayer.isVisible();
        }

        private void hideFab() {
            // Scale and alpha are reset only when the button is not already hidden, but clicking
            // is turned off on every call.
            if (twitterFab.getScaleX() != 0) {
                twitterFab.setScaleX(0);
                twitterFab.setScaleY(0);
                twitterFab.setAlpha(0f);
            }

            twitterFab.setClickable(false);
        }

        /**
         * Shows the button at full size. The fade-in animation runs only when the scale was not
         * already 1.
         */
        private void showFab() {
            twitterFab.setClickable(true);
            boolean shouldAnimate = false;
            if (twitterFab.getScaleX() != 1) {
                shouldAnimate = true;
                twitterFab.setScaleX(1);
                twitterFab.setScaleY(1);
            }
            final RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) twitterFab.getLayoutParams();

            // The margins are reset from the base values on every call, so the mini-player height
            // is never added twice. For example, a margin of 16 and a player of 56 give a bottom
            // margin of 72.
            layoutParams.bottomMargin = this.bottomMargin;
            layoutParams.rightMargin = this.rightMargin;
            if (isMiniPlayerVisible()) {
                layoutParams.bottomMargin += miniPlayerHeight;
            }

            twitterFab.setLayoutParams(layoutParams);

            twitterFab.setAlpha(1f);
            if (shouldAnimate) {
                Animation fadein_shortly = AnimationUtils.loadAnimation(ArtistActivity.this, R.anim.fade_in_shortly);
                twitterFab.startAnimation(fadein_shortly);
            }
        }
    }

    /**
     * Pairs an Artist with a tab position. The artist is fixed at construction.
     */
    public static class ArtistFragmentParams implements ProGuardSafe {
        private final Artist info;
        private int tabPosition;

        public ArtistFragmentParams(Artist info, int tabPosition) {
            this.info = info;
            this.tabPosition = tabPosition;
        }

        public Artist getInfo() {
            return info;
        }

        public int getTabPosition() {
            return tabPosition;
        }
    }

    /**
     * The declared order does not decide the display order; that is set by ArtistPagerAdapter's
     * constructor.
     */
    public enum ArtistTab {
        SONGS, ALBUMS, TWITTER, SCHEDULE, PHOTOS, INFO,
    }

    /**
     * Launch arguments read through ParamsManager. A caller supplies a dns or an Artist,
     * optionally a name, tab, song id or url, a message and a suggestion source.
     */
    public static class Params implements ProGuardSafe {
        public String dns;
        public String songUrl;
        public String songId;
        public String name;
        public String message;
        public Artist info;
        public ArtistTab tab;
        /**
         * Private, and set only by the three-argument constructor and the Artist constructor. The
         * activity reads it directly.
         */
        private String suggestionSource;

        /**
         * Starts every field except suggestionSource at null. Each public constructor chains
         * through here.
         */
        private Params() {
            dns = null;
            name = null;
            songUrl = null;
            songId = null;
            message = null;
            info = null;
            tab = null;
        }

        public Params(String dns) {
            this();
            this.dns = dns;
        }

        public Params(String dns, String name) {
            this(dns);
            this.name = name;
        }

        public Params(String dns, String name, String suggestionSource) {
            this(dns, name);
            this.suggestionSource = suggestionSource;
        }

        public Params(String dns, ArtistTab tab) {
            this(dns);
            this.tab = tab;
        }

        /**
         * Also copies the artist's suggestion source, so info must be non-null.
         */
        public Params(Artist info) {
            this();
            this.info = info;
            this.suggestionSource = info.getSuggestionSource();
        }

        /**
         * Unlike the song setters below, this returns nothing and cannot be chained.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returns this so that a song id or url can be chained onto a constructor call.
         */
        public Params setSongId(String songId) {
            this.songId = songId;
            return this;
        }

        public Params setSongUrl(String songUrl) {
            this.songUrl = songUrl;
            return this;
        }
    }
}
