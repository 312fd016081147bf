package unnamed

import android.view.View

/** A header of the player (the mini player's view) and what its playlist action does. */
class HeaderBinding(val view: View, val onPlaylistClick: () -> Unit)
