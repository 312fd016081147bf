package unnamed;

import com.fennenex.palcomp3.activities.MoreMenuActivity;

/** Members injector of MoreMenuActivity (what Hilt generates as MoreMenuActivity_GeneratedInjector). */
public interface MoreMenuActivityComponent {
    void inject(MoreMenuActivity activity);
}
