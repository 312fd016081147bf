package unnamed

import android.view.View
import com.fennenex.palcomp3.backend.protobuf.genre.Genre

/** The genre popup of a chip bar's "more" chip (StylesDialog), as a screen listens to it. */
object GenreFilterPopup {
    interface Listener {
        fun onPopupGenreClick(genre: Genre)

        fun onGenrePopupDismissed()
    }

    /** The popup's callback that hands a picked genre to [listener]. */
    fun callback(listener: Listener) = object : FilterClickListener<Filter<*>, Genre> {
        override fun onFilterClick(view: View?, filter: Filter<*>?, position: Int, selected: Boolean) {}

        override fun onPopupGenreClick(genre: Genre) = listener.onPopupGenreClick(genre)
    }
}
