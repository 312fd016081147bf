package unnamed


/** An entry of the offline tab's folder list: a folder, or a file (song or episode). */
abstract class LibraryFile : LibraryItem() {
    open val isFolder: Boolean = false
}
