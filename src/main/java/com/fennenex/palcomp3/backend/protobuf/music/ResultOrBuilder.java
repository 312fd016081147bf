/*
 * Read-only view of the musics list that both Result and its Builder expose, plus default-instance
 * and initialization queries.
 */
package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface ResultOrBuilder {
    MessageLite getDefaultInstanceForType();

    Music getMusics(int i);

    int getMusicsCount();

    List<Music> getMusicsList();

    boolean isInitialized();
}
