/*
 * Loads remote images into ImageViews through the shared Volley ImageLoader and keeps at most one
 * pending request per view. requestContainers maps each view to its in-flight request. queuePhoto
 * leaves a request alone if it is for the same URL, or cancels and replaces it if the URL changed.
 * done removes the entry when a response or error arrives. Because the map is a WeakHashMap,
 * entries for views no longer referenced elsewhere can be dropped by the garbage collector.
 * Subclasses override requestImage to change how the bitmap is fetched and applied.
 */
package com.fennenex.palcomp3.Backend;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.WeakHashMap;

public class ImageQueuerAndLoader {
    protected WeakHashMap<ImageView, ImageLoader.ImageContainer> requestContainers;
    
    public ImageQueuerAndLoader() {
        requestContainers = new WeakHashMap<ImageView, ImageLoader.ImageContainer>();
    }
    
    /**
     * No placeholder is set, so the view keeps its current image until the response arrives.
     */
    public void displayImage(String imgUrl, ImageView view) {
        queuePhoto(0, imgUrl, view);
    }

    public void displayImage(String imgUrl, ImageView view, int defaultImg) {
        view.setImageResource(defaultImg);
        queuePhoto(0, imgUrl, view);
    }

    /**
     * itemIndex is only passed on; the base requestImage ignores it.
     */
    public void displayImage(int itemIndex, String imgUrl, ImageView view, Bitmap defaultImg) {
        view.setImageBitmap(defaultImg);
        queuePhoto(itemIndex, imgUrl, view);
    }

    protected void queuePhoto(int itemIndex, String url, ImageView view) {        
        ImageLoader loader = VolleyProvider.getImageLoader();
        ImageLoader.ImageContainer requestContainer = requestContainers.get(view);
        
        // When the view already has a pending request for the same URL, nothing is done.
        if (requestContainer == null) {
            requestContainer = requestImage(loader, itemIndex, url, view);
            // A container that already holds a bitmap was served from cache, so nothing is pending
            // to track. Volley's immediate callback runs done before this put, so the entry stored
            // here stays until the network response or error.
            if (requestContainer.getBitmap() == null) requestContainers.put(view, requestContainer);
        } else if (! requestContainer.getRequestUrl().equals(url)) {
            // Cancelling stops the old request's listener, so it can no longer set an image or
            // call done for this view.
            requestContainer.cancelRequest();
            requestContainer = requestImage(loader, itemIndex, url, view);
            if (requestContainer.getBitmap() == null) requestContainers.put(view, requestContainer);
        }
    }

    protected void done(ImageView view) {
        requestContainers.remove(view);
    }
    
    /**
     * Requests with no size limit and sets the bitmap directly. The null bitmap from Volley's
     * immediate callback leaves the placeholder in place.
     */
    protected ImageLoader.ImageContainer requestImage(final ImageLoader loader, int itemIndex, final String url, final ImageView view) {
        return loader.get(url, new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap image = response.getBitmap();
                
                if (image != null) {
                    view.setImageBitmap(image);
                }
                
                done(view);
            }

            public void onErrorResponse(VolleyError error) {
                done(view);
            }
        });
    }
}
