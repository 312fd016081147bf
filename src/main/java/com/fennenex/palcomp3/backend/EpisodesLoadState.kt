package com.fennenex.palcomp3.backend

import java.io.IOException

/**
 * The state of a request of the podcast screens: loading, then a
 * success with items, an empty answer, a network error (no answer) or a server error.
 */
class EpisodesLoadState(val status: Status) {

    enum class Status { LOADING, SUCCESS, EMPTY, NETWORK_ERROR, SERVER_ERROR }

    fun isLoading() = status == Status.LOADING
    fun isSuccess() = status == Status.SUCCESS
    fun isCompleted() = status == Status.SUCCESS
    fun isEmpty() = status == Status.EMPTY
    fun isNetworkError() = status == Status.NETWORK_ERROR
    fun isServerError() = status == Status.SERVER_ERROR

    companion object {
        val LOADING = EpisodesLoadState(Status.LOADING)
        val SUCCESS = EpisodesLoadState(Status.SUCCESS)
        val EMPTY = EpisodesLoadState(Status.EMPTY)

        /** An error without an answer (IOException) is a network error; any other is the server's. */
        fun error(error: Throwable) = EpisodesLoadState(
            if (error is IOException) Status.NETWORK_ERROR else Status.SERVER_ERROR
        )

        fun of(items: Collection<*>?) = if (items.isNullOrEmpty()) EMPTY else SUCCESS
    }
}
