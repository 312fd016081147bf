/*
 * Read-only view implemented by both Photo and Photo.Builder, so code can read id, legend, photo
 * and thumbnail from either one.
 */
package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

public interface PhotoOrBuilder {
    MessageLite getDefaultInstanceForType();

    long getId();

    String getLegend();

    ByteString getLegendBytes();

    String getPhoto();

    ByteString getPhotoBytes();

    Image getThumbnail();

    boolean hasThumbnail();

    boolean isInitialized();
}
