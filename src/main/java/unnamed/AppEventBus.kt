package unnamed

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.PlayerService

/**
 * The app's event and service hub. It binds PlayerService and DownloadService and hands them to
 * the screens that wait for them; screens register while they are shown.
 */
object AppEventBus {

    @JvmField
    val instance: AppEventBus = this

    @JvmField
    val bus: AppEventBus = this

    @JvmStatic
    fun getInstance(): AppEventBus = this

    @JvmStatic
    fun getDefault(): AppEventBus = this

    @JvmStatic
    fun instance(): AppEventBus = this

    /** Told when the player service is connected. */
    interface Listener {
        fun onPlayerServiceConnected(playerService: PlayerService)
    }

    fun interface ServiceAvailableListener {
        fun onServiceAvailable(service: PlayerService)
    }

    /** Told when the player service is available. */
    fun interface ServiceObserver {
        fun onServiceReady()
    }

    val playerServiceHolder = ServiceHolder<PlayerService>(PlayerService::class.java) {
        (it as LocalBinder<*>).service as PlayerService
    }

    /** Holds DownloadService. */
    @JvmField
    val serviceHolder = ServiceHolder<DownloadService>(DownloadService::class.java) {
        (it as DownloadService.DownloadBinder).getService()
    }

    private var appContext: Context? = null
    private val subscribers = LinkedHashSet<Any>()
    private val connections = HashMap<Context, ServiceConnection>()
    private var enabled = true
    private var ready = false

    // Subscribers

    /** A registered screen gets both services bound; a [Listener] is told when the player connects. */
    @JvmStatic
    fun register(subscriber: Any) {
        subscribers.add(subscriber)
        if (subscriber is Context) bindServices(subscriber)
        if (subscriber is Listener) {
            playerServiceHolder.subscribe(subscriber) { if (enabled) subscriber.onPlayerServiceConnected(it) }
        }
    }

    @JvmStatic
    fun register(owner: Any, observer: ServiceObserver) {
        register(owner)
        playerServiceHolder.subscribe(owner) { observer.onServiceReady() }
    }

    @JvmStatic
    fun register(context: Context, listener: ServiceAvailableListener) {
        bindServices(context)
        playerServiceHolder.subscribe(listener) { listener.onServiceAvailable(it) }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
        playerServiceHolder.unsubscribe(subscriber)
        serviceHolder.unsubscribe(subscriber)
    }

    @JvmStatic
    fun addListener(subscriber: Any) = register(subscriber)

    @JvmStatic
    fun removeListener(subscriber: Any) = unregister(subscriber)

    /** While disabled, connected listeners are not told. */
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Drops the one-shot callbacks still waiting for a service. */
    @JvmStatic
    fun stopEvents() {
        playerServiceHolder.clearPending()
        serviceHolder.clearPending()
    }

    // Player service

    val isAvailable: Boolean
        get() = playerServiceHolder.isPresent()

    val playerService: PlayerService?
        get() = playerServiceHolder.serviceIfPresent()

    /** True once the player service finished loading a non-empty playlist. */
    @JvmStatic
    fun isReady(): Boolean = ready

    @JvmStatic
    fun notifyServiceReady() {
        ready = true
    }

    @JvmStatic
    fun whenPlayerServiceReady(listener: ServiceAvailableListener) {
        appContext?.let { playerServiceHolder.bind(it) }
        playerServiceHolder.whenReady { listener.onServiceAvailable(it) }
    }

    @JvmStatic
    fun requestPlayerService(listener: ServiceAvailableListener) = whenPlayerServiceReady(listener)

    @JvmStatic
    fun getQueue() = playerService?.playerQueue

    @JvmStatic
    fun togglePlayback() {
        playerService?.togglePlayPause()
    }

    @JvmStatic
    fun next(fromUser: Boolean) {
        playerService?.playNext()
    }

    @JvmStatic
    fun skipSeconds(fromUser: Boolean) {
        PlaybackController.getInstance().fastForward(fromUser)
    }

    // Download service

    @get:JvmName("currentDownloadService")
    val downloadService: DownloadService?
        get() = serviceHolder.serviceIfPresent()

    @JvmStatic
    fun downloadService(): DownloadService? = serviceHolder.serviceIfPresent()

    @JvmStatic
    fun getDownloadService(): DownloadService? = serviceHolder.serviceIfPresent()

    /** The download session of this process: the bound DownloadService, once it is ready. */
    @JvmStatic
    fun getSession(): DownloadService = serviceHolder.serviceIfPresent()!!

    /** Binds DownloadService for [context] through [connection], until [unbind]. */
    @JvmStatic
    fun bind(context: Context, connection: ServiceConnection) {
        connections[context] = connection
        context.bindService(Intent(context, DownloadService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    /** Runs [callback] once DownloadService is available. */
    @JvmStatic
    fun bind(context: Context, callback: () -> Unit) = whenServiceReady(context, callback)

    @JvmStatic
    fun unbind(context: Context) {
        connections.remove(context)?.let { context.unbindService(it) }
        serviceHolder.unsubscribe(context)
    }

    @JvmStatic
    fun whenServiceReady(context: Context, callback: () -> Unit) {
        bindServices(context)
        serviceHolder.whenReady { callback() }
    }

    @JvmStatic
    fun runWhenReady(context: Context, callback: () -> Unit) = whenServiceReady(context, callback)

    /** [listener] is told every time DownloadService becomes available, until removed. */
    @JvmStatic
    fun addDownloadServiceListener(owner: Any, listener: () -> Unit) {
        if (owner is Context) bindServices(owner)
        serviceHolder.subscribe(owner) { listener() }
    }

    @JvmStatic
    fun removeDownloadServiceListener(owner: Any) = serviceHolder.unsubscribe(owner)

    private fun bindServices(context: Context) {
        appContext = context.applicationContext
        playerServiceHolder.bind(context)
        serviceHolder.bind(context)
    }
}
