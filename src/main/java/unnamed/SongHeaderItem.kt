package unnamed

/** Header of a song's sheet: cover, song name, artist and a footnote or the duration. */
class SongHeaderItem(
    title: String?,
    subtitle: String?,
    footnote: String? = null,
    hasThumb: Boolean = true,
    imageUrl: String? = null,
    durationInMilliseconds: Long? = null
) : SheetItem(
    title,
    listOfNotNull(subtitle, footnote ?: durationInMilliseconds?.let { formatDuration(it) }).joinToString(" · "),
    null,
    if (hasThumb) imageUrl else null,
    true
) {
    private companion object {
        fun formatDuration(millis: Long): String {
            val seconds = millis / 1000
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
