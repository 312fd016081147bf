/*
 * Full-screen swipeable viewer for a list of photo URLs, started through createIntent, which packs
 * a PhotoViewParams into the intent via ParamsManager.asJson. onCreate reads those params back to
 * get the photos, artist id and start page before building the ViewPager. The pager adapter
 * creates one ImageView per page and loads its URL through ImageLoader. Tapping a photo brings the
 * toolbar back, and a background sleep task hides it again after a number of seconds. The toolbar
 * title shows the current page position and is updated on each page change.
 */
package com.fennenex.palcomp3.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.List;

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.BasePagerAdapter;
import unnamed.ImageLoader;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

public class PhotoViewActivity extends PalcoBaseActivity {
    private ViewPager pager;
    private Toolbar toolbar;
    /**
     * showControls acts only when this is false, so taps while the toolbar is visible do not start
     * extra hide timers.
     */
    private boolean controlsVisible = true;
    /**
     * Built once in onCreate and logged again on every resume.
     */
    private String screenLabel;

    // Hides the toolbar after the given number of seconds.
    private class HideControlsTask extends AsyncTask<Integer, Void, Boolean> {

        /**
         * args[0] is in seconds; for example, 3 sleeps 3000 ms. An interruption returns false, but
         * onPostExecute hides the toolbar whatever the result.
         */
        @Override public Boolean doInBackground(Integer... args) {
            try {
                Thread.sleep(args[0] * 1000);
            } catch(InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override public void onPostExecute(Boolean success) {
            // Runs on the UI thread once the sleep ends.
            hideControls();
        }

    }

    public class PhotoPagerAdapter extends BasePagerAdapter {
        @Override public int getCount() {
            // With no photo list the pager shows zero pages.
            return photos != null ? photos.size() : 0;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * No pager state is saved or restored; the pages are rebuilt from photos.
         */
        @Override public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override public Parcelable saveState() { return null; }

        @Override public void destroyItem(ViewGroup container, int position, Object obj) {
            // obj is the ImageView that instantiateItem added and returned for this position.
            ImageView removedView = (ImageView)obj;
            container.removeView(removedView);
        }

        /**
         * Uses the context field, which onCreate sets before the adapter is attached.
         */
        @Override public Object instantiateItem(View container, int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.with(context)
                .load(photos.get(position).url)
                .applyDefaultOptions()
                .applyDisplayOptions().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A tap shows the toolbar and schedules it to hide again after 3 seconds.
                    showControls(3);
                }
            });
            ((ViewGroup)container).addView(iv);
            iv.setContentDescription(getResources().getString(R.string.ac_photo_view_picture));
            return iv;
        }
    }

    public static class PhotoItem {
        public long id;
        public String url;

        public PhotoItem(long id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    public static class PhotoViewParams {
        public String            artistId;
        public String            artistName;
        public List<PhotoItem>   photos;
        /**
         * Zero-based index of the page to open first.
         */
        public int               startIndex = 0;

        public PhotoViewParams(String artistId, String artistName, List<PhotoItem> photos,
                               int startIndex) {
            this.artistId    = artistId;
            this.artistName  = artistName;
            this.photos      = photos;
            this.startIndex  = startIndex;
        }
    }

    private Context            context;
    private String             artistId;
    private TextView           titleView;
    private PhotoPagerAdapter  pagerAdapter;
    private int                currentIndex   = 0;
    private List<PhotoItem>    photos         = null;
    /**
     * Given in dp and converted to pixels in onCreate; for example, a density of 2.0 turns 50 into
     * 100.
     */
    private int                thumbnailSize  = 50;

    public static Intent createIntent(Context callingActivity, String artistId, String artistName,
                                      List<PhotoItem> photos, int startIndex) {
        // The params travel through the intent via ParamsManager.asJson and are read back with the
        // same loader in onCreate.
        ParamsManager.ParamLoader<Object> paramsManager = ParamsManager.asJson();
        return paramsManager.createIntent(callingActivity, PhotoViewActivity.class,
                                new PhotoViewParams(artistId, artistName, photos, startIndex));
    }

    private void hideControls() {
        getSupportActionBar().hide();
        ViewUtils.playAnimation(toolbar, R.anim.fadeout_top);
        controlsVisible = false;
    }

    /**
     * Shows a one-based position; for example, currentIndex 0 with 5 photos reads "1 de 5".
     */
    private void updatePageLabel() {
        titleView.setText(Integer.toString(currentIndex + 1) +
                          " de " +
                          Integer.toString(photos.size()));
    }

    /**
     * Starts a new hide timer each time the toolbar is brought back.
     */
    private void showControls(int hideTimeout) {
        if(!controlsVisible) {
            controlsVisible = true;
            getSupportActionBar().show();
            ViewUtils.playAnimation(toolbar, R.anim.fadein_top);
            new HideControlsTask().execute(hideTimeout);
        }
    }

    @SuppressLint("UseSparseArrays")
    @Override public void onCreate(Bundle savedInstanceState) {
        // Params are read before super.onCreate, and photos must not be null because its size is
        // used right below.
        PhotoViewParams params = ParamsManager.asJson().getFromIntent(getIntent(),
                                                          PhotoViewParams.class);
        photos = params.photos;
        artistId = params.artistId;
        currentIndex = params.startIndex;

        // Formats as artist id and first photo id, for example "42/7"; with an empty list the
        // second part is the text "null".
        screenLabel = String.format("%s/%s", artistId, photos.size() != 0 ? photos.get(0).id : null);
        ScreenLogger.logScreenWithLabel("PhotoViewActivity", screenLabel);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_view);
        context = this;

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView)toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewUtils.prepareActivity(this);

        thumbnailSize = (int) (thumbnailSize * getResources().getDisplayMetrics().density);
        // The toolbar hides by itself 3 seconds after the viewer opens.
        new HideControlsTask().execute(3);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.photosRootLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                                        thumbnailSize,
                                                                        thumbnailSize);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        pager = (ViewPager)findViewById(R.id.viewPager);
        pagerAdapter = new PhotoPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // The start page is set before the listener is attached, so the listener does not see it;
        // updatePageLabel is called directly below for it.
        pager.setCurrentItem(currentIndex);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentIndex = position;
                updatePageLabel();
            }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageScrollStateChanged(int state) { }
        });

        updatePageLabel();

        if(artistId != null) {
            // Tracked only when the viewer was opened with an artist id.
            AnalyticsTracker.trackPage(this, "/PaginaArtista");
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_view, menu);
        return true;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return ViewUtils.handleKeyDown(this, keyCode, event)
            || super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return ViewUtils.handleKeyUp(this, keyCode, event)
            || super.onKeyUp(keyCode, event);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home acts as back, and the item still goes on to the default handling below, whose
            // result is returned.
            onBackPressed();
            break;
        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        // Logs the same label as onCreate so each return to the viewer is recorded.
        ScreenLogger.logScreenWithLabel("PhotoViewActivity", screenLabel);
        super.onResume();
    }

}
