/*
 * Hosts one banner ad inside an inflated layout that holds an ad container, a fallback container
 * and an optional remove-ads button. Both constructors copy the configuration into fields, from
 * arguments or from XML attributes, and then init maps the size code to a Banner.Size and to
 * container dimensions. loadAd picks the ad unit for the mediator's type, starts the Banner and
 * requests the ad once the mediator reports ready. Results come back through the listener methods,
 * which either bind the received view or swap in a fallback view. While attached to a window, the
 * view follows ConnectionMonitor and asks the banner to reconnect when the network returns after a
 * load.
 */
package com.fennenex.cifraclubads.presentation

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.fennenex.cifraclubads.R
import com.fennenex.cifraclubads.core.banner.Banner
import com.fennenex.cifraclubads.core.banner.BannerAdListener
import com.fennenex.cifraclubads.core.banner.BannerEvent
import com.fennenex.cifraclubads.core.banner.BannerLoadListener
import com.fennenex.cifraclubads.core.banner.BannerSize
import com.fennenex.cifraclubads.core.banner.FallbackBannerConstructor
import com.fennenex.cifraclubads.core.banner.NativeBannerHost
import com.fennenex.cifraclubads.core.mediator.AdMediator
import com.fennenex.cifraclubads.core.mediator.MediatorType
import androidx.core.content.ContextCompat
import com.fennenex.cifraclubads.core.util.services.ConnectionMonitor
import com.fennenex.cifraclubads.databinding.BannerViewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This ad works alone. It uses a banner abstraction to load the ads and load a banner view to
 * show the ad. If this ad fails, it shows up a fallback view (a view using [FallbackBannerConstructor]).
 */
@AndroidEntryPoint
@Suppress("TooManyFunctions")
class BannerView : Hilt_BannerView, BannerAdListener, ConnectionMonitor.ConnectivityListener,
        BannerLoadListener {

    /**
     * Color that we should use like background.
     */
    private var backgroundColor: Int? = null

    /**
     * Banner size to be loaded. It is calculated from [adSize].
     */
    private var bannerSize: Banner.Size? = null

    /**
     * Ad unit for AdMob
     */
    private var adMobAdUnit: String? = null

    /**
     * Ad unit for AdManager
     */
    private var adManagerAdUnit: String? = null

    /**
     * Ad unit for Amazon
     */
    private var amazonAdUnit: String? = null

    /**
     * Banner size to be loaded
     */
    private var adSize: Int? = null


    /**
     * True from loadAd until destroyAd. onConnectivityChange reconnects only while it is set, and
     * callers can read it but not write it.
     */
    var isBannerSet = false
        private set

    /**
     * A val with no initializer, so each constructor must inflate and assign it before calling
     * anything that touches the layout.
     */
    private val binding: BannerViewBinding

    /**
     * Loads the banner to be showed in banner view.
     */
    @Inject lateinit var banner: Banner

    /**
     * Its type selects the ad unit in loadAd, its ready listener gates both the ad request and
     * reconnects, and its buttonColor styles native ads.
     */
    @Inject lateinit var adMediator: AdMediator

    /**
     * Abstracts the constructor to create a [View] as fallback for banner ads.
     */
    @Inject lateinit var fallbackBannerConstructor: FallbackBannerConstructor

    /**
     * Where all banner events will be forwarded.
     */
    @Inject lateinit var bannerEvent: BannerEvent

    /**
     * Programmatic path. The remove-ads setup runs before init, and both need binding, so
     * inflation comes first.
     */
    constructor(
            context: Context,
            backgroundColor: Int,
            bannerSize: BannerSize,
            showRemoveAds: Boolean,
            adMobAdUnit: String? = null,
            adManagerAdUnit: String? = null,
            amazonAdUnit: String? = null
    ) : super(context) {
        binding = BannerViewBinding.inflate(LayoutInflater.from(context), this)
        this.backgroundColor = backgroundColor
        this.adMobAdUnit = adMobAdUnit
        this.adManagerAdUnit = adManagerAdUnit
        this.amazonAdUnit = amazonAdUnit
        // Stores the integer code rather than the enum, so both constructors feed init the same
        // kind of value the XML attribute provides.
        this.adSize = bannerSize.value
        initRemoveAds(showRemoveAds)
        init()
    }

    /**
     * XML path. The attributes fill the same fields the other constructor sets from its arguments,
     * and then init validates them.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        this.binding = BannerViewBinding.inflate(LayoutInflater.from(context), this)
        setAttributes(attributeSet)
        init()
    }

    /**
     * Called for both plain and native banners. The parent check skips clearing and re-adding when
     * the banner delivers a view that is already shown here, and otherwise replaces whatever ad
     * view was there.
     */
    private fun bindView(banner: View) {
        if (banner.parent != binding.adContainer) {
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(banner)
        }
    }

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return Ad unit to be loaded by Ad Manager
     */
    private fun getAdManagerAdUnit(
            typedArray: TypedArray
    ): String? = typedArray.getString(R.styleable.BannerView_adManagerAdUnit)

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return Ad unit to be loaded by AdMob
     */
    private fun getAdMobAdUnit(
            typedArray: TypedArray
    ): String? = typedArray.getString(R.styleable.BannerView_adMobAdUnit)

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return Banner size
     */
    private fun getAdSize(typedArray: TypedArray): Int = typedArray.getInteger(
            R.styleable.BannerView_adSize,
            -1
    )

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return Ad unit to be loaded by Amazon
     */
    private fun getAmazonAdUnit(
            typedArray: TypedArray
    ): String? = typedArray.getString(R.styleable.BannerView_amazonAdUnit)

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return The background color chosen in the layout. If there is no background attribute
     * it returns the default banner background color.
     */
    private fun getBackgroundColor(
            typedArray: TypedArray
    ): Int = typedArray.getColor(
            R.styleable.BannerView_backgroundColor,
            ContextCompat.getColor(context, R.color.bannerDefaultBackground)
    )

    /**
     * @param typedArray The array to parse custom attributes.
     *
     * @return TRUE if the banner "remove ads" is visible. FALSE for otherwise.
     */
    private fun getRemoveAdsVisibility(
            typedArray: TypedArray
    ): Boolean = typedArray.getBoolean(R.styleable.BannerView_removeAds, false)

    /**
     * Translates adSize into bannerSize and the container's pixel width and height. The fixed
     * sizes read dimension resources, while the adaptive ones use MATCH_PARENT for width and
     * either WRAP_CONTENT or a fixed height.
     */
    private fun init() {
        val width: Int
        val height: Int
        // Any code outside these five BannerSize values throws IllegalArgumentException. That
        // includes the -1 that getAdSize returns when the XML omits the attribute, unless one of
        // the five values equals -1.
        when (this.adSize) {
            BannerSize.BANNER_300_250.value -> {
                bannerSize = Banner.Size.AD_300X250
                width = context.resources.getDimensionPixelSize(R.dimen.bannerWidth300)
                height = context.resources.getDimensionPixelSize(R.dimen.bannerLargeHeight)
            }

            BannerSize.BANNER_320_50.value -> {
                bannerSize = Banner.Size.AD_320X50
                width = context.resources.getDimensionPixelSize(R.dimen.bannerWidth320)
                height = context.resources.getDimensionPixelSize(R.dimen.bannerSmallHeight)
            }

            BannerSize.BANNER_ANCHORED_ADAPTIVE.value -> {
                bannerSize = Banner.Size.AD_ANCHORED_ADAPTIVE
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            BannerSize.BANNER_INLINE_ADAPTIVE_SMALL.value -> {
                bannerSize = Banner.Size.AD_INLINE_ADAPTIVE_SMALL
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = context.resources.getDimensionPixelSize(R.dimen.bannerSmallHeight)
            }
            BannerSize.BANNER_INLINE_ADAPTIVE_LARGE.value -> {
                bannerSize = Banner.Size.AD_INLINE_ADAPTIVE_LARGE
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = context.resources.getDimensionPixelSize(R.dimen.bannerLargeHeight)
            }
            else -> throw IllegalArgumentException("adSize is invalid for BannerView!")
        }
        // The elvis operator turns the nullable field into a non-null Int before it is applied.
        val backgroundColor = backgroundColor ?: throw NullPointerException("Background color is null")

        // Sets both background and size on the same container, so a later setViewSize call
        // replaces only the size.
        with(binding.bannerContainer) {
            setBackgroundColor(backgroundColor)
            layoutParams = LinearLayout.LayoutParams(width, height)
        }
    }

    /**
     * The click lambda reads bannerEvent only when the button is tapped, not while the constructor
     * is still running.
     */
    private fun initRemoveAds(showRemoveAds: Boolean) {
        with (binding.removeAdsButton) {
            this.visibility = if (showRemoveAds) View.VISIBLE else View.GONE
            setOnClickListener {
                bannerEvent.onRemoveAdsClicked(this@BannerView.context)
            }
        }
    }

    /**
     * Initialize the view using the layout attributes.
     *
     * @param attrs View attributes set in XML layout file.
     */
    private fun setAttributes(attrs: AttributeSet) {
        // Values are read against the BannerView styleable. Each getter passes its own default, so
        // missing attributes yield null units, -1 size, the default color or a hidden button.
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.BannerView
        )
        this.backgroundColor = getBackgroundColor(typedArray)
        this.adMobAdUnit = getAdMobAdUnit(typedArray)
        this.adManagerAdUnit = getAdManagerAdUnit(typedArray)
        this.amazonAdUnit = getAmazonAdUnit(typedArray)
        this.adSize = getAdSize(typedArray)
        initRemoveAds(getRemoveAdsVisibility(typedArray))
        // Must come after every read, since a recycled TypedArray may not be used again.
        typedArray.recycle()
    }

    /**
     * The pair is applied as (width, height). It overrides the dimensions chosen in init with
     * whatever the banner measures.
     */
    private fun setViewSize(viewSize: Pair<Int, Int>) {
        binding.bannerContainer.layoutParams = LinearLayout.LayoutParams(
                viewSize.first,
                viewSize.second
        )
    }

    /**
     * Undoes loadAd: it releases the banner, empties and hides both containers and the outer
     * layout, and clears isBannerSet so connectivity changes no longer trigger reconnects.
     */
    fun destroyAd() {
        banner.destroy()
        with(binding.fallbackContainer) {
            removeAllViews()
            visibility = View.GONE
        }
        with(binding.adContainer) {
            removeAllViews()
            visibility = View.GONE
        }
        binding.adLayout.visibility = View.GONE
        isBannerSet = false
    }

    /**
     * Keywords are only used when the mediator becomes ready and the request is made.
     */
    fun loadAd(activity: Activity, keywords: Map<String, String>) {
        val bannerSize = this.bannerSize

        // The when has no else branch, so it covers every MediatorType. The Amazon unit is not
        // chosen here and is passed along even if it is null.
        val adUnit = when (adMediator.type) {
            MediatorType.ADMOB -> adMobAdUnit
            MediatorType.ADMANAGER -> adManagerAdUnit
        }
        // Throws IllegalStateException when the unit for the current type was never set, for
        // example type ADMANAGER with only an AdMob unit configured.
        adUnit ?: error("Ad unit not found for mediator ${adMediator.type}")

        // The ad listener is set before load so that callbacks from the banner reach this view. If
        // bannerSize is null, the banner falls back to 320x50.
        banner.let {
            it.setListener(this)
            it.load(bannerSize ?: Banner.Size.AD_320X50, adUnit, amazonAdUnit)
        }
        // Resets the view to the showing-ad state and discards any fallback left from an earlier
        // failure.
        binding.adLayout.visibility = View.VISIBLE
        with(binding.fallbackContainer) {
            removeAllViews()
            visibility = View.GONE
        }
        binding.adContainer.visibility = View.VISIBLE

        // The request waits for the mediator. The load listener passed here is this view, so the
        // received views come back through onReceivedBanner or onReceivedNativeAd.
        adMediator.setReadyListener(object : AdMediator.Listener {
            override fun onReady() {
                banner.requestAd(activity, keywords, this@BannerView)
                bannerEvent.onBannerRequested()
            }
        })

        // Set before the request completes, so a reconnect can happen even if the first request
        // has not answered yet.
        isBannerSet = true
        setViewSize(banner.measure(activity))
    }

    override fun onAdClicked() {
        bannerEvent.onAdClicked()
    }

    /**
     * Hides the ad container and builds a fallback for the current size. A non-null fallback fades
     * in. A null fallback throws IllegalStateException only when isFallbackUnset reports true;
     * otherwise the fallback container is just left empty.
     */
    override fun onAdLoadError(errorMessage: String) {
        bannerEvent.onAdLoadError(errorMessage)

        binding.adContainer.visibility = View.GONE
        with(binding.fallbackContainer) {
            removeAllViews()
            val size = bannerSize ?: throw NullPointerException("Banner size is null")
            val fallbackBannerView = fallbackBannerConstructor.createFallbackView(
                    size
            )
            when {
                fallbackBannerView != null -> {
                    TransitionManager.beginDelayedTransition(
                            this@BannerView,
                            Fade()
                    )
                    addView(fallbackBannerView)
                    visibility = View.VISIBLE
                }
                fallbackBannerConstructor.isFallbackUnset() -> {
                    error("Fallback for ${size.name} is unset!")
                }
            }
        }
    }

    /**
     * Does not clear fallback views; loadAd already removed them before the request.
     */
    override fun onAdLoadSuccess() {
        bannerEvent.onAdLoadSuccess()
        binding.fallbackContainer.visibility = View.GONE
        binding.adContainer.visibility = View.VISIBLE
    }

    /**
     * Registration on the process-wide ConnectionMonitor object lasts only while the view is
     * attached. onDetachedFromWindow removes it, so the monitor does not keep notifying a detached
     * view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ConnectionMonitor.addListener(this)
    }

    /**
     * ConnectionMonitor calls this only when connectivity flips. A reconnect is queued only on a
     * change to connected and after loadAd, and it waits for the mediator like the first request.
     */
    override fun onConnectivityChange(isConnected: Boolean) {
        if (isConnected && isBannerSet) {
            adMediator.setReadyListener(object : AdMediator.Listener {
                override fun onReady() {
                    banner.reconnect()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConnectionMonitor.removeListener(this)
    }

    override fun onReceivedBanner(view: View) {
        bindView(view)
    }

    /**
     * Applies the mediator's button color when one is set, then shows the host's view the same way
     * as a plain banner.
     */
    override fun onReceivedNativeAd(nativeBannerView: NativeBannerHost) {
        adMediator.buttonColor?.let(nativeBannerView::setButtonColor)
        bindView(nativeBannerView.view)
    }

    /**
     * Any visibility other than VISIBLE, such as INVISIBLE or GONE, reports false to the banner.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        banner.setVisible(visibility == View.VISIBLE)
    }

    /**
     * These setters return this so they can be chained. They must run before loadAd, which reads
     * the units when it is called.
     */
    fun setAdManagerAdUnit(adUnit: String): BannerView {
        adManagerAdUnit = adUnit
        return this
    }

    fun setAdMobAdUnit(adUnit: String): BannerView {
        adMobAdUnit = adUnit
        return this
    }

    fun setAmazonAdUnit(adUnit: String): BannerView {
        amazonAdUnit = adUnit
        return this
    }
}
