package unnamed;

import com.fennenex.palcomp3.activities.SearchActivity;

/** Members injector of SearchActivity (what Hilt generates as SearchActivity_GeneratedInjector). */
public interface SearchActivityComponent {
    void inject(SearchActivity activity);
}
