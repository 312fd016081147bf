package unnamed

/** A song of the listened history and when it was last played. */
class HistoryEntry(private val record: Record, private val item: PlaylistItem) {

    class Record(private val playedAt: Long?) {
        fun getPlayedAt() = playedAt
    }

    fun getRecord() = record

    fun getItem() = item
}
