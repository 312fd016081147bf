/*
 * Read-only view shared by Highlight and its Builder: presence checks and getters for the three
 * Image fields.
 */
package com.fennenex.palcomp3.backend.protobuf.image;

import com.google.protobuf.MessageLite;

public interface HighlightOrBuilder {
    MessageLite getDefaultInstanceForType();

    Image getLarge();

    Image getMedium();

    Image getSmall();

    boolean hasLarge();

    boolean hasMedium();

    boolean hasSmall();

    boolean isInitialized();
}
