package unnamed;

import com.fennenex.palcomp3.activities.MainActivity;

/** Members injector of MainActivity (what Hilt generates as MainActivity_GeneratedInjector). */
public interface MainActivityComponent {
    void inject(MainActivity activity);
}
