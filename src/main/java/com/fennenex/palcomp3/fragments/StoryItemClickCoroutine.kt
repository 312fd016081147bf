package com.fennenex.palcomp3.fragments

import androidx.fragment.app.FragmentActivity
import com.fennenex.stories.models.Artist
import unnamed.StoriesLauncher

internal suspend fun storyItemClickCoroutine(
    activity: androidx.fragment.app.FragmentActivity,
    artists: ArrayList<Artist>,
    chosenIndex: Int
) {
    // Starts the stories viewer at chosenIndex within artists.
    StoriesLauncher.start(activity, artists, chosenIndex)
}
