/*
 * Lists the lifecycle states of a download by integer code, and an unknown code maps to null.
 */
package app.download

enum class DownloadStatus(val code: Int){
    DOWNLOADING(0),
    COMPLETED(1),
    ERROR(2),
    CANCELED(3),
    PAUSED(4)
    ;

    companion object{
        fun ofCode(code: Int) = entries.firstOrNull {
            it.code == code
        }
    }
}
