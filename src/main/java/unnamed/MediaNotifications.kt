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
import com.fennenex.palcomp3.activities.DownloadFakeActivity
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.activities.ShareFakeActivity
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.ViewerResponse
import com.fennenex.palcomp3.backend.player.PlayerFacade
import com.fennenex.palcomp3.models.SavablePlaylistItem
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.NotificationBroadcastReceiver
import login.LoginManager

/**
 * The player's notification (id 1000): title and artist of the current item with previous,
 * play/pause and next actions (an episode's rewind and fast forward in place of previous and
 * next), then a catalogue song's add or remove favourite, a catalogue item's download and a song's
 * share; a tap on it opens the player. While playing it keeps the service in the foreground. Its player actions and its removal
 * go to NotificationBroadcastReceiver; download and share open DownloadFakeActivity and
 * ShareFakeActivity.
 */
class MediaNotifications private constructor() {

    var sessionToken: MediaSession.Token? = null

    /** The song whose favourite state [favorite] is, as the server told it or the user last set it. */
    private var favoriteSongId: Long? = null
    private var favorite = false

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

    /** The user's reaction to the song [songId] was saved (or removed): its favourite action turns. */
    fun setFavorite(context: Context, songId: Long, favorite: Boolean) {
        if (songId != favoriteSongId) return
        this.favorite = favorite
        refresh(context)
    }

    /** The song's favourite state; for a new song it is asked of the server, and shows once it answers. */
    private fun isFavorite(context: Context, songId: Long): Boolean {
        if (songId != favoriteSongId) {
            favoriteSongId = songId
            favorite = false
            if (LoginManager.isLoggedIn()) GraphQLService.songReaction(songId).enqueue(object : GraphQLCallback<GraphQLResponse<ViewerResponse>>() {
                override fun onSuccess(response: GraphQLResponse<ViewerResponse>?) =
                    setFavorite(context, songId, response?.data?.viewer?.hasReactions?.isNotEmpty() == true)
            })
        }
        return favorite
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
        val skipSeconds = item.isSkipSecondsEnabled()
        builder
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(item.title)
            .setContentText(item.artistName)
            .setOngoing(playing)
            .setShowWhen(false)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, PlayerActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
            .addAction(if (skipSeconds) action(context, android.R.drawable.ic_media_rew, R.string.player_notification_rewind, NotificationBroadcastReceiver.ACTION_REWIND)
                else action(context, android.R.drawable.ic_media_previous, R.string.player_notification_previous, NotificationBroadcastReceiver.ACTION_BACKWARD))
            .addAction(action(context, playPauseIcon, playPauseLabel, NotificationBroadcastReceiver.ACTION_PLAY_PAUSE))
            .addAction(if (skipSeconds) action(context, android.R.drawable.ic_media_ff, R.string.player_notification_fast_forward, NotificationBroadcastReceiver.ACTION_FAST_FORWARD)
                else action(context, android.R.drawable.ic_media_next, R.string.player_notification_next, NotificationBroadcastReceiver.ACTION_FORWARD))
            .setDeleteIntent(broadcast(context, NotificationBroadcastReceiver.ACTION_CLEAR))
            .setStyle(style)
        // FavoriteManager saves the reactions of catalogue songs; the download and share screens
        // take the player's current item.
        val id = item.id
        if (item.type == PlayableType.SONG && id != null) {
            val favorite = isFavorite(context, id)
            builder.addAction(action(context, if (favorite) R.drawable.icon_favoritar_on else R.drawable.icon_favoritar_off,
                if (favorite) R.string.remove_from_favorites else R.string.add_to_favorites,
                if (favorite) NotificationBroadcastReceiver.ACTION_RM_FAVORITE_PLAYABLE else NotificationBroadcastReceiver.ACTION_ADD_FAVORITE_PLAYABLE))
        }
        if (item.isInternal()) builder.addAction(screen(context, R.drawable.icon_download_cinza, R.string.download, DownloadFakeActivity::class.java))
        if (item is SavablePlaylistItem) builder.addAction(screen(context, R.drawable.icon_compartilhar, R.string.share, ShareFakeActivity::class.java))
        return builder.build()
    }

    @Suppress("DEPRECATION")
    private fun action(context: Context, icon: Int, label: Int, action: String): Notification.Action =
        Notification.Action.Builder(icon, context.getString(label), broadcast(context, action)).build()

    @Suppress("DEPRECATION")
    private fun screen(context: Context, icon: Int, label: Int, activity: Class<*>): Notification.Action {
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = PendingIntent.getActivity(context, label, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Notification.Action.Builder(icon, context.getString(label), pending).build()
    }

    private fun broadcast(context: Context, action: String): PendingIntent {
        val intent = Intent(action).setPackage(context.packageName)
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun manager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
