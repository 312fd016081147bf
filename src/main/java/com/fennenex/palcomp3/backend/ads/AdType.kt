package com.fennenex.palcomp3.backend.ads

/** Which ad units a screen uses: the ordinary ones, or those for while music streams. */
enum class AdType {
    ORDINARY,
    STREAMING
}
