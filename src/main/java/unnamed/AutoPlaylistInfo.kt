package unnamed

/** An automatic playlist a song belongs to (its album), known by its id. */
class AutoPlaylistInfo(private val id: String) {
    fun id(): String = id
}
