package unnamed

/** Debug log line under [tag]. */
fun logWithTag(tag: String, message: String) = ScreenLogger.log(tag, message, LogCategory.DEBUG)
