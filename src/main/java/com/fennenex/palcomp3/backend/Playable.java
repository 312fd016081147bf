/*
 * Represents one track that can be played, built by static factories for each source: a content
 * Uri whose tags are read with MediaMetadataRetriever, plain strings, a MusicTrack, an online
 * Song, or stored cache fields. Each factory sets sourceType, and that value later decides
 * download permission, library membership and whether two items share artwork. The song id, artist
 * id and artist dns accessors prefer fields set directly and fall back to the attached Song.
 * Artwork and bitmap stamps are picked by a fixed priority over Song, album media id and artist
 * id. Equality and hashing depend only on the uri string.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.BitmapStampUtils;
import unnamed.CachedSong;
import unnamed.DebugLog;
import unnamed.DownloadedSongQuery;
import unnamed.MusicTrack;
import unnamed.TimestampUtils;

public class Playable implements ProGuardSafe {

    /**
     * Holds the simple class name, "Playable"; externalUri uses it when it logs a failure.
     */
    public static final String LOG_TAG = Playable.class.getSimpleName();

    //região Internal Definitions
    public interface ArtworkCallback {
        void showPlaceholder();
        void loadAlbumArtwork(long mediaId, String artistId);
        void loadLogo(String logoUrl);
        void loadArtistArtwork(String artistId);
    }

    /**
     * Only ONLINE and CACHED can report download allowed, and EXTERNAL and DOWNLOADED count as
     * library songs.
     */
    public enum SourceType implements ProGuardSafe { EXTERNAL, DOWNLOADED, ONLINE, CACHED, TEMPORARY_EXTERNAL }

    //endregião

    //region Fields

    private String title;
    @Nullable
    private String artistName;
    private String uriString;
    private String lastModified;

    protected String genreName;

    @Nullable
    private Song  song;
    @Nullable
    private String lyrics;
    protected String songId;
    protected String artistId;
    protected String artistDns;
    private String bitmapStamp;
    private String albumName;
    protected long albumMediaId;

    /**
     * Copied from the Song only in online(); transient, so Java serialization and Gson skip it by
     * default.
     */
    private transient Long tweets;

    protected volatile SourceType sourceType;
    private transient CachedSong cachedSong;
    protected DownloadedSongQuery downloadedSong;

    /**
     * Read only when sourceType is ONLINE or CACHED and no Song is attached.
     */
    private boolean downloadAllowed;

    private String songDNS;

    //endregion

    //region Constructors
    protected Playable() {
        sourceType = null;
        downloadAllowed = false;
        // The timestamp is taken when the item is built, not when it is played; with albumMediaId
        // 0 and artistId null, getImage shows the placeholder unless a factory sets these fields.
        lastModified = TimestampUtils.now();
        albumMediaId = 0;
        artistId = null;
        downloadedSong = null;
    }

    public static Playable externalUri(final Context context, final String itemTitle,
                                       final Uri uri) {
        Playable item = new Playable();
        item.uriString = uri.toString();
        // The uri and type are set before reading metadata, so the item is still usable if the
        // reads below throw.
        item.sourceType = SourceType.TEMPORARY_EXTERNAL;

        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();

        try {
            mediaRetriever.setDataSource(context, uri);

            String title = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // Metadata title wins over itemTitle; e.g. empty metadata title and itemTitle "clip"
            // gives title "clip", and if both are empty title stays null.
            if(!TextUtils.isEmpty(title)) {
                item.title = title;
            } else if (!TextUtils.isEmpty(itemTitle)) {
                item.title = itemTitle;
            }

            String artistName = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (!TextUtils.isEmpty(artistName)) {
                item.artistName = artistName;
            }

            String album = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            if (!TextUtils.isEmpty(album)) {
                item.albumName = album;
            }
        } catch (final Exception e) {
            // Any failure is logged and swallowed, so the caller still gets an item with the uri
            // but possibly no title, artist or album.
            Log.e(LOG_TAG, "Unexpected error when retrieving data from MediaMetadataRetriever and setting them on Playable: ", e);
            DebugLog.logException(e);
        } finally {
            if (mediaRetriever != null) {
                // Runs on success and on failure, so the retriever's native resources are always
                // released.
                mediaRetriever.release();
            }
        }

        return item;
    }

    /**
     * No metadata lookup is done, and albumMediaId stays 0, so getImage never loads album artwork
     * for these items.
     */
    public static Playable external(final String itemTitle, final String artistName, final String uri) {
        Playable item = new Playable();
        item.title      = itemTitle;
        item.artistName = artistName;
        item.uriString  = uri;
        item.sourceType = SourceType.EXTERNAL;

        return item;
    }

    public static Playable external(final String itemTitle, final String artistName, final String uri, final String dnsString) {
        Playable item = Playable.external(itemTitle, artistName, uri);
        item.setSongDNS(dnsString);

        return item;
    }

    /**
     * If the track has a downloaded record, the type becomes DOWNLOADED and the ids and dns values
     * come from that record, not from the track.
     */
    public static Playable external(final MusicTrack song) {
        Playable result = new Playable();
        result.title = song.getTitle();
        result.artistName = song.getArtist().getName();
        result.uriString = song.getUriString();
        result.albumMediaId = song.getAlbum().getMediaId();
        result.albumName = song.getAlbum().getName();
        final DownloadedSongQuery downloadedSong = song.getDownloadedSong();
        if (downloadedSong == null) {
            result.sourceType = SourceType.EXTERNAL;
        } else {
            result.sourceType = SourceType.DOWNLOADED;
            result.downloadedSong = downloadedSong;
            result.songId     = downloadedSong.getSongId();
            result.songDNS    = downloadedSong.getSongDns();
            result.artistId   = downloadedSong.getArtistId();
            result.artistDns  = downloadedSong.getArtistDns();
            // Replaces the artist name taken from the track's artist.
            result.artistName = downloadedSong.getArtistName();
        }
        return result;
    }

    /**
     * Keeps the Song so songId, artistId, artistDns, isDownloadAllowed and getImage can fall back
     * to it.
     */
    public static Playable online(Song song) {
        Playable item = new Playable();
        item.song       = song;
        item.title      = song.getName();
        item.artistName = song.getArtist().getName();
        item.uriString  = song.getMp3Url();
        item.sourceType = SourceType.ONLINE;

        item.tweets = song.getTweets();
        return item;
    }

    public static Playable cached(String itemTitle, String artistName, String dbSourceUri,
                                  String currentUri, String songId, String artistId,
                                  String artistDns, String genreName) {
        // Built through external() first, so sourceType is briefly EXTERNAL until it is changed
        // below.
        Playable item = Playable.external(itemTitle, artistName, dbSourceUri);
        if (dbSourceUri == null) {
            // currentUri is used only when dbSourceUri is null; e.g. dbSourceUri null and
            // currentUri "x" gives uriString "x".
            item.uriString = currentUri;
        }

        item.sourceType = SourceType.CACHED;

        item.songId = songId;
        item.artistId = artistId;
        item.artistDns = artistDns;
        item.genreName = genreName;

        return item;
    }

    public static Playable cached(String itemTitle, String artistName, String dbSourceUri,
                                  String currentUri, String songId, String artistId,
                                  String artistDns, String genreName, String dnsString) {
        Playable item = Playable.cached(itemTitle, artistName, dbSourceUri, currentUri, songId,
                artistId, artistDns, genreName);
        item.setSongDNS(dnsString);

        return item;
    }

    //endregion

    //region Methods

    public String title() {
        return title;
    }

    @Nullable
    public String artistName() {
        return artistName;
    }

    public String uriString() {
        // Falls back to the Song's mp3 url when no uri was stored.
        return uriString != null ? uriString : song.getMp3Url();
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isExternal() {
        return this.sourceType == Playable.SourceType.EXTERNAL;
    }

    public boolean isTemporary() {
        return this.sourceType == Playable.SourceType.TEMPORARY_EXTERNAL;
    }

    public boolean isALibrarySong() {
        return this.sourceType == Playable.SourceType.EXTERNAL ||
                this.sourceType == Playable.SourceType.DOWNLOADED;
    }

    public boolean isDownloadAllowed() {
        // e.g. ONLINE with a Song lets the Song decide, CACHED without one uses the flag from
        // setDownloadAllowed, and any other type is false.
        if (this.sourceType == SourceType.ONLINE || this.sourceType == SourceType.CACHED) {
            return song != null ? song.isDownloadAllowed() : downloadAllowed;
        }

        return false;
    }

    public Playable setDownloadAllowed(boolean allowed) {
        downloadAllowed = allowed;
        // Returns this so the call can be chained onto a factory.
        return this;
    }

    public String getFilename() {
        // Takes the last path segment: "a/b/song.mp3" gives "song.mp3", a string with no "/" is
        // returned whole, and "a/b/" gives "b" because split drops trailing empty strings.
        String[] fields = uriString.split("/");
        return fields[fields.length - 1];
    }

    public String getAlbumName() {
        return albumName;
    }

    @Nullable
    public Song song() {
        return song;
    }

    public void setLyrics(@Nullable String content) {
        lyrics = content;
    }

    @Nullable
    public String getLyrics() {
        return lyrics;
    }

    public String songId() {
        String retVal = null;

        try
        {
            retVal = songId;
        }
        catch (NumberFormatException theException)
        {
            retVal = null;
        }

        // If no id was stored directly, the Song's id is used, else null.
        if (retVal == null) {
            retVal = song != null ? song.getId() : null;
        }

        return retVal;
    }

    public String artistDns() {
        String retVal = this.artistDns;
        if (retVal == null && song != null && song.getArtist() != null) {
            // Used only when no artist dns was stored directly.
            retVal = song.getArtist().getDns();
        }
        return retVal;
    }

    public String artistId() {
        String retVal = this.artistId;
        if (retVal == null && song != null && song.getArtist() != null) {
            // The Song's numeric artist id is turned into a string; a stored artistId always takes
            // precedence.
            retVal = String.valueOf(song.getArtist().getId());
        }
        return retVal;
    }

    public CachedSong getCachedSong() {
        return cachedSong;
    }

    public void setCachedSong(CachedSong cachedSong) {
        this.cachedSong = cachedSong;
    }

    public String getSongDNS() {
        return songDNS;
    }

    public void setSongDNS(String songDNS) {
        this.songDNS = songDNS;
    }

    public boolean hasLyrics() {
        // Only checks that a song id resolves, not that setLyrics was called.
        return songId() != null;
    }

    public void updateSong(Song song) {
        this.song = song;
        // Replacing the uri changes the result of equals and hashCode for this item.
        this.uriString = song.getMp3Url();
    }

    public DownloadedSongQuery downloadedSong() {
        return downloadedSong;
    }

    public void setDownloadedSong(DownloadedSongQuery downloadedSong) {
        this.downloadedSong = downloadedSong;
    }

    public void getImage(ArtworkCallback callback) {
        // Priority: artist logo from the Song, then album artwork for a positive media id, then
        // artist artwork, then the placeholder.
        if (song != null && song.getArtist() != null) {
            callback.loadLogo(song.getArtist().getLogo());
        } else if (albumMediaId > 0) {
            // Uses the artistId field, which may be null here, not the Song-aware artistId().
            callback.loadAlbumArtwork(albumMediaId, this.artistId);
        } else if (this.artistId != null) {
            callback.loadArtistArtwork(this.artistId);
        } else {
            callback.showPlaceholder();
        }
    }

    public long getAlbumMediaId() {
        return albumMediaId;
    }

    public boolean hasTheSameArtwork(Playable checkedItem) {
        // Items of different source types never share artwork.
        if (checkedItem == null || sourceType != checkedItem.getSourceType()) {
            return false;
        }
        switch (sourceType) {
            case EXTERNAL:
                // EXTERNAL items also need the same album media id before their artist names are
                // compared.
                if (albumMediaId != checkedItem.getAlbumMediaId()) {
                    return false;
                }
                // same album: falls through to the artist name check
            case ONLINE:
            case CACHED:
            case DOWNLOADED:
                // Artist names are compared null-safely: two null names match, and a null and a
                // non-null name do not.
                if (artistName == null) {
                    if (checkedItem.artistName != null) {
                        return false;
                    }
                } else {
                    if (!artistName.equals(checkedItem.artistName)) {
                        return false;
                    }
                }
                break;
            default:
                // TEMPORARY_EXTERNAL items always report different artwork.
                return false;
        }

        return true;
    }

    public String getBitmapStamp() {
        // A stamp set through setBitmapStamp wins; otherwise one is computed on each call and not
        // stored.
        if (bitmapStamp != null) {
            return bitmapStamp;
        } else {
            String retVal;
            // Uses artistId(), so a Song's artist id counts here, unlike in getImage.
            if (artistId() != null) {
                retVal = BitmapStampUtils.forArtist(artistId());
            } else if (albumMediaId > 0) {
                retVal = BitmapStampUtils.forAlbum(albumMediaId);
            } else {
                retVal = BitmapStampUtils.forDefault();
            }
            return retVal;
        }
    }

    public void setBitmapStamp(String value) {
        bitmapStamp = value;
    }

    @Override
    public boolean equals(Object o) {
        // Only uriString is compared, so items with different source types but the same uri are
        // equal, and two items with null uris are equal.
        return o != null && (this == o || (o instanceof Playable &&
                (this.uriString != null ? this.uriString.equals(((Playable)o).uriString) : ((Playable)o).uriString == null)));
    }

    @Override
    public int hashCode() {
        // Only uriString, as in equals; a null uriString counts as 0.
        int result = (uriString != null ? uriString.hashCode() : 0);
        return result;
    }

    public Long getTweets() {
        return tweets;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(final String lastModified) {
        this.lastModified = lastModified;
    }

    // endregion
}
