/*
 * Lists downloaded songs for an artist, an album or a given song set under a parallax header.
 * onCreate reads Params from the intent and sets the titles. It starts loading the header artwork
 * and, when Params carries no songs, loads them from ArtistRepository on a background task. A
 * CountdownTimer, incremented once and counted down once the songs are known, gates
 * populateSongList. The header uses the first non-null bitmap passed to applyHeaderLogo. Tapping a
 * row, the play button or the menu button starts playback through PlaySongTask, with a
 * shared-element transition when the header's stamp matches the song's stamp.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseActivity;
import com.fennenex.palcomp3.Frontend.ParallaxHeader.ParallaxHeaderBaseListActivity;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.fennenex.palcomp3.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.ArtistRepository;
import unnamed.ArtworkLoadTask;
import unnamed.ArtworkLoaderTask;
import unnamed.BitmapStampUtils;
import unnamed.BitmapUtils;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DownloadedSongQuery;
import unnamed.DrawerUtils;
import unnamed.KeepAnnotation;
import unnamed.PlaySongTask;
import unnamed.PlaylistAdapterBase;
import unnamed.MusicTrack;
import unnamed.TransitionBuilder;
import unnamed.ViewHolder;
import unnamed.ViewLayoutUtils;

public class OfflineAlbumActivity extends ParallaxHeaderBaseListActivity {

  private static final String logTag = OfflineAlbumActivity.class.getSimpleName();

  /**
   * artistName if set, otherwise title; used only for screen logging.
   */
  private String displayName;
  private ArrayList<MusicTrack> songs;
  private ImageView headerImage;
  private ImageView logoImage;
  private View detailsContainer;
  private View actionsContainer;
  private View menuButton;
  private TextView subtitleView;
  private ListView songListView;
  /**
   * First holds the bitmap decoded from the extras, then the prepared header bitmap. playSongAt
   * sends it on as bytes.
   */
  private Bitmap artistLogo;
  private Params params;
  /**
   * Set whenever the extras carry "artist_logo" bytes, even if decoding returns null;
   * applyHeaderLogo then shows the placeholder.
   */
  private boolean hasLogoBitmap;
  /**
   * Identifies the image the header shows; playSongAt compares it with a song's stamp to decide on
   * a shared-element transition.
   */
  private String logoStamp;
  private View placeholderView;
  /**
   * Becomes true once a non-null bitmap has been applied, after which applyHeaderLogo ignores
   * further bitmaps. populateSongList also reads it outside the lock.
   */
  private volatile boolean logoApplied;
  private CountdownTimer dataLoader;

  @Override
  protected void onResume() {
    DebugLog.logScreenWithDetail(logTag, displayName);
    super.onResume();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Params must be present in the intent, because its fields are read on the next line.
    params = ParamsManager.load(getIntent(), Params.class);
    displayName = params.artistName == null ? params.title : params.artistName;
    DebugLog.logScreenWithDetail(logTag, displayName);
    AnalyticsTracker.track(AnalyticsEvents.TrackingCategory.OFFLINE_ALBUM, AnalyticsEvents
        .TrackingAction.OFFLINE_ALBUM_PAGE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_offline_album);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    DrawerUtils.setupToolbar(this, toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    DrawerUtils.setupActivity(this);
    putTransitionName(R.id.artist_logo_image, getString(R.string.transition_background_image));
    TextView upperTitleView = (TextView) findViewById(R.id.upper_title_text);
    subtitleView = (TextView) findViewById(R.id.subtitle_text);
    TextView titleView = (TextView) findViewById(R.id.title_text);
    menuButton = findViewById(R.id.menu_button);
    songListView = (ListView) findViewById(R.id.offline_artist_list);
    // The single increment below is matched by exactly one countDown, made after songs is assigned
    // on either branch, so populateSongList sees the loaded list unless the activity is finishing.
    dataLoader = new CountdownTimer(new CountdownTimer.CountdownListener() {
      @Override
      public void onFinished() {
        if (!isFinishing()) {
          populateSongList();
        }
      }
    });
    dataLoader.increment();
    detailsContainer = findViewById(R.id.details_container);
    actionsContainer = findViewById(R.id.actions_container);
    placeholderView = findViewById(R.id.placeholder_container);
    headerImage = (ImageView) findViewById(R.id.artist_background_image);
    // the fake overlay is only shown when the parallax header is disabled
    View fakeOverlay = findViewById(R.id.fake_green_overlay);
    float overlayAlpha = isParallaxEnabled() ? 0 : 1;
    ViewLayoutUtils.setAlpha(fakeOverlay, overlayAlpha);
    Bundle stuff = getIntent().getExtras();
    // Starts from the default stamp and takes "logo_bitmap_stamp" from the extras when one was
    // passed.
    logoStamp = BitmapStampUtils.defaultStamp();
    if (stuff != null) {
      String passedStamp = stuff.getString("logo_bitmap_stamp");
      if (passedStamp != null) {
        logoStamp = passedStamp;
      }
      byte[] logoBFO = stuff.getByteArray("artist_logo");
      if (logoBFO != null) {
        Bitmap logoBmp = BitmapFactory.decodeByteArray(logoBFO, 0, logoBFO.length);
        hasLogoBitmap = true;
        artistLogo = logoBmp;
      }
    }
    // Title rules: artistName wins and clears the toolbar subtitle; otherwise title is used. If
    // title is null, subtitle decides: with no subtitle the offline-songs string is used,
    // otherwise the albums string.
    String mainTitle = params.title;
    if (params.artistName != null) {
      mainTitle = params.artistName;
      getSupportActionBar().setSubtitle(null);
    } else if (params.title == null) {
      if (params.subtitle == null) {
        mainTitle = getString(R.string.offline_songs_title);
      } else {
        mainTitle = getString(R.string.offline_songs_albums_title);
      }
    }
    // mainTitle is non-null here, since every null path above falls back to a string resource.
    upperTitleView.setText(mainTitle.toUpperCase());
    titleView.setText(mainTitle);
    if (params.subtitle != null) {
      subtitleView.setText(params.subtitle);
    }
    logoImage = (ImageView) findViewById(R.id.artist_logo_image);
    // Only the parallax path loads header artwork; without parallax, populateSongList also skips
    // the song-based artwork.
    if (!isParallaxEnabled()) {
      disableParallax();
      setupParallaxHeader();
    } else {
      setupParallaxHeader();
      loadHeaderImage();
    }
    if (params.songs != null) {
      songs = params.songs;
      dataLoader.countDown();
    } else {
      final ArtistRepository repository = new ArtistRepository(OfflineAlbumActivity.this);
      new AsyncTask<Object, Object, ArrayList<MusicTrack>>() {
        @Override
        protected ArrayList<MusicTrack> doInBackground(Object... params) {
          repository.setArtistName(OfflineAlbumActivity.this.params.artistName);
          return repository.loadSongs();
        }

        @Override
        protected void onPostExecute(ArrayList<MusicTrack> valList) {
          songs = valList;
          dataLoader.countDown();
        }
      }.execute();
    }
    // An albumMediaId of 0 means no album, so the page is tracked as an offline artist page; any
    // other id is tracked as an offline album page.
    String analyticsPath = params.albumMediaId == 0 ? "/PaginaArtistaOffline/" : "/PaginaAlbumOffline/";
    Analytics.trackPage(OfflineAlbumActivity.this, analyticsPath);
  }

  /**
   * Picks the header source in order: bitmap bytes from the extras, album art by media id, the
   * downloaded artist image file, and artwork derived from the song list.
   */
  private void loadHeaderImage() {
    if (hasLogoBitmap) {
      applyHeaderLogo(artistLogo, logoStamp);
    } else if (params.albumMediaId > 0) {
      new ArtworkLoadTask.AlbumArtTask(this, params.albumMediaId, headerImage.getWidth(), headerImage.getHeight()) {
        @Override
        protected void onPostExecute(Bitmap b) {
          if (!isFinishing()) {
            applyHeaderLogo(b, BitmapStampUtils.forMediaId(params.albumMediaId));
          }
        }
      }.execute();
    } else if (params.artistId != null) {
      new AsyncTask<String, Object, Bitmap>() {
        @Override
        protected Bitmap doInBackground(String... params) {
          // Opens the artist image file on the background thread; a missing file or a finishing
          // activity yields null, which applyHeaderLogo turns into the placeholder. The stream is
          // closed in the finally block.
          FileInputStream fis = null;
          if (!isFinishing()) {
            try {
              fis = new FileInputStream(DownloadedSongQuery.getArtistImagePath(OfflineAlbumActivity.this,
                  OfflineAlbumActivity.this.params.artistId));
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            }
          }
          if (fis == null) {
            return null;
          }
          try {
            return BitmapFactory.decodeStream(fis);
          } finally {
            try {
              fis.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
          if (!isFinishing()) {
            applyHeaderLogo(b, BitmapStampUtils.forArtistId(OfflineAlbumActivity.this.params.artistId));
          }
        }
      }.execute();
    } else if (songs != null) {
        loadAlbumArtFromSongs();
    }
  }

  /**
   * Caches the title view of a song row.
   */
  static class SongViewHolder extends ViewHolder {

    public TextView titleView;

    private SongViewHolder() {}

  }

  /**
   * Synchronized so that concurrent loaders cannot both apply a bitmap. A null bitmap shows the
   * placeholder and resets the stamp but leaves logoApplied false, so a later source can still
   * replace it. Example: the album task returns null, so the placeholder shows; song artwork then
   * arrives and takes over.
   */
  private synchronized void applyHeaderLogo(Bitmap logo, String stamp) {
    Bitmap effectiveBitmap;
    if (!logoApplied) {
      artistLogo = logo;
      if (logo != null) {
        effectiveBitmap = BitmapUtils.prepareLogo(this, logo);
        artistLogo = effectiveBitmap;
        logoApplied = true;
        logoStamp = stamp;
      } else {
        effectiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.artist_background_placeholder);
        logoStamp = BitmapStampUtils.defaultStamp();
      }
      logoImage.setImageBitmap(effectiveBitmap);
      setHeaderBitmap(effectiveBitmap);
    }
  }

  /**
   * Shows the placeholder and hides details and actions while the header is initialised, then
   * swaps them back. The anonymous HeaderSource hands the header the views it drives, a margin of
   * 30 and the list top offset.
   */
  private void setupParallaxHeader() {
    placeholderView.setVisibility(View.VISIBLE);
    detailsContainer.setVisibility(View.GONE);
    actionsContainer.setVisibility(View.GONE);
    final Resources res = getResources();
    initListHeader(new ParallaxHeaderBaseActivity.HeaderSource() {
      @Override
      public int getMargin() {
        return 30;
      }

      @Override
      public int getListTopOffset() {
        return res.getDimensionPixelSize(R.dimen.offline_list_top_offset);
      }

      @Override
      public View getDetailsView() {
        return detailsContainer;
      }

      @Override
      public View getTopSpaceView() {
        return findViewById(R.id.top_space);
      }

      @Override
      public View getActionsView() {
        return actionsContainer;
      }

      @Override
      public ImageView getBackgroundImageView() {
        return (ImageView) findViewById(R.id.artist_background_image);
      }

      @Override
      public View getOverlayView() {
        return findViewById(R.id.fake_green_overlay);
      }

      @Override
      public View getScrollingView() {
        return songListView;
      }
    }, songListView, 2131362037);
    placeholderView.setVisibility(View.GONE);
    detailsContainer.setVisibility(View.VISIBLE);
    actionsContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Runs once the songs are known. It starts song-based artwork if no header bitmap has been
   * applied yet, then binds the adapter, repositions the header and wires the click listeners.
   */
  public void populateSongList() {
    if (!logoApplied && isParallaxEnabled()) {
      loadAlbumArtFromSongs();
    }
    songListView.setAdapter(new SongAdapter(this, songs));
    refreshHeaderPosition();
    songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Rows with id -1 are ignored; any other id is used as the index into songs.
        if (id != -1) {
          playSongAt((int) id);
          Analytics.trackClick("song_clicked");
        }
      }
    });
    // The play button and the menu button both start playback at the first song; only the tracked
    // click label differs.
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        playSongAt(0);
        if (v == findViewById(R.id.play_button)) {
          Analytics.trackClick("card");
        } else if (v == menuButton) {
          Analytics.trackClick("menu");
        }
      }
    };
    findViewById(R.id.play_button).setOnClickListener(listener);
    menuButton.setOnClickListener(listener);
  }

  class SongAdapter extends PlaylistAdapterBase {

    public SongAdapter(Context context, ArrayList<MusicTrack> songs) {
      super(context, songs);
    }

    @Override
    public int getRowLayout() {
      return R.layout.song_list_row_reimagined;
    }

    @Override
    public SongViewHolder createHolder(View v) {
      SongViewHolder holder = new SongViewHolder();
      holder.titleView = (TextView) v.findViewById(com.facebook.ads.R.id.text);
      return holder;
    }

    @Override
    public void bindSongRow(View v, int position, ViewHolder holder, Object item) {
      MusicTrack song = (MusicTrack) item;
      ((SongViewHolder) holder).titleView.setText(song.getTitle() != null ? song.getTitle() : "");
    }
  }

  /**
   * Builds a shared-element transition only when the header's stamp equals the chosen song's
   * stamp. Example: header art from album 42 has stamp forMediaId(42); a song whose stamp matches
   * gets the transition and the header bitmap bytes. An out-of-range position or an exception
   * gives "" and so no transition.
   */
  private void playSongAt(int position) {
    Bundle startParams = new Bundle();
    String songName;
    try {
      songName = position < songs.size() ? songs.get(position).getStamp() : "";
    } catch (Exception e) {
      e.printStackTrace();
      songName = "";
    }
    TransitionBuilder builder = null;
    if (logoStamp != null && logoStamp.equals(songName)) {
      Pair<View, String> transition = new Pair<>((View) logoImage, getString(R.string
          .transition_artist_logo));
      builder = TransitionBuilder.create()
          .withAnimations(2131034115, 2131034115)
          .withSharedElement(transition);
      if (artistLogo != null) {
        startParams.putByteArray("artist_logo", BitmapUtils.toByteArray(artistLogo));
      }
    }
    PlaySongTask.create(this, songs).withExtras(startParams)
        .withTransition(this, builder).startingAt(position).execute();
  }

  /**
   * Derives header artwork from the song list; the callback stamps the bitmap with the album id it
   * came from.
   */
  private void loadAlbumArtFromSongs() {
    new ArtworkLoaderTask(OfflineAlbumActivity.this, songs, new ArtworkLoaderTask.ArtworkCallback() {
      @Override
      public void onArtworkLoaded(Bitmap b, long albumId) {
        if (!isFinishing()) {
          applyHeaderLogo(b, BitmapStampUtils.forMediaId(albumId));
        }
      }
    }).execute();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean bRet = true;
    switch (item.getItemId()) {
      // Up navigation behaves like back; search opens SearchActivity; both are consumed.
      case android.R.id.home:
        super.onBackPressed();
        break;
      case R.id.menu_search:
        startActivity(SearchActivity.createIntent(this));
        break;
      default:
        bRet = super.onOptionsItemSelected(item);
    }
    return bRet;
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
   * Intent parameters read by ParamsManager. One constructor takes a title, subtitle and song
   * list; the other takes only an artist name, leaving songs null so they are loaded from
   * ArtistRepository. An albumMediaId of 0 and a null artistId mean those header sources are
   * skipped.
   */
  @KeepAnnotation
  public static class Params implements ProGuardSafe {

    private String title;
    private String subtitle;
    private long albumMediaId = 0;
    private String artistId = null;
    private ArrayList<MusicTrack> songs;
    @Nullable
    private String artistName;

    public Params(String title, String subtitle, ArrayList<MusicTrack> songs) {
      this.title = title;
      this.subtitle = subtitle;
      this.songs = songs;
    }

    public Params(String artistName) {
      this.artistName = artistName;
    }

    public void setAlbumMediaId(long albumMediaId) {
      this.albumMediaId = albumMediaId;
    }

    public void setArtistId(String artistId) {
      this.artistId = artistId;
    }
  }
}
