package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem

/** The lyrics site's hits that are albums. */
class LetrasAlbumsAdapter(activity: Activity, imageLoader: ImageLoader) :
    LetrasSearchAdapter(activity, imageLoader, R.string.search_letras_albums, 10) {

    override fun accepts(item: LetrasSearchItem) = item.isAlbum
}
