package unnamed

/** A song's download as its progress rim draws it: allowed (not started), waiting, running or done. */
enum class DownloadState {
    ALLOWED, WAITING, RUNNING, DONE
}
