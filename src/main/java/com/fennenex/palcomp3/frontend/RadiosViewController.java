/*
 * Shows radio stations as a swipeable pager, one page per Radio, with a row of dot indicators
 * beneath it, all inside a RelativeLayout added hidden to the shared background layout.
 * showSubmenu makes it visible and, until a non-empty list has been built, shows a blocking
 * spinner and asks RadiosLoader for the stations. onRadiosResult then builds the pager and dots
 * and dismisses the spinner. Each page's play button loads that genre's songs and, on success,
 * puts a playlist in PlayerData and opens the player activity. Page artwork is downloaded in the
 * background, resized and kept in a weak-reference cache keyed by position.
 */
package com.fennenex.palcomp3.Frontend;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.Activities.PalcoMP3Act;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.v2.Radio;
import com.fennenex.palcomp3.Backend.v2.RadiosLoader;
import com.fennenex.palcomp3.Backend.v2.Song.GenreSongsLoader;
import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.Image.BitmapHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class RadiosViewController implements RadiosLoader.Listener {
    /**
     * Static counter that hands out view ids; the pager is placed with RelativeLayout.ABOVE
     * against the dots layout's id, and each use increments it so no two created views share an
     * id.
     */
    static int id = 300;
    private RelativeLayout myLayoutBg;
    private ViewPager viewPager;
    private ImageView[] balls;
    /**
     * Set only once a non-empty list has been built; while it is false, each showContent call
     * starts a new load.
     */
    private boolean radiosIsLoaded = false;
    private LayoutInflater inflater;
    private MyPagerAdapter adapter;
    private ArrayList<Radio> radiosList;
    /**
     * Index of the highlighted dot; it is static and so shared by all instances, which is why the
     * constructor resets it.
     */
    private static int currentPosition = 0;
    private ProgressDialog blockingDialog;

    public RadiosViewController() {
        // A new instance starts at page zero, matching the first dot that buildContent highlights.
        currentPosition = 0;
        inflater = (LayoutInflater) Patterns.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myLayoutBg = new RelativeLayout(Patterns.getContext());
        RelativeLayout.LayoutParams lpBg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        myLayoutBg.setLayoutParams(lpBg);
        Patterns.get().getLayoutBg().addView(myLayoutBg);
        // Starts hidden; showContent makes it visible.
        myLayoutBg.setVisibility(LinearLayout.GONE);
    }

    private void buildContent() {
        // With a null or empty list nothing is built and radiosIsLoaded stays false, so the next
        // showContent retries the load.
        if(radiosList != null && radiosList.size() != 0) {
            // The dots are built first because the pager's layout rule needs the dots layout's id,
            // and enablePageControl needs the balls array.
            View v = addLittleBalls();

            enablePageControl(0);

            viewPager = new ViewPager(Patterns.getContext());
            viewPager.setId(id++);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ABOVE, v.getId());
            myLayoutBg.addView(viewPager, lp);

            adapter = new MyPagerAdapter(Patterns.getContext());
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Greys the previous page's dot, reds the new one, then records the new
                    // position for the next change.
                    disablePageControl(currentPosition);
                    enablePageControl(position);
                    currentPosition = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            radiosIsLoaded = true;
        }

    }

    private void disablePageControl(int position) {
        balls[position].setImageResource(R.drawable.bolinha_marcacao_cinza);
    }

    private void enablePageControl(int position) {
        balls[position].setImageResource(R.drawable.bolinha_marcacao_vermelha);
    }

    private LinearLayout addLittleBalls() {
        // Add Pager Control
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, 10);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The strip is 10 pixels tall and pinned to the bottom; its bottom margin adds the mini
        // player height so the dots sit above it, for example Patterns.DIP of 2 and a 60-pixel
        // mini player give 16 + 60 = 76 pixels.
        rlp.setMargins((int) (4 * Patterns.DIP),
                (int) (2 * Patterns.DIP),
                (int) (4 * Patterns.DIP),
                (int) (8 * Patterns.DIP + PalcoMP3Act.getContext().getResources().getDimension(R.dimen.mini_player_height)));

        LinearLayout ballsLayout = new LinearLayout(Patterns.getContext());
        ballsLayout.setId(id++);
        ballsLayout.setGravity(Gravity.CENTER);
        ballsLayout.setOrientation(LinearLayout.HORIZONTAL);
        myLayoutBg.addView(ballsLayout, rlp);

        // One dot per radio, all starting grey, so indexes match pager positions.
        balls = new ImageView[radiosList.size()];
        for (int i = 0; i < balls.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);

            balls[i] = new ImageView(Patterns.getContext());
            balls[i].setImageResource(R.drawable.bolinha_marcacao_cinza);
            ballsLayout.addView(balls[i], lp);
        }
        return ballsLayout;
    }

    private void showContent() {
        myLayoutBg.setVisibility(LinearLayout.VISIBLE);
        // Only the first show, or any show after a failed or empty result, triggers a load and the
        // spinner.
        if (!radiosIsLoaded) {
            loading();
            RadiosLoader.load(this);
        }
    }

    public void showSubmenu() {
        // Registers this controller with Patterns before showing the content.
        Patterns.get().setWhereAmI(this);
        showContent();
    }

    public void hideContent() {
        myLayoutBg.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new dialog and replaces the reference, so done only dismisses the latest
     * one; if show throws, the exception is printed and ignored.
     */
    public void loading() {
        blockingDialog = new ProgressDialog(Patterns.getContext());
        blockingDialog.getWindow().setGravity(Gravity.CENTER);
        blockingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blockingDialog.setIndeterminate(true);
        blockingDialog.setMessage("Carregando...");
        try {
            blockingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow a call to loading, since blockingDialog is null until then.
     */
    public void done() {
        blockingDialog.dismiss();
    }

    @Override
    public void onRadiosResult(ArrayList<Radio> radiosList, HttpRequestManager.ErrorCode errorCode) {
        // A result arriving after the content was built only dismisses the spinner, so the pager
        // and dots are never built twice.
        if (radiosIsLoaded) {
            done();
            return;
        }
        this.radiosList = radiosList;
        buildContent();
        done();
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Prefix for the play button's accessibility description; each page adds its genre name.
         */
        private String btPlayStr;

        public MyPagerAdapter(Context context) {
            super();
            btPlayStr = context.getResources().getString(R.string.ac_bt_play);
        }

        @SuppressLint("UseSparseArrays")
        private HashMap<Integer, WeakReference<Bitmap>> cache = new HashMap<Integer, WeakReference<Bitmap>>();

        /**
         * Removes the page view that instantiateItem added; the object is that page view itself.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((RelativeLayout) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return radiosList.size();
        }

        @Override
        public Object instantiateItem(final View view, final int position) {
            RelativeLayout mainBase = (RelativeLayout) inflater.inflate(R.layout.radios, (ViewGroup) view, false);
            mainBase.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

            TextView titleText = (TextView) mainBase.findViewById(R.id.radiosTitle);
            TextView artistsText = (TextView) mainBase.findViewById(R.id.radiosArtistsNames);
            ImageView artistsImages = (ImageView) mainBase.findViewById(R.id.radiosArtistsImages);
            final ImageView playBt = (ImageView) mainBase.findViewById(R.id.radiosPlayBt);
            String genreName = radiosList.get(position).getGenreName();
            titleText.setText(genreName);
            artistsText.setText(radiosList.get(position).getArtistsText());

            // Image
            if (cache.containsKey(position) && cache.get(position).get() != null) {
                artistsImages.setImageBitmap(cache.get(position).get());
            } else {
                // On a cache miss, the download is sized from radiosBase's raw layout-parameter
                // width and height as declared in the layout, read before the page is measured.
                RelativeLayout radiosBase = (RelativeLayout) mainBase.findViewById(R.id.radiosBase);
                int width = radiosBase.getLayoutParams().width;
                int height = radiosBase.getLayoutParams().height;
                new DownloadPhoto(position, artistsImages, width, height).execute(radiosList.get(position).getImageUrl());
            }

            // The position goes in the tag so the click handler can find the radio from the
            // clicked view.
            playBt.setTag(position);

            playBt.setContentDescription(btPlayStr + " " + genreName);

            playBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String genreDns = radiosList.get((Integer) v.getTag()).getGenreDns();
                    GoogleAnalyticsMgr.trackPage("/AbaRadio/" + genreDns);
                    // The spinner shown here is dismissed on both the success and the failure path
                    // of the callback below.
                    loading();
                    GenreSongsLoader songsLoader = new GenreSongsLoader(genreDns, new SongsLoader.OnSongsResultListener() {
                        @Override
                        public void onSongsResult(ArrayList<PlaylistEntry> songsList, HttpRequestManager.ErrorCode errorCode, boolean isArtistAvailable) {
                            // Success needs a non-empty list and NO_ERROR; anything else shows an
                            // error toast.
                            if (songsList != null && songsList.size() != 0 && errorCode == HttpRequestManager.ErrorCode.NO_ERROR) {
                                PlayerData playerData = new PlayerData();
                                // The playlist starts at the first song, plays at once, opens in
                                // full player mode, and has shuffle switched off.
                                playerData.setIndexToPlay(0);
                                playerData.setStartPlaying(true);
                                playerData.setPlaylist(songsList);
                                playerData.setFullPlayerMode(true);
                                Patterns.get().setPlayerData(playerData);
                                Patterns.mediaPlayer.setShuffleState(false);
                                Intent i = new Intent(Patterns.getContext(), PlayerAct.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                Patterns.getContext().startActivity(i);
                                done();
                            } else {
                                // A missing connection overrides the loader's code, so the
                                // no-internet message is shown.
                                if (!NetworkConnection.isInternetAvailable(Patterns.getContext())) {
                                    errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
                                }
                                (new ToastManager()).showMsg(Patterns.getContext(), MessageCenter.getMessageForErrorCode(errorCode));
                                done();
                            }

                        }
                    });
                    songsLoader.run();
                }
            });
            ((ViewPager) view).addView(mainBase);

            // The page view is both added to the pager and returned as the key object, which is
            // what isViewFromObject compares.
            return mainBase;
        }

        /**
         * Downloads and resizes on a background thread, then applies the result on the UI thread;
         * it holds the target ImageView and the position used as the cache key.
         */
        private class DownloadPhoto extends AsyncTask<String, Void, Bitmap> {

            private ImageView viewToUpdate;
            private int thisPosition;
            private int width;
            private int height;

            DownloadPhoto(int position, ImageView pictureView, int width, int height) {
                viewToUpdate = pictureView;
                thisPosition = position;
                this.width = width;
                this.height = height;
            }

            @Override
            protected Bitmap doInBackground(String... url) {
                Bitmap result;
                result = Patterns.get().downloadImage(url[0], false);
                // Resizing to the requested width and height also runs on the background thread.
                return BitmapHelper.resizeBitmap(result, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // The new weak entry for this position replaces any earlier one;
                // notifyDataSetChanged then asks the pager to refresh.
                cache.put(thisPosition, new WeakReference<>(result));
                viewToUpdate.setImageBitmap(result);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no state across saves, so restoreState has
            // nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

    }
}
