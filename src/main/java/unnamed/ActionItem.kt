package unnamed

/**
 * A tappable row of a bottom sheet. Callers name the same parts in several ways: the text is
 * `title`, `text` or `actionText`; the icon `icon`, `drawableRes`, `iconResId`, `iconRes` or
 * `imageIdRes`; a picture to load `imageUrl` or `imageLoaderUrl`; the tap `action`, `onClick` or
 * `onItemClick`. A row without a tap handler is information only.
 */
class ActionItem(
    title: String? = null,
    icon: Int? = null,
    action: ((SheetItem) -> Unit)? = null,
    subtitle: String? = null,
    text: String? = null,
    actionText: String? = null,
    drawableRes: Int? = null,
    iconResId: Int? = null,
    iconRes: Int? = null,
    imageIdRes: Int? = null,
    imageUrl: String? = null,
    imageLoaderUrl: String? = null,
    val isEnabled: Boolean = true,
    onClick: ((SheetItem) -> Unit)? = null,
    onItemClick: ((SheetItem) -> Unit)? = null
) : SheetItem(
    title ?: text ?: actionText,
    subtitle,
    icon ?: drawableRes ?: iconResId ?: iconRes ?: imageIdRes,
    imageUrl ?: imageLoaderUrl,
    false
) {
    val onTap: ((SheetItem) -> Unit)? = action ?: onClick ?: onItemClick
}
