package unnamed

/** The app's look for the notifications it builds: name, icons and colours. */
class NotificationConfig(
    val appName: String,
    val largeIcon: Int,
    val smallIcon: Int,
    val logoIcon: Int,
    val color: Int,
    val lightColor: Int
)
