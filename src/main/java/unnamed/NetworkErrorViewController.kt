package unnamed

import android.content.Context
import android.view.View
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.utillibrary.IO.HttpRequestManager
import com.fennenex.utillibrary.IO.NetworkConnection

/**
 * Shows a screen's request errors in its NetworkErrorView and hands retries back to the screen: a
 * tap on the error, or the connection coming back after an offline error, hides the view and
 * retries. An error that is not an [HttpRequestManager.ErrorCode] shows as offline while the device
 * has no connection, else under the error code of the same name, else as a general error.
 */
class NetworkErrorViewController @JvmOverloads constructor(
    private val context: Context,
    private val errorView: NetworkErrorView,
    headerEnabled: Boolean = false
) {

    fun interface RetryListener {
        fun onRetry()
    }

    fun interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    fun interface ConnectionListener {
        fun onConnectionChanged(connected: Boolean)
    }

    var listener: RetryListener? = null
    private var visibilityListener: VisibilityListener? = null
    private var connectionListener: ConnectionMonitor.Listener? = null

    init {
        errorView.retryCallback = ErrorViewCallbacks.RetryCallback { retry() }
        errorView.listener = ErrorViewCallbacks.VisibilityListener { visibilityListener?.onVisibilityChanged(it) }
        errorView.setOnClickListener { retry() }
        errorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                connectionListener?.let { ConnectionMonitor.getInstance().addListener(it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                connectionListener?.let { ConnectionMonitor.getInstance().removeListener(it) }
            }
        })
    }

    fun setRetryListener(listener: RetryListener?) {
        this.listener = listener
    }

    fun setOnRetryListener(listener: RetryListener?) = setRetryListener(listener)

    fun setRetryAction(listener: RetryListener?) = setRetryListener(listener)

    fun setVisibilityListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    /** [listener] hears every change of the device's connection. */
    fun setConnectionListener(listener: ConnectionListener) {
        connectionListener?.let { ConnectionMonitor.getInstance().removeListener(it) }
        val monitorListener = object : ConnectionMonitor.Listener {
            override fun onConnectivityChange(isConnected: Boolean) {
                errorView.post { listener.onConnectionChanged(isConnected) }
            }
        }
        connectionListener = monitorListener
        if (errorView.isAttachedToWindow) ConnectionMonitor.getInstance().addListener(monitorListener)
    }

    fun showError(error: Any?) {
        errorView.setError(errorCode(error))
        errorView.visibility = View.VISIBLE
        visibilityListener?.onVisibilityChanged(true)
    }

    fun show(error: Any?) = showError(error)

    fun handle(error: Any?) = showError(error)

    fun handleError(error: Any?) = showError(error)

    fun hide() {
        errorView.visibility = View.GONE
        visibilityListener?.onVisibilityChanged(false)
    }

    fun getErrorView(): NetworkErrorView = errorView

    fun getView(): NetworkErrorView = errorView

    private fun retry() {
        hide()
        listener?.onRetry()
    }

    private fun errorCode(error: Any?): HttpRequestManager.ErrorCode {
        if (error is HttpRequestManager.ErrorCode) return error
        if (!NetworkConnection.isInternetAvailable(context)) return HttpRequestManager.ErrorCode.NO_INTERNET
        val name = (error as? Enum<*>)?.name
        return HttpRequestManager.ErrorCode.values().firstOrNull { it.name == name } ?: HttpRequestManager.ErrorCode.GENERAL
    }
}
