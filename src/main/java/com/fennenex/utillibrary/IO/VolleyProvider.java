/*
 * Holds one process-wide Volley setup in static fields: a request queue, an in-memory bitmap
 * cache, and an image loader built on both. One of the two init overloads must run before any
 * getter, because each getter throws IllegalStateException while its field is null. Each init call
 * replaces all three fields together. getHttpStack picks the HTTP transport under the queue by API
 * level, and parseError turns Volley failures into HttpRequestManager error codes.
 */
package com.fennenex.utillibrary.IO;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.HttpClients;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import android.util.LruCache;
import com.android.volley.RequestQueue;

public class VolleyProvider {
    private static RequestQueue requestQueue;
    private static SafeImageLoader imageLoader;
    private static BitmapLruCache imageCache;

    private VolleyProvider() {}

    /**
     * Picks the transport by SDK level. Above API 20 it uses an OkHttpStack, and from API 14 to 20
     * a HurlStack that asks for WebP on image requests. At API 9 and below it uses an Apache
     * HttpClient stack with a fixed user agent, and the remaining levels get a plain HurlStack.
     */
    private static HttpStack getHttpStack() {
        final HttpStack httpStack;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            httpStack = new OkHttpStack();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            httpStack = new HurlStack() {
                @Override
                public com.android.volley.toolbox.HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                        throws IOException, AuthFailureError {
                    // Only image requests get the WebP Accept header, and it is written into a
                    // copy of the caller's header map before delegating.
                    if (request instanceof ImageRequest) {
                        additionalHeaders = new HashMap<String, String>(additionalHeaders);
                        additionalHeaders.put("Accept", "image/webp,*/*");
                    }
                    return super.executeRequest(request, additionalHeaders);
                }
            };
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) { // Gingerbread
            httpStack = new HttpClientStack(HttpClients.custom().setUserAgent("volley/0").build());
        } else { // API 10 to 13
            httpStack = new HurlStack();
        }
        return httpStack;
    }

    public static BitmapLruCache getImageCache() {
        if (imageCache == null)
            throw new IllegalStateException("BitmapLruCache not initialized");
        return imageCache;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null)
            throw new IllegalStateException("ImageLoader not initialized");
        return imageLoader;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null)
            throw new IllegalStateException("RequestQueue not initialized");
        return requestQueue;
    }

    /**
     * Volley.newRequestQueue builds the queue with its own default disk cache and starts it, so
     * requests can be added as soon as this returns.
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context, getHttpStack());
        imageCache = new BitmapLruCache();
        imageLoader = new SafeImageLoader(requestQueue, imageCache);
    }

    /**
     * Like init(Context), but the disk cache gets the given capacity under a volley folder in the
     * app cache directory. The queue is started before it is stored, since an unstarted queue
     * never dispatches requests.
     */
    public static void init(Context context, int diskCapacityBytes) {
        HttpStack httpStack = getHttpStack();
        File cacheDir = new File(context.getCacheDir(), "volley");
        BasicNetwork network = new BasicNetwork(httpStack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, diskCapacityBytes), network);
        queue.start();
        requestQueue = queue;
        imageCache = new BitmapLruCache();
        imageLoader = new SafeImageLoader(requestQueue, imageCache);
    }

    /**
     * Anything not matched below falls back to GENERAL. For example, a ServerError with status 500
     * returns GENERAL, while one with status 404 returns NOT_FOUND.
     */
    public static HttpRequestManager.ErrorCode parseError(VolleyError error) {
        HttpRequestManager.ErrorCode httpStatusCodeError = HttpRequestManager.ErrorCode.GENERAL;
        if (error instanceof TimeoutError) {
            httpStatusCodeError = HttpRequestManager.ErrorCode.TIMEOUT;
        } else if (error instanceof ParseError) {
            httpStatusCodeError = HttpRequestManager.ErrorCode.EMPTY;
        } else if (error instanceof ServerError && error.networkResponse.statusCode == 404) {
            httpStatusCodeError = HttpRequestManager.ErrorCode.NOT_FOUND;
        } else if (error instanceof NoConnectionError) {
            httpStatusCodeError = HttpRequestManager.ErrorCode.NO_INTERNET;
        }
        return httpStatusCodeError;
    }

    /**
     * In-memory cache handed to the ImageLoader and keyed by whatever string ImageLoader passes.
     * The LruCache evicts the least recently used bitmaps once the summed sizeOf values pass
     * MAX_SIZE.
     */
    public static class BitmapLruCache extends LruCache<String, Bitmap>
            implements ImageLoader.ImageCache {
        /**
         * The cache budget is a quarter of the maximum heap, e.g. a 256 MiB heap gives 64 MiB. The
         * size is computed in long and capped at Integer.MAX_VALUE before the cast, so a heap above
         * 2 GiB does not overflow to a negative size.
         */
        private static int MAX_SIZE = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);

        public BitmapLruCache() {
            super(MAX_SIZE);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }

        /**
         * Counts each entry in bytes to match the byte budget of MAX_SIZE. A 1080x1920 ARGB_8888
         * bitmap has 4320 row bytes and costs 4320 * 1920 = 8,294,400, so a 64 MiB cache holds
         * eight of them.
         */
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    }
}
