package unnamed

import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File

/** Writes a downloaded playable's ID3 tags: title, artist, and the palco ids and slugs as custom fields. */
class TagWriter {
    fun write(playable: SortableItem, path: String) {
        val audioFile = AudioFileIO.read(File(path))
        val tag = audioFile.tagOrCreateAndSetDefault
        playable.title?.let { tag.setField(FieldKey.TITLE, it) }
        playable.artistName?.let { tag.setField(FieldKey.ARTIST, it) }
        (playable as? SongPlayable)?.let { song ->
            song.slug?.let { tag.setField(tag.createField(FieldKey.CUSTOM1, "PALCOMP3_SONG_DNS:$it")) }
            song.artistDns?.let { tag.setField(tag.createField(FieldKey.CUSTOM2, "PALCOMP3_ARTIST_DNS:$it")) }
        }
        playable.id?.let { tag.setField(tag.createField(FieldKey.CUSTOM3, "PALCOMP3_SONG_ID:$it")) }
        audioFile.commit()
    }
}
