package unnamed

/** What kind of list the player's queue came from. */
enum class PlayQueueType {
    ARTIST, ALBUM, PLAYLIST, OFFLINE_ARTIST, OFFLINE_ALBUM, OFFLINE, HISTORY, USER_PLAYLIST, TOP_SONGS,
    SIMILAR_SONGS, USER_RADIO, FAVORITES
}
