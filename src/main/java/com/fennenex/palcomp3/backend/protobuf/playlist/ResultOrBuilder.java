/*
 * Read-only access to the Playlist list, implemented by both Result and its Builder, so code can
 * read from either one.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface ResultOrBuilder {

    MessageLite getDefaultInstanceForType();

    Playlist getPlaylists(int index);

    int getPlaylistsCount();

    List<Playlist> getPlaylistsList();

    boolean isInitialized();
}
