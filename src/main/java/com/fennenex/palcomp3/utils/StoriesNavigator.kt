package com.fennenex.palcomp3.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennenex.stories.StoriesExhibitionActivity
import com.fennenex.stories.models.Artist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StoriesStore

/**
 * Opens the stories exhibition on the given artists, at [index]: as the home row does, the artists
 * are saved under a fresh token off the main thread and only the token travels in the Intent.
 */
object StoriesNavigator {
    fun openStories(activity: AppCompatActivity, artists: List<Artist>, index: Int = 0) {
        activity.lifecycleScope.launch {
            val tokenId = StoriesStore.newTokenId()
            withContext(Dispatchers.IO) { StoriesStore.save(activity, tokenId, artists) }
            activity.startActivity(Intent(activity, StoriesExhibitionActivity::class.java).apply {
                putExtra("STORY_PARAM_TOKEN_ID", tokenId)
                putExtra("start_position_extra", index)
            })
        }
    }
}
