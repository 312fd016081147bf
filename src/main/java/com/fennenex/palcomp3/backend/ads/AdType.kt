package com.fennenex.palcomp3.backend.ads

/** Where a queue item plays from, as the ads see it: streamed from the server, or a file on the device. */
enum class AdType {
    STREAMING, OFFLINE
}
