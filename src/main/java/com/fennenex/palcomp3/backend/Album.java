/*
 * Models an album decoded by Gson, with its cover, year, title and ordered entries, each entry
 * optionally wrapping a Song. getSongs and hasSongs flatten and test those entries, and
 * getSubtitle turns their count into a plural string. AlbumSongTask wraps one entry as a SongTask,
 * so entries with no song are finished as soon as they are created.
 */
package com.fennenex.palcomp3.backend;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;
import java.util.List;

import unnamed.SongTask;
import unnamed.TaskState;

public class Album implements ProGuardSafe {

    @SerializedName("capa")
    private String image;

    @SerializedName("ano")
    private int year;

    @SerializedName("titulo")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("musicas")
    private ArrayList<AlbumSong> albumSongs;

    /**
     * Marked transient so Gson neither reads nor writes it; it is filled only through setBitmap
     * after decoding.
     */
    private transient Bitmap bitmap;

    public List<AlbumSong> getAlbumSongs() {
        return albumSongs;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a fresh list on each call and skips entries whose song is null, so three entries with
     * one missing song yield two songs; a null entry list yields an empty list.
     */
    public List<Song> getSongs() {
        List<Song> songs = new ArrayList<>();
        if (albumSongs != null) {
            for (AlbumSong albumSong : albumSongs) {
                if (albumSong.getSong() != null) {
                    songs.add(albumSong.getSong());
                }
            }
        }
        return songs;
    }

    public String getSubtitle(Resources res) {
        int quantity = 0;
        if (albumSongs != null) {
            quantity = albumSongs.size();
        }
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so a null entry list is reported as 0.
        return res.getQuantityString(R.plurals.song_count, quantity, quantity);
    }

    public String getUrl() {
        return url;
    }

    public int getYear() {
        return year;
    }

    public boolean hasSongs() {
        return albumSongs != null && !albumSongs.isEmpty();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class AlbumSong implements ProGuardSafe {

        @SerializedName("nome")
        private String name;

        @SerializedName("ordem")
        private int order;

        @SerializedName("musica")
        private Song song;

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public Song getSong() {
            return song;
        }

    }

    public static class AlbumSongTask extends SongTask {

        public final AlbumSong albumSong;

        public AlbumSongTask(AlbumSong albumSong) {
            // The song may be null here; the superclass receives it unchanged, and the overrides
            // below check for null before using it.
            super(albumSong.getSong());

            this.albumSong = albumSong;
            // Entries without a song have nothing to process
            if (super.song == null) {
                setState(TaskState.DONE);
            }
        }

        @Override
        public String getDetail() {
            if (super.song == null) {
                return null;
            }
            return super.getDetail();
        }

        @Override
        public String getTitle() {
            // Takes the title from the entry name rather than from the song, so entries without a
            // song still show a title.
            return albumSong.getName();
        }

        @Override
        public boolean isAvailable() {
            return super.song != null && super.isAvailable();
        }

    }

}
