/*
 * Dispatches notification action intents inside the block passed to PlayerService.withService.
 * Each action maps to a PlaybackController call, a notification analytics event, or starting the
 * favorite activity. Dismissal intents may carry a tag and a RemoteMessage parcelable. Expiry
 * intents carry a notification id, which is used to cancel the posted notification. Unknown
 * actions fall through the when and do nothing.
 */
package com.fennenex.palcomp3.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.firebase.messaging.RemoteMessage
import com.fennenex.palcomp3.activities.FavoriteFakeActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

import unnamed.PlaybackController

class NotificationBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A null action returns before the service is touched.
        intent.action ?: return

        // Every handled action runs inside this callback, including the ones that only log
        // analytics.
        PlayerService.withService(context) {
            when (intent.action) {
                ACTION_BACKWARD -> {
                    PlaybackController.getInstance().skipToPrevious(true)
                }
                ACTION_PLAY_PAUSE -> {
                    PlaybackController.getInstance().togglePlayPause()
                }
                ACTION_FORWARD -> {
                    PlaybackController.getInstance().skipToNext(true)
                }
                ACTION_REWIND -> {
                    PlaybackController.getInstance().rewind(true)
                }
                ACTION_FAST_FORWARD -> {
                    PlaybackController.getInstance().fastForward(true)
                }
                ACTION_FORCED_CLEAR -> {
                    PlaybackController.getInstance().forceClear(context)
                }
                ACTION_CLEAR -> {
                    PlaybackController.getInstance().clear()
                }
                ACTION_EXPIRED, ACTION_CANCEL -> {
                    // The flag selects dismissal tracking for cancel and notification cleanup for
                    // expiry.
                    val cancel = intent.action == ACTION_CANCEL

                    if (cancel) {
                        // When the RemoteMessage extra is present, a dismissal is tracked twice:
                        // once by tag and once by message.
                        AnalyticsTracker.trackNotification(
                            context,
                            AnalyticsTracker.NotificationEvent.DISMISSED,
                            intent.extras?.getString("extras_notification_tag")
                        )
                        (intent.extras?.getParcelable("extras_remote_message") as RemoteMessage?)?.let {
                            AnalyticsTracker.trackRemoteMessageDismissed(it)
                        }
                    } else {
                        // -1 marks a missing id; without an id, nothing is cancelled and no expiry
                        // event is tracked.
                        val notificationId = intent.getIntExtra("notificationId", -1)
                        if (notificationId != -1) {
                            val notificationManager = context
                                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.cancel(notificationId)

                            AnalyticsTracker.trackNotification(
                                context,
                                AnalyticsTracker.NotificationEvent.EXPIRED,
                                intent.extras?.getString("extras_notification_tag")
                            )
                        }
                    }
                }
                ACTION_ADD_FAVORITE_PLAYABLE, ACTION_RM_FAVORITE_PLAYABLE -> {
                    // Add passes true and remove passes false as the favorite_value extra.
                    val mustFavorite = intent.action == ACTION_ADD_FAVORITE_PLAYABLE
                    startFavoriteActivity(context, mustFavorite)
                }
            }
        }
    }

    /**
     * Intents must carry one of these exact strings to reach a branch; the expired and cancel
     * actions use a different prefix from the rest.
     */
    companion object {
        const val ACTION_FORWARD = "com.fennenex.palcomp3.notification_forward"
        const val ACTION_FAST_FORWARD = "com.fennenex.palcomp3.notification_fast_forward"
        const val ACTION_REWIND = "com.fennenex.palcomp3.notification_rewind"
        const val ACTION_BACKWARD = "com.fennenex.palcomp3.notification_backward"
        const val ACTION_PLAY_PAUSE = "com.fennenex.palcomp3.notification_play_pause"
        const val ACTION_FORCED_CLEAR = "com.fennenex.palcomp3.notification_forced_clear"
        const val ACTION_CLEAR = "com.fennenex.palcomp3.notification_clear"
        const val ACTION_ADD_FAVORITE_PLAYABLE = "com.fennenex.palcomp3.notification_add_favorite_playable"
        const val ACTION_RM_FAVORITE_PLAYABLE = "com.fennenex.palcomp3.notification_rm_favorite_playable"
        const val ACTION_EXPIRED = "com.fennenex.palcomp3.gcm_notification_expired"
        const val ACTION_CANCEL = "com.fennenex.palcomp3.gcm_notification_cancel"
    }

    /**
     * Starting an activity from a non-Activity context, such as a receiver's, needs
     * FLAG_ACTIVITY_NEW_TASK; assigning flags replaces any set before.
     */
    fun startFavoriteActivity(context: Context, mustFavorite: Boolean) {
        val intent = Intent(context, FavoriteFakeActivity::class.java)
        intent.putExtra("favorite_value", mustFavorite)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
