package com.fennenex.palcomp3.backend.graphql.models

import java.util.Comparator

// Orders stories by descending score; stories without a score come last.
class VerifiedStoryScoreComparator : Comparator<Story> {
    /**
     * Swapping the arguments reverses the order; compareValues ranks null below any score.
     */
    override fun compare(lhs: Story, rhs: Story): Int = compareValues(rhs.score, lhs.score)
}
