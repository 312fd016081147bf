package unnamed

/**
 * An item of the device's music library as the offline tab lists it: an artist, album, song, podcast episode or
 * folder, with its id and name.
 */
abstract class LibraryItem {
    abstract val id: Long
    abstract val name: String?
}
