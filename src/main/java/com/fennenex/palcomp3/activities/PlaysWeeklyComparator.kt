/*
 * Orders songs by weekly plays, highest first, because the arguments are swapped.
 */
package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.backend.graphql.models.Song

class PlaysWeeklyComparator : Comparator<Song> {
    override fun compare(o1: Song, o2: Song): Int = compareValues(o2.playsWeekly, o1.playsWeekly)
}
