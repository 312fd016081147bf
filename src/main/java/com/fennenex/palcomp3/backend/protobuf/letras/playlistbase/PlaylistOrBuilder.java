/*
 * Read access to a Playlist message: integer id and owner ID, and title, subtitle, image and
 * color, each as a String and as a ByteString.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PlaylistOrBuilder {
    String getColor();

    ByteString getColorBytes();

    MessageLite getDefaultInstanceForType();

    int getId();

    String getImage();

    ByteString getImageBytes();

    int getOwnerID();

    String getSubtitle();

    ByteString getSubtitleBytes();

    String getTitle();

    ByteString getTitleBytes();

    boolean isInitialized();
}
