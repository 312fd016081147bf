package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator

/** Item animator of the app's lists: adds and removes animate, changed rows are rebound in place. */
class ListItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
