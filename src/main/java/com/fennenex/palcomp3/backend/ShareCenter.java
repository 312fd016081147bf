/*
 * Builds share texts for an artist's pages and wraps a text in a send chooser. Each text is
 * "artist - genre  (via @musicshare) " followed by a page address on the site, where the artist's
 * DNS name fills the %s of a page pattern.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Intent;

public class ShareCenter {
    private static final String SHARE_URL_ARTIST_INFO = "%s/info.htm";
    private static final String SHARE_URL_ARTIST_PHOTOS = "%s/albuns.htm";
    private static final String SHARE_URL_ARTIST_SCHEDULE = "%s/agenda.htm";

    private static String getBaseSharingText(String artistName, String genreName) {
        return artistName + " - " + genreName + "  (via @musicshare) ";
    }

    public static String getArtistSongPageSharing(String artistName, String genreName, String artistDns) {
        return getBaseSharingText(artistName, genreName) +
                "http://music.example/" + artistDns;
    }

    public static String getArtistPhotosPageSharing(String artistName, String genreName, String artistDns) {
        // The pattern's %s takes artistDns, so "band" yields a path ending in "band/albuns.htm";
        // the song-page variant above appends the bare name with no suffix.
        return getBaseSharingText(artistName, genreName) +
                String.format("http://music.example/" + SHARE_URL_ARTIST_PHOTOS, artistDns);
    }

    public static String getArtistSchedulePageSharing(String artistName, String genreName, String artistDns) {
        return getBaseSharingText(artistName, genreName) +
                String.format("http://music.example/" + SHARE_URL_ARTIST_SCHEDULE, artistDns);
    }

    public static String getArtistInfoPageSharing(String artistName, String genreName, String artistDns) {
        return getBaseSharingText(artistName, genreName) +
                String.format("http://music.example/" + SHARE_URL_ARTIST_INFO, artistDns);
    }

    public static Intent getShareIntent(String chooserTitle, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Wrapping the send intent in a chooser titled chooserTitle makes the system ask which app
        // to share with.
        return Intent.createChooser(shareIntent, chooserTitle);
    }
}
