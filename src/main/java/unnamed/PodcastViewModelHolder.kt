package unnamed

/** The view model of the podcasts tab shown now, for the screens it opens; released with the tab's context. */
object PodcastViewModelHolder {
    var viewModel: PodcastFragmentViewModel? = null
        private set

    fun attach(viewModel: PodcastFragmentViewModel) {
        this.viewModel = viewModel
    }

    fun detach() {
        viewModel = null
    }
}
