package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

/**
 * Read access shared by Instrument and its Builder. In both, getThumbnail never returns null.
 */
public interface InstrumentOrBuilder {
    String getName();

    d getNameBytes();

    Image getThumbnail();

    boolean hasThumbnail();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
