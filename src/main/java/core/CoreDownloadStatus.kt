package core

enum class CoreDownloadStatus {
    PENDING,
    RUNNING,
    SUCCESSFUL,
    FAILED,
    PAUSED,
    CANCELLED
}
