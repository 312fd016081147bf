package com.fennenex.palcomp3.backend.ads

/** Where the playing song comes from, for the ad units: streamed from the server, or a downloaded file. */
enum class SourceType {
    STREAMING,
    DOWNLOADED
}
