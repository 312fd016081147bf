package unnamed

/** An artist of the device's music library (MediaStore). */
class Artist2(val mediaId: Long, val name: String)
