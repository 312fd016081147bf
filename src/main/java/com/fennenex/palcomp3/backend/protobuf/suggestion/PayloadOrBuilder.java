package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read access shared by Payload and Payload.Builder.
 */
public interface PayloadOrBuilder {

    String getCluster();

    d
    getClusterBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    d
    getGenreBytes();

    boolean isInitialized();
}
