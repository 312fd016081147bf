/*
 * Parses a VAST XML string off the main thread into one VastItem, or null, and passes it to
 * listener on the main thread. doInBackground takes the first ad's inline part, that part's first
 * linear creative and the linear's first media file. It also takes the companion chosen by
 * selectBestCompanion. Any missing piece or thrown exception yields null. The companion is chosen
 * from those that have a static resource and fit the screen in dp, and the lowest SizeScorer score
 * wins. Callers set listener before execute and clear it to drop the result.
 */
package com.mopub.mobileads

import android.content.res.Resources
import android.os.AsyncTask
import unnamed.SizeScorer
import unnamed.VastCompanionAdXmlManager
import unnamed.VastLogger
import unnamed.VastXmlManager
import java.io.Serializable

class VastParser(private val vastXml: String) : AsyncTask<Unit, Unit, VastParser.VastItem?>() {

    /**
     * Serializable so the item can be put into an Intent extra.
     */
    data class VastItem(
        val impressionTrackers: List<VastTracker>,
        val mediaUrl: String,
        val mediaAbsoluteProgressTrackers: List<VastAbsoluteProgressTracker>,
        val mediaFractionalProgressTrackers: List<VastFractionalProgressTracker>,
        val videoCompleteTrackers: List<VastTracker>,
        val companionStaticResourceUrl: String,
        val companionClickTrackers: List<VastTracker>,
        val companionCreativeTrackers: List<VastTracker>,
        val companionWidth: Int,
        val companionHeight: Int,
        val companionClickThroughUrl: String?
    ) : Serializable

    /**
     * If this is null when the result arrives, the result is dropped.
     */
    var listener: ((VastItem?) -> Unit)? = null

    override fun doInBackground(vararg params: Unit?): VastItem? {
        try {
            val vastXmlManager = VastXmlManager()
            vastXmlManager.parseVastXml(vastXml)

            // Get ad
            val adXmlManager = vastXmlManager.adXmlManagers.firstOrNull()

            // Only the first ad is used; no ads, or an ad with no inline part, logs an error and
            // returns null.
            val inLineXmlManager = adXmlManager?.inLineXmlManager
                ?: return null.also { VastLogger.error(this, "Received a null InLineXmlManager") }

            // Null when no companion passes the static-resource and screen-fit filter.
            val companionAdXmlManager = selectBestCompanion(inLineXmlManager.companionAdXmlManagers)

            val linearXmlManager = inLineXmlManager.linearXmlManagers.firstOrNull()
            if (companionAdXmlManager == null || linearXmlManager == null) {
                VastLogger.error(
                    this,
                    "Received a null CompanionAdXmlManager or null LinearXmlManager"
                )
                return null
            }

            // Both sizes must be present for the non-null assertions in the result.
            if (companionAdXmlManager.width == null || companionAdXmlManager.height == null) {
                VastLogger.error(this, "Received a null width or height for Companion")
                return null
            }

            val mediaXmlManager = linearXmlManager.mediaXmlManagers.firstOrNull()
            // Covers both a missing media file and one without a URL, which guarantees the
            // assertion on mediaUrl below.
            if (mediaXmlManager?.mediaUrl == null) {
                VastLogger.error(
                    this,
                    "Received a null MediaXmlManager or a null media url"
                )
                return null
            }

            // The static resource is asserted non-null because selectBestCompanion only keeps
            // companions whose static resource was non-null when checked.
            return VastItem(
                impressionTrackers = inLineXmlManager.impressionTrackers,
                mediaUrl = mediaXmlManager.mediaUrl!!,
                mediaAbsoluteProgressTrackers = linearXmlManager.absoluteProgressTrackers,
                mediaFractionalProgressTrackers = linearXmlManager.fractionalProgressTrackers,
                videoCompleteTrackers = linearXmlManager.videoCompleteTrackers,
                companionStaticResourceUrl = companionAdXmlManager.resourceXmlManager.staticResource!!,
                companionClickTrackers = companionAdXmlManager.clickTrackers,
                companionCreativeTrackers = companionAdXmlManager.companionCreativeViewTrackers,
                companionWidth = companionAdXmlManager.width!!,
                companionHeight = companionAdXmlManager.height!!,
                companionClickThroughUrl = companionAdXmlManager.clickThroughUrl
            )
        } catch (e: Exception) {
            // Any exception, including a failed non-null assertion, becomes a null result, which
            // the caller reports as a load failure.
            e.printStackTrace()
            return null
        }
    }

    override fun onPostExecute(result: VastItem?) {
        // Also invoked with null. After cancel(true), AsyncTask runs onCancelled instead of this
        // method, so the listener is not called.
        listener?.invoke(result)
    }

    /**
     * Select the best CompanionAdXMLManager to display, trying to take the screen size into consideration
     */
    private fun selectBestCompanion(companionAdXmlManagers: List<VastCompanionAdXmlManager>): VastCompanionAdXmlManager? {
        val displayMetrics = Resources.getSystem().displayMetrics
        val density = displayMetrics.density

        // screen size in density units
        val screenWidthDp = (displayMetrics.widthPixels / density).toInt()
        val screenHeightDp = (displayMetrics.heightPixels / density).toInt()

        // checks the requirements: companions with a static resource whose size fits the screen
        val eligibleCompanions = ArrayList<VastCompanionAdXmlManager>()
        for (companion in companionAdXmlManagers) {
            // A companion must satisfy g() and also have a non-null static resource.
            val isStatic = companion.g() && companion.resourceXmlManager.staticResource != null
            // A missing width or height becomes Int.MAX_VALUE, which cannot be at or below the
            // screen size, so such companions are excluded.
            val isSmallerThanDisplay = (companion.width ?: Int.MAX_VALUE) <= screenWidthDp && (companion.height ?: Int.MAX_VALUE) <= screenHeightDp

            if (isStatic && isSmallerThanDisplay) {
                eligibleCompanions.add(companion)
            }
        }

        // try to get the best size -- the lowest size score against the screen
        val bestCompanion = eligibleCompanions.minByOrNull {
            SizeScorer.score(screenWidthDp, screenHeightDp, it.width ?: 0, it.height ?: 0)
        }
        return bestCompanion
    }
}
