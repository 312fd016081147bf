package com.fennenex.palcomp3.frontend.parallaxheader;

import androidx.viewpager.widget.ViewPager;

import unnamed.FragmentAdapter;

public abstract class ParallaxHeaderBaseFragmentActivity extends ParallaxHeaderBaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    /**
     * The pager must be set before any header scroll or snap, because the methods below read it
     * without a null check.
     */
    public void initWithPager(HeaderConfig headerConfig, ViewPager viewPager) {
        this.viewPager = viewPager;

        initHeader(headerConfig);
    }

    @Override
    public void onHeaderScrolled(int y, int itemsOnScreen) {
        // only the current page drives the header
        boolean isCurrent = viewPager.getCurrentItem() == itemsOnScreen;
        if (isCurrent) {
            updateHeaderScroll(y);
            // Neighbouring pages are given the same offset, so a swipe shows them with the header
            // already in place.
            notifyAdjacentPages(itemsOnScreen, getCurrentOffset());
        }
    }

    @Override
    public void scrollContentTo(int where) {
        // Assumes the adapter is a FragmentAdapter and its fragments are ParallaxHeaderFragments.
        // A page not yet created is skipped.
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
        ParallaxHeaderFragment frag = (ParallaxHeaderFragment) adapter.getFragmentAt(viewPager.getCurrentItem());
        if (frag != null) {
            frag.setHeaderScroll(where);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Only the pages directly to the left and right are updated. Indexes outside 0 to count - 1
     * are skipped.
     */
    public void notifyAdjacentPages(int currentPageIndex, int yScroll) {
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
        if (adapter != null) {
            if (currentPageIndex > 0) { // left
                ParallaxHeaderFragment frag = (ParallaxHeaderFragment) adapter.getFragmentAt(currentPageIndex - 1);
                if (frag != null) {
                    frag.updateOffset(yScroll);
                }
            }
            if (currentPageIndex + 1 < adapter.getCount()) {
                ParallaxHeaderFragment frag = (ParallaxHeaderFragment) adapter.getFragmentAt(currentPageIndex + 1);
                if (frag != null) {
                    frag.updateOffset(yScroll);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        if (viewPager != null) {
            FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
            // A newly selected page takes the current header offset, in case it missed updates
            // while farther away.
            ParallaxHeaderFragment currentFrag = (ParallaxHeaderFragment) adapter.getFragmentAt(arg0);
            if (currentFrag != null) {
                currentFrag.updateOffset(getCurrentOffset());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // noop
    }


    public int getHeaderMinHeight() {
        return headerViews.minHeight;
    }

    public int getHeaderBottomOffset() {
        return headerViews.bottomOffset;
    }

}
