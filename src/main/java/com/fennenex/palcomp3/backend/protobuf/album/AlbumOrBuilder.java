/*
 * Read accessors that Album and its Builder both implement, so either can be read through one
 * type.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface AlbumOrBuilder {
    String getCover();

    ByteString getCoverBytes();

    MessageLite getDefaultInstanceForType();

    long getId();

    long getPhotosCount();

    String getTitle();

    ByteString getTitleBytes();

    boolean isInitialized();
}
