package unnamed

/** A video found on the video site: its search result and, once looked up, its statistics (views, length). */
class VideoInfo<R, S>(val result: R, val statistics: S?)
