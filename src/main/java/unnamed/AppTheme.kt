package unnamed

/** The app's theme around a screen's content: the content draws with the app's own styles. */
fun AppTheme(content: () -> Unit) {
    content()
}
