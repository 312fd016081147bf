/*
 * Read-only view shared by ArtistImage and its Builder, so callers can read the seven image
 * fields, the UTF-8 byte forms and the default instance from either.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface ArtistImageOrBuilder {
    String getColor();

    ByteString getColorBytes();

    MessageLite getDefaultInstanceForType();

    int getHeight();

    boolean getHighlight();

    int getId();

    String getOriginal();

    ByteString getOriginalBytes();

    String getThumb();

    ByteString getThumbBytes();

    int getWidth();

    boolean isInitialized();
}
