/*
 * Provides a self-inflating error panel that shows one of several image, headline and message
 * combinations. setError maps HTTP error codes to content and stores the code. showCustomError and
 * setStoragePermissionError show fixed states. While attached, the view listens to
 * ConnectionMonitor unless a custom error has turned that off. Regaining the connection after a
 * no-internet error hides the panel and asks retryCallback to reload. Losing the connection while
 * another error is visible switches the panel to the offline message.
 */
package com.fennenex.palcomp3.frontend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.utillibrary.IO.HttpRequestManager
import com.fennenex.utillibrary.IO.NetworkConnection
import unnamed.ErrorViewCallbacks
import unnamed.bindView

/**
 * Shows connection, empty-content and custom error states and reacts to connectivity changes.
 */
class NetworkErrorView : MiniPlayerAwareRelativeLayout,
    ConnectionMonitor.Listener {

    /**
     * Holds the last code given to setError, which onConnectivityChange reads to tell an offline
     * error from other errors. It stays null until setError runs, so a visible panel without a
     * code is treated as a non-offline error.
     */
    private var error: HttpRequestManager.ErrorCode? = null

    /**
     * These child views come from network_error_view, which init inflates into this view during
     * construction.
     */
    private val imageView: ImageView by bindView(
        R.id.image
    )
    private val headlineView: TextView by bindView(
        R.id.headline
    )
    private val messageView: TextView by bindView(
        R.id.message
    )

    var listener: ErrorViewCallbacks.VisibilityListener? = null
    var retryCallback: ErrorViewCallbacks.RetryCallback? = null
    /**
     * Only showCustomError sets this to false, and nothing sets it back. Once false, later
     * attaches skip registering with ConnectionMonitor.
     */
    private var listenConnectivity = true

    enum class CustomErrorType {
        NO_SONGS_IN_ALBUM,
        PODCAST_NETWORK_ERROR,
        PODCAST_EMPTY,
        PODCAST_SERVER_ERROR
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        // Passing attachToRoot as true adds the layout's children directly under this view.
        LayoutInflater.from(context).inflate(R.layout.network_error_view, this, true)
    }

    /**
     * Changes only visibility and notifies the listener. The shown content and the stored error
     * code stay as they are.
     */
    fun checkForConnectivity() {
        if (NetworkConnection.isInternetAvailable(context)) {
            visibility = View.GONE
            listener?.onVisibilityChanged(false)
        } else {
            visibility = View.VISIBLE
            listener?.onVisibilityChanged(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (listenConnectivity) {
            ConnectionMonitor.getInstance().addListener(this)
        }
    }

    override fun onConnectivityChange(connected: Boolean) {
        val isVisible = visibility == View.VISIBLE
        val errorIsFromNoInternet = error === HttpRequestManager.ErrorCode.NO_INTERNET

        /*
         * When connection was restored and we had previously no Internet error
         * we should hide this view and request the content one more time. */
        if (connected && errorIsFromNoInternet && isVisible) {
            // The retry is requested before hiding, so the content reload starts while the panel
            // is still marked visible.
            retryCallback?.onRetry()
            visibility = View.GONE
            listener?.onVisibilityChanged(false)
        } else if (!connected && !errorIsFromNoInternet && isVisible) {
            setError(HttpRequestManager.ErrorCode.NO_INTERNET)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unregisters even when listenConnectivity is false, so a custom-error view that was never
        // added just attempts a removal.
        ConnectionMonitor.getInstance().removeListener(this)
    }

    /**
     * Updates content and remembers the code but never changes visibility, so callers must show
     * the view themselves. Codes without a branch keep the current content but are still stored.
     * For example, a code of GENERAL followed by an unlisted code leaves the GENERAL text on
     * screen.
     */
    fun setError(error: HttpRequestManager.ErrorCode) {
        when (error) {
            HttpRequestManager.ErrorCode.THIRD_PARTY_API_EXCEPTION ->  {
                imageView.setImageResource(R.drawable.icone_falha_api)
                headlineView.text = ""
                messageView.text = context.getString(R.string.usr_msg_no_server)
            }
            HttpRequestManager.ErrorCode.EMPTY -> {
                imageView.setImageResource(R.drawable.img_case_without_artist)
                headlineView.text = context.getString(R.string.no_content)
                messageView.text = context.getString(R.string.no_content_message)
            }
            HttpRequestManager.ErrorCode.NO_INTERNET -> {
                // The cast requires the image's parent to be a LinearLayout. No other branch sets
                // this left margin, so it remains after the view switches to another state.
                val params = imageView.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = context.resources.getDimensionPixelSize(R.dimen.no_internet_img_margin_left)
                imageView.layoutParams = params
                imageView.setImageResource(R.drawable.img_lost_wifi)
                headlineView.text = context.getString(R.string.network_error_offline_headline)
                messageView.text = context.getString(R.string.network_error_offline_message)
            }
            HttpRequestManager.ErrorCode.GENERAL -> {
                imageView.setImageResource(R.drawable.icone_falha_api)
                headlineView.text = context.getString(R.string.network_error_api_headline)
                messageView.text = context.getString(R.string.network_error_api_message)
            }
            else -> Unit
        }

        this.error = error
    }

    /**
     * Shows the panel at once and makes a tap anywhere on it run callback. The stored error and
     * connectivity listening are not touched.
     */
    fun setStoragePermissionError(callback: () -> Unit) {
        imageView.setImageResource(R.drawable.img_case_without_artist)
        headlineView.text = context.getString(R.string.permission_storage_not_granted)
        messageView.text = context.getString(R.string.search_storage_permission)

        visibility = View.VISIBLE
        setOnClickListener { callback() }
    }

    fun showCustomError(error: CustomErrorType) {
        when (error) {
            CustomErrorType.NO_SONGS_IN_ALBUM -> {
                // Resource id 0 clears the image.
                imageView.setImageResource(0)
                headlineView.text = context.getString(R.string.no_songs_in_album)
                messageView.text = ""
            }
            CustomErrorType.PODCAST_EMPTY -> {
                imageView.setImageResource(R.drawable.podcast_not_found)
                headlineView.text = ""
                messageView.text = context.getString(R.string.no_content_here)
            }
            CustomErrorType.PODCAST_NETWORK_ERROR -> {
                imageView.setImageResource(R.drawable.podcast_sem_internet)
                headlineView.text = ""
                messageView.text = context.getString(R.string.usr_msg_no_conection)
            }
            CustomErrorType.PODCAST_SERVER_ERROR -> {
                imageView.setImageResource(R.drawable.podcast_sem_internet)
                headlineView.text = ""
                messageView.text = context.getString(R.string.usr_msg_no_server)
            }
            else -> Unit
        }
        // Turning off connectivity handling for the rest of this view's life means a later
        // reconnect or disconnect cannot hide or overwrite the custom state.
        listenConnectivity = false
        ConnectionMonitor.getInstance().removeListener(this)
        isClickable = true
        visibility = View.VISIBLE
    }
}
