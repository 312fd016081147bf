package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Holds one bound service of the app and hands it to the screens that wait for it. The service is
 * bound once, with the application context, and stays bound for the process. Subscribers are told
 * every time the service becomes available (at once when it already is) until they unsubscribe;
 * one-shot callbacks run once, when the service is first available.
 */
class ServiceHolder<S : Any>(
    private val serviceClass: Class<out android.app.Service>,
    private val fromBinder: (IBinder) -> S
) {

    private var service: S? = null
    private var bound = false
    private val subscribers = LinkedHashMap<Any, (S) -> Unit>()
    private val pending = ArrayList<(S) -> Unit>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            set(fromBinder(binder))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    fun serviceIfPresent(): S? = service

    fun isPresent(): Boolean = service != null

    /** Binds the service if it is not bound yet. */
    fun bind(context: Context) {
        if (bound) return
        val appContext = context.applicationContext
        bound = appContext.bindService(Intent(appContext, serviceClass), connection, Context.BIND_AUTO_CREATE)
    }

    /** Makes [service] the available service, or takes it away when null. */
    fun set(service: S?) {
        this.service = service
        if (service == null) return
        val once = ArrayList(pending)
        pending.clear()
        for (callback in once) callback(service)
        for (callback in ArrayList(subscribers.values)) callback(service)
    }

    fun subscribe(owner: Any, callback: (S) -> Unit) {
        subscribers[owner] = callback
        service?.let { callback(it) }
    }

    fun unsubscribe(owner: Any) {
        subscribers.remove(owner)
    }

    /** Runs [callback] once, now if the service is available, else when it becomes available. */
    fun whenReady(callback: (S) -> Unit) {
        val current = service
        if (current != null) callback(current) else pending.add(callback)
    }

    fun clearPending() {
        pending.clear()
    }
}
