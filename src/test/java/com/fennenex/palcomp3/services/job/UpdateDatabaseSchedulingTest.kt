package com.fennenex.palcomp3.services.job

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fennenex.palcomp3.AppClass
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starting the app (its Application) schedules the database refresh, to run when the device is online. */
@RunWith(RobolectricTestRunner::class)
class UpdateDatabaseSchedulingTest {

    @Test
    fun startingTheAppSchedulesTheRefresh() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppClass)
        val work = offMain { WorkManager.getInstance(app).getWorkInfosByTag(UpdateDatabaseWorker.TAG).get() }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
