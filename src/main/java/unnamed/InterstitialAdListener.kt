package unnamed

interface InterstitialAdListener {
    fun onAdLoadSuccess()
    fun onAdLoadError(errorMessage: String)
    fun onAdClosed()
    fun onAdImpression()
}
