/*
 * Creates a new, empty jaudiotagger tag for an audio file. It compares the text after the last dot
 * of the file name, ignoring case, against the suffix of each listed SupportedFileFormat. The
 * file's contents are never read. For "Live.FLAC" the compared text is "FLAC", which matches the
 * FLAC suffix. When no suffix matches, the method returns null and the caller must choose a
 * fallback.
 */
package app.tag

import java.util.ArrayList

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.SupportedFileFormat

import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.asf.AsfTag
import org.jaudiotagger.tag.flac.FlacTag
import org.jaudiotagger.tag.id3.ID3v24Tag
import org.jaudiotagger.tag.mp4.Mp4Tag
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag

import org.jaudiotagger.tag.TagOptionSingleton
import org.jaudiotagger.tag.wav.WavTag
import org.jaudiotagger.audio.real.RealTag
import org.jaudiotagger.tag.aiff.AiffTag

class TagFactory {

    companion object{

        // Picks an empty tag of the kind that fits the file's extension
        @JvmStatic
        fun createTag(audioFile: AudioFile): Tag? {
            // This stays null unless a branch assigns it. A name without a dot makes lastIndexOf
            // return -1, so substring(0) compares the whole name; a file named just "mp3"
            // therefore matches the first branch.
            var tag: Tag? = null

            // The compared text is the name after its last '.' and is recomputed the same way in
            // every branch. The first matching branch wins.
            if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.MP3.filesuffix, true)) {
                tag = ID3v24Tag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.FLAC.filesuffix, true)) {
                // The FLAC tag wraps a freshly created Vorbis comment tag, the same kind the OGG
                // branch returns on its own, plus an empty ArrayList as its second argument.
                tag = FlacTag(VorbisCommentTag.createNewTag(), ArrayList())
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.OGG.filesuffix, true)) {
                tag = VorbisCommentTag.createNewTag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.MP4.filesuffix, true)) {
                // MP4, M4A and M4P all share Mp4Tag, while RA and RM both map to RealTag.
                tag = Mp4Tag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.M4A.filesuffix, true)) {
                tag = Mp4Tag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.M4P.filesuffix, true)) {
                tag = Mp4Tag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.WMA.filesuffix, true)) {
                tag = AsfTag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.WAV.filesuffix, true)) {
                // The wav options are read from the shared TagOptionSingleton at call time, so any
                // options changed before this call shape the new tag.
                tag = WavTag(TagOptionSingleton.getInstance().wavOptions)
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.RA.filesuffix, true)) {
                tag = RealTag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.RM.filesuffix, true)) {
                tag = RealTag()
            }else if (audioFile.file.name.substring(audioFile.file.name.lastIndexOf('.') + 1).equals(SupportedFileFormat.AIF.filesuffix, true)) {
                tag = AiffTag()
            }
            // Null here means the suffix matched none of the branches, as with a file named
            // "notes.txt".
            return tag
        }
    }
}
