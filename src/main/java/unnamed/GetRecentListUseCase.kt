package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import login.LoginManager

/** The signed-in user's recents from the API (empty when signed out or when the request fails). */
class GetRecentListUseCase {
    suspend fun execute(): List<RecentEntry> {
        if (!LoginManager.isLoggedIn()) return emptyList()
        return withContext(Dispatchers.IO) {
            try {
                GraphQLService.recents(20).execute().body()?.data?.viewer?.recent?.nodes
                    ?.mapNotNull { RecentEntry.from(it) } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
