package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Genre

/**
 * The listener's profile as the screens read it: the favourite genres picked in "choose your
 * style" and the genre filter they make ("for you").
 */
class UserProfile private constructor() {

    companion object {
        @JvmField
        val filters = Filters()

        @JvmStatic
        fun getFavoriteGenres(): List<Genre> = GenrePreferences.getDefaultGenres()
    }

    class Filters {
        private val listeners = ArrayList<Function0<Unit>>()

        /** The favourite genres' slugs, comma separated (a multi-genre filter); null when there are none. */
        fun getDefaultFilter(): String? =
            getFavoriteGenres().takeIf { it.isNotEmpty() }?.joinToString(",") { it.dns }

        fun isForYouEnabled(): Boolean = getFavoriteGenres().isNotEmpty()

        fun addListener(listener: Function0<Unit>) {
            listeners.add(listener)
        }

        fun removeListener(listener: Function0<Unit>) {
            listeners.remove(listener)
        }
    }
}
