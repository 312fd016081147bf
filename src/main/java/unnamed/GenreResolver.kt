package unnamed

/** Finds the name a genre slug is known by: among the stored chips, then the user's genres. */
class GenreResolver private constructor() {

    companion object {
        @JvmStatic
        fun getInstance() = GenreResolver()
    }

    /** Null for a slug no known genre has. */
    fun getInternalId(slug: String?, store: GenreFilterStore?): String? {
        slug ?: return null
        return store?.getGenreFilters()?.firstOrNull { it.dns == slug }?.name
            ?: UserProfile.getFavoriteGenres().firstOrNull { it.dns == slug }?.name
    }
}
