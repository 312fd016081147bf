package unnamed

/** The keywords a banner request carries: the user's favourite genres. */
object AdTargeting {
    fun params(): Map<String, String> =
        UserProfile.filters.getDefaultFilter()?.let { mapOf("genres" to it) } ?: emptyMap()
}
