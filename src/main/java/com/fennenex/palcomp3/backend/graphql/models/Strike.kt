/*
 * Gson model of a strike that keeps its creation time as the raw string and maps its type from
 * four fixed JSON names.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.Date
import unnamed.DateUtils

class Strike : ProGuardSafe {

    @SerializedName("createdAt")
    var date: String? = null

    @SerializedName("type")
    var type: Type? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Parses the timestamp with a numeric offset, and returns the current time whenever
     * DateUtils.parseDate gives null.
     */
    fun getDateFormatted() : Date {
        return DateUtils.parseDate(date, "yyyy-MM-dd'T'HH:mm:ssZ") ?: Date()
    }

    enum class Type : ProGuardSafe {
        @SerializedName("EDUCATIVE")
        EDUCATIVE,
        @SerializedName("DENY_TO_UP_CONTENT")
        DENY_TO_UP_CONTENT,
        @SerializedName("TEMPORARY_SUSPENSION")
        TEMPORARY_SUSPENSION,
        @SerializedName("SUSPENSION")
        SUSPENSION
    }
}
