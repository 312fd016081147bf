/*
 * Shows a downloaded artist's songs in a tabbed pager under a parallax header image. onCreate
 * reads Params from the intent and sets the title. It then takes the song list from the artist at
 * once or loads the artist by name on a background task, and a CountdownTimer, counted up first
 * and down once either path finishes, runs setupSongs2 through its listener. The header image
 * comes from a logo passed in extras, the artist's stored image file, or song artwork, and
 * setHeaderImage keeps the first non-null one. The stamp of that image decides in playSongAt
 * whether the logo animates into playback as a shared element.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseFragmentActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.fennenex.palcomp3.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsHelper;
import unnamed.ArtistRepository;
import unnamed.ArtistItem;
import unnamed.ArtworkLoaderTask;
import unnamed.BitmapStampUtils;
import unnamed.BitmapUtils;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DialogShower;
import unnamed.DownloadedSongQuery;
import unnamed.DrawerUtils;
import unnamed.KeepAnnotation;
import unnamed.PlaySongTask;
import unnamed.SongPagerAdapter;
import unnamed.MusicTrack;
import unnamed.TransitionBuilder;
import unnamed.ViewLayoutUtils;
import unnamed.ViewTranslationUtils;

public class OfflineArtistActivity extends ParallaxHeaderBaseFragmentActivity {

    /**
     * Tag used for log lines and for the screen-title log in onCreate and onResume.
     */
    private static final String ACTIVITY_TAG2 = OfflineArtistActivity.class.getSimpleName();
    private TextView songCountView;
    private Params params;
    private ArtistItem artist;
    private String artistName;
    /**
     * Identifies where logoBitmap came from: the default stamp, the "logo_bitmap_stamp" extra, or
     * the stamp passed to setHeaderImage. playSongAt compares it with a song's image stamp.
     */
    private String stampOfLogo;
    /**
     * Set when extras carried an "artist_logo" byte array, even if it failed to decode;
     * loadHeaderImage then uses that logo and skips every other source.
     */
    private boolean hasExtraLogo;
    private Bitmap logoBitmap;
    /**
     * Becomes true once setHeaderImage applies a non-null bitmap. It is read outside the
     * synchronized setter by setupSongs2, hence volatile.
     */
    private volatile boolean logoApplied;
    private CountdownTimer countdownTimer;
    private ViewPager viewPager3;
    private PagerSlidingTabStrip tabStrip;
    private ImageView artistImageView;
    private ImageView logoView;
    private SongPagerAdapter songsAdapter;
    /**
     * Stays null when the artist is not found by name; setupSongs2 then only shows an error
     * dialog.
     */
    private List<MusicTrack> songs;
    private View artistInfoView;
    private View coverView;
    private View menuButton;
    private View subtitleView;
    private String title;

    @Override
    protected void onResume() {
        // Logged again on each return to the foreground, not only in onCreate.
        DebugLog.logScreenTitle(ACTIVITY_TAG2, title);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Params carries either a full ArtistItem or only a name. With no artist, the name comes from
        // params.artistName.
        params = ParamsManager.load(intent, OfflineArtistActivity.Params.class);
        artist = params.artist;
        artistName = artist != null ? artist.getName() : params.artistName;
        // A null or empty name falls back to the default_artist string, e.g. Params built with ""
        // shows that label in both title views.
        String resultTitle = artistName;
        if (TextUtils.isEmpty(resultTitle)) {
            resultTitle = getString(R.string.default_artist);
        }
        title = resultTitle;
        DebugLog.logScreenTitle(ACTIVITY_TAG2, title);

        // register page view
        AnalyticsTracker.trackEvent(AnalyticsEvents.TrackingCategory.OFFLINE_ARTIST,
                    AnalyticsEvents.TrackingAction.OFFLINE_ARTIST_PAGE);

        super.onCreate(null);

        setContentView(R.layout.activity_offline_artist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        DrawerUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerUtils.setupDrawer(this);
        // Only recorded here; the base class sets the name on the view in onResume, on Lollipop
        // and later.
        putTransitionName(R.id.artist_logo, getString(R.string.transition_offline_artist_logo));

        // =============  REFERENCES  =============
        TextView titleUpperView = (TextView) findViewById(R.id.artist_title);
        songCountView = (TextView) findViewById(R.id.song_count);
        TextView titleView = (TextView) findViewById(R.id.title_artist);
        menuButton = findViewById(R.id.menu_button);
        // =============  REFERENCES  =============

        countdownTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {

            @Override
            public void onCountdownReachedZero() {
                Log.d(ACTIVITY_TAG2, "onCountdownReachedZero()");
                setupSongs2();
            }

        });
        // Raised before either branch below counts down, so each path pairs one countUp with one
        // countDown.
        countdownTimer.countUp();

        artistInfoView = findViewById(R.id.artist_info);
        coverView = findViewById(R.id.cover_overlay);
        subtitleView = findViewById(R.id.subtitle_artist);
        viewPager3 = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        logoView = (ImageView) findViewById(2131689646);

        // These are the same keys playSongAt writes, so a logo passed between screens arrives
        // here.
        Bundle extras = getIntent().getExtras();
        stampOfLogo = BitmapStampUtils.defaultStamp();
        if (extras != null) {
            String s = extras.getString("logo_bitmap_stamp");
            if (s != null) {
                stampOfLogo = s;
            }
            byte[] bitmapBytes = extras.getByteArray("artist_logo");
            if (bitmapBytes != null) {
                // BitmapFactory returns null for undecodable bytes; setHeaderImage then shows the
                // generic drawable and leaves logoApplied false.
                Bitmap logo = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                hasExtraLogo = true;
                logoBitmap = logo;
            }
        }

        titleUpperView.setText(resultTitle.toUpperCase());
        titleView.setText(resultTitle);

        artistImageView = (ImageView) findViewById(R.id.artist_logo);

        final Resources resources = getResources();

        // =========   PARALLAX HEADER  ============
        setHeaderWithPager(new ParallaxHeaderBaseActivity.HeaderSource() {

            @Override
            public int getHeaderHeightPercent() {
                return 70;
            }

            @Override
            public int getMinHeaderHeight() {
                return resources.getDimensionPixelSize(2131361914);
            }

            @Override
            public int getHeaderTopMargin() {
                return resources.getDimensionPixelSize(R.dimen.drawer_margin_top);
            }

            @Override
            public View getInfoView() {
                return findViewById(R.id.artist_info);
            }

            @Override
            public View getCoverView() {
                return findViewById(R.id.cover_artist);
            }

            @Override
            public View getOverlayView() {
                return findViewById(R.id.cover_overlay);
            }

            @Override
            public ImageView getCoverImageView() {
                return (ImageView) findViewById(2131689646);
            }

            @Override
            public View getActionView() {
                return findViewById(R.id.video_button);
            }

            @Override
            public View getScrollingView() {
                return findViewById(R.id.viewpager);
            }

        }, viewPager3);

        // With parallax off, no header image is loaded at all, and setupSongs2 skips song artwork
        // too.
        if (isParallaxEnabled()) {
            loadHeaderImage();
        } else {
            disableParallax();
        }

        // An artist built from a name alone has no songs, so it is looked up by name off the main
        // thread.
        if (artist == null || artist.getSongs() == null) {
            final ArtistRepository artistRepository = new ArtistRepository(this);
            // needs to retrieve from persistence
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    artistRepository.loadByName(artistName);
                    if (!artistRepository.getResults().isEmpty()) {
                        // Only the first match is used; further results are ignored.
                        artist = (ArtistItem) artistRepository.getResults().get(0);
                        songs = artist.getSongs();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Counts down on the main thread whether or not the lookup found anything;
                    // setupSongs2 handles the null case.
                    countdownTimer.countDown();
                }
            }.execute();
        } else {
            songs = artist.getSongs();
            countdownTimer.countDown();
        }

        // Artist - analytics
        AnalyticsHelper.trackPageView(this, "/PaginaArtistaOffline/");
    }

    /**
     * Tries sources in order: the extras logo, the artist's stored image file, then song artwork.
     * When called from onCreate, songs is still null, so the artwork fallback is reached later
     * from setupSongs2 instead.
     */
    private void loadHeaderImage() {
        if (hasExtraLogo) {
            setHeaderImage(logoBitmap, stampOfLogo);
        } else if (artist != null && artist.getImageId() != null) {
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    FileInputStream is = null;
                    // No file is opened once the activity is finishing. A missing file is logged,
                    // and the task returns null.
                    if (!isFinishing()) {
                        try {
                            is = new FileInputStream(DownloadedSongQuery.getImageFile(OfflineArtistActivity.this, artist.getImageId()));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            return BitmapFactory.decodeStream(is);
                        } finally {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (!isFinishing()) {
                        // A null result still reaches setHeaderImage, which falls back to the
                        // generic drawable.
                        setHeaderImage(bitmap, BitmapStampUtils.stampFor(artist.getImageId()));
                    }
                }
            }.execute();
        } else if (songs != null) {
            loadSongsArtwork();
        }
    }

    /**
     * Synchronized because artwork callbacks and the file task can both deliver images. A null
     * bitmap shows the generic image but leaves logoApplied false, so a later real bitmap still
     * replaces it. Example: the image file is missing, so the generic image appears; then
     * setupSongs2 loads song artwork and that bitmap becomes the header.
     */
    private synchronized void setHeaderImage(Bitmap bitmap, String stampOfBitmap) {
        /*
         * Once a loaded bitmap has been applied, later ones are ignored
         */
        if (logoApplied) {
            return;
        }

        logoBitmap = bitmap;
        Bitmap headerBitmap;
        if (bitmap != null) {
            headerBitmap = BitmapUtils.prepare(this, bitmap);
            // The prepared bitmap, not the raw one, is kept, so playSongAt forwards what is
            // actually shown.
            logoBitmap = headerBitmap;
            logoApplied = true;
            stampOfLogo = stampOfBitmap;
        } else {
            headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.generic);
            // The stamp is reset so that a song stamp matched against the generic image does not
            // start a logo transition.
            stampOfLogo = BitmapStampUtils.defaultStamp();
        }
        artistImageView.setImageBitmap(headerBitmap);
        setHeaderBitmap(headerBitmap);
    }

    /**
     * Runs when the countdown reaches zero. A null artist or song list only shows an error
     * dialog, and the pager stays without an adapter.
     */
    public void setupSongs2() {
        if (artist == null || songs == null) {
            new DialogShower().show(this, getString(R.string.something_went_wrong));
        } else {
            Log.d(ACTIVITY_TAG2, "setupSongs()");
            // The plural form is chosen by the raw count, and the shown number is formatted by
            // DrawerUtils.
            this.songCountView.setText(getResources().getQuantityString(R.plurals.songs_plural, this.songs.size(),
                    DrawerUtils.formatCount(this.songs.size(),
                            getResources())));
            // Sorts in place by MusicTrack's natural order before any index into songs is taken by
            // playSongAt.
            Collections.sort(this.songs);
            // Song artwork is only fetched if no real header image has been applied yet.
            if (!this.logoApplied && isParallaxEnabled()) {
                loadSongsArtwork();
            }

            songsAdapter = new SongPagerAdapter(this, getSupportFragmentManager(), artist,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The item id is used as the index into songs.
                            playSongAt((int) id);
                            AnalyticsHelper.trackPlayClick("song_clicked");
                        }
                    });
            Typeface typeface = Typeface.create("sans-serif-thin",
                    Typeface.BOLD);
            // Typeface.create can fall back to another face; the null check only guards against a
            // null result.
            if (typeface != null) {
                this.tabStrip.setTypeface(typeface, Typeface.BOLD);
            }
            this.viewPager3.setAdapter(songsAdapter);
            this.tabStrip.setViewPager(this.viewPager3);
            this.tabStrip.setTabPaddingLeftRight(0);
            // This activity receives page changes, through the base class's listener.
            this.tabStrip.setOnPageChangeListener(this);

            // Shared by the play button and the menu button. Both start at song 0 and differ only
            // in the analytics label.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSongAt(0);
                    // Analytics event
                    if (v == findViewById(R.id.play_button)) {
                        AnalyticsHelper.trackPlayClick("card");
                    } else if (v == menuButton) {
                        AnalyticsHelper.trackPlayClick("menu");
                    }
                }
            };

            findViewById(R.id.play_button).setOnClickListener(l);
            menuButton.setOnClickListener(l);
        }
    }

    @Override
    public void updateHeaderPosition(int scroll) {
        super.updateHeaderPosition(scroll);

        // After the base moves the header, the tabs and subtitle are shifted by the same offset so
        // they stay attached to it.
        int pushSubtitleTo = getScrollOffset();

        ViewTranslationUtils.setOffsetY(tabStrip, pushSubtitleTo);
        ViewTranslationUtils.setOffsetY(subtitleView, pushSubtitleTo);
    }

    /**
     * Starts playback from songNumber. An index at or past the end leaves songLabel empty, and any
     * error reading the stamp is logged and ignored.
     */
    private void playSongAt(int songNumber) {
        Bundle extras = new Bundle();

        String songLabel = "";
        try {
            if (songNumber < songs.size()) {
                songLabel = songs.get(songNumber).getImageStamp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TransitionBuilder transitionBuilder = null;
        // The logo animates as a shared element only when the header image came from the same
        // source as the song's artwork. Otherwise transitionBuilder stays null and no
        // "artist_logo" extra is sent.
        if (stampOfLogo != null && stampOfLogo.equals(songLabel)) {
            Pair<View, String> logo = new Pair<>((View) artistImageView, getString(R.string.transition_artist_logo));
            transitionBuilder = TransitionBuilder
                    .create()
                    .setAnimations(2131034115, 2131034115)
                    .addSharedElement(logo);
            if (logoBitmap != null) {
                byte[] logoBytes = BitmapUtils.toByteArray(logoBitmap);
                // The header bitmap travels as bytes under "artist_logo", the key that onCreate
                // reads back.
                extras.putByteArray("artist_logo", logoBytes);
            }
        }
        PlaySongTask task = PlaySongTask.forSongs(this, songs)
                .withExtras(extras)
                .withTransition(this, transitionBuilder);
        task.fromPosition(songNumber).execute();
    }

    private void loadSongsArtwork() {
        // The callback turns the numeric id it receives into a stamp. Results that arrive after
        // the activity starts finishing are dropped.
        ArtworkLoaderTask task = new ArtworkLoaderTask(this, songs, new ArtworkLoaderTask.ArtworkCallback() {
            @Override
            public void onArtworkLoaded(Bitmap bitmap, long s) {
                if (!isFinishing()) {
                    setHeaderImage(bitmap, BitmapStampUtils.stampFor(s));
                }
            }
        });
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline_artist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionResult = false;
        final int id = item.getItemId();

        switch (id) {
            case R.id.action_search:
                startActivity(SearchActivity.createIntent(this));
                actionResult = true;
                break;
            case android.R.id.home:
                // Home behaves like back rather than navigating to a parent.
                super.onBackPressed();
                actionResult = true;
                break;
            default:
                actionResult = super.onOptionsItemSelected(item);
                break;
        }
        return actionResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The drawer gets the key first; the default handling runs only if it returns false.
        return DrawerUtils.handleKeyDown(this, keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    /**
     * Places the full header below the status bar. The background spans both, and the subtitle
     * sits 1dp under the header's bottom. Example: a 24 px status bar, a 600 px header and density
     * 2 put the subtitle at 24 + 600 + 2 = 626 px.
     */
    @Override
    public void layoutExpandedHeader() {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int statusBarHeight = DrawerUtils.getStatusBarHeight(resources);
        headerViews.coverContainer.setVisibility(View.VISIBLE);
        ViewLayoutUtils.setHeight(headerViews.headerBackground, headerViews.headerHeight + statusBarHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerViews.headerHeight);
        params.setMargins(0, statusBarHeight, 0, 0);
        headerViews.headerLayout.setLayoutParams(params);
        super.layoutExpandedHeader();
        ViewLayoutUtils.setTopOffset(subtitleView, (int) (statusBarHeight + headerViews.headerHeight + 1 * displayMetrics.density));
    }

    /**
     * Collapses the header to the action bar plus extraHeight, hides the cover and makes the
     * overlay opaque. Content starts below the status bar, action bar and extra height; the
     * subtitle sits directly under the action bar.
     */
    @Override
    public void layoutHeaderBelowStatusBar() {
        super.layoutHeaderBelowStatusBar();
        int actionbarHeight = DrawerUtils.getActionBarHeight(this);
        int statusBarHeight = DrawerUtils.getStatusBarHeight(getResources());
        ViewLayoutUtils.setAlpha(headerViews.overlay, 1.0F);
        headerViews.coverContainer.setVisibility(View.GONE);
        ViewLayoutUtils.setHeight(headerViews.headerBackground, actionbarHeight + statusBarHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionbarHeight + headerViews.extraHeight);
        params.setMargins(0, statusBarHeight, 0, 0);
        headerViews.headerLayout.setLayoutParams(params);
        ViewLayoutUtils.setTopOffset(headerViews.contentContainer, actionbarHeight + statusBarHeight + headerViews.extraHeight);
        ViewLayoutUtils.setTopOffset(subtitleView, actionbarHeight + statusBarHeight);
    }

    /**
     * Each constructor sets one field and leaves the other null; onCreate prefers artist and falls
     * back to artistName.
     */
    @KeepAnnotation
    public static class Params implements ProGuardSafe {
        private ArtistItem artist;
        private String artistName;

        public Params(ArtistItem artist) {
            this.artist = artist;
        }

        public Params(String artistName) {
            this.artistName = artistName;
        }
    }

}
