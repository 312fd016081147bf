package unnamed

/** Image model for image bytes already in memory (such as art embedded in a song file). */
class BytesModel(val bytes: ByteArray)
