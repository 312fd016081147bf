/*
 * Read accessors shared by City and its Builder: slug and name, each as a String and as UTF-8
 * bytes.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;

public interface CityOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getName();

    com.google.protobuf.ByteString getNameBytes();

    String getSlug();

    com.google.protobuf.ByteString getSlugBytes();

    boolean isInitialized();
}
