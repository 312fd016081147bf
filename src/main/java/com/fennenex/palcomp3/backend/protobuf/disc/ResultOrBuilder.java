/*
 * Read-only view of the discs list, shared by Result and its Builder, so callers can read either
 * one alike.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface ResultOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>repeated .Disc discs = 1;</code>
     */
    int getDiscsCount();
    Disc getDiscs(int index);
    List<Disc> getDiscsList();

    boolean isInitialized();
}
