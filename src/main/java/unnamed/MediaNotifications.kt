package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerFacade

/**
 * The player's notification (id 1000): title and artist of the current item with previous,
 * play/pause and next actions. While playing it keeps the service in the foreground. Its actions
 * and its removal go to NotificationBroadcastReceiver.
 */
class MediaNotifications private constructor() {

    var sessionToken: MediaSession.Token? = null

    companion object {
        const val NOTIFICATION_ID = 1000
        private const val CHANNEL_ID = "player"
        private val instance = MediaNotifications()

        @JvmStatic
        fun getInstance(): MediaNotifications = instance
    }

    /** Shows the notification for the player's current item again; nothing without an item. */
    fun refresh(context: Context) {
        val player = PlayerFacade.getInstance() ?: return
        player.updateNotification()
    }

    fun show(service: Service, item: SortableItem, playing: Boolean) {
        val notification = build(service, item, playing)
        if (playing) {
            service.startForeground(NOTIFICATION_ID, notification)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) service.stopForeground(Service.STOP_FOREGROUND_DETACH)
            else service.stopForeground(false)
            manager(service).notify(NOTIFICATION_ID, notification)
        }
    }

    fun cancel(context: Context) {
        manager(context).cancel(NOTIFICATION_ID)
    }

    private fun build(context: Context, item: SortableItem, playing: Boolean): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.player_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        val style = Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2)
        sessionToken?.let { style.setMediaSession(it) }
        val playPauseIcon = if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        val playPauseLabel = if (playing) R.string.player_notification_pause else R.string.player_notification_play
        return builder
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(item.title)
            .setContentText(item.artistName)
            .setOngoing(playing)
            .setShowWhen(false)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .addAction(action(context, android.R.drawable.ic_media_previous, R.string.player_notification_previous, "com.fennenex.palcomp3.notification_backward"))
            .addAction(action(context, playPauseIcon, playPauseLabel, "com.fennenex.palcomp3.notification_play_pause"))
            .addAction(action(context, android.R.drawable.ic_media_next, R.string.player_notification_next, "com.fennenex.palcomp3.notification_forward"))
            .setDeleteIntent(broadcast(context, "com.fennenex.palcomp3.notification_clear"))
            .setStyle(style)
            .build()
    }

    @Suppress("DEPRECATION")
    private fun action(context: Context, icon: Int, label: Int, action: String): Notification.Action =
        Notification.Action.Builder(icon, context.getString(label), broadcast(context, action)).build()

    private fun broadcast(context: Context, action: String): PendingIntent {
        val intent = Intent(action).setPackage(context.packageName)
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun manager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
