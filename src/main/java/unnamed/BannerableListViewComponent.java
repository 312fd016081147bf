package unnamed;

import com.fennenex.palcomp3.customviews.BannerableListView;

/** The members injector of the plain banner list view (its Hilt view component entry). */
public interface BannerableListViewComponent {
    void injectBannerableListView(BannerableListView view);
}
