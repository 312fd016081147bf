/*
 * Writes a download's metadata into its audio file on disk. The file is read and given a fresh
 * empty tag from TagFactory, or the file's own default tag when the extension is not listed there.
 * The tag is filled with composer, album, artist and title, and gets three user text frames when
 * it is ID3v2.4. Cover art is added when the cover file can be read and its bytes identify an
 * image type. The tag is then set on the file and committed. Because the new tag replaces the old
 * one, fields already in the file but not set here are not carried over.
 */
package app.tag

import java.io.File

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioFileIO
import core.Download
import handler.DownloadHandler

import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.TagOptionSingleton
import org.jaudiotagger.tag.id3.ID3v23Frame
import org.jaudiotagger.tag.id3.ID3v24Tag
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX
import org.jaudiotagger.tag.id3.valuepair.ImageFormats
import org.jaudiotagger.tag.images.ArtworkFactory
import org.jaudiotagger.tag.reference.PictureTypes

class TagWriter:DownloadHandler {
    companion object {}

    /**
     * This changes a process-wide option, so every later ID3v2.4 write through jaudiotagger uses
     * it, not only writes made by this class.
     */
    init {
        // ID3v2.4 text encoding 3 is UTF-8
        TagOptionSingleton.getInstance().setId3v24DefaultTextEncoding(3.toByte())
    }

    override fun writeTags(download: Download) {
        val f:AudioFile = AudioFileIO.read(File(download.filePath))
        var tag: Tag? = TagFactory.createTag(f)
        // The tag is null only for names that TagFactory does not list; createDefaultTag then lets
        // the file's own format decide the tag type.
        if(tag==null)
            tag = f.createDefaultTag()

        val composer = download.composerName
        if(composer!=null)
            tag.setField(FieldKey.COMPOSER, composer)
        // Composer and album are skipped when null, while artist and title are always set.
        if(download.albumName!=null)
            tag.setField(FieldKey.ALBUM, download.albumName)
        tag.setField(FieldKey.ARTIST, download.authorName)
        tag.setField(FieldKey.TITLE, download.title)

        // Only ID3v2.4 tags, which TagFactory returns for MP3 names, get the three TXXX frames;
        // other formats keep just the common fields.
        if (tag is ID3v24Tag) {
            var frame: ID3v23Frame? = createUserTextFrame(download.authorSlug,"PALCOMP3_ARTIST_DNS")
            tag.addFrame(frame)
            frame = createUserTextFrame(download.mediaSlug,"PALCOMP3_SONG_DNS")
            tag.addFrame(frame)
            frame = createUserTextFrame(download.palcoId.toString(),"PALCOMP3_SONG_ID")
            tag.addFrame(frame)
        }

        // Any failure reading the cover leaves this null, and the file is still written without
        // art.
        var tagAlbumArt: ByteArray? = null
        if (download.coverPath!=null && download.coverPath!!.isNotEmpty()) {
            try {
                tagAlbumArt = File(download.coverPath!!).readBytes()
            } catch (e: Exception) {
            }
        }
        if(tagAlbumArt!=null) {
            try {
                // The type comes from the image's leading bytes, not its file name; an
                // unrecognised signature gives null, and no artwork is added.
                val mimeType = ImageFormats.getMimeTypeForBinarySignature(tagAlbumArt)

                if (mimeType != null) {
                    val artwork = ArtworkFactory.getNew()
                    artwork.setBinaryData(tagAlbumArt)
                    artwork.setMimeType(mimeType)
                    artwork.setDescription("")
                    artwork.setPictureType(PictureTypes.DEFAULT_ID)
                    tag.setField(artwork)
                }
            }catch(e : Exception){}
        }

        // Errors from reading and committing are not caught here, so they propagate to the caller
        // of writeTags.
        f.setTag(tag)
        f.commit()
    }

    /**
     * Builds a TXXX user-defined text frame in which desc is the key, such as PALCOMP3_SONG_ID,
     * and text is its value.
     */
    fun createUserTextFrame(text: String?, desc: String?): ID3v23Frame {
        val frame = ID3v23Frame(
            "TXXX"
        )
        val body = FrameBodyTXXX()
        body.setText(text)
        body.setDescription(desc)
        frame.setBody(body)
        return frame
    }
}
