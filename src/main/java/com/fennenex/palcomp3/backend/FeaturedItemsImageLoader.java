/*
 * Loads featured-item images through the shared Volley ImageLoader, asking for a larger size for
 * the item at index 0 than for the rest. Each downloaded bitmap gets rounded corners in a
 * background AsyncTask. The rounded result is put in the Volley image cache under a
 * "#FT#"-prefixed key, so the next displayImage for that URL shows it at once and cancels any
 * request still pending for the view. The view's tag holds the URL it should show; RoundingTask
 * applies its result only while the tag still matches, so a reused view doesn't get an outdated
 * picture. Per-view request bookkeeping comes from ImageQueuerAndLoader.
 */
package com.fennenex.palcomp3.Backend;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fennenex.utillibrary.IO.VolleyProvider;
import com.fennenex.utillibrary.Image.BitmapHelper;

public class FeaturedItemsImageLoader extends ImageQueuerAndLoader {
    private int bigItemsWidth;
    private int bigItemsHeight;
    private int smallItemsWidth;
    private int smallItemsHeight;
    /**
     * Prefixes the URL, for example "img/1.png" becomes "#FT#img/1.png", so the rounded copy is
     * cached under its own key.
     */
    private static final String ROUNDED_IMAGES_CACHE_KEY = "#FT#%s";
    
    public FeaturedItemsImageLoader(int bigItemsWidth, int bigItemsHeight, int smallItemsWidth, int smallItemsHeight) {    
        super();
        this.bigItemsWidth = bigItemsWidth;
        this.bigItemsHeight = bigItemsHeight;
        this.smallItemsWidth = smallItemsWidth;
        this.smallItemsHeight = smallItemsHeight;
    }
    
    /**
     * Shows the cached rounded image if there is one, cancelling any pending request for the view.
     * Otherwise shows <param>defaultImg</param> and queues the download.
     */
    public void displayImage(int itemIndex, String imgUrl, ImageView view, Bitmap defaultImg) {                
        // The tag is set before anything else, so a RoundingTask still running for an earlier URL
        // on this view will discard its result.
        view.setTag(imgUrl);
        Bitmap cached = VolleyProvider.getImageCache().getBitmap(getCacheKey(imgUrl));
        
        if (cached != null) {
            // On a cache hit, any pending request for the view is cancelled and dropped from the
            // map, so it won't start another rounding pass.
            ImageLoader.ImageContainer container = requestContainers.get(view);
            if (container != null) {
                container.cancelRequest();
                requestContainers.remove(view);
            }
            
            view.setImageBitmap(cached);
        } else {
            view.setImageBitmap(defaultImg);
            // Goes through the base class's request tracking, which calls the requestImage
            // override below.
            super.queuePhoto(itemIndex, imgUrl, view);
        }
    }
    
    /**
     * Picks the big size for index 0 and the small size otherwise. The raw bitmap is never put on
     * the view here; only the rounded copy from RoundingTask is shown.
     */
    protected ImageLoader.ImageContainer requestImage(final ImageLoader loader, final int itemIndex, final String url, final ImageView view) {
        final int width, height;
        if (itemIndex == 0) {
            width = bigItemsWidth;
            height = bigItemsHeight;
        } else {
            width = smallItemsWidth;
            height = smallItemsHeight;
        }

        return loader.get(url, new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap image = response.getBitmap();

                if (image != null) {
                    // Marks the view as waiting for this URL. RoundingTask compares against this
                    // tag before applying its result.
                    view.setTag(url);
                    AsyncTasks.execute(new RoundingTask(url, view), image);
                }
                
                // Runs for Volley's immediate callback with a null bitmap and again for the final
                // response, removing the view's map entry.
                done(view);
            }

            public void onErrorResponse(VolleyError error) {
                done(view);
            }
        }, width, height);
    }
    
    /**
     * Public so other code can look up the rounded copy under the same key.
     */
    public static String getCacheKey(String imgUrl) {
        return String.format(ROUNDED_IMAGES_CACHE_KEY, imgUrl);
    }

    private static class RoundingTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        private String url;
        private ImageView imageView;
        private final float roundnessFactor = 0.025f;
        /**
         * Fade-in length in milliseconds.
         */
        private final int animDuration = 400;

        private RoundingTask(String url, ImageView imageView) {
            super();

            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return BitmapHelper.getRoundedCornerBitmap(params[0], roundnessFactor);
        }

        @Override
        protected void onPostExecute(Bitmap rounded) {
            // The result is applied and cached only if the view still carries this URL in its tag;
            // otherwise it is dropped without caching.
            if (rounded != null && imageView.getContext() != null && imageView.getTag().equals(url)) {
                imageView.setImageBitmap(rounded);
                VolleyProvider.getImageCache().putBitmap(getCacheKey(url), rounded);
                
                // Clears any running fade first, then fades from fully transparent to opaque over
                // animDuration.
                imageView.clearAnimation();
                AlphaAnimation imageViewAnim = new AlphaAnimation(0.0f, 1.0f);
                imageViewAnim.setDuration(animDuration);
                imageView.setAnimation(imageViewAnim);
                imageViewAnim.start();
            }
        }
    }
}
