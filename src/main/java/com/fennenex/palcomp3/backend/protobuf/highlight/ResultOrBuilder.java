/*
 * Declares the read accessors shared by Result and its Builder, so highlights can be read from
 * either one.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface ResultOrBuilder {
    MessageLite getDefaultInstanceForType();

    Highlight getHighlights(int index);

    int getHighlightsCount();

    List<Highlight> getHighlightsList();

    boolean isInitialized();
}
