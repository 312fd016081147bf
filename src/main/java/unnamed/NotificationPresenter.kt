package unnamed

import android.app.AlarmManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide

/** Builds and posts a push notification from its descriptor; runs off the main thread (it may load an image). */
object NotificationPresenter {

    @JvmStatic
    fun show(context: Context, descriptor: NotificationDescriptor, notificationId: Int, channelId: String?,
             errorListener: ImageErrorListener?) {
        val config = descriptor.config
        val title = descriptor.title ?: config.appName
        val picture = descriptor.image?.let { loadImage(context, it, errorListener) }
        val builder = NotificationCompat.Builder(context, channelId ?: "news")
            .setSmallIcon(config.smallIcon)
            .setColor(config.color)
            .setLargeIcon(picture ?: BitmapFactory.decodeResource(context.resources, config.largeIcon))
            .setContentTitle(title)
            .setContentText(descriptor.message)
            .setOngoing(descriptor.isOngoing)
            .setAutoCancel(!descriptor.isOngoing)
            .setContentIntent(descriptor.contentIntent)
            .setDeleteIntent(descriptor.deleteIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setStyle(
            if (picture != null) NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(descriptor.message)
            else NotificationCompat.BigTextStyle().bigText(descriptor.message)
        )
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())

        // The expired intent removes the notification when its time is up.
        val expiration = descriptor.expiration
        val expiredIntent = descriptor.expiredIntent
        if (expiration != null && expiredIntent != null) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC, expiration, expiredIntent)
        }
    }

    private fun loadImage(context: Context, url: String, errorListener: ImageErrorListener?): Bitmap? =
        try {
            Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            errorListener?.onError(e, url)
            null
        }
}
