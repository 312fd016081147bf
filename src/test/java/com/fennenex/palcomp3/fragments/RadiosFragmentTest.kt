package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.GenreActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The styles list (More tab, "Radios"): the stand-in's genres; a tap opens the genre's page. */
@RunWith(RobolectricTestRunner::class)
class RadiosFragmentTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    @Test
    fun showsTheGenresAndOpensOne() {
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RadiosFragment.newInstance().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val top = activity.findViewById<ListView>(R.id.list_top)

        val end = System.currentTimeMillis() + 30_000
        while (top.adapter == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        top.layout(0, 0, 1080, 4000)
        assertTrue(texts(top).containsAll(listOf("Sertanejo", "Forró", "Rock")))

        val rock = (0 until top.adapter.count).first { (top.adapter.getItem(it) as com.fennenex.palcomp3.backend.graphql.models.Genre).name == "Rock" }
        top.performItemClick(top.getChildAt(rock), rock, rock.toLong())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(GenreActivity::class.java.name, opened.component!!.className)
    }
}
