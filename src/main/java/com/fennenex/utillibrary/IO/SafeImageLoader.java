package com.fennenex.utillibrary.IO;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * An ImageLoader that takes a missing URL: a null or empty one answers at once with no bitmap
 * (the view shows its default image) instead of throwing.
 */
public class SafeImageLoader extends ImageLoader {

    public SafeImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight,
                              ImageView.ScaleType scaleType) {
        if (requestUrl == null || requestUrl.isEmpty()) {
            ImageContainer container = new ImageContainer(null, requestUrl, null, imageListener);
            imageListener.onResponse(container, true);
            return container;
        }
        return super.get(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
    }
}
