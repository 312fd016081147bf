package app.media.delete

import android.app.Application
import android.os.Looper
import dart.bridge.DownloaderPluginTest.HostMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host asks the media plug-in over its channels for the songs on the device and to delete one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPluginTest {

    @Test
    fun answersOverItsChannels() {
        val messenger = HostMessenger()
        MediaPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger))
        val replies = mutableListOf<Any?>()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.PluginRegistrar.getSongs", MediaApi.PluginRegistrar.getCodec())
            .send(null) { replies += (it as List<*>)[0] }
        val song = MediaApi.MediaItem.MediaItemBuilder().id(7L).uri("content://media/external/audio/media/7").title("Song").build()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.PluginRegistrar.deleteMedias", MediaApi.PluginRegistrar.getCodec())
            .send(listOf(listOf(song))) { replies += (it as List<*>)[0] }
        shadowOf(Looper.getMainLooper()).idle()

        // No songs in this device's media store; without an activity nothing can be deleted.
        assertEquals(emptyList<MediaApi.MediaItem>(), (replies[0] as MediaApi.SongsResponse).songs)
        assertEquals("Tried to delete with a null activity", (replies[1] as MediaApi.DeleteResult).error)
    }
}
