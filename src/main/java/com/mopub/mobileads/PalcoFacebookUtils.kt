/*
 * Helpers for the Audience Network adapters: they map the app's banner sizes and server extras to
 * an AdSize, check the device against a fixed list of Samsung model rules, and refresh the bidder
 * token in the background. The token refresh shares an AtomicBoolean and an AtomicReference with
 * its caller. The flag keeps at most one worker thread running, and the reference holds the last
 * token fetched.
 */
package com.mopub.mobileads

import android.content.Context
import android.os.Build
import com.facebook.ads.AdSize
import com.facebook.ads.BidderTokenProvider
import com.fennenex.cifraclubads.core.banner.BannerSize
import unnamed.ScreenLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PalcoFacebookUtils {
    /**
     * A device matches a rule when its manufacturer is exactly equal, case included, and its model
     * starts with the prefix.
     */
    class DeviceModelRule(val manufacturer: String, val modelPrefix: String)

    private val supportedDevices = listOf(
            DeviceModelRule("samsung", "SM-G980"),
            DeviceModelRule("samsung", "SM-G981"),
            DeviceModelRule("samsung", "SM-G985"),
            DeviceModelRule("samsung", "SM-G986"),
            DeviceModelRule("samsung", "SM-G780"),
            DeviceModelRule("samsung", "SM-G781"),
            DeviceModelRule("samsung", "SM-G988"),
            DeviceModelRule("samsung", "SC-51A"),
            DeviceModelRule("samsung", "SC51Aa"),
            DeviceModelRule("samsung", "SCG01"),
            DeviceModelRule("samsung", "SCG03"),
            DeviceModelRule("samsung", "SC-52A"),
            DeviceModelRule("samsung", "SCG02")
    )

    /**
     * Only BANNER_300_250 maps to the 250-high rectangle; every other size falls back to the
     * 50-high banner.
     */
    fun toAdSize(type: BannerSize): AdSize { // Convert from the app's banner size type to FAN's AdSize type
        return when (type) {
            BannerSize.BANNER_300_250 -> AdSize.RECTANGLE_HEIGHT_250
            else -> AdSize.BANNER_HEIGHT_50
        }
    }

    /**
     * && binds tighter than ||, so "ad_size" alone is enough, or else both width and height are
     * needed; a single dimension fails.
     */
    fun hasSizeExtras(serverExtras: Map<String, String>) =
            // Check if we've got an ad_size OR an adWidth & adHeight area.
            serverExtras.containsKey("ad_size")
                    || serverExtras.containsKey("com_mopub_ad_width")
                    && serverExtras.containsKey("com_mopub_ad_height")

    /**
     * A height at or above the rectangle's own height picks the rectangle; anything smaller, zero
     * and negatives included, gets the 50-high banner.
     */
    fun calculateAdSize(adHeight: Int): AdSize =
            if (adHeight >= AdSize.RECTANGLE_HEIGHT_250.height) {
                AdSize.RECTANGLE_HEIGHT_250
            } else {
                AdSize.BANNER_HEIGHT_50
            }

    /**
     * Returns null when there are no size extras, when only width and height are given, or when
     * "ad_size" maps to no BannerSize.
     */
    fun calculatePalcoAdSize(adData: AdData): AdSize? {
        val serverExtras = adData.extras
        var adSize: AdSize? = null
        if (hasSizeExtras(serverExtras)) {
            adSize = serverExtras["ad_size"]?.let { BannerSize.fromString(it) }?.let { toAdSize(it) }
        }
        return adSize
    }


    /**
     * True only when both Build values are non-null and no rule matches: model "SM-G981B" from
     * "samsung" matches the "SM-G981" rule and is refused, while manufacturer "Samsung" matches no
     * rule and passes.
     */
    val isDeviceAllowed: Boolean
        get() {
            val deviceManufacturer = Build.MANUFACTURER
            val deviceModel = Build.MODEL

            return if (deviceManufacturer != null && deviceModel != null) {
                supportedDevices.none { deviceManufacturer == it.manufacturer && deviceModel.startsWith(it.modelPrefix) }
            } else false
        }

    /**
     * compareAndSet claims the flag atomically, so a call made while a fetch is running does
     * nothing and returns Unit instead of starting a second thread.
     */
    fun refreshBidderToken(context: Context, isComputingToken: AtomicBoolean, tokenReference: AtomicReference<String?>) = if (isComputingToken.compareAndSet(false, true)) {
        Thread(BidderTokenRunnable(context, tokenReference, isComputingToken)).start()
    } else Unit

    class BidderTokenRunnable(
            private val context: Context,
            private val tokenReference: AtomicReference<String?>,
            private val isComputingToken: AtomicBoolean
    ) : Runnable {
        override fun run() {
            try {
                val token = BidderTokenProvider.getBidderToken(context)
                // A null token leaves the previously stored one in place.
                if (token != null) {
                    tokenReference.set(token)
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed; the finally block still clears the flag so a
                // later refresh can run.
                ScreenLogger.logException(e)
                e.printStackTrace()
            } finally {
                // Done computing the token.
                isComputingToken.set(false)
            }
        }
    }
}
