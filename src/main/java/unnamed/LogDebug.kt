package unnamed

/** Debug log line tagged with the caller's class name. */
fun Any.logDebug(message: String) = ScreenLogger.d(this, message)
