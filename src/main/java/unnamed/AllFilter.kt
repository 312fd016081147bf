package unnamed

import android.content.res.Resources
import com.fennenex.palcomp3.R

/** The "all" chip: no genre filter (on the home, the home's own content). Not deletable. */
class AllFilter(resources: Resources) : Filter<String?>(resources.getString(R.string.filter_all), null, null) {

    override fun equals(other: Any?): Boolean = other is AllFilter

    override fun hashCode(): Int = AllFilter::class.java.hashCode()
}
