package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

/**
 * Implemented by the message and its builder, so code that only reads can accept either.
 */
public interface MusicOrBuilder {

  /**
   * Only cover, artist and genre have has-methods. The number, string and boolean getters have
   * none, so callers cannot ask whether those were set.
   */
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();

  /**
   * <pre>
   * Music's id
   * </pre>
   */
  long getId();

  /**
   * <pre>
   * Music's name
   * </pre>
   */
  String getName();
  /**
   * <pre>
   * Music's name
   * </pre>
   */
  ByteString
      getNameBytes();

  /**
   * <pre>
   * Music's slug
   * </pre>
   */
  String getSlug();
  /**
   * <pre>
   * Music's slug
   * </pre>
   */
  ByteString
      getSlugBytes();

  /**
   * <pre>
   * Music's duration
   * </pre>
   */
  long getDuration();

  /**
   * <pre>
   * Music's lyrics
   * </pre>
   */
  String getLyrics();
  /**
   * <pre>
   * Music's lyrics
   * </pre>
   */
  ByteString
      getLyricsBytes();

  /**
   * <pre>
   * URL of the music's mp3.
   * </pre>
   */
  String getMp3URL();
  /**
   * <pre>
   * URL of the music's mp3.
   * </pre>
   */
  ByteString
      getMp3URLBytes();

  /**
   * <pre>
   * Music's cover image.
   * </pre>
   */
  boolean hasCover();
  /**
   * <pre>
   * Music's cover image.
   * </pre>
   */
  Image getCover();

  /**
   * <pre>
   * Total music's plays
   * </pre>
   */
  long getPlays();

  /**
   * <pre>
   * Weekly music's plays
   * </pre>
   */
  long getPlaysWeekly();

  /**
   * <pre>
   * Music's youtube videoID
   * </pre>
   */
  String getYoutubeVideoID();
  /**
   * <pre>
   * Music's youtube videoID
   * </pre>
   */
  ByteString
      getYoutubeVideoIDBytes();

  /**
   * <pre>
   * Music's youtube video duration
   * </pre>
   */
  long getVideoDuration();

  /**
   * <pre>
   * Music's artist
   * </pre>
   */
  boolean hasArtist();
  /**
   * <pre>
   * Music's artist
   * </pre>
   */
  Artist getArtist();

  /**
   * <pre>
   * Music's genre
   * </pre>
   */
  boolean hasGenre();
  /**
   * <pre>
   * Music's genre
   * </pre>
   */
  Genre getGenre();

  /**
   * <pre>
   * Indicates if the user is allowed to download the music.
   * </pre>
   */
  boolean getDownloadAllowed();
}
