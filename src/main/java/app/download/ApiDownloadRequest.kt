/*
 * Carries one download request across a message channel as a flat positional list. toList writes
 * the twelve fields in declaration order and fromList reads them back by the same indexes, so the
 * two must change together. The enum field travels as its integer code.
 */
package app.download

data class ApiDownloadRequest (
    val url : String,
    val apiPlayableType: ApiPlayableType?,
    val sizeInBytes : Long,
    val palcoId : Long,
    val title : String,
    val authorName : String,
    val composerName : String?,
    val albumName : String?,
    val fileExtension : String,
    val titleSlug : String,
    val authorNameSlug : String,
    val albumImagePath : String?
) {
    companion object {
        /**
         * Casts each slot to its expected type, so a list that is too short throws
         * IndexOutOfBoundsException and a slot of the wrong type throws ClassCastException.
         */
        fun fromList(list: List<Any?>): ApiDownloadRequest {
            return ApiDownloadRequest(
                url = list [0] as String,
                apiPlayableType = (list [1] as Int?)?.let {
                    ApiPlayableType.ofCode(it)
                },
                // The codec may deliver small numbers as Int instead of Long
                sizeInBytes = list [2].let { if (it is Int) it.toLong() else it as Long },
                palcoId = list [3].let { if (it is Int) it.toLong() else it as Long },
                title= list [4] as String,
                authorName = list [5] as String,
                composerName = list [6] as String?,
                albumName = list [7] as String?,
                fileExtension = list [8] as String,
                titleSlug = list [9] as String,
                authorNameSlug = list [10] as String,
                albumImagePath = list [11] as String?
            )
        }
    }
    /**
     * Nullable fields and a null apiPlayableType are written as null, so every slot keeps its
     * position.
     */
    fun toList(): List<Any?> {
        return listOf(
            url,
            apiPlayableType?.code,
            sizeInBytes,
            palcoId,
            title,
            authorName,
            composerName,
            albumName,
            fileExtension,
            titleSlug,
            authorNameSlug,
            albumImagePath,
        )
    }
}
