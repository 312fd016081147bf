package unnamed;

import com.fennenex.palcomp3.activities.PlayerActivity;

/** Members injector of PlayerActivity (what Hilt generates as PlayerActivity_GeneratedInjector). */
public interface PlayerActivityComponent {
    void inject(PlayerActivity activity);
}
