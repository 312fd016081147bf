package unnamed

/** The palette colours already taken from an image, by its URL, so an image shown again is not read twice. */
class ColorCache {

    private val colors = HashMap<String, List<Int>>()

    fun get(url: String?): List<Int>? = url?.let { colors[it] }

    fun put(url: String?, colors: List<Int>) {
        url?.let { this.colors[it] = colors }
    }
}
