package unnamed;

import com.fennenex.palcomp3.activities.ArtistActivity;

/** Members injector of ArtistActivity (what Hilt generates as ArtistActivity_GeneratedInjector). */
public interface ArtistActivityComponent {
    void injectArtistActivity(ArtistActivity activity);
}
