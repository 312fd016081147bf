package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read accessors shared by AlbumImage and its Builder, so code can read either one without
 * building.
 */
public interface AlbumImageOrBuilder {
    String getColor();

    d getColorBytes();

    MessageLite getDefaultInstanceForType();

    int getHeight();

    String getImage();

    d getImageBytes();

    String getImageHQ();

    d getImageHQBytes();

    String getThumb();

    d getThumbBytes();

    int getWidth();

    boolean isInitialized();
}
