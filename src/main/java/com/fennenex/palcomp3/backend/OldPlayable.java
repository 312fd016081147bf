/*
 * Wraps a song to be played, whatever its source. Static factories fill the title, artist, URI and
 * a SourceType for a library track, a content URI read through MediaMetadataRetriever, a cached
 * file or an online Song. Accessors such as songId, artistId, artistDns, uriString and
 * isDownloadAllowed read their own field first and fall back to the wrapped Song when one is held.
 * Equality and hash use only the URI string and the queue index, so setIndex and updateSong change
 * which instances match. The artwork helpers pick an image source and a bitmap stamp from the
 * artist id or the album media id.
 */
package com.fennenex.palcomp3.backend;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.ArtistItem;
import unnamed.BitmapStamps;
import unnamed.CachedSong;
import unnamed.DownloadedSong;
import unnamed.ImageLoader;
import unnamed.ScreenLogger;

/**
 * Wrapper para guardar dados independente da fonte.
 * Player e fragmentos sempre olham para o Playable, independente se
 * o objeto por trás trás de uma música online ou não.
 */
public class OldPlayable implements ProGuardSafe {
    public static final String LOG_TAG = "OldPlayable";

    /**
     * Volatile, so a type written by setSourceType on one thread is seen by readers on another.
     */
    public volatile SourceType sourceType;

    private String uriString;
    public String songId;
    public String artistDns;
    public String genreName;
    /**
     * Transient, like cachedSong and index, so it is not kept when the object is serialized; only
     * online(Song) fills it.
     */
    private transient Long tweets;

    private String title;
    private String artistName;
    private String lyrics;
    private String bitmapStamp;
    private String albumName;
    /**
     * Zero means no album; getBitmapStamp uses this value only when it is above zero.
     */
    public long albumMediaId = 0;
    public String artistId = null;
    public DownloadedSong downloadedSong = null;
    private String songDNS;
    private transient CachedSong cachedSong;
    private boolean downloadAllowed = false;

    /**
     * A value of -1 means no position was set; setIndex stores the position, and equals and
     * hashCode both include it.
     */
    private transient int index = -1;

    private Song song;

    public enum SourceType implements ProGuardSafe {
        EXTERNAL,
        DOWNLOADED,
        ONLINE,
        CACHED,
        TEMPORARY_EXTERNAL,
    }

    /**
     * Builds a library track from plain strings; songId, the artist ids and the Song stay null.
     */
    public static OldPlayable external(String title, String artistName, String uriString) {
        OldPlayable playable = new OldPlayable();

        playable.title = title;
        playable.artistName = artistName;
        playable.uriString = uriString;
        playable.sourceType = SourceType.EXTERNAL;

        return playable;
    }

    public static OldPlayable external(String title, String artistName, String uriString, String songDns) {
        OldPlayable newPlayable = external(title, artistName, uriString);
        newPlayable.setSongDNS(songDns);
        return newPlayable;
    }

    /**
     * Copies the name, artist name, URI, album media id and album name from the track, so the
     * track's artist and album must be non-null.
     */
    public static OldPlayable external(ArtistItem track) {
        OldPlayable playable = new OldPlayable();

        playable.title = track.getName();
        playable.artistName = track.getArtist().getName();
        playable.uriString = track.getUri();
        playable.albumMediaId = track.getAlbum().getMediaId();
        playable.albumName = track.getAlbum().getName();
        playable.sourceType = SourceType.EXTERNAL;

        return playable;
    }

    /**
     * @param fallbackName this name will be used if the the ID3 tag content is missing
     */
    public static OldPlayable externalUri(Context context, String fallbackName, Uri uri) {
        OldPlayable playable = new OldPlayable();

        playable.uriString = uri.toString();
        playable.sourceType = SourceType.TEMPORARY_EXTERNAL;

        // The fallback name is set first so that it stays the title if the retriever throws before
        // any tag is read.
        if (!TextUtils.isEmpty(fallbackName)) {
            playable.title = fallbackName;
        }

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);

            String songTitle = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (!TextUtils.isEmpty(songTitle)) {
                playable.title = songTitle;
            } else if (!TextUtils.isEmpty(fallbackName)) {
                playable.title = fallbackName;
            }

            String songArtist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (!TextUtils.isEmpty(songArtist)) {
                playable.artistName = songArtist;
            }

            String songAlbum = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            if (!TextUtils.isEmpty(songAlbum)) {
                playable.albumName = songAlbum;
            }
        } catch (Exception e) {
            // While most exceptions will be of the IllegalArgument kind, there might be others that
            // are runtime.
            Log.e(LOG_TAG, "Unexpected error when retrieving data from MediaMetadataRetriever and setting them on Playable: ", e);
            // Any failure is logged and the playable is still returned, holding the URI, the
            // TEMPORARY_EXTERNAL type and whatever fields were read before the error.
            ScreenLogger.e(e);
        } finally {
            // Release runs on both success and failure, so the retriever's resources are always
            // freed.
            mediaMetadataRetriever.release();
        }

        return playable;
    }

    public static OldPlayable cached(String title, String artistName, String externalUri, String uriString, String songId, String artistId, String artistDns, String genreName) {
        // Starts from an external playable and then switches the type to CACHED. The external URI
        // is kept when one is given; otherwise uriString is used, so a null externalUri with
        // uriString "a.mp3" gives "a.mp3".
        OldPlayable playable = external(title, artistName, externalUri);

        if (externalUri == null)
            playable.uriString = uriString;

        playable.sourceType = SourceType.CACHED;
        playable.songId = songId;
        playable.artistId = artistId;
        playable.artistDns = artistDns;
        playable.genreName = genreName;
        return playable;
    }

    public static OldPlayable cached(String title, String artistName, String externalUri, String uriString, String songId, String artistId, String artistDns, String genreName, String songDns) {
        OldPlayable newPlayable = cached(title, artistName, externalUri, uriString, songId, artistId, artistDns, genreName);
        newPlayable.setSongDNS(songDns);
        return newPlayable;
    }

    public static OldPlayable online(Song song) {
        OldPlayable playable = new OldPlayable();

        // Keeping the Song lets songId, artistId, artistDns, isDownloadAllowed and getImage fall
        // back to its data later.
        playable.song = song;
        playable.title = song.getName();
        playable.artistName = song.getArtist().getName();
        playable.uriString = song.getMp3Url();
        playable.sourceType = SourceType.ONLINE;
        playable.tweets = song.getTweets();

        return playable;
    }

    public static OldPlayable online(com.fennenex.palcomp3.backend.graphql.models.Song song, String artistName) {
        OldPlayable playable = new OldPlayable();

        // The graphql song is not stored, so its id is copied here as a string, while tweets, the
        // artist id and the artist DNS stay null.
        playable.songId = String.valueOf(song.getId());
        playable.title = song.getName();
        playable.artistName = artistName;
        playable.uriString = song.getMp3Url();
        playable.sourceType = SourceType.ONLINE;

        return playable;
    }

    /**
     * Returns this so the call can be chained after a factory; the flag only counts when no Song
     * is held.
     */
    public OldPlayable setDownloadAllowed(final boolean isAllowed) {
        this.downloadAllowed = isAllowed;
        return this;
    }

    public boolean isDownloadAllowed() {
        // downloadAllowed é um campo flag especificamente utilizado para músicas não-externas.
        // Essas músicas podem ser online ou cacheadas.
        if (sourceType == SourceType.ONLINE || sourceType == SourceType.CACHED) {
            // A held Song's flag wins over the local field, so an online(Song) playable ignores
            // setDownloadAllowed; every other source type falls through to false.
            return song != null ? song.isDownloadAllowed() : downloadAllowed;
        }
        return false;
    }

    public boolean isTemporary() {
        return sourceType == SourceType.TEMPORARY_EXTERNAL;
    }

    public boolean isALibrarySong() {
        // TEMPORARY_EXTERNAL is left out, so a file opened through a content URI is not counted as
        // part of the library.
        return sourceType == SourceType.EXTERNAL || sourceType == SourceType.DOWNLOADED;
    }

    public boolean isExternal() {
        return sourceType == SourceType.EXTERNAL;
    }

    public DownloadedSong downloadedSong() {
        return downloadedSong;
    }

    /**
     * Retorna o ID da música no web service. Desta forma, é possível obter
     * informações adicionais sobre a música que não estão presentes aqui.
     *
     * @return String com o ID da música.
     */
    public String songId() {
        // The explicit id comes first, then the Song's id; the result is null only when neither is
        // present.
        if (songId != null) {
            return songId;
        } else if (song != null) {
            return song.getId();
        } else {
            return null;
        }
    }

    public boolean hasLyrics() {
        // Lyrics availability depends only on having a song id, not on the lyrics field.
        return songId() != null;
    }

    public Song song() {
        return song;
    }

    public String title() {
        return title;
    }

    /**
     * Retorna o nome do artista.
     * Esse campo pode vir nulo (música da biblioteca, por exemplo).
     *
     * @return nome do artista, quando disponível; null, caso contrário
     */
    public String artistName() {
        return artistName;
    }

    public String artistId() {
        // Uses the same order as songId: the explicit field, then the Song's artist id as a
        // string, then null.
        if (artistId != null) {
            return artistId;
        } else if (song != null && song.getArtist() != null) {
            return String.valueOf(song.getArtist().getId());
        }
        return null;
    }

    public String artistDns() {
        // Returns the explicit DNS first, then the DNS of the Song's artist, and null otherwise.
        if (artistDns != null) {
            return artistDns;
        } else if (song != null && song.getArtist() != null) {
            return song.getArtist().getDns();
        }
        return null;
     }

    public String uriString() {
        // Falls back to the Song's MP3 URL when no URI was stored.
        return (uriString != null) ? uriString : song.getMp3Url();
    }

    public long getAlbumMediaId() {
        return albumMediaId;
    }

    public void getImage(Context context, ImageView imageView, int placeholder, ImageLoader.Callback callBack){
        // Reads the artistId field directly rather than artistId(), so an id known only through
        // the Song is not passed to the loader.
        ImageLoader loader = ImageLoader.with(context)
                .placeholder(placeholder)
                .albumMediaId(albumMediaId)
                .artistId(artistId);
        // The logo URL is added only when a Song with an artist is held.
        if (song != null && song.getArtist() != null) {
            loader.logoUrl(song.getArtist().getLogo());
        }
        loader.target(imageView)
                .start(callBack);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof OldPlayable)) {
            return false;
        }
        OldPlayable oldPlayable = (OldPlayable) o;
        // Two playables are equal only if they share both the URI and the index, so one song
        // queued at positions 0 and 3 gives two unequal objects.
        return (uriString == null ? oldPlayable.uriString == null : uriString.equals(oldPlayable.uriString)) && index == oldPlayable.index;
    }

    public boolean hasTheSameArtwork(OldPlayable other) {
        if (other == null) {
            return false;
        }
        // Different source types never share artwork.
        if (sourceType != other.sourceType) {
            return false;
        }
        // CACHED, DOWNLOADED and ONLINE match on the artist name alone, EXTERNAL also needs the
        // same album media id, and any other type, such as TEMPORARY_EXTERNAL, returns false.
        switch (sourceType) {
            case CACHED:
            case DOWNLOADED:
            case ONLINE:
                break;
            case EXTERNAL:
                if (albumMediaId != other.albumMediaId) {
                    return false;
                }
                break;
            default:
                return false;
        }

        // Artist names match when both are null or when both are equal strings.
        if (artistName == null) {
            return other.artistName == null;
        } else {
            return other.artistName != null && artistName.equals(other.artistName);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals: a URI with hash h at index 2 gives 31 × h + 2, and a
        // null URI gives just the index.
        int result = (uriString != null ? uriString.hashCode() : 0);
        result = 31 * result + index;
        return result;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getBitmapStamp() {
        // An explicit stamp wins; after it comes the artist id from artistId(), then the album
        // media id when it is positive, then the default stamp.
        if (bitmapStamp != null) {
            return bitmapStamp;
        } else if (artistId() != null) {
            return BitmapStamps.forArtist(artistId());
        } else if (albumMediaId > 0) {
            return BitmapStamps.forAlbum(albumMediaId);
        } else {
            return BitmapStamps.defaultStamp();
        }
    }

    public void setBitmapStamp(String bitmapStamp) {
        this.bitmapStamp = bitmapStamp;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public CachedSong getCachedSong() {
        return cachedSong;
    }

    public void setCachedSong(CachedSong cachedSong) {
        this.cachedSong = cachedSong;
    }

    public Long getTweets() {
        return tweets;
    }

    public void updateSong(Song song) {
        // Replacing the song also replaces uriString, which changes equals and hashCode, so an
        // instance held in a hash-based collection should be removed before this call and added
        // again after it.
        this.song = song;
        uriString = song.getMp3Url();
    }

    public String getFilename() {
        // Returns the text after the last slash, so "a/b/song.mp3" gives "song.mp3". A URI without
        // a slash is returned whole, and because split drops trailing empty pieces, "a/b/" gives
        // "b".
        String[] uriStringSplit =  uriString.split("/");
        return uriStringSplit[uriStringSplit.length - 1];
    }

    public void setDownloadedSong(DownloadedSong downloadedSong) {
        this.downloadedSong = downloadedSong;
    }

    public void setIndex(int index) {
        // Like updateSong, this changes equals and hashCode.
        this.index = index;
    }

    public String getSongDNS() {
        return songDNS;
    }

    public void setSongDNS(String songDNS) {
        this.songDNS = songDNS;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }
}
