package unnamed

/** A host of tabs that tells one listener when the tab on screen is tapped again. */
interface TabReselectNotifier {
    fun setOnTabReselectedListener(listener: OnTabReselectedListener)
    fun removeOnTabReselectedListener(listener: OnTabReselectedListener)
}
