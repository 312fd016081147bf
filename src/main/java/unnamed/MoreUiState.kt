package unnamed

/** What the profile screen shows: the user's header (or the sign-in offer) and the recents. */
data class MoreUiState(
    val isLoading: Boolean = true,
    val isUserLogged: Boolean = false,
    val userName: String? = null,
    val userCpf: Long? = null,
    val userAvatar: String? = null,
    val subtitle: String? = null,
    val recentList: List<RecentEntry> = emptyList()
)
