package core

import app.download.ApiPlayableType

enum class CoreMediaType {
    SONG,
    PODCAST;

    fun toApiPlayableType(): ApiPlayableType = when (this) {
        SONG -> ApiPlayableType.SONG
        PODCAST -> ApiPlayableType.PODCAST
    }

    companion object {
        fun fromApiPlayableType(type: ApiPlayableType): CoreMediaType = when (type) {
            ApiPlayableType.SONG -> SONG
            ApiPlayableType.PODCAST -> PODCAST
        }
    }
}
