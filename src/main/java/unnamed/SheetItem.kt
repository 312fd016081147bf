package unnamed

/**
 * A row of a bottom sheet list: an image (a drawable or one loaded from a URL), a title and a
 * subtitle. Header rows show them larger; action rows react to a tap.
 */
abstract class SheetItem(
    val title: String?,
    val subtitle: String?,
    val imageRes: Int?,
    val imageUrl: Any?,
    val isHeader: Boolean
)
