package com.fennenex.palcomp3.backend.player

import android.app.Service
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.IBinder
import android.os.Looper
import java.time.Duration
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubserver.StubServer

/** A plain service to host the player in tests. */
class PlayerHostService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

object PlayerTestSupport {

    /**
     * Robolectric has no codecs: this MP3 "decoder" turns each frame of the stand-in's silent MP3
     * (32 kHz mono, 1152 samples a frame) into as much 16-bit silence, so ExoPlayer plays it.
     */
    fun installMp3Decoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.audio.mpeg").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setProfileLevels(arrayOf<MediaCodecInfo.CodecProfileLevel>()).build())
                .build()
        )
        ShadowMediaCodec.addDecoder("test.audio.mpeg", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output ->
            input.position(input.limit())
            output.put(ByteArray(1152 * 2))
        })
    }

    fun song(server: StubServer, id: Long, title: String) =
        SongPlayable(id, title, "Artista $id", "${server.url()}/media/music/$id.mp3", 30_000)

    /**
     * Runs the main looper (where the player tells its state) until [done] or the timeout. Under
     * Robolectric the clock only moves when the main looper is idled for a time, so each round
     * moves it by 10 ms: the player's own thread schedules its work by that clock.
     */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }
}
