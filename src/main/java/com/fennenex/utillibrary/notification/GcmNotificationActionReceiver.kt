/*
 * Relays notification lifecycle events. The companion builds broadcast PendingIntents for the
 * received, consumed, dismissed and expired actions, each carrying the notification tag and
 * optionally the descriptor's own PendingIntent. When one fires, onReceive logs an analytics event
 * for the tag and forwards to the wrapped PendingIntent. On consume or dismiss it also cancels the
 * pending expiry alarm.
 */
package com.fennenex.utillibrary.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import unnamed.NotificationDescriptor

class GcmNotificationActionReceiver : BroadcastReceiver() {

    /**
     * Needs both context and intent. Missing extras skip logging and forwarding but still allow
     * the alarm cancel.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {intent ->
            context?.let {context ->
                val action = intent.action
                intent.extras?.let {extras ->
                    extras.getString(EXTRA_TAG)?.let {tag ->
                        when (intent.action) {
                            GcmNotificationActionReceiver.ACTION_RECEIVED -> "received"
                            GcmNotificationActionReceiver.ACTION_CONSUMED -> "consumed"
                            GcmNotificationActionReceiver.ACTION_EXPIRED -> "expired"
                            GcmNotificationActionReceiver.ACTION_DISMISSED -> "dismissed"
                            else -> null
                        }?.let {event ->
                            logNotificationEvent(context, event, tag)
                        }
                    }
                    // A failing send, for example of a cancelled PendingIntent, is printed and
                    // does not stop the alarm cancel below.
                    extras.getParcelable<PendingIntent>(EXTRA_INTENT)?.run {
                        try {
                            send()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The PendingIntent built here has no tag or wrapped intent. AlarmManager matches
                // by action, component and data, not extras, so it cancels an alarm set with any
                // expired intent of this receiver.
                if (action == ACTION_CONSUMED || action == ACTION_DISMISSED) {
                    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
                        createExpiredIntent(context, null)
                    )
                }
            }
        }
    }

    /**
     * The logger is created once from the application context and kept in the companion, so every
     * receiver instance shares it. Any exception, including a digit run too long for Int, is
     * printed and swallowed.
     */
    private fun logNotificationEvent(context: Context, event: String, tag: String) {
        try {
            if (logger == null) {
                logger = AppEventsLogger.newLogger(context.applicationContext)
            }
            logger?.run {
                val name = "notification_$event"
                val bundle = Bundle().apply {
                    putString("tag", tag)
                }
                logEvent(name, bundle)
                // Numbered tags (tag-1 to tag-50) are also logged under an event of their own
                Regex("""^tag-(\d+)$""").toPattern().matcher(tag).run {
                    if (find() && groupCount() == 1) {
                        val number = group(1).toInt()
                        if (number in 1..50) {
                            logEvent(
                                "notification_tag_$number",
                                Bundle().apply {
                                    putString("action", event)
                                }
                            )
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Wraps no PendingIntent, so firing it only logs the received event.
         */
        fun createReceivedIntent(context: Context, config: NotificationDescriptor?): PendingIntent =
            createActionIntent(context, ACTION_RECEIVED, config?.tag, null)

        fun createConsumedIntent(context: Context, config: NotificationDescriptor?): PendingIntent =
            createActionIntent(
                context,
                ACTION_CONSUMED,
                config?.tag,
                config?.contentIntent
            )

        fun createDismissedIntent(context: Context, config: NotificationDescriptor?): PendingIntent =
            createActionIntent(
                context,
                ACTION_DISMISSED,
                config?.tag,
                config?.deleteIntent
            )

        fun createExpiredIntent(context: Context, config: NotificationDescriptor?): PendingIntent =
            createActionIntent(
                context,
                ACTION_EXPIRED,
                config?.tag,
                config?.expiredIntent
            )

        /**
         * All four actions use request code 0 and differ only by action string.
         * FLAG_UPDATE_CURRENT means a later call for the same action replaces the extras of the
         * existing PendingIntent. An empty or null tag is left out, so onReceive then logs
         * nothing.
         */
        private fun createActionIntent(
            context: Context,
            action: String,
            tag: String?,
            intent: PendingIntent?
        ): PendingIntent =
            Intent(context, GcmNotificationActionReceiver::class.java)
                .apply {
                    this.action = action
                    if (!tag.isNullOrEmpty()) {
                        putExtra(EXTRA_TAG, tag)
                    }
                    intent?.let { putExtra(EXTRA_INTENT, it) }
                }
                .run { PendingIntent.getBroadcast(context, 0, this, PendingIntent.FLAG_UPDATE_CURRENT) }

        private const val ACTION_RECEIVED = "com.fennenex.notifications.ACTION_RECEIVED"
        private const val ACTION_CONSUMED = "com.fennenex.notifications.ACTION_CONSUMED"
        private const val ACTION_EXPIRED = "com.fennenex.notifications.ACTION_EXPIRED"
        private const val ACTION_DISMISSED = "com.fennenex.notifications.ACTION_DISMISSED"

        private const val EXTRA_INTENT = "_intent"
        private const val EXTRA_TAG = "_tag"

        /**
         * Set lazily by logNotificationEvent and shared across receiver instances.
         */
        private var logger: AppEventsLogger? = null
    }
}
