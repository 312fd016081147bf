package unnamed

/** Writes a debug line to the app's log under the caller's name. */
fun Any.log(message: String) = ScreenLogger.d(this, message)
