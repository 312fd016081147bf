package com.fennenex.palcomp3.backend.graphql

import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import retrofit2.Call

/**
 * The app's GraphQL queries and mutations. Each function builds the query text from the field
 * selections the models hold, with its variables, and returns the Retrofit call of
 * PalcoApi.getGraphQLApi(); the response wrappers in graphql/models decode the answers.
 */
object GraphQLService {

    private val api: PalcoApi.GraphQL
        get() = PalcoApi.getGraphQLApi()

    private fun request(operationName: String, query: String, vararg variables: Pair<String, Any?>) =
        GraphQLPostRequest(operationName, query.trimIndent(),
            hashMapOf<String, Any>().apply { variables.forEach { (k, v) -> if (v != null) put(k, v) } })

    private const val GENRE_FIELDS = "genreID name slug icon dominantColor totalMusics cover { x600 }"

    fun getGenres(): Call<GraphQLResponse<GenresListResponse>> = api.getGenres(request("Genres", """
        query Genres(${'$'}first: Int) {
          genres(first: ${'$'}first) { nodes { $GENRE_FIELDS } total pageInfo { hasNextPage endCursor } }
        }""", "first" to 100))
}
