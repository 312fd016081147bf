/*
 * Declares read-only accessors for a message that combines scalar ids, counts and strings with
 * three repeated lists and two nested images. Each repeated field can be read by index, by count
 * or as a whole list. Each string also comes as a ByteString. The two image fields add has methods
 * to test whether they are present.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Image;
import com.fennenex.palcomp3.backend.protobuf.music.Music;

import java.util.List;

public interface PlaylistOrBuilder {
    Image getCoverPhotoRectangular();

    Image getCoverPhotoSquare();

    MessageLite getDefaultInstanceForType();

    Genre getGenres(int i);

    int getGenresCount();

    List<Genre> getGenresList();

    long getId();

    Music getMusics9(int i);

    int getMusics9Count();

    List<Music> getMusics9List();

    long getMusicsCount4();

    String getRecSysVersion();

    ByteString getRecSysVersionBytes();

    Tag getTags(int i);

    int getTagsCount();

    List<Tag> getTagsList();

    String getTitle();

    ByteString getTitleBytes();

    long getUserID();

    boolean hasCoverPhotoRectangular();

    boolean hasCoverPhotoSquare();

    boolean isInitialized();
}
