/*
 * Maps download outcomes to integer codes, and ofCode returns null for an unknown code.
 */
package app.download

enum class DownloadResultStatus (val code: Int) {
    SUCCESS(0),
    NOSPACEINDISK(1),
    PLUGINERROR(2),
    PERMISSIONNOTGRANTED(3),
    ;

    companion object{
        fun ofCode(code: Int) = entries.firstOrNull {
            it.code == code
        }
    }
}
