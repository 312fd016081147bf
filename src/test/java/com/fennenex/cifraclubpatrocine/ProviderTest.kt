package com.fennenex.cifraclubpatrocine

import android.app.Application
import android.net.Uri
import android.os.Binder
import com.fennenex.cifraclubpatrocine.Backend.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderTest {

    @Test
    fun onlyTheListedSiblingAppsReadTheSponsorshipAndItIsUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        val provider = Robolectric.setupContentProvider(Provider::class.java, context.packageName + ".provider")
        val uri = Uri.parse("content://" + context.packageName + ".provider/patrocine")

        shadowOf(context.packageManager).setNameForUid(Binder.getCallingUid(), "com.example.other")
        assertNull(provider.query(uri, null, null, null, null))

        shadowOf(context.packageManager).setNameForUid(Binder.getCallingUid(), context.getString(R.string.package_tuner))
        val cursor = provider.query(uri, null, null, null, null)!!
        assertTrue(cursor.moveToFirst())
        assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("is_sponsor")))
        cursor.close()
    }
}
