package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.services.DownloadService

/** The downloads' notification: how many are running, and an error when one fails. */
class DownloadQueue {

    /** Shows the count of running downloads, or removes the notification when none runs. */
    fun update(service: DownloadService) {
        val running = service.getDownloads().count { it.isInProgress() }
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (running == 0) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        manager.notify(NOTIFICATION_ID, builder(service)
            .setContentTitle(service.resources.getQuantityString(R.plurals.downloads_in_progress, running, running))
            .setOngoing(true)
            .build())
    }

    fun notifyError(context: Context, playable: SortableItem) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID + 1, builder(context)
            .setContentTitle(context.getString(R.string.download_error))
            .setContentText(playable.title)
            .setAutoCancel(true)
            .build())
    }

    private fun builder(context: Context): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.downloads_channel), NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.icone_notificacao)
    }

    companion object {
        private const val CHANNEL = "downloads"
        private const val NOTIFICATION_ID = 2000
    }
}
