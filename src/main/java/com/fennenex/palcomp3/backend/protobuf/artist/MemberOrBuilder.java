/*
 * Read-only view shared by Member and Member.Builder, so code can read a member's name, thumbnail
 * or instruments from either without knowing which one it holds.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.util.List;

public interface MemberOrBuilder {
    MessageLite getDefaultInstanceForType();

    Instrument getInstruments(int i);

    int getInstrumentsCount();

    List<Instrument> getInstrumentsList();

    String getName();

    ByteString getNameBytes();

    Image getThumbnail();

    boolean hasThumbnail();

    boolean isInitialized();
}
