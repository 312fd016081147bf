package unnamed

import android.content.Context

/**
 * The genre chips of a bar that is personalized: once the user has favourite genres, the bar leads
 * with the "for you" chip (the home's bar).
 */
class PersonalizedFiltersManager(context: Context) : GenreFilterStore(context.applicationContext)
