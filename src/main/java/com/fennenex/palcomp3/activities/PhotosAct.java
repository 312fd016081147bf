/*
 * Full-screen, swipeable viewer for an artist album's photos. createIntent reduces the album to an
 * array of photo URLs, a count and a start index; onCreate reads them back and places a ViewPager
 * over a centered progress bar. The pager adapter creates one Volley NetworkImageView per page. A
 * bottom bar showing "n de total" slides in for 10 seconds at start and for 3 seconds after a tap,
 * and a background Timer task hides it again. onPause cancels the Volley requests tagged with this
 * activity.
 */
package com.fennenex.palcomp3.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistAlbum;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistPhoto;
import com.fennenex.palcomp3.Frontend.ProgressBarCC;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

public class PhotosAct extends Activity{
	
	/**
	 * Id source for views created in code; the ViewPager takes 1000.
	 */
	private int id = 1000;
	
	private int numOfPhotos = 0;
	private int currentPosition = 0;
	private String[] photosUrl = null;
	
	private int PROGRESS_BAR_WIDTH = 50;
	
	private RelativeLayout rootLayout;
	private RelativeLayout bottomLayout;
	
	private ProgressBarCC myProgress;
	
	private TextView photoIndex;
	
	private MyPagerAdapter adapter;
	private ViewPager viewPager;
	
	private boolean bottomLayoutBeingShown = false;
	
	private Context context;
	
	
	/**
	 * The extras must agree: numOfPhotos equals the URL array length, and the adapter uses the
	 * count to index that array.
	 */
	public static Intent createIntent(Context context, ArtistAlbum album, int selected) {
		ArrayList<ArtistPhoto> photos = album.getPhotoList();
		String[] photosArray = new String[album.getPhotoList().size()];
		for(int i = 0; i < photosArray.length; i++){
			photosArray[i] = photos.get(i).getUrl();
		}
		
        Intent intent = new Intent(context, PhotosAct.class);
        intent.putExtra("indexClicked", selected);
        intent.putExtra("numOfPhotos", photosArray.length);
        intent.putExtra("photosUrl", photosArray);
        return intent;
     }
	
	@Override
	@SuppressLint("UseSparseArrays")
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(icicle);		
		
		setContentView(R.layout.photos);
		
		context = this;
		
		GoogleAnalyticsMgr.trackPage("/Fotos");
		
		// The 50-unit size is multiplied by Patterns.DIP; with a factor of 2.0, the progress bar
		// is 100 by 100 pixels.
		PROGRESS_BAR_WIDTH = (int)(PROGRESS_BAR_WIDTH * Patterns.DIP);
		
		Bundle intentParameters = this.getIntent().getExtras();
		
		photosUrl = intentParameters.getStringArray("photosUrl");
		numOfPhotos = intentParameters.getInt("numOfPhotos");
		currentPosition = intentParameters.getInt("indexClicked");
		
		rootLayout = (RelativeLayout)findViewById(R.id.photosRootLayout);
		
		bottomLayout = (RelativeLayout)findViewById(R.id.photosBottomLayout);
		bottomLayout.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(PROGRESS_BAR_WIDTH, PROGRESS_BAR_WIDTH);
		progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		myProgress = new ProgressBarCC(context);
		rootLayout.addView(myProgress, progressParams);
		myProgress.bringToFront();
		myProgress.setVisibility(View.VISIBLE);
		
		viewPager = new ViewPager(this);
		viewPager.setId(id++);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(viewPager, lp);
		adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		// The start page is the photo that was clicked in the album.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			public void onPageScrollStateChanged(int state) {}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			public void onPageSelected(int position) {
				currentPosition = position;
				setIndexInText();
			}
			
		});
		
		photoIndex = (TextView) findViewById(R.id.photosIndex);
		setIndexInText();
		
		// The bar stays up longer on entry than after a tap (3 seconds).
		showBottomLayout(10);
	}
	
	private void setIndexInText() {
		// Shows a 1-based index: position 2 in a five-photo album reads "3 de 5".
		photoIndex.setText(Integer.toString(currentPosition + 1) + " de " + Integer.toString(numOfPhotos));
	}
	
	/**
	 * Returns false and starts no new timer if the bar is already visible, so taps while it is
	 * shown do not extend its time. Each showing starts exactly one Timer, which later calls
	 * removeBottomLayout.
	 */
	private boolean showBottomLayout(int seconds){
		boolean result = true;
		if(!bottomLayoutBeingShown){
			bottomLayoutBeingShown = true;
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.requestFocus();
			bottomLayout.bringToFront();
			Patterns.get().runAnimation(context, bottomLayout, R.anim.slide_in_bottom);
			
			new Timer().execute(seconds);
		}
		else{
			result = false;
		}
		return result;
	}
	
	/**
	 * Clears the flag so that the next tap can show the bar again.
	 */
	private void removeBottomLayout(){
		Patterns.get().runAnimation(context, bottomLayout, R.anim.slide_out_bottom);
		bottomLayout.setVisibility(View.GONE);
		bottomLayoutBeingShown = false;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		VolleyProvider.getRequestQueue().cancelAll(this);
	}
	
    private class MyPagerAdapter extends PagerAdapter {

        public void destroyItem(View container, int position, Object object) {
        	((ViewPager)container).removeView((ImageView)object);
        }

        public void finishUpdate(View container) {}

        public int getCount() {
            return PhotosAct.this.numOfPhotos;
        }

        /**
         * Each page is a new NetworkImageView that loads its URL through the shared Volley image
         * loader. The view is added to the container and returned as the page key, which
         * isViewFromObject compares by identity and destroyItem removes.
         */
        public Object instantiateItem(View container, int position) {
            
            NetworkImageView photoImageView = new NetworkImageView(PhotosAct.this.context);
            photoImageView.setScaleType(NetworkImageView.ScaleType.FIT_CENTER);
            photoImageView.setPadding(20, 20, 20, 20);
            photoImageView.setLayoutParams(new Gallery.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
            photoImageView.setTag(PhotosAct.this.context);
            
            photoImageView.setImageUrl(photosUrl[position], VolleyProvider.getImageLoader());
            
            photoImageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					PhotosAct.this.showBottomLayout(3);
				}
			});
			
			((ViewGroup) container).addView(photoImageView);
            return photoImageView;
        }

        public void restoreState(Parcelable state, ClassLoader loader) {}

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
    }
    
    /**
     * doInBackground sleeps on a worker thread, and onPostExecute runs on the UI thread, where the
     * layout can be changed.
     */
    private class Timer extends AsyncTask<Integer, Void, Boolean>{
    	
    	protected Boolean doInBackground(Integer... secs) {
    		boolean b;
    		
    		try {
    			Thread.sleep(secs[0] * 1000);
    			b = true;
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    			b = false;
    		}
    		
    		return b;
    	}
    	
    	/**
    	 * Hides the bar whether the sleep finished or was interrupted.
    	 */
    	protected void onPostExecute(Boolean result) {
    		PhotosAct.this.removeBottomLayout();
    	}
    }
}
