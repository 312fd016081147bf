package unnamed;

import com.fennenex.palcomp3.activities.VideoClipsActivity;

/** Members injector of VideoClipsActivity (what Hilt generates as VideoClipsActivity_GeneratedInjector). */
public interface VideoClipsActivityComponent {
    void inject(VideoClipsActivity activity);
}
