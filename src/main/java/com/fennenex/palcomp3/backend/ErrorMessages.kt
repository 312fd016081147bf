package com.fennenex.palcomp3.backend

import android.content.Context
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.network.NetworkError

/**
 * The text shown to the user for a failed request: no connection, or the server not answering.
 */
object ErrorMessages {

    @JvmStatic
    fun getMessage(context: Context, error: NetworkError?): String =
        getMessage(context, error == NetworkError.NO_CONNECTION)

    @JvmStatic
    fun getMessage(context: Context, offline: Boolean): String =
        context.getString(if (offline) R.string.usr_msg_no_net else R.string.usr_msg_no_server)
}
