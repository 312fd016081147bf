package unnamed

/** A genre of the core model, as used for genre filters. */
data class CoreGenre(val name: String, val dns: String, val id: Int)
