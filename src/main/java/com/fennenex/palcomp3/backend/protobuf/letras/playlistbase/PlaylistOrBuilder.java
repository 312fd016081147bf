package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read-only accessors that Playlist satisfies. PlaylistGroup.getPlaylistsOrBuilder hands out
 * elements through this type.
 */
public interface PlaylistOrBuilder {
    String getColor();

    d getColorBytes();

    MessageLite getDefaultInstanceForType();

    int getId();

    String getImage();

    d getImageBytes();

    int getOwnerID();

    String getSubtitle();

    d getSubtitleBytes();

    String getTitle();

    d getTitleBytes();

    boolean isInitialized();
}
