/*
 * Read-only accessors shared by PlaylistTag and its Builder, so code can read the eight fields
 * from either one. Each text field has a String getter and a ByteString getter, which PlaylistTag
 * builds by UTF-8 encoding.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PlaylistTagOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getIcon();

    ByteString getIconBytes();

    int getId();

    String getImage();

    ByteString getImageBytes();

    String getName();

    ByteString getNameBytes();

    boolean getOccasionalEvent();

    String getPreposition();

    ByteString getPrepositionBytes();

    String getSlug();

    ByteString getSlugBytes();

    String getSuffix();

    ByteString getSuffixBytes();

    boolean isInitialized();
}
