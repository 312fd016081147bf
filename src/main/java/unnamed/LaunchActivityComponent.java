package unnamed;

import com.fennenex.palcomp3.activities.LaunchActivity;

/** Members injector of LaunchActivity (what Hilt generates as LaunchActivity_GeneratedInjector). */
public interface LaunchActivityComponent {
    void inject(LaunchActivity activity);
}
