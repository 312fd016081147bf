/*
 * Read access to a numeric id and a text value, with the text also available as raw bytes.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface TagOrBuilder {

    MessageLite getDefaultInstanceForType();

    long getId();

    String getText();

    ByteString
    getTextBytes();

    boolean isInitialized();
}
