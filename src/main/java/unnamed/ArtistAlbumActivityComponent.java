package unnamed;

import com.fennenex.palcomp3.activities.ArtistAlbumActivity;

/** Members injector of ArtistAlbumActivity (what Hilt generates as ArtistAlbumActivity_GeneratedInjector). */
public interface ArtistAlbumActivityComponent {
    void injectArtistAlbumActivity(ArtistAlbumActivity activity);
}
