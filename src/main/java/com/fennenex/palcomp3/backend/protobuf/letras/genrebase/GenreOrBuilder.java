/*
 * Read-only view shared by Genre and its Builder, so callers can read id, label, slug and image
 * from either one.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.genrebase;

import com.google.protobuf.MessageLite;

public interface GenreOrBuilder {
    MessageLite getDefaultInstanceForType();

    int getId();

    String getImage();

    com.google.protobuf.ByteString getImageBytes();

    String getLabel();

    com.google.protobuf.ByteString getLabelBytes();

    String getSlug();

    com.google.protobuf.ByteString getSlugBytes();

    boolean isInitialized();
}
