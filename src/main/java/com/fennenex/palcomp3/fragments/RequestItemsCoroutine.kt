package com.fennenex.palcomp3.fragments

import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse

internal suspend fun requestItemsCoroutine(
    manager: CapaFragment,
    cacheId: String,
    response: GraphQLResponse<HomeItemsResponse>
) {
    val helper = manager.storiesHelper
    // Cached stories, if any, stop processing from re-filtering and re-caching.
    val storyList = helper.getCachedStories(cacheId)
    val context = manager.getContext()
    // Without a context nothing is processed, but the loader is still hidden.
    if (context != null) {
        manager.loadHomeItems(context, response, cacheId, storyList)
    }
    val loader = manager.loadingIndicator
    loader?.hide()
}
