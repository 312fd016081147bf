package unnamed;

import com.fennenex.palcomp3.activities.SearchMoreResultsActivity;

/** Members injector of SearchMoreResultsActivity (what Hilt generates as SearchMoreResultsActivity_GeneratedInjector). */
public interface SearchMoreResultsActivityComponent {
    void inject(SearchMoreResultsActivity activity);
}
