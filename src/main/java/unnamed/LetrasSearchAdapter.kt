package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem

/** A "see more" list of one kind of the lyrics site's search hits; its footer credits the site. */
abstract class LetrasSearchAdapter(activity: Activity, imageLoader: ImageLoader, header: Int, seeMoreCode: Int) :
    SearchListAdapter<LetrasSearchItem>(activity, imageLoader, header, seeMoreCode) {

    fun setShowFooter(show: Boolean) = setFooter(if (show) R.string.search_letras_footer else null)

    override fun title(item: LetrasSearchItem) = item.txt ?: ""

    override fun subtitle(item: LetrasSearchItem) = if (item.isArtist) null else item.artist

    override fun image(item: LetrasSearchItem): String? = item.img.ifEmpty { null }
}
