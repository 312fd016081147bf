/*
 * Opens the stories viewer on the given artists at the chosen index; the activity must be an
 * AppCompatActivity or the cast throws.
 */
package com.fennenex.palcomp3.fragments

import androidx.fragment.app.FragmentActivity
import com.fennenex.stories.models.Artist
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.utils.StoriesNavigator

internal suspend fun storyItemClickCoroutine(
    activity: androidx.fragment.app.FragmentActivity,
    artists: ArrayList<Artist>,
    chosenIndex: Int
) {
    StoriesNavigator.openStories(activity as AppCompatActivity, artists, chosenIndex)
}
