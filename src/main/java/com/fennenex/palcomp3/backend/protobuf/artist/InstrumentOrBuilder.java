/*
 * Lets callers read the name and thumbnail the same way from an Instrument or its Builder;
 * hasThumbnail tells an absent thumbnail from a default one.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

public interface InstrumentOrBuilder {
    String getName();

    ByteString getNameBytes();

    Image getThumbnail();

    boolean hasThumbnail();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
