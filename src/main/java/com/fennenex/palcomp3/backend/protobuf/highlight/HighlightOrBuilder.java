/*
 * Lists the read accessors shared by the message and its Builder, so code can read genre, images,
 * artist and the version string from either, using hasX to tell unset nested fields apart.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;

public interface HighlightOrBuilder {
    Artist getArtist();

    MessageLite getDefaultInstanceForType();

    Genre getGenre();

    com.fennenex.palcomp3.backend.protobuf.image.Highlight getImages();

    String getRecSysVersion();

    ByteString getRecSysVersionBytes();

    boolean hasArtist();

    boolean hasGenre();

    boolean hasImages();

    boolean isInitialized();
}
