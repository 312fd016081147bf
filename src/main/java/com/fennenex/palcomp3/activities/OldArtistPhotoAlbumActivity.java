/*
 * Shows one artist photo album under a parallax header. The album either comes with the launch
 * params or is picked from the artist's full album list by album id or photo id, while the
 * artist's name is fetched at the same time. The shared loaded flag lets whichever request
 * succeeds second call init. init sets the titles and starts app indexing. It then either loads
 * cover images into the header, which ends by adding the photo list fragment, or adds the fragment
 * directly. A network error handler reruns loadFromParams on retry, and an album that cannot be
 * found sends the user to the artist's photos tab.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.j;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.Photo;
import com.fennenex.palcomp3.backend.PhotoAlbum;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.network.ResponseData;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.AppIndexer;
import unnamed.BackStackBuilder;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.ListUtils;
import unnamed.LoadingIndicator;
import unnamed.NetworkErrorHandler;
import unnamed.PhotoAlbumFragment;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

public class OldArtistPhotoAlbumActivity extends ParallaxHeaderBaseFragmentActivity {

    /**
     * Decoded once in onCreate from the launching intent and read again by loadFromParams on every
     * retry.
     */
    public ArtistPhotoAlbumParams params;
    public String artistSlug;
    public String artistName;
    /**
     * -1 means not given; when photoId is also -1 the album is matched by albumId, otherwise by
     * the photo.
     */
    public int albumId = -1;
    public int photoId = -1;
    /**
     * Set straight from params or by loadAlbumPhotos; init, loadCoverImages and showPhotosFragment
     * are reached only after it is set, and they dereference it.
     */
    public PhotoAlbum album;
    public boolean fromAppIndexing;
    public AppIndexer appIndexing;
    /**
     * Screen key is slug/albumId when the album was passed in, otherwise slug/albumId/photoId,
     * e.g. "band/12/-1" for a lookup by album id 12.
     */
    public String pageKey;
    public TextView toolbarTitle;

    public LoadingIndicator loadingIndicator;
    public NetworkErrorView errorView;
    public NetworkErrorHandler networkHelper;

    /**
     * Set by whichever of loadAlbumPhotos and loadArtist succeeds first; the second success sees
     * true and calls init. loadFromParams clears it before starting both requests.
     */
    public boolean loaded = false;

    public TextView cardTitle;

    /**
     * Kept for the anonymous callbacks, where this refers to the callback rather than the
     * activity.
     */
    public Context activityContext;

    public PhotoAlbumFragment photosFragment;

    /**
     * Builds the page once album is known (and artistName too on the network path). The indicator
     * shown here is hidden by showPhotosFragment, reached either directly or at the end of the
     * cover-loading runnable.
     */
    public final void init() {
        toolbarTitle.setText(album.getTitle());

        cardTitle.setText(album.getTitle());

        updateAppIndexing();

        loadingIndicator.show();

        if (isHeaderEnabled())
            loadCoverImages();
        else
            showPhotosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Params are decoded first so that pageKey exists for the screen log below, which runs
        // before super.onCreate.
        params = ParamsManager.asJson().fromIntent(getIntent(), ArtistPhotoAlbumParams.class);

        if (params.album != null) {
            album = params.album;
            artistSlug = params.artistSlug;
            artistName = params.artistName;

            pageKey = String.format("%s/%s", artistSlug, album.getId());

        } else {
            photoId = params.photoId;
            albumId = params.albumId;
            artistSlug = params.artistSlug;

            pageKey = String.format("%s/%s/%s", artistSlug, albumId, photoId);
        }

        ScreenLogger.logScreen("ArtistPhotoAlbumActivity", pageKey);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_photo_album);

        Toolbar toolbarView = (Toolbar) this.findViewById(R.id.toolbar);
        ViewUtils.setupToolbar(this, toolbarView);
        setSupportActionBar(toolbarView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewUtils.applyWindowStyle(this);

        activityContext = this;

        loadingIndicator = ViewUtils.createLoadingIndicator(this.findViewById(R.id.loading));

        final Bundle extras = getIntent().getExtras();
        // Marks launches from app indexing; onOptionsItemSelected uses it to start the artist
        // screen on the way up.
        fromAppIndexing = extras.getBoolean("fromAppIndexing");

        appIndexing = new AppIndexer();
        cardTitle = (TextView) this.findViewById(R.id.card_title);
        this.findViewById(R.id.toolbar_listen).setVisibility(View.GONE);

        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);

        final Resources res = getResources();
        // The getMinHeight value below is the album card height, which the photo fragment and the
        // cover loader also use.
        initHeader(new ParallaxHeaderBaseActivity.HeaderConfig() {
            @Override
            public ImageView getImageView() {
                return (ImageView) OldArtistPhotoAlbumActivity.this.findViewById(R.id.blurred_cover);
            }

            @Override
            public View getContentView() {
                return OldArtistPhotoAlbumActivity.this.findViewById(R.id.blurred_cnt);
            }

            @Override
            public View getToolbarView() {
                return OldArtistPhotoAlbumActivity.this.findViewById(R.id.cnt);
            }

            @Override
            public View getOverlayView() {
                return OldArtistPhotoAlbumActivity.this.findViewById(R.id.artist_header_content);
            }

            @Override
            public int getMinHeight() {
                return res.getDimensionPixelOffset(R.dimen.album_card_height);
            }

            @Override
            public View getHeaderView() {
                return OldArtistPhotoAlbumActivity.this.findViewById(R.id.artist_header);
            }

            @Override
            public View getScrimView() {
                return OldArtistPhotoAlbumActivity.this.findViewById(R.id.toolbar_content);
            }

            @Override
            public int getScaleFactor() {
                return 30;
            }
        });

        // A page view is tracked only when a slug is present.
        if (artistSlug != null)
            Analytics.trackPageView(this, String.format("/PaginaArtista/%s/Fotos/Album", artistSlug));

        // Loading starts before the error view and handler below are created; the album-in-params
        // path only reaches init, which does not use them.
        loadFromParams();

        errorView = (NetworkErrorView) findViewById(R.id.offline_error_view);
        networkHelper = new NetworkErrorHandler(this, errorView);
        // A retry reruns the whole load, which includes both requests when the album must be
        // fetched.
        networkHelper.setRetryListener(new NetworkErrorHandler.RetryListener() {
            @Override
            public void onRetry() {
                loadFromParams();
            }
        });
        networkHelper.setStateListener(new NetworkErrorHandler.StateListener() {
            @Override
            public void onStateChanged(boolean connected) {
                if (connected) {
                    layoutStaticHeader();

                    int headerHeight = ViewUtils.getToolbarHeight(OldArtistPhotoAlbumActivity.this);
                    int top = headerHeight + ViewUtils.getStatusBarHeight(getResources());

                    LayoutHelper.setTopMargin(errorView, top);

                    loadingIndicator.reset();
                } else {
                    stopAppIndexing();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.artist_photo_albums, menu);
        // Wires the Cast route button into the inflated menu item.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                menu,
                R.id.media_route_menu_item);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ViewUtils gets the key event first; only keys it does not handle reach the default
        // handling.
        if (ViewUtils.handleKeyDown(this, keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ViewUtils.handleKeyUp(this, keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes this activity in every case. App-indexing launches first start the
            // artist screen on its photos tab, either through BackStackBuilder with its parent
            // stack or, when androidx.core.app.b.f returns false, directly with CLEAR_TOP.
            case android.R.id.home:
                // When opened from app indexing, go up to the artist's photos tab.
                if (fromAppIndexing) {
                    Intent upIntent = ParamsManager.asJson().toIntent(this, OldArtistActivity.class,
                            new OldArtistActivity.Params(artistSlug, OldArtistActivity.Tab.PHOTOS));
                    upIntent.putExtra("fromAppIndexing", fromAppIndexing);

                    if (androidx.core.app.b.f(this, upIntent)) {
                        BackStackBuilder versions = BackStackBuilder.create(this);

                        versions.addParentStack(upIntent);

                        versions.startActivities();
                    } else {

                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(upIntent);
                    }
                }
                finish();
                return true;
            case R.id.menu_search:
                // Search opens SearchActivity, then breaks out to the default handling.
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Indexing ended in onStop is started again when the activity comes back.
        updateAppIndexing();
    }

    @Override
    public void onResume() {
        ScreenLogger.logScreen("ArtistPhotoAlbumActivity", pageKey);
        super.onResume();
    }

    @Override
    public void onStop() {
        try {
            // A failure while ending indexing is only logged, so super.onStop still runs.
            appIndexing.end();
        } catch (Exception ex) {
            Log.e("AppIndexing", "Error AppIndexing: " + ex.getMessage());
        }
        super.onStop();
    }

    /**
     * Registers indexing only when a slug is known. The title stays empty until both artistName
     * and album exist. The URLs use album.getId() once an album is loaded, else the requested
     * albumId, which may be -1.
     */
    public final void updateAppIndexing() {
        if (artistSlug != null) {

            String title = "";
            if (artistName != null && album != null)
                title = String.format("%s: %s %s", artistName, getString(R.string.menu_photos), album.getTitle());

            Uri localURl = Uri.parse(String.format("android-app://musicapp.example/http/musicsite.example/%s/album/%s/", artistSlug, (album != null ? album.getId() : albumId) + ""));
            Uri webURL = Uri.parse(String.format("https://www.musicsite.example/%s/album/%s/", artistSlug, (album != null ? album.getId() : albumId) + ""));

            appIndexing.start(localURl, webURL, title);

            Log.d("AppIndexing", String.format("Setting AppIndexing ArtistPhotoAlbum (%s)", title));
        }
    }

    /**
     * Both branches read params again. With an album in params the page is built at once;
     * otherwise loaded is reset and the album list and the artist info are requested in parallel,
     * with init deferred until both succeed.
     */
    public final void loadFromParams() {
        if (params.album != null) {
            album = params.album;
            artistSlug = params.artistSlug;
            artistName = params.artistName;

            init();

        } else {
            loaded = false;

            photoId = params.photoId;
            albumId = params.albumId;
            artistSlug = params.artistSlug;

            loadAlbumPhotos();

            loadArtist();
        }
    }

    public final void loadArtist() {
        loadingIndicator.show();

        OldArtistActivity.loadArtistInfo(this, artistSlug, new ApiCallback<Artist>() {
            @Override
            public void onError(NetworkError error, int status) {
                // Callbacks arriving after finish() are ignored, so views of a closing activity
                // are not touched.
                if (isFinishing())
                    return;

                // An artist error leaves loaded as it is, so init is not called until a retry runs
                // both requests again.
                networkHelper.showError(error);

                loadingIndicator.hide();
            }

            @Override
            public void onSuccess(Artist obj) {
                if (isFinishing())
                    return;

                artistName = obj.getName();

                loadingIndicator.hide();

                // The page is built once both the album and the artist have loaded.
                if (loaded)
                    init();

                loaded = true;
            }
        });
    }

    public final void loadAlbumPhotos() {
        loadingIndicator.show();

        // Fetches all of the artist's albums and picks the wanted one locally.
        PalcoApi.getApi().getArtistPhotos(artistSlug).enqueue(new ApiCallback<ResponseData<PhotoAlbum>>() {
            @Override
            public void onError(NetworkError error, int status) {
                if (isFinishing())
                    return;

                updateAppIndexing();

                loadingIndicator.hide();

                // EMPTY_RESPONSE only hides the indicator; other errors show the error view and
                // its retry.
                if (error != NetworkError.EMPTY_RESPONSE) {
                    networkHelper.showError(error);
                }

            }

            @Override
            public void onSuccess(ResponseData<PhotoAlbum> obj) {
                if (isFinishing())
                    return;

                List<PhotoAlbum> albums = ListUtils.orEmpty(obj.objects);

                // With a photo id, the first album containing that photo wins; the inner break
                // only leaves the photo loop, so the album check stops the outer loop. Otherwise
                // albums are matched on their id.
                if (photoId != -1) {
                    for (PhotoAlbum palbum : albums) {
                        for (Photo photo : palbum.getPhotos()) {
                            if (photo.getId() == photoId) {
                                album = palbum;
                                break;
                            }
                        }
                        if (album != null)
                            break;
                    }
                } else {
                    for (PhotoAlbum palbum : albums) {
                        if (palbum.getId() == albumId) {
                            album = palbum;
                            break;
                        }
                    }
                }

                // When nothing matched, the user goes to the artist's photos tab with a not-found
                // message, chosen by whether a photo or an album was asked for, and this screen
                // closes.
                if (album == null) {
                    updateAppIndexing();
                    OldArtistActivity.Params params = new OldArtistActivity.Params(artistSlug, OldArtistActivity.Tab.PHOTOS);

                    params.setMessage(getResources().getString(photoId != -1 ? R.string.photo_not_found : R.string.photo_album_not_fount));

                    startActivity(ParamsManager.asJson()
                            .toIntent(activityContext, OldArtistActivity.class, params));

                    finish();
                    return;
                }

                loadingIndicator.hide();

                // The page is built once both the album and the artist have loaded.
                if (loaded)
                    init();

                loaded = true;
            }
        });
    }

    @Override
    public void layoutStaticHeader() {
        // Swaps the parallax header for a fixed bar. With a 24 px status bar and a 56 px toolbar,
        // the background is 80 px tall, the toolbar holder sits 24 px down at 56 px high, and
        // content starts 80 px down.
        headerViews.parallaxContainer.setVisibility(View.GONE);

        int headerHeight = ViewUtils.getToolbarHeight(this);
        int statusBarSize = ViewUtils.getStatusBarHeight(getResources());

        LayoutHelper.setHeight(headerViews.headerBackground, statusBarSize + headerHeight);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
        headerParams.setMargins(0, statusBarSize, 0, 0);
        headerViews.toolbarHolder.setLayoutParams(headerParams);

        LayoutHelper.setTopMargin(headerViews.contentContainer, statusBarSize + headerHeight);
    }

    public final void loadCoverImages() {
        // Slots 0 and 1 hold the two side thumbnails and slot 2 holds the main cover; the runnable
        // reads them, so it runs only after they are filled.
        final String[] urls = new String[3];

        Runnable loadCovers = new Runnable() {
            @Override
            public void run() {
                int statusBarSize = ViewUtils.getStatusBarHeight(getResources());
                int allbumHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.album_card_height);
                int offset = statusBarSize + allbumHeaderHeight;
                String cover = urls[2];

                Resources resources = getResources();
                final View artisthheader = OldArtistPhotoAlbumActivity.this.findViewById(R.id.artist_header);

                final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

                // The blurred background is resized to screen width by status bar plus album card
                // height, the area the header covers.
                ImageLoader.with(activityContext).into((ImageView) findViewById(R.id.blurred_cover)).load(cover)
                        .resize(displayMetrics.widthPixels, offset).start();
                resources.getDimensionPixelSize(R.dimen.album_card_image_size);

                final ImageView albumCover = (ImageView) OldArtistPhotoAlbumActivity.this.findViewById(R.id.album_cover);
                ImageLoader.with(activityContext).into(albumCover).load(cover).start();

                String sec1 = urls[0], sec2 = urls[1];

                // Side images show only when both URLs exist. With a 100 dp card image at density
                // 2, each is 200 - 40 = 160 px square with a rounding of 10.
                if (sec1 != null && sec2 != null) {
                    final int secImageSize = (int) (resources.getDimensionPixelSize(R.dimen.album_card_image_size) - 20 * displayMetrics.density);

                    ImageLoader.with(activityContext).into((ImageView) findViewById(R.id.album_sec_img_1)).load(sec1)
                            .resizeRounded(10, secImageSize, secImageSize).start();

                    ImageLoader.with(activityContext).into((ImageView) findViewById(R.id.album_sec_img_2)).load(sec2)
                            .resizeRounded(10, secImageSize, secImageSize).start();
                } else {
                    findViewById(R.id.album_sec_container_1).setVisibility(View.GONE);
                    findViewById(R.id.album_sec_container_2).setVisibility(View.GONE);
                }
                // The header fades in before the photo list is added, and adding the list also
                // hides the activity's loading indicator.
                artisthheader.setVisibility(View.VISIBLE);
                ViewUtils.startAnimation(100, artisthheader, R.anim.fade_in);

                showPhotosFragment();
            }
        };

        // Albums with fewer than three photos or with no cover get only the main image, with an
        // empty URL when the cover is missing. urls[0] and urls[1] stay null, so the side
        // containers are hidden.
        if (album.getPhotos().size() < 3 || album.getCover() == null) {
            urls[2] = album.getCover() != null ? album.getCover().getUrl() : "";
            loadCovers.run();
        } else {
            // A shuffled copy has every photo with the cover's id removed, so the cover cannot
            // repeat as a side image. For example, photos A, B, C (cover), D shuffled to D, C, A,
            // B become D, A, B, then D, A plus C.
            List<Photo> photos = new ArrayList<Photo>();

            LoadingIndicator indicator = new LoadingIndicator(new LoadingIndicator.Listener() {
                @Override
                public void onFinished() {
                    if (!isFinishing())
                        loadCovers.run();
                }
            });

            // Two random photos besides the cover, then the cover last.
            photos.addAll(album.getPhotos());
            // Seeded from the clock, so the side images change from visit to visit.
            Collections.shuffle(photos, new Random(System.currentTimeMillis()));

            Iterator<Photo> itr = photos.iterator();
            while (itr.hasNext())
                if (itr.next().getId() == album.getCover().getId())
                    itr.remove();

            photos = photos.subList(0, 2);
            photos.add(album.getCover());

            // The indicator is shown once per slot and hidden as each URL is filled. Its
            // onFinished callback runs the runnable unless the activity is finishing.
            for (int i = 0; i < photos.size(); i++) {
                indicator.show();
            }

            for (int i = 0; i < photos.size(); i++) {
                // In this branch the cover slot gets the cover's thumb, whereas the small-album
                // branch uses its full URL.
                urls[i] = photos.get(i).getThumb();
                indicator.hide();
            }

        }

    }

    /**
     * Creates the photo list with the album, the requested photoId and the album card height, and
     * places it in R.id.cnt through fts. Its hide of loadingIndicator balances the show in init.
     */
    public final void showPhotosFragment() {
        j fts = getSupportFragmentManager().m();

        Resources res = getResources();
        photosFragment = PhotoAlbumFragment.newInstance(artistSlug, artistName, album, photoId,
                res.getDimensionPixelOffset(R.dimen.album_card_height), 0);

        fts.s(R.id.cnt, photosFragment);

        fts.k();

        loadingIndicator.hide();
    }

    @Override
    public void onHeaderScrolled(int offset, int maxOffset) {
        // Passes the scroll offset to the base class's header update.
        super.updateHeaderScroll(offset);
    }

    @Override
    public void scrollContentTo(int offset) {
        // The fragment exists only after showPhotosFragment, so scrolls that arrive while data
        // loads are dropped.
        if(photosFragment != null)
            photosFragment.setScrollOffset(offset);
    }

    /**
     * Intent payload that ParamsManager turns to and from JSON. albumId and photoId default to -1.
     * Setting album skips the fetch, and a set photoId takes priority over albumId in the lookup.
     */
    public static class ArtistPhotoAlbumParams {

        public ArtistPhotoAlbumParams(String artistSlug, int albumId) {
            this.artistSlug = artistSlug;
            this.albumId = albumId;
        }

        public String artistSlug;
        public String artistName;
        public PhotoAlbum album;
        public int albumId = -1;
        public int photoId = -1;

    }

}
