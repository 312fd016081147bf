package unnamed

/**
 * A row that opens a screen of the app. The "new" label shows when the item asks for it
 * (isNewLabelRequest) and its flag is still set.
 */
class ActionMoreItem(
    title: String,
    val fragmentName: String,
    val icon: Int,
    val isNewLabel: Boolean? = null,
    val newLabelKey: String? = null,
    val tag: Int,
    val isNewLabelRequest: Boolean
) : MoreItem(title) {
    val toolbarTitle: String
        get() = title
}
