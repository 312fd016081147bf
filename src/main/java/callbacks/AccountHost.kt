package callbacks

/** The account screen, as the screens it opens see it. */
interface AccountHost {
    fun onRefreshRequested() {}
    fun onComplete() {
        onRefreshRequested()
    }
    fun onSuccess() {
        onRefreshRequested()
    }
}
