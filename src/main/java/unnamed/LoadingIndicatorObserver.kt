package unnamed

/** Stops [loadingIndicator] once the player service is available. */
class LoadingIndicatorObserver(private val loadingIndicator: LoadingIndicator) : AppEventBus.ServiceObserver {
    override fun onServiceReady() {
        loadingIndicator.stop()
    }
}
