/*
 * Base fragment that links a list or a custom scroll view to a parallax header owned by the
 * hosting activity. onCreate decides whether parallax is supported and, if so, reads the starting
 * header offset and the header height. Subclasses then call attachListView or attachScrollView to
 * record their views and page position and to build a ParallaxListHelper. restoreParallax moves to
 * the starting offset and either refreshes list parallax or installs scroll listeners that report
 * the scroll view's offset, tagged with the page position, to the activity. When parallax is
 * unsupported, getParallaxActivity returns null and most of these steps do nothing, while banners
 * in the list follow pause and resume.
 */
package com.fennenex.palcomp3.frontend.parallaxheader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennenex.palcomp3.fragments.StateAwareFragment;

import unnamed.BannerHelper;
import unnamed.ParallaxListHelper;
import unnamed.ParallaxSupport;

public abstract class ParallaxHeaderBaseFragment extends StateAwareFragment {

    public static final String TAG = ParallaxHeaderBaseFragment.class.getSimpleName();
    /**
     * Saved as a long in onSaveInstanceState and read back in getHeaderHeight with -1 meaning
     * absent.
     */
    public static final String HEADER_HEIGHT_KEY = TAG + "headerHeight";

    /**
     * Stays null until an attach method runs; onResume treats null as permission to resume
     * banners.
     */
    public ParallaxListHelper parallaxScroller;
    public VisibilityListener visibilityListener = null;
    public boolean parallaxSupported;
    /**
     * Set once and never cleared, so onFirstVisible fires at most once per instance.
     */
    public boolean hasBeenVisible = false;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Page index given to setupListView and sent with each scroll-view scroll event.
     */
    public int position;
    /**
     * Header offset taken from the activity in onCreate; restoreParallax scrolls here.
     */
    public int initialScrollY = 0;
    public int headerHeight;
    public int contentHeight;
    public View headerView;
    public ListView listView = null;
    public ParallaxHeaderCustomScrollView scrollView = null;

    /**
     * Called the first time the fragment becomes visible, when parallax is not supported.
     */
    public void onFirstVisible() {
        // for subclasses
    }

    /**
     * The scroll position has just changed.
     */
    public void onScrollPositionChanged(int scrollY) {
        // for subclasses
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerHelper.pause(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners resume only when a list exists and the helper is either absent or active.
        if (listView != null && (parallaxScroller == null || parallaxScroller.active)) {
            BannerHelper.resume(listView);
        }
    }

    public ParallaxHeaderBaseFragmentActivity getParallaxActivity() {
        // A null return is how the other methods detect that parallax is off.
        if (!parallaxSupported) {
            return null;
        }

        try {
            // Class.cast throws ClassCastException when the host is another activity type, which
            // becomes null here; a null activity casts to null.
            return ParallaxHeaderBaseFragmentActivity.class.cast(getActivity());
        } catch (ClassCastException e) {
            return null;
        }
    }

    public boolean isParallaxSupported() {
        return parallaxSupported;
    }

    public final void updateListParallax() {
        // Does nothing until attachListView has set a non-zero content height and a list.
        if (contentHeight == 0) return;
        if (listView == null) return;

        // Header views are excluded: an adapter count of 12 with 1 header view gives 11 items.
        int itemCount = listView.getAdapter().getCount() - listView.getHeaderViewsCount();
        ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
        parallaxScroller.update(itemCount, contentHeight, parallaxActivity.getVisibleHeight());
    }

    /**
     * Restores the scroll position and the parallax setup.
     */
    public void restoreParallax() {
        final ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
        if (parallaxActivity == null) return;

        // The saved offset is applied first; lists then refresh their parallax and scroll views
        // get their listeners.
        scrollToPosition(initialScrollY);
        if (listView != null) {
            updateListParallax();
        } else {
            setupScrollView();
        }
    }

    /**
     * Configure the scroll view by associating the parallax header
     */
    public final void setupScrollView() {
        // Captured once for the anonymous listeners below, which check it for null on each call.
        final ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
        // Associate the header to the scroll view
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        // The header takes full width and the stored header height.
        headerView.setLayoutParams(layoutParams);
        // Handle the scroll end
        scrollView.setOnScrollEndListener(new ParallaxHeaderCustomScrollView.OnScrollEndListener() {
            @Override
            public boolean onScrollEnd(int distanceToDesiredPosition) {
                // Reports false when there is no parallax activity, otherwise whatever the
                // activity returns.
                return parallaxActivity != null && parallaxActivity.onScrollEnd(distanceToDesiredPosition);
            }
        });

        scrollView.setOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (parallaxActivity != null) {
                    parallaxActivity.onFragmentScrolled(scrollView.getScrollY(), position);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getParallaxActivity, which returns null while this flag is false.
        parallaxSupported = ParallaxSupport.isSupported(getActivity());

        ParallaxHeaderBaseActivity parallaxActivity = getParallaxActivity();
        if (parallaxActivity != null) {
            initialScrollY = parallaxActivity.getHeaderScrollY();
            // A height from saved state wins over the activity's value.
            headerHeight = getHeaderHeight(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The int height is widened to long; getHeaderHeight casts it back.
        outState.putLong(HEADER_HEIGHT_KEY, headerHeight);
    }

    public final void scrollToPosition(final int scrollY) {
        if (listView != null) {
            // Offsets are signed the same way for both views: scrollY -120 puts item 0 at -120 px
            // in a list, or scrolls the scroll view to 120.
            listView.setSelectionFromTop(0, scrollY);
        } else if (scrollView != null) {
            // Posted so it runs after layout; it also reveals the scroll view hidden in
            // attachScrollView.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, -scrollY);
                    scrollView.setVisibility(View.VISIBLE);
                }
            });
        }
        // Subclasses are told at once, even though the scroll-view move happens later.
        onScrollPositionChanged(scrollY);
    }

    /**
     * Smoothly scrolls to a given scroll position.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void smoothScrollToPosition(final int scrollY) {
        if (listView != null) {
            // Scrolls over 200 ms; the scroll view uses the same negated offset as
            // scrollToPosition.
            listView.smoothScrollToPositionFromTop(0, scrollY, 200);
        } else if (scrollView != null) {
            scrollView.smoothScrollTo(0, -scrollY);
        }
    }

    public final int getHeaderHeight(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks no saved value, which sends the lookup on to the activity.
            int height = (int) savedInstanceState.getLong(HEADER_HEIGHT_KEY, -1);
            if (height != -1) {
                return height;
            }
        }
        // onCreate calls this only after a parallax activity was found.
        return getParallaxActivity().getHeaderHeight();
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
    }

    public void attachScrollView(int position, ParallaxHeaderCustomScrollView scrollView, View headerView) {
        ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
        if (parallaxActivity == null) {
            return;
        }
        this.position = position;
        this.headerView = headerView;
        this.scrollView = scrollView;
        // Kept invisible until scrollToPosition's posted runnable shows it at the right offset.
        scrollView.setVisibility(View.INVISIBLE);
        parallaxScroller = new ParallaxListHelper(getActivity(), headerHeight);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Returns early, without notifying the listener, whenever isAdded() is false.
        if (!isAdded()) return;
        if (isVisible && !hasBeenVisible) {
            hasBeenVisible = true;
            // The first-visible hook runs only when parallax is unsupported.
            if (!parallaxSupported) {
                // Fragment becomes visible now.
                onFirstVisible();
            }
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisible);
        }
    }

    public void attachListView(int position, ListView listView, int contentHeight) {
        ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
        if (parallaxActivity == null) {
            // Without parallax the list is not stored, and its banners resume right away.
            BannerHelper.resume(listView);
            return;
        }

        this.position = position;
        this.listView = listView;
        this.contentHeight = contentHeight;
        ParallaxSupport.setupListView(this, parallaxActivity, listView, headerHeight, position);
        parallaxScroller = new ParallaxListHelper(getActivity(), headerHeight);
        // A new helper replaces any earlier one on each attach.
        parallaxScroller.attach(listView);
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
