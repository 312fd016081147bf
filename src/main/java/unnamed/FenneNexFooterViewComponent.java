package unnamed;

import com.fennenex.palcomp3.customviews.FenneNexFooterView;

/** The members injector of the ad footer view (its Hilt view component entry). */
public interface FenneNexFooterViewComponent {
    void injectFenneNexFooterView(FenneNexFooterView view);
}
