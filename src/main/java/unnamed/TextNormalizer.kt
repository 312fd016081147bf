package unnamed

import java.text.Normalizer

/** Text as the search compares it: accents stripped ("Zé" -> "Ze"). */
object TextNormalizer {
    private val MARKS = Regex("\\p{InCombiningDiacriticalMarks}+")

    @JvmStatic
    fun stripAccentuation(text: String): String = MARKS.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")

    @JvmStatic
    fun normalize(text: String): String = stripAccentuation(text)
}
