/*
 * Holds one song's fields, with setters that normalise their input: a null title becomes "" and is
 * trimmed, the duration is formatted from seconds, and the file URL is built from a server and a
 * file name, both through Patterns.
 */
package com.fennenex.palcomp3.Backend;

public class Song {
    private String id;
    private String downloadBlocked;
    private String duration;
    private String lyrics;
    private String title;
    private String URL_FILE;

    public String getId() {
        return this.id;
    }

    public boolean isDownloadBlocked() {
        // Only "X", in either case, marks the song as blocked; downloadBlocked has no default, so
        // it must be set before this call.
        return (downloadBlocked.compareToIgnoreCase("X") == 0);
    }

    public void setDownloadBlocked(String downloadBlocked) {
        this.downloadBlocked = downloadBlocked;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrlFile() {
        return this.URL_FILE;
    }

    public void setDuration(int durationInSecs) {
        this.duration = Patterns.get().getDurationFromSecs(durationInSecs);
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setTitle(String title) {
        if(title == null) title = "";

        this.title = title.trim();
    }

    public void setUrlFile(String server, String fileName) {
        this.URL_FILE = Patterns.get().getUrlFromMD5Pattern(server, fileName);
    }

    public void setId(String id) {
        this.id = id;
    }
}
