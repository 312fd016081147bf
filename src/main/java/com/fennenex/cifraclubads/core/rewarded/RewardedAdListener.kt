package com.fennenex.cifraclubads.core.rewarded

/** What happens to a rewarded ad: loaded or not, opened, clicked, closed, and the reward earned. */
interface RewardedAdListener {
    fun onRewardEarned()
    fun onAdLoadSuccess()
    fun onAdLoadError(errorMessage: String)
    fun onAdClosed()
    fun onAdOpened()
    fun onAdClicked()
}
