/*
 * Maps each playable kind to the integer code used in the lists.
 */
package app.download

enum class ApiPlayableType(val code: Int) {
    SONG(0),
    PODCAST(1)
    ;
    companion object {
        fun ofCode(code: Int) = entries.firstOrNull {
            it.code == code
        }
    }
}
