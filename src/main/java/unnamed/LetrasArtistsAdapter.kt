package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem

/** The lyrics site's hits that are artists. */
class LetrasArtistsAdapter(activity: Activity, imageLoader: ImageLoader) :
    LetrasSearchAdapter(activity, imageLoader, R.string.search_letras_artists, 9) {

    override fun accepts(item: LetrasSearchItem) = item.isArtist
}
