package unnamed

/**
 * The app's remote configuration entry (a JSON value set on the server). This build fetches no
 * remote configuration, so there is no entry and callers keep their defaults.
 */
class RemoteConfig private constructor() {

    class Entry(val value: String?)

    companion object {
        val instance = RemoteConfig()
    }

    private var entry: Entry? = null

    fun getEntry(): Entry? = entry
}
