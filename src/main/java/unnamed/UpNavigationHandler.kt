package unnamed

/** A screen that handles the toolbar's Up itself. */
interface UpNavigationHandler {
    fun onNavigateUp()
}
