package unnamed

import android.content.res.Resources
import com.fennenex.palcomp3.R

/** The last chip, opening the genre picker. Not deletable. */
class MoreFilter(resources: Resources) : Filter<String?>(resources.getString(R.string.filter_more), null, null) {

    override fun equals(other: Any?): Boolean = other is MoreFilter

    override fun hashCode(): Int = MoreFilter::class.java.hashCode()
}
