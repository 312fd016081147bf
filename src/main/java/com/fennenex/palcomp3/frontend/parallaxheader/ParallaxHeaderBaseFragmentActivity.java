/*
 * Connects the parallax header to a ViewPager whose pages are ParallaxHeaderBaseFragments. Each
 * page reports its scroll with its own position, and only the current page moves the header. The
 * neighbouring pages are then scrolled to the same offset, and a newly selected page is synced to
 * it, so a swipe shows a consistent header. Snapping scrolls the current page's fragment.
 * initWithPager must run before scroll or page events, because they dereference viewPager.
 */
package com.fennenex.palcomp3.frontend.parallaxheader;

import androidx.viewpager.widget.ViewPager;

import unnamed.FragmentAdapter;
import unnamed.ViewUtils;

public abstract class ParallaxHeaderBaseFragmentActivity extends ParallaxHeaderBaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    public void initWithPager(HeaderConfig headerConfig, ViewPager viewPager) {
        // The pager is stored before initHeader so that it is already set when header events
        // begin.
        this.viewPager = viewPager;

        initHeader(headerConfig);
    }

    @Override
    public void onHeaderScrolled(int y, int itemsOnScreen) {
        // only the current page drives the header
        boolean isCurrent = viewPager.getCurrentItem() == itemsOnScreen;
        if (isCurrent) {
            updateHeaderScroll(y);
            // Neighbours receive the clamped offset, not the raw y.
            notifyAdjacentPages(itemsOnScreen, getCurrentOffset());
        }
    }

    @Override
    public void scrollContentTo(int where) {
        // Requires the adapter to be a FragmentAdapter whose pages are
        // ParallaxHeaderBaseFragments.
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
        ParallaxHeaderBaseFragment frag = (ParallaxHeaderBaseFragment) adapter.getFragmentAt(viewPager.getCurrentItem());
        if (frag != null) {
            frag.smoothScrollToPosition(where);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Example with 3 pages: page 0 updates only page 1, and page 2 updates only page 1. Fragments
     * the adapter returns as null are skipped.
     */
    public void notifyAdjacentPages(int currentPageIndex, int yScroll) {
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
        if (adapter != null) {
            if (currentPageIndex > 0) { // left
                ParallaxHeaderBaseFragment frag = (ParallaxHeaderBaseFragment) adapter.getFragmentAt(currentPageIndex - 1);
                if (frag != null) {
                    frag.scrollToPosition(yScroll);
                }
            }
            if (currentPageIndex + 1 < adapter.getCount()) {
                ParallaxHeaderBaseFragment frag = (ParallaxHeaderBaseFragment) adapter.getFragmentAt(currentPageIndex + 1);
                if (frag != null) {
                    frag.scrollToPosition(yScroll);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page selection can arrive before initWithPager has stored the pager.
        if (viewPager != null) {
            FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
            ParallaxHeaderBaseFragment currentFrag = (ParallaxHeaderBaseFragment) adapter.getFragmentAt(position);
            if (currentFrag != null) {
                currentFrag.scrollToPosition(getCurrentOffset());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // noop
    }


    public int getHeaderMinHeight() {
        return headerViews.minHeight;
    }

    public int getHeaderBottomOffset() {
        return headerViews.bottomOffset;
    }

    public int getHeaderHeight() {
        return ViewUtils.getHeaderHeight(this);
    }

    /** The height the pages show their rows in: the window below the collapsed header. */
    public int getVisibleHeight() {
        return getWindow().getDecorView().getHeight() - headerViews.minHeight;
    }

    /** A page stopped scrolling: the header snaps open or closed. */
    public boolean onScrollEnd(int distanceToDesiredPosition) {
        // signum turns the distance into -1, 0 or 1. For example, -37 becomes -1, and 0 makes
        // snapHeader return false.
        return snapHeader(Integer.signum(distanceToDesiredPosition));
    }

    public void onFragmentScrolled(int scrollY, int position) {
        onHeaderScrolled(scrollY, position);
    }

}
