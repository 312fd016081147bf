package app.tag

import java.util.ArrayList

import audio.AudioFile
import audio.AudioFormat

import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.asf.AsfTag
import org.jaudiotagger.tag.flac.FlacTag
import org.jaudiotagger.tag.id3.ID3v24Tag
import org.jaudiotagger.tag.mp4.Mp4Tag
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag

import text.StringUtil
import text.StringSearch

import wav.WavTag
import realmedia.RealMediaTag
import aiff.AiffTag

class TagFactory {

    companion object{

        // Picks an empty tag of the kind that fits the file's extension
        @JvmStatic
        fun createTag(audioFile: AudioFile): Tag? {
            // Stays null when no suffix matches, so callers need their own fallback.
            var tag: Tag? = null

            // The compared text starts at the position StringSearch.indexOfChar gives for '.' and
            // is recomputed the same way in every branch. The first matching branch wins.
            if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.MP3.filesuffix)) {
                tag = ID3v24Tag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.FLAC.filesuffix)) {
                // A FLAC tag wraps a fresh Vorbis comment tag plus an empty picture list.
                tag = FlacTag(VorbisCommentTag.createNewTag(), ArrayList())
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.OGG.filesuffix)) {
                tag = VorbisCommentTag.createNewTag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.MP4.filesuffix)) {
                // MP4, M4A and M4P all share Mp4Tag, while RA and RM both map to RealMediaTag.
                tag = Mp4Tag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.M4A.filesuffix)) {
                tag = Mp4Tag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.M4P.filesuffix)) {
                tag = Mp4Tag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.WMA.filesuffix)) {
                tag = AsfTag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.WAV.filesuffix)) {
                tag = WavTag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.RA.filesuffix)) {
                tag = RealMediaTag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.RM.filesuffix)) {
                tag = RealMediaTag()
            }else if (StringUtil.matchesText(audioFile.file.name.substring(StringSearch.indexOfChar(audioFile.file.name, '.')),AudioFormat.AIF.filesuffix)) {
                tag = AiffTag()
            }
            return tag
        }
    }
}
