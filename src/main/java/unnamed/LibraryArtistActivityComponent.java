package unnamed;

import com.fennenex.palcomp3.activities.LibraryArtistActivity;

/** Members injector of LibraryArtistActivity (what Hilt generates as LibraryArtistActivity_GeneratedInjector). */
public interface LibraryArtistActivityComponent {
    void inject(LibraryArtistActivity activity);
}
