/*
 * Read access shared by PlaylistGroup and its Builder: each scalar field, the strings in both
 * String and ByteString form, and indexed, counted and whole-list views of the playlists.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

import java.util.List;

public interface PlaylistGroupOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getEnd();

    ByteString getEndBytes();

    int getFreq();

    int getId();

    Playlist getPlaylists(int i);

    int getPlaylistsCount();

    List<Playlist> getPlaylistsList();

    String getStart();

    ByteString getStartBytes();

    String getTitle();

    ByteString getTitleBytes();

    boolean isInitialized();
}
