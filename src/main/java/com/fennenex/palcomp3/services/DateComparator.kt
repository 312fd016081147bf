package com.fennenex.palcomp3.services

import unnamed.DownloadItem as DownloadEntry
import java.util.Comparator

class DateComparator : Comparator<DownloadEntry> {
    override fun compare(o1: DownloadEntry, o2: DownloadEntry): Int {
        // Arguments are swapped, so later dates sort first. A missing date counts as 0 and sorts
        // last.
        return compareValues(o2.getDownloadItem().getDate()?.time ?: 0L, o1.getDownloadItem().getDate()?.time ?: 0L)
    }
}
