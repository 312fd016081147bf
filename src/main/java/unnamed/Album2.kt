package unnamed

/** An album of the device's music library (MediaStore). */
class Album2(val mediaId: Long, val name: String)
