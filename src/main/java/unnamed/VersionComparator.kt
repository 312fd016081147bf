package unnamed

/** Orders version names such as "5.10.2" by their numeric parts ("5.9" < "5.10"); a missing part counts as 0. */
class VersionComparator : Comparator<String?> {
    override fun compare(a: String?, b: String?): Int {
        val left = parts(a)
        val right = parts(b)
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    private fun parts(version: String?): List<Int> =
        version.orEmpty().split('.', '-').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
