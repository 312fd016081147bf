/*
 * Declares read-only accessors for an artist record. It covers a boolean ads flag and numeric id,
 * status and play counts (total, weekly, monthly). Text fields come in String and ByteString
 * forms. A repeated member list can be read by index, by count or whole. Six nested messages
 * (city, contact, genre, highlight image, state, thumbnail) each have a getter paired with a has
 * method that reports whether it is present.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Highlight;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.util.List;

public interface ArtistOrBuilder {
    boolean getAds();

    City getCity();

    Contact getContact();

    MessageLite getDefaultInstanceForType();

    Genre getGenre();

    Highlight getHighlightImage();

    long getId();

    String getIntroduction();

    com.google.protobuf.ByteString getIntroductionBytes();

    Member getMembers(int index);

    int getMembersCount();

    List<Member> getMembersList();

    String getName();

    com.google.protobuf.ByteString getNameBytes();

    long getPlays();

    long getPlaysMonthly();

    long getPlaysWeekly();

    String getRecSysVersion();

    com.google.protobuf.ByteString getRecSysVersionBytes();

    String getRelease();

    com.google.protobuf.ByteString getReleaseBytes();

    String getSlug();

    com.google.protobuf.ByteString getSlugBytes();

    State getState();

    long getStatus();

    String getSuspendedReason();

    com.google.protobuf.ByteString getSuspendedReasonBytes();

    Image getThumbnail();

    boolean hasCity();

    boolean hasContact();

    boolean hasGenre();

    boolean hasHighlightImage();

    boolean hasState();

    boolean hasThumbnail();

    boolean isInitialized();
}
