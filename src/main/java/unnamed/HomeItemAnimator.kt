package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator

/** The home list's item animator: rows that change are swapped in place, without a cross-fade. */
class HomeItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
