package unnamed

/** Id of an item of the app's core model: the numeric server id (id or numericId, as each model names it). */
data class CoreId(val id: Long? = null, val numericId: Long? = null)
