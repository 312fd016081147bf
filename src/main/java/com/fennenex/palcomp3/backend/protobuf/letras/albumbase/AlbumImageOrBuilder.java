/*
 * Lists the read accessors shared by AlbumImage and its Builder, so callers can read the six
 * fields from a built message or from a builder still being filled.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface AlbumImageOrBuilder {
    String getColor();

    ByteString getColorBytes();

    MessageLite getDefaultInstanceForType();

    int getHeight();

    String getImage();

    ByteString getImageBytes();

    String getImageHQ();

    ByteString getImageHQBytes();

    String getThumb();

    ByteString getThumbBytes();

    int getWidth();

    boolean isInitialized();
}
