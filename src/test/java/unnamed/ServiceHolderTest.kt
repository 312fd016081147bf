package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceHolderTest {

    class FakeService : Service() {
        override fun onBind(intent: Intent?): IBinder = LocalBinder(this)
    }

    private val holder = ServiceHolder<FakeService>(FakeService::class.java) {
        (it as LocalBinder<*>).service as FakeService
    }

    @Test
    fun aScreenThatWaitedGetsTheServiceBoundLater() {
        val got = ArrayList<FakeService>()
        holder.whenReady { got.add(it) }
        holder.subscribe(this) { got.add(it) }
        assertEquals(0, got.size)

        val service = FakeService()
        holder.set(service)
        assertEquals(listOf(service, service), got)

        // The one-shot callback ran once; the subscriber is told again on a new connection.
        holder.set(service)
        assertEquals(3, got.size)
        holder.unsubscribe(this)
        holder.set(service)
        assertEquals(3, got.size)
        assertSame(service, holder.serviceIfPresent())
    }
}
