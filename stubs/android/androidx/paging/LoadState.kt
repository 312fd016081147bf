/* Stand-in for Paging 3 (androidx.paging, not served by a registry here): LoadState and CombinedLoadStates. */
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun toString() = "Error($error)"
    }
}

/** The states of the first load ([refresh]) and of the loads before ([prepend]) and after ([append]) the pages. */
class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)
