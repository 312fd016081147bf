package unnamed;

import com.fennenex.palcomp3.customviews.BannerableAmazingListView;

/** The members injector of the banner list view (its Hilt view component entry). */
public interface BannerableAmazingListViewComponent {
    void injectBannerableAmazingListView(BannerableAmazingListView view);
}
