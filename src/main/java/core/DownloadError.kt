package core

enum class DownloadError {
    SUCCESS,
    NO_SPACE_IN_DISK,
    PLUGIN_ERROR,
    PERMISSION_NOT_GRANTED
}
