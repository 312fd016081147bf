package unnamed

/** A playlist kept on the device (a row of the playlist table). */
class Playlist(private val id: Long, private var name: String) {
    fun getId() = id

    fun getName() = name

    fun setName(name: String) { this.name = name }
}
