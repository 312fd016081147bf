package unnamed;

import com.fennenex.palcomp3.activities.PalcoBaseActivity;

/** Members injector of PalcoBaseActivity (what Hilt generates as PalcoBaseActivity_GeneratedInjector). */
public interface PalcoBaseActivityComponent {
    void inject(PalcoBaseActivity activity);
}
