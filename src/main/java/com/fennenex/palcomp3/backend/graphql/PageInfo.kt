/*
 * Carries GraphQL paging state: whether more pages exist and the cursors that bound the current
 * one.
 */
package com.fennenex.palcomp3.backend.graphql

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PageInfo : ProGuardSafe {
    /**
     * These stay null, not false, when the response leaves them out.
     */
    @SerializedName("hasNextPage") var hasNextPage: Boolean? = null
    @SerializedName("hasPreviousPage") var hasPreviousPage: Boolean? = null
    /**
     * Non-null, but stays empty when the response has no cursor.
     */
    @SerializedName("startCursor") var startCursor: String = ""
    @SerializedName("endCursor") var endCursor: String = ""
}
