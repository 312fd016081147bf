package unnamed

/** Switches of the player. */
object PlayerFlags {
    /** A palcomp3 content uri that cannot be opened is looked up in the MediaStore. */
    @JvmField
    var mediaStoreFallbackEnabled: Boolean = true
}
