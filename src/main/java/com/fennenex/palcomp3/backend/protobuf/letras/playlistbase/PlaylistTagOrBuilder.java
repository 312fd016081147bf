package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read access shared by PlaylistTag and its Builder, which answers from the message it is
 * building.
 */
public interface PlaylistTagOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getIcon();

    d getIconBytes();

    int getId();

    String getImage();

    d getImageBytes();

    String getName();

    d getNameBytes();

    boolean getOccasionalEvent();

    String getPreposition();

    d getPrepositionBytes();

    String getSlug();

    d getSlugBytes();

    String getSuffix();

    d getSuffixBytes();

    boolean isInitialized();
}
