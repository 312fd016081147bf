/*
 * Orders verified stories by maxScore from highest to lowest, since compareValues receives the
 * arguments swapped.
 */
package com.fennenex.palcomp3.fragments

import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory

import java.util.Comparator

class MaxScoreComparator : Comparator<VerifiedStory> {
    override fun compare(o1: VerifiedStory, o2: VerifiedStory): Int {
        return compareValues(o2.maxScore, o1.maxScore)
    }

}
