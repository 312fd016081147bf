package unnamed

import android.content.res.Resources
import com.fennenex.palcomp3.R

/** The "for you" chip: the user's favourite genres together; iconRes is its dropdown mark. Not deletable. */
class ForYouFilter(resources: Resources, val iconRes: Int) :
    Filter<String?>(resources.getString(R.string.filter_for_you), "for_you", null) {

    override fun equals(other: Any?): Boolean = other is ForYouFilter

    override fun hashCode(): Int = ForYouFilter::class.java.hashCode()
}
