package com.fennenex.palcomp3.backend.hits

/** What a hit or listening entry counts: a song played or downloaded. */
enum class EntryType {
    PLAY, DOWNLOAD
}
