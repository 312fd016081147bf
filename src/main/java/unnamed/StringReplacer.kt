package unnamed

/** Replaces every occurrence of a fixed piece of text. */
class StringReplacer(private val target: String) {
    fun replace(text: String, replacement: String): String = text.replace(target, replacement)
}
