package unnamed

/** Registers this device's push token for the store's real-time purchase notifications. */
class FcmRegisterBody(val token: String, val packageName: String)
