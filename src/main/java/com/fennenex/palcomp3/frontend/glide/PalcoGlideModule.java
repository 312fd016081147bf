package com.fennenex.palcomp3.frontend.glide;

import android.content.Context;

import java.io.InputStream;

import unnamed.BytesModel;
import unnamed.DebugLogger;
import unnamed.DebugUtils;
import unnamed.DiskCacheFactory;
import unnamed.GlideBuilder;
import unnamed.GlideModule;
import unnamed.HttpClient;
import unnamed.ImageUrl;
import unnamed.ImageUrlLoaderFactory;
import unnamed.LocalUri;
import unnamed.LocalUriLoaderFactory;
import unnamed.Registry;
import unnamed.StreamLoaders;

public class PalcoGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Registry registry) {
        // A single factory instance serves both the URL loader and the raw-bytes model.
        StreamLoaders.Factory streamLoaderFactory = new StreamLoaders.Factory();

        registry.register(ImageUrl.class, InputStream.class, new ImageUrlLoaderFactory(new HttpClient.Builder(), streamLoaderFactory));
        registry.register(LocalUri.class, InputStream.class, new LocalUriLoaderFactory(context));
        registry.register(BytesModel.class, InputStream.class, streamLoaderFactory);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The disk cache holds 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB).
        builder.setDiskCache(new DiskCacheFactory(context, 10 * 1024 * 1024));

        // Extra logging is added only when debug logging is on for this context.
        if (DebugUtils.isLoggingEnabled(context)) {
            builder.addLogger(new DebugLogger());
        }
    }
}
