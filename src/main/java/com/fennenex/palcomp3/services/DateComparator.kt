/*
 * Sorts download items newest date first; a missing date counts as zero, so those items come last.
 */
package com.fennenex.palcomp3.services

import unnamed.DownloadItem
import java.util.Comparator

class DateComparator : Comparator<DownloadItem> {
    override fun compare(o1: DownloadItem, o2: DownloadItem): Int {
        return compareValues(o2.getDownloadItem().getDate()?.time ?: 0L, o1.getDownloadItem().getDate()?.time ?: 0L)
    }
}
