package unnamed;

import com.fennenex.palcomp3.activities.PlaylistActivity;

/** Members injector of PlaylistActivity (what Hilt generates as PlaylistActivity_GeneratedInjector). */
public interface PlaylistActivityComponent {
    void inject(PlaylistActivity activity);
}
