/*
 * Read-only view shared by Genre and Genre.Builder, so callers can read the slug, name, counters,
 * id and icon without knowing whether they hold a built message or a builder in progress.
 */
package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

public interface GenreOrBuilder {
    MessageLite getDefaultInstanceForType();

    Image getIcon();

    long getId();

    String getName();

    ByteString getNameBytes();

    String getSlug();

    ByteString getSlugBytes();

    long getTotalArtists();

    long getTotalMusics();

    long getWeekTotalPlays();

    boolean hasIcon();

    boolean isInitialized();
}
