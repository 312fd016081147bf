package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.fennenex.palcomp3.services.DownloadService
import kotlin.jvm.internal.Ref

/**
 * Connection to DownloadService for a screen: on connect it puts the service in [serviceRef], keeps
 * it in [service] for screens without a connection of their own, and stops [loadingIndicator].
 */
class DownloadServiceConnection(
    private val serviceRef: Ref.ObjectRef<DownloadService?>,
    private val loadingIndicator: LoadingIndicator
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        val downloadService = (binder as DownloadService.DownloadBinder).getService()
        service = downloadService
        serviceRef.element = downloadService
        loadingIndicator.stop()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        serviceRef.element = null
    }

    companion object {
        @JvmStatic
        var service: DownloadService? = null
    }
}
