/*
 * Shows one artist photo album. The album comes either straight from the launch parameters or from
 * two parallel fetches: the artist's album list, where the album is picked by photo id or album
 * id, and the artist record, which supplies the name. A shared pending counter (loader) is raised
 * before each asynchronous step and completed when it ends. The dataLoaded flag makes the second
 * successful fetch call showAlbum. That method fills the titles, optionally builds a parallax
 * cover from up to three bitmaps, and then hosts a photos fragment in the content area. App
 * indexing data is refreshed when the album is shown, on album-list failure and on restart, and
 * the indexing session is closed on stop.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.Artist;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.Backend.Photo;
import com.fennenex.palcomp3.Backend.PhotoAlbum;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseFragmentActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.AppIndexingManager;
import unnamed.ArtworkTarget;
import unnamed.BitmapUtils;
import unnamed.BlurTask;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DrawerUtils;
import unnamed.ErrorViewCallbacks;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.ObjectResolver;
import unnamed.PhotosFragment;
import unnamed.RequestError;
import unnamed.RequestListener;
import unnamed.SongExtrasCallback;
import unnamed.SongRepository;
import unnamed.ShareDialog;
import unnamed.ViewLayoutUtils;

public class ArtistPhotoAlbumActivity extends ParallaxHeaderBaseFragmentActivity {
    /**
     * Used for screen tracking, the album and artist fetches, indexing URIs, up navigation and
     * sharing, so most steps need it to be set.
     */
    public String artistSlug;
    public String artistName;
    private String tag = ArtistPhotoAlbumActivity.class.getSimpleName();

    private Context appContext;
    private PhotoAlbum photoAlbum;
    /**
     * Both ids use -1 for "not given". In loadAlbumList a photoId other than -1 selects the lookup
     * by photo instead of by album.
     */
    private int albumId = -1;
    private int photoId = -1;
    private ErrorViewCallbacks headerController;
    private TextView toolbarTitle;
    private TextView headerTitle;
    /**
     * Pending counter for the toolbar loading indicator. Every addPending in this class is matched
     * by a completePending in a fetch callback or in showPhotosFragment.
     */
    private CountdownTimer loader;
    private View slidingView;
    /**
     * Only true once one of the two fetches has succeeded, so whichever succeeds second calls
     * showAlbum.
     */
    private boolean dataLoaded = false;
    private Params params;
    private PhotosFragment photosFragment;

    private String screenKey;

    /**
     * Read from the launch intent. It makes the home button build an artist-page intent instead of
     * only finishing.
     */
    private boolean fromAppIndexing;
    private AppIndexingManager appIndexing;

    private Uri appIndexingUri;
    private Uri webUri;

    @Override
    protected void onResume() {
        DebugLog.log("ArtistPhotoAlbumActivity", screenKey);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Params are read before super.onCreate so screenKey exists from the start. With an album
        // the key is slug/albumId, for example "abc/42". Otherwise it is slug/albumId/photoId, for
        // example "abc/7/15", where an unset id shows as -1.
        params = ParamsManager.load(getIntent(), Params.class);
        if (params.album != null) {
            photoAlbum = params.album;
            artistSlug = params.artistSlug;
            artistName = params.artistName;
            screenKey = String.format("%s/%s", params.artistSlug, params.album.getId());
        } else {
            photoId = params.photoId;
            albumId = params.albumId;
            artistSlug = params.artistSlug;
            screenKey = String.format("%s/%s/%s", params.artistSlug, albumId, photoId);
        }
        DebugLog.log("ArtistPhotoAlbumActivity", screenKey);

        AnalyticsTracker.track(AnalyticsEvents.TrackingCategory.ARTIST_EXTRAS, AnalyticsEvents.TrackingAction.ARTIST_EXTRAS_PHOTO_ALBUM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_photo_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        DrawerUtils.setupToolbar(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerUtils.setupDrawer(this);

        appContext = this;

        loader = DrawerUtils.createLoader(findViewById(R.id.actionbar_layout));

        // getBoolean returns false when the extras lack this key.
        fromAppIndexing = getIntent().getExtras().getBoolean("fromAppIndexing");
        appIndexing = new AppIndexingManager(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        findViewById(R.id.playButton).setVisibility(View.GONE);

        headerTitle = (TextView) findViewById(R.id.header_photo_album);

        final Resources resources = getResources();
        // Supplies the parallax base class with the header, shadow, cover, toolbar and content
        // views, the header height from resources, and a fixed parallax factor of 30.
        setHeaderSource(new ParallaxHeaderBaseActivity.HeaderSource() {

            @Override
            public View getHeaderView() {
                return findViewById(R.id.header_layout);
            }

            @Override
            public View getShadowView() {
                return findViewById(R.id.shadow);
            }

            @Override
            public int getHeaderHeight() {
                return resources.getDimensionPixelOffset(R.dimen.header_height);
            }

            @Override
            public View getHeaderContentView() {
                return findViewById(R.id.header_content);
            }

            @Override
            public ImageView getCoverImageView() {
                return (ImageView) findViewById(R.id.header_cover);
            }

            @Override
            public View getScrollableToolbar() {
                return findViewById(R.id.toolbar_scrollable);
            }

            @Override
            public View getContentView() {
                return findViewById(R.id.contentView);
            }

            @Override
            public int getParallaxFactor() {
                return 30;
            }

        });

        // The screen is only tracked when a slug is known, because the path is built from it.
        if (artistSlug != null) {
            Analytics.trackScreen(this, String.format("/PaginaArtista/%s/Fotos/Album", artistSlug));
        }

        // Starts the album or the fetches at once. The error view controller below is only needed
        // by failure callbacks and by retry.
        loadData();

        slidingView = findViewById(R.id.sliding_pannel);
        headerController = new ErrorViewCallbacks(this, slidingView);
        // Retry repeats the whole loadData path, including both fetches when no album was passed
        // in.
        headerController.setRetryCallback(new ErrorViewCallbacks.RetryCallback() {

            @Override
            public void onRetry() {
                loadData();
            }

        });
        headerController.setConnectivityListener(new ErrorViewCallbacks.ConnectivityListener() {

            @Override
            public void onConnectivityChanged(boolean hasConnectivity) {
                // When connectivity returns, the header is laid out again, the sliding panel is
                // sized to status bar plus toolbar, and loader.resumePending is called. When
                // connectivity is lost, the header is reset.
                if (hasConnectivity) {
                    // Força o layout do header
                    layoutHeader();

                    // Ajusta a altura do painel
                    int statusBarHeight = DrawerUtils.getStatusBarHeight(ArtistPhotoAlbumActivity.this);
                    int toolbarHeight = DrawerUtils.getActionBarHeight(getResources());
                    ViewLayoutUtils.setHeight(slidingView, statusBarHeight + toolbarHeight);

                    // Libera o timer
                    loader.resumePending();
                } else {
                    resetHeader();
                }
            }

        });
    }

    /**
     * Two paths. A passed album is shown at once. Otherwise the album list and the artist are
     * fetched in parallel, and showAlbum waits until both have succeeded.
     */
    private void loadData() {
        if (params.album != null) {
            photoAlbum = params.album;
            artistSlug = params.artistSlug;
            artistName = params.artistName;
            showAlbum();
        } else {
            // Cleared on every load, including retries, so two fresh successes are needed before
            // showAlbum runs.
            dataLoaded = false;
            photoId = params.photoId;
            albumId = params.albumId;
            artistSlug = params.artistSlug;
            loadAlbumList();
            loadArtist();
        }
    }

    /**
     * Requires photoAlbum to be set. It adds one pending unit that showPhotosFragment completes,
     * either directly or at the end of the cover image load.
     */
    private void showAlbum() {
        toolbarTitle.setText(photoAlbum.getTitle());
        headerTitle.setText(photoAlbum.getTitle());
        updateAppIndexing();

        // Inicia o loading
        loader.addPending();

        // With parallax on, the fragment is only added after the cover bitmaps are done, because
        // loadCoverImages ends in showPhotosFragment.
        if (isParallaxEnabled()) {
            // Carrega a imagem do álbum
            loadCoverImages();
        } else {
            showPhotosFragment();
        }
    }

    @Override
    public void onScrolled(int scrollPositionY, int headerTranslationY) {
        super.updateHeaderPosition(scrollPositionY);
    }

    @Override
    protected void onFragmentScroll(int scrollPositionY) {
        if (photosFragment != null) {
            photosFragment.setScrollPosition(scrollPositionY);
        }
    }

    @Override
    public void layoutHeader() {
        headerViews.carouselIndicator.setVisibility(View.GONE);

        // Ajusta o margin top do header infos
        int statusBarHeight = DrawerUtils.getStatusBarHeight(this);
        int toolbarHeight = DrawerUtils.getActionBarHeight(getResources());
        ViewLayoutUtils.setTopMargin(headerViews.headerInfo, statusBarHeight + toolbarHeight);

        // Ajusta a altura da status bar
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight
        );
        statusBarParams.setMargins(0, toolbarHeight, 0, 0);
        headerViews.statusBarView.setLayoutParams(statusBarParams);

        // Ajusta a altura do cover
        ViewLayoutUtils.setHeight(headerViews.headerCover, statusBarHeight + toolbarHeight);
    }

    /**
     * Carrega as imagens de capa do cabeçalho
     */
    private void loadCoverImages() {
        // Slots 0 and 1 hold the two side thumbnails and slot 2 holds the album cover. A slot
        // stays null when its load fails or is never made.
        final Bitmap[] bitmaps = new Bitmap[3];
        // Runs once after all requested images have either loaded or failed. It builds the header
        // and then adds the photos fragment.
        final Runnable imageLoadedRunnable = new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = bitmaps[2];
                Resources resources = getResources();
                View headerView = findViewById(R.id.header_layout);
                DisplayMetrics metrics = resources.getDisplayMetrics();

                setLogo(bitmap);

                int coverSize = resources.getDimensionPixelSize(R.dimen.cover_size);

                ImageView coverView = (ImageView) findViewById(R.id.cover_main);

                // The main cover view is only filled when the cover loaded. It is center-cropped
                // to a square of cover_size.
                if (bitmap != null) {
                    Bitmap croppedBmap = BitmapUtils.centerCrop(bitmap, coverSize, coverSize);
                    coverView.setImageBitmap(croppedBmap);
                }

                Bitmap thumb1 = bitmaps[0];
                Bitmap thumb2 = bitmaps[1];

                // Both thumbnails are needed, otherwise both side containers are hidden. The blur
                // size is cover_size minus 20 dp. For example, cover_size 200 px at density 2
                // gives 200 - 40 = 160 px. Each thumbnail is blurred with radius 10 in a separate
                // task.
                if (thumb1 != null && thumb2 != null) {
                    int defaultSize = resources.getDimensionPixelSize(R.dimen.cover_size);
                    int thumbSize = (int) (defaultSize - 20 * metrics.density);

                    BlurTask blurTask = new BlurTask((ImageView) findViewById(R.id.cover_top_left), thumb1, thumbSize, thumbSize, 10);
                    ObjectResolver.execute(blurTask, new Void[0]);
                    blurTask = new BlurTask((ImageView) findViewById(R.id.cover_bottom_left), thumb2, thumbSize, thumbSize, 10);
                    ObjectResolver.execute(blurTask, new Void[0]);
                } else {
                    findViewById(R.id.cover_top_left_container).setVisibility(View.GONE);
                    findViewById(R.id.cover_bottom_left_container).setVisibility(View.GONE);
                }

                headerView.setVisibility(View.VISIBLE);
                DrawerUtils.fadeIn(100, headerView, R.anim.alpha_in);

                showPhotosFragment();
            }

        };

        // With fewer than three photos there are not enough thumbnails, so only the cover is
        // loaded into slot 2. The side containers are then hidden. The runnable also runs on
        // failure, so the fragment is still shown.
        if (photoAlbum.getPhotos().size() < 3) {
            ImageLoader.with(this)
                    .load(photoAlbum.getCover().getUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, ImageTarget<Bitmap> target, boolean isFirstResource) {
                            imageLoadedRunnable.run();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, ImageTarget<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bitmaps[2] = resource;
                            imageLoadedRunnable.run();
                            return true;
                        }

                    })
                    .into(new ArtworkTarget());
        } else {
            // Fires onFinished once every pending load below has completed. The isFinishing check
            // keeps the header work from running on an activity that is closing.
            final CountdownTimer countdown = new CountdownTimer(new CountdownTimer.CountdownListener() {

                @Override
                public void onFinished() {
                    if (!isFinishing()) {
                        imageLoadedRunnable.run();
                    }
                }

            });

            // Preenche a lista com as três imagens da capa
            List<Photo> coverPhotos = new ArrayList<Photo>();
            coverPhotos.addAll(photoAlbum.getPhotos());
            // Seeded with the current time, so the two side thumbnails can differ on each visit.
            Collections.shuffle(coverPhotos, new Random(System.currentTimeMillis()));
            Iterator<Photo> coverIterator = coverPhotos.iterator();
            // The cover photo is taken out so it cannot also appear as a side thumbnail.
            while (coverIterator.hasNext()) {
                Photo photo = coverIterator.next();
                if (photo.getId() == photoAlbum.getCover().getId()) {
                    coverIterator.remove();
                }
            }
            // Keeps the first two shuffled photos as thumbnails and appends the cover third, so
            // list index 2 matches the cover slot bitmaps[2].
            coverPhotos = coverPhotos.subList(0, 2);
            coverPhotos.add(photoAlbum.getCover());

            // Inicializa o contador para carregar a imagem
            for (int i = 0; i < coverPhotos.size(); i++) {
                countdown.addPending();
            }
            for (int i = 0; i < coverPhotos.size(); i++) {
                final Photo photo = coverPhotos.get(i);
                // The loop index is copied into a final local so each callback writes into its own
                // bitmap slot.
                final int photoIndex = i;
                ImageLoader.with(this)
                        .load(photo.getThumb())
                        .asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {

                            @Override
                            public boolean onException(Exception e, String model, ImageTarget<Bitmap> target, boolean isFirstResource) {
                                // A failed load still completes its unit, so the header always
                                // appears. Its bitmap slot just stays null.
                                countdown.completePending();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, ImageTarget<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                bitmaps[photoIndex] = resource;
                                countdown.completePending();
                                return true;
                            }

                        })
                        .into(new ArtworkTarget());
            }
        }
    }

    /**
     * Pads the fragment by the header height so its content starts below the parallax header.
     * photoId is passed along, and is -1 when only an album was given.
     */
    private void showPhotosFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Resources resources = getResources();
        int paddingTop = resources.getDimensionPixelOffset(R.dimen.header_height);
        photosFragment = PhotosFragment.newInstance(artistSlug, artistName, photoAlbum, photoId, paddingTop, 0);
        ft.replace(R.id.contentView, photosFragment);
        // commitAllowingStateLoss lets the transaction go through even when this runs from an
        // async image callback after the activity state was saved.
        ft.commitAllowingStateLoss();

        // Completes the pending unit that showAlbum added.
        loader.completePending();
    }

    /**
     * Fetches the artist for its display name, which is needed for sharing and the indexing title
     * when only ids were passed.
     */
    private void loadArtist() {
        loader.addPending();
        ArtistActivity.fetchArtist(this, artistSlug, new SongExtrasCallback<Artist>() {

            @Override
            public void onSuccess(Artist response) {
                if (!isFinishing()) {
                    artistName = response.getName();
                    loader.completePending();
                    // showAlbum runs here only if the album list already succeeded. Otherwise the
                    // album-list callback will run it.
                    if (dataLoaded) {
                        showAlbum();
                    }
                    dataLoaded = true;
                }
            }

            @Override
            public void onError(RequestError error, int statusCode) {
                // On failure dataLoaded is not set, so showAlbum is not called unless a retry
                // succeeds.
                if (!isFinishing()) {
                    headerController.showError(error);
                    loader.completePending();
                }
            }

        });
    }

    private void loadAlbumList() {
        loader.addPending();
        // Fetches every album of the artist. The wanted one is then picked locally by photo id or
        // album id.
        SongRepository.getInstance().fetchAlbums(artistSlug).enqueue(new SongExtrasCallback<ResponseData<PhotoAlbum>>() {

            @Override
            public void onSuccess(ResponseData<PhotoAlbum> response) {
                if (!isFinishing()) {
                    // Pega o álbum que deve ser exibido
                    ArrayList<PhotoAlbum> albums = (ArrayList<PhotoAlbum>) ObjectResolver.resolve(response.objects);
                    // When a photo id is given, the first album containing that photo wins. The
                    // inner break only leaves the photo loop, and the null check then leaves the
                    // album loop.
                    if (photoId != -1) {
                        // Através do id da foto, procura o álbum onde está a foto
                        for (PhotoAlbum currentAlbum : albums) {
                            List<Photo> photos = currentAlbum.getPhotos();
                            for (Photo photo : photos) {
                                if (photo.getId() == photoId) {
                                    photoAlbum = currentAlbum;
                                    break;
                                }
                            }
                            if (photoAlbum != null) {
                                break;
                            }
                        }
                    } else {
                        // Através do id do álbum, procura o álbum
                        for (PhotoAlbum currentAlbum : albums) {
                            if (currentAlbum.getId() == albumId) {
                                photoAlbum = currentAlbum;
                                break;
                            }
                        }
                    }

                    // When no album matches, the activity opens the artist page on the photos tab
                    // with a warning message and finishes. A photo id picks the photo warning,
                    // otherwise the album warning is used. The pending unit is not completed
                    // because the activity is closing.
                    if (photoAlbum == null) {
                        updateAppIndexing();
                        ArtistActivity.Params artistParams = new ArtistActivity.Params(artistSlug, ArtistActivity.ArtistTab.PHOTOS);
                        String message = getResources().getString(photoId != -1 ? R.string.photo_warning : R.string.photo_album_warning);
                        artistParams.setMessage(message);

                        startActivity(ParamsManager.intent(appContext, ArtistActivity.class, artistParams));
                        finish();
                    } else {
                        // Libera o loader
                        loader.completePending();

                        // Se já carregou o artista, mostra o álbum
                        if (dataLoaded) {
                            showAlbum();
                        }
                        // Marks the album list as done, so a later artist success triggers
                        // showAlbum.
                        dataLoaded = true;
                    }
                }
            }

            @Override
            public void onError(RequestError error, int statusCode) {
                if (!isFinishing()) {
                    // Indexing is updated with the raw albumId, since no album was found.
                    updateAppIndexing();
                    loader.completePending();
                    // An empty response completes the load without showing the error view. Every
                    // other error shows it, with retry.
                    if (error != RequestError.EMPTY_RESPONSE) {
                        headerController.showError(error);
                    }
                }
            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        updateAppIndexing();
    }

    @Override
    protected void onStop() {
        // Indexing failures are only logged, so super.onStop is still reached.
        try {
            // Termina sessão de indexação
            appIndexing.endSession();
            appIndexing.disconnect();
        } catch (Exception ex) {
            Log.e("AppIndexing", "Error AppIndexing: " + ex.getMessage());
        }

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only when the screen was opened from app indexing is an artist-page intent on
                // the photos tab built for up navigation. Otherwise home just finishes.
                if (fromAppIndexing) {
                    ArtistActivity.Params artistActivityParams = new ArtistActivity.Params(artistSlug, ArtistActivity.ArtistTab.PHOTOS);
                    Intent upIntent = ParamsManager.intent(this, ArtistActivity.class, artistActivityParams);
                    upIntent.putExtra("fromAppIndexing", fromAppIndexing);
                    // When the artist page would not be in this task, a new back stack is built.
                    // Otherwise FLAG_ACTIVITY_CLEAR_TOP reuses the existing page and closes the
                    // screens above it.
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        // Caso a tela ArtistActivity não existe pilha, esta página irá criar
                        // uma nova pilha e iniciar a mesma antes de iniciar esta outra
                        TaskStackBuilder.create(this)
                                .addNextIntent(upIntent)
                                .startActivities();
                    } else {
                        // Caso esta página já exista na pilha, o intent irá apenas apita-la e todas
                        // as que estão em cima da mesma serão fechadas
                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(upIntent);
                    }
                }
                // Finishes in both home cases. It returns without calling the superclass handler.
                finish();
                return true;

            case R.id.search:
                startActivity(SearchActivity.createIntent(this));
                // search and share fall through to the superclass handler after their own action.
                break;

            case R.id.share:
                // Share is ignored until an album is known, because the dialog needs its title and
                // id.
                if (photoAlbum != null) {
                    ShareDialog dialog = new ShareDialog(this, getSupportFragmentManager(), ShareDialog.ShareType.PHOTO_ALBUM);
                    dialog.show(artistSlug, artistName, photoAlbum.getTitle(), photoAlbum.getId());
                    Analytics.trackEvent("Share:PHOTOALBUM", artistSlug);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Drawer handling gets the key first, and the superclass only sees keys it did not
        // consume.
        return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull android.view.KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Launch parameters: either a full album, or an album id with an optional photo id. Both ids
     * default to -1, so the id-based fetch path runs whenever album is null.
     */
    public static class Params {
        public PhotoAlbum album;
        public int albumId = -1;
        public int photoId = -1;
        public String artistSlug;
        public String artistName;

        public Params(String artistSlug) {
            this.artistSlug = artistSlug;
        }

        public Params(String artistSlug, int albumId) {
            this.artistSlug = artistSlug;
            this.albumId = albumId;
        }

        /**
         * A photo id other than -1 makes the album lookup search by photo instead of by album id.
         */
        public void setPhotoId(int photoId) {
            this.photoId = photoId;
        }

    }

    /**
     * Atualiza os dados de indexação da tela
     */
    private void updateAppIndexing() {
        // Nothing is indexed without a slug. The title stays empty until both the artist name and
        // the album are known, for example "Name: <photo album label> Title". The album id comes
        // from the album when present, else from albumId, so it can be -1 before a successful
        // load.
        if (artistSlug != null) {
            String title = "";
            if (artistName != null && photoAlbum != null) {
                title = String.format("%s: %s %s", artistName, getString(R.string.photo_album), photoAlbum.getTitle());
            }

            String shownAlbumId = "" + (photoAlbum != null ? photoAlbum.getId() : albumId);
            appIndexingUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com/%s/album/%s/", artistSlug, shownAlbumId));
            webUri = Uri.parse(String.format("https://www.palcomp3.com/%s/album/%s/", artistSlug, shownAlbumId));
            appIndexing.update(appIndexingUri, webUri, title);
            Log.d("AppIndexing", String.format("Setting AppIndexing ArtistPhotoAlbum (%s)", title));
        }
    }

}
