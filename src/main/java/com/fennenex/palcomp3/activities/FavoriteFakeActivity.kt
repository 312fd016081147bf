/*
 * Saves a reaction for the item currently playing and may close right away. When the
 * favorite_value extra is true, the reaction is the default favorite; otherwise it is null. The
 * reaction is tracked in analytics and then saved with FavoriteManager. If the queue has no
 * current item, nothing is saved and the activity stays open.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.enums.ReactionsEnum
import unnamed.AppEventBus
import unnamed.FavoriteManager
import unnamed.ReactionPrefs
import unnamed.ScreenLogger
import unnamed.SortableItem

class FavoriteFakeActivity : PalcoBaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request code 497 closes the activity here.
        if (requestCode == 497) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenLogger.logScreen("FavoriteFakeActivity")
        super.onCreate(savedInstanceState)

        val reactionToSend = if (intent.getBooleanExtra("favorite_value", false))
            ReactionsEnum.getDefaultFavorite()
        else
            null

        val queue = AppEventBus.instance().getQueue()
        queue?.current?.let {
            onReactionSelected(reactionToSend, it)
        }
    }

    fun onReactionSelected(reaction: ReactionsEnum?, item: SortableItem) {
        AnalyticsTracker.trackReaction(this, AnalyticsTracker.Origin.NOTIFICATION, reaction, item.type)
        FavoriteManager.saveReaction(this, item, reaction)
        // Closing depends on ReactionPrefs, so the activity may stay open after saving.
        if (ReactionPrefs.shouldCloseAfterReaction()) {
            finish()
        }
    }
}
