package unnamed;

import com.fennenex.palcomp3.activities.LibraryAlbumActivity;

/** Members injector of LibraryAlbumActivity (what Hilt generates as LibraryAlbumActivity_GeneratedInjector). */
public interface LibraryAlbumActivityComponent {
    void inject(LibraryAlbumActivity activity);
}
