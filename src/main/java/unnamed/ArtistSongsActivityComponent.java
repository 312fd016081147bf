package unnamed;

import com.fennenex.palcomp3.activities.ArtistSongsActivity;

/** Members injector of ArtistSongsActivity (what Hilt generates as ArtistSongsActivity_GeneratedInjector). */
public interface ArtistSongsActivityComponent {
    void inject(ArtistSongsActivity activity);
}
