/*
 * Runs as a WorkManager job that turns push-message data into a shown notification. doWork
 * rebuilds a Bundle from the job's input data and hands it to showNotification. That method wraps
 * the bundle in a RemoteMessage and builds a NotificationDescriptor. It attaches tap, delete and
 * expiry PendingIntents that carry the tag and message, picks and creates the channel, shows the
 * notification under id 999 and records a received event. isUpdateRequired decides whether a tap
 * leads to the store page instead of the message's link, and getChannelId reads the requested
 * channel from the data.
 */
package com.fennenex.palcomp3.services.job

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.URLUtil
import androidx.annotation.Keep
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.RemoteMessage
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ProxyActivity
import com.fennenex.palcomp3.services.NotificationBroadcastReceiver
import java.io.IOException
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.BundleUtils
import unnamed.ScreenLogger
import unnamed.ImageErrorListener
import unnamed.NotificationConfig
import unnamed.NotificationDescriptor
import unnamed.NotificationPresenter
import androidx.core.content.ContextCompat
import unnamed.SdkVersion
import unnamed.VersionComparator

class GcmNotificationJob(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * Success is returned once showNotification has returned; there is no retry or failure result.
     */
    override fun doWork(): ListenableWorker.Result {
        val inputBundle = inputData.keyValueMap
        this.showNotification(applicationContext, BundleUtils.fromMap(inputBundle))
        return ListenableWorker.Result.success()
    }

    private fun createNotificationConfig(context: Context): NotificationConfig {
        val notificationColor = ContextCompat.getColor(context, R.color.red)
        return NotificationConfig(
            context.resources.getString(R.string.app_name),
            R.drawable.icone_android,
            R.drawable.icone_notificacao,
            R.drawable.ic_logo_18w,
            notificationColor,
            notificationColor
        )
    }

    /**
     * The FCM-style key wins over a plain channel_id, and with neither key the default is news. A
     * key whose value is not a string yields null, which the caller replaces with news.
     */
    private fun getChannelId(extras: Bundle): String? =
        when {
            extras.containsKey("gcm.notification.android_channel_id") ->
                extras.getString("gcm.notification.android_channel_id")
            extras.containsKey("channel_id") ->
                extras.getString("channel_id")
            else ->
                "news"
        }

    /**
     * Prefers minVersionCode: with versionCode 40 and a minimum of 42 the result is true. Only
     * when minVersionCode is null is minVersionName compared. With neither set, or if the package
     * lookup fails, no update is required.
     */
    private fun isUpdateRequired(context: Context, descriptor: NotificationDescriptor): Boolean {
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            ScreenLogger.logException(e)
            null
        }
        packageInfo?.let {
            return descriptor.minVersionCode?.let { minVersionCode ->
                it.versionCode < minVersionCode.toInt()
            } ?: descriptor.minVersionName?.let { minVersionName ->
                VersionComparator().compare(it.versionName, minVersionName) < 0
            } ?: false
        }
        return false
    }

    @SuppressLint("NewApi")
    private fun showNotification(context: Context, bundle: Bundle) {
        val remoteMessage = RemoteMessage(bundle)
        val messageData = remoteMessage.data
        val descriptor = NotificationDescriptor(
            createNotificationConfig(context),
            messageData
        ).apply {
            setStyle(NotificationDescriptor.Style.NOUGAT)
            setOngoing(false)
        }

        val cancelIntent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
            action = "com.fennenex.palcomp3.gcm_notification_cancel"
            putExtra("extras_notification_tag", descriptor.tag)
            putExtra("extras_remote_message", remoteMessage)
        }

        // This broadcast lets NotificationBroadcastReceiver act when the user removes the
        // notification; it is set as the delete intent below.
        val pendingCancelIntent =
            PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val actionIntent = Intent(context, ProxyActivity::class.java).apply {
            // When the app is older than the message's minimum, the tap opens the store listing,
            // and neither the deep link nor the message's external URL is set.
            if (isUpdateRequired(context, descriptor))
                putExtra(
                    "extra_external_url",
                    "market://details?id=com.fennenex.palcomp3"
                )
            else {
                data = Uri.parse(descriptor.deepLink ?: "")
                // An external URL that is null or fails URLUtil.isValidUrl is stored as a null
                // extra.
                putExtra(
                    "extra_external_url",
                    descriptor.externalUrl.takeIf { it != null && URLUtil.isValidUrl(it) }
                )
            }
            putExtra("extras_notification_tag", descriptor.tag)
            putExtra("extras_remote_message", remoteMessage)
            putExtra("extras_from_gcm_notification", true)
            // An empty toast message is treated like a missing one.
            descriptor.toastMessage?.let {
                if (it.isNotEmpty()) {
                    putExtra("extras_toast_msg", it)
                }
            }
        }
        // The request code is the tag's hash, so notifications with different tags keep separate
        // content PendingIntents instead of FLAG_UPDATE_CURRENT overwriting the extras of one
        // shared intent. A null tag uses 0.
        descriptor.setContentIntent(
            PendingIntent.getActivity(
                context,
                descriptor.tag?.hashCode() ?: 0,
                actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        descriptor.setDeleteIntent(pendingCancelIntent)
        descriptor.setExpiredIntent(createExpiredIntent(context, descriptor.tag))

        // An id naming no channel of the app falls back to "news", as a notification on a missing
        // channel is dropped. "podcast" and "news" are made below.
        val channelId = getChannelId(bundle).takeIf {
            // Below Android O every id is kept as given, since there are no channels to check. A
            // null id always ends as news.
            it == "podcast" || !SdkVersion.isAtLeast(Build.VERSION_CODES.O) || (it != null &&
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(it) != null)
        } ?: "news"
        when {
            // Creating a channel that already exists only updates it, so this runs on every
            // notification. Any id other than podcast, including another existing channel, leads
            // to the news channel being created.
            SdkVersion.isAtLeast(Build.VERSION_CODES.O) -> {
                when (channelId) {
                    "podcast" -> {
                        NotificationChannel(
                            "podcast",
                            context.getString(R.string.notification_channel_podcast),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    }
                    else -> NotificationChannel(
                        "news",
                        context.getString(R.string.news_notifications_channel),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                }.also {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .createNotificationChannel(it)
                }
            }
        }

        // Every notification uses id 999, which is also put into the expiry broadcast.
        NotificationPresenter.show(
            context,
            descriptor,
            999,
            channelId,
            NotificationImageErrorListener
        )

        AnalyticsTracker.trackNotification(
            context,
            descriptor.tag,
            AnalyticsTracker.NotificationEvent.RECEIVED
        )
    }

    /**
     * FLAG_CANCEL_CURRENT discards any earlier expiry PendingIntent with request code 0 before
     * making a new one, so only the latest one stays valid.
     */
    private fun createExpiredIntent(context: Context, notificationTag: String?): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, NotificationBroadcastReceiver::class.java).apply {
                action = "com.fennenex.palcomp3.gcm_notification_expired"
                putExtra("notificationId", 999)
                putExtra("extras_notification_tag", notificationTag)
            },
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Logs the failing image URL as a warning, then logs a NotificationImageException carrying the
     * cause's message, or a placeholder when there is no exception.
     */
    object NotificationImageErrorListener : ImageErrorListener {
        override fun onError(e: Exception?, url: String?) {
            ScreenLogger.log(Log.WARN, "Notification", "url = $url")
            val message = if (e == null) "<no message available>" else e.message
            ScreenLogger.logException(NotificationImageException(message))
        }
    }

    private class NotificationImageException
    @Keep
    constructor(message: String?) : IOException(message)
}
