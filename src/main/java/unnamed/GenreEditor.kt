package unnamed

/** The editing of the user's genre chips (the home's genre options). */
object GenreEditor {
    /** Told once the user's genres were edited, so the chip bar shows them again. */
    interface Listener {
        fun onGenresEdited()
    }
}
