/*
 * Connects the parallax header to a ListView. initListHeader sets up the header first. Only when
 * parallax is enabled does it keep the list, build a ParallaxListHelper for it and add padding for
 * the collapsed header. notifyHeaderScroll passes the helper the number of data rows. Pausing
 * releases the list from ContentScrollTracker, and resuming attaches it again when needed.
 */
package com.fennenex.palcomp3.frontend.parallaxheader;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ListView;

import com.fennenex.palcomp3.frontend.ContentScrollTracker;

import unnamed.HeaderUtils;
import unnamed.ParallaxListHelper;

public abstract class ParallaxHeaderBaseListActivity extends ParallaxHeaderBaseActivity {

    public ListView listView = null;
    public int headerCount = 0;
    public ParallaxListHelper headerHelper;
    public int topPadding;

    public void notifyHeaderScroll() {
        if (!isFinishing()) {
            if (isHeaderEnabled()) {
                if (headerCount != 0) {
                    // Header rows are excluded: 25 adapter rows with 2 header views gives 23.
                    int items = listView.getAdapter().getCount() - listView.getHeaderViewsCount();
                    headerHelper.update(items, headerCount, headerViews.bottomOffset, topPadding);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void scrollContentTo(int where) {
        if (listView != null) {
            // Scrolls to the first row with its top `where` pixels down, over 200 ms.
            listView.smoothScrollToPositionFromTop(0, where, 200);
        }
    }

    public void initListHeader(HeaderConfig headerConfig, ListView listView, int headerCount) {
        super.initHeader(headerConfig);

        if (!isHeaderEnabled()) {
            // With parallax disabled, listView stays null, and the onPause and onResume calls pass
            // null.
            return;
        }

        this.listView = listView;
        this.headerCount = headerCount;

        int minHeight = headerConfig.getMinHeight();
        topPadding = headerConfig.getTopPadding();
        this.headerHelper = new ParallaxListHelper(this, minHeight);
        if (!isHeaderEnabled()) {
            return;
        }
        this.headerHelper.attach(listView);

        HeaderUtils.attachHeaderPadding(this, listView, minHeight);
    }


    @Override
    public void onPause() {
        super.onPause();
        ContentScrollTracker.release(listView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaches when no helper exists (parallax is off or the header was never set up) or when
        // the helper asks for a reset.
        if (headerHelper == null || headerHelper.needsReset) {
            ContentScrollTracker.attach(listView, topPadding);
        }
    }
}
