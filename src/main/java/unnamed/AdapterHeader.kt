package unnamed

import androidx.annotation.StringRes

/** The header row of a list section: its title and the label of its "see all" action. */
class AdapterHeader(@StringRes val title: Int, @StringRes val action: Int)
