/*
 * Passes the response and any stories cached under the cache id to the fragment's loadHomeItems.
 */
package com.fennenex.palcomp3.fragments

import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse

internal suspend fun requestItemsCoroutine(
    fragment: CapaFragment,
    cacheId: String,
    response: GraphQLResponse<HomeItemsResponse>
) {
    val storyList = fragment.storiesHelper.getCachedStories(cacheId)
    val context = fragment.getContext()
    if (context != null) {
        fragment.loadHomeItems(context, response, cacheId, storyList)
    }
    // Runs even when loading was skipped for lack of a context.
    fragment.loadingIndicator?.hide()
}
