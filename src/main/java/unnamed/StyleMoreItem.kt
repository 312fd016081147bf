package unnamed

/** The "your styles" row: its subtitle lists the styles picked. */
class StyleMoreItem(
    title: String,
    val subtitle: String,
    val icon: Int,
    val isNewLabel: Boolean? = null,
    val newLabelKey: String? = null,
    val tag: Int
) : MoreItem(title)
