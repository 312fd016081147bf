/*
 * Configures Glide for the app. It registers loaders that turn ImageUrl, LocalUri and BytesModel
 * models into InputStreams. It also sets a 10 MiB disk cache in the app's internal cache directory
 * and turns on verbose logging when debug logging is enabled.
 */
package com.fennenex.palcomp3.frontend.glide;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import unnamed.BytesModel;
import com.bumptech.glide.Glide;
import unnamed.DebugUtils;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import okhttp3.OkHttpClient;
import unnamed.ImageUrl;
import unnamed.ImageUrlLoaderFactory;
import unnamed.LocalUri;
import unnamed.LocalUriLoaderFactory;
import com.bumptech.glide.Registry;
import unnamed.StreamLoaders;

public class PalcoGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // One factory instance serves two roles: it is handed to the ImageUrl loader factory and
        // is also registered directly for BytesModel.
        StreamLoaders.Factory streamLoaderFactory = new StreamLoaders.Factory();

        registry.append(ImageUrl.class, InputStream.class, new ImageUrlLoaderFactory(new OkHttpClient.Builder(), streamLoaderFactory));
        registry.append(LocalUri.class, InputStream.class, new LocalUriLoaderFactory(context));
        registry.append(BytesModel.class, InputStream.class, streamLoaderFactory);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));

        if (DebugUtils.isLoggingEnabled(context)) {
            builder.setLogLevel(Log.VERBOSE);
        }
    }
}
