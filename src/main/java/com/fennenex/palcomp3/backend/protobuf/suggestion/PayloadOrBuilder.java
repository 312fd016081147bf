/*
 * Read access to the genre and cluster strings, each also available as UTF-8 bytes, implemented by
 * both Payload and its Builder.
 */
package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {

    String getCluster();

    ByteString
    getClusterBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    ByteString
    getGenreBytes();

    boolean isInitialized();
}
