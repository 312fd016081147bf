package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Read methods shared by Result and Result.Builder, so code that only needs to read genres can
 * accept either.
 */
public interface ResultOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>repeated Genre genres = 1;</code>
     */
    List<com.fennenex.palcomp3.backend.protobuf.genre.Genre>
    getGenresList();
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    com.fennenex.palcomp3.backend.protobuf.genre.Genre getGenres(int index);
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    int getGenresCount();

    boolean isInitialized();
}
