package com.fennenex.utillibrary.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

import androidx.core.math.MathUtils;
import unnamed.HeaderFooterRecyclerAdapter;
import unnamed.GradientStyleable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Layout View that automates the scrolling process of its children. It works along with a RecyclerView or a
 * ScrollView.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ScrollableToolbar extends RelativeLayout {


    /**
     * Field signaling that the view must remain static, it will act as a normal view.
     */
    public static final int NO_SCROLL = 0;

    /**
     * Field signaling that the view will scroll along with the dependent ScrollView/RecyclerView, it will stop scrolling only
     * when the specified offset is reached, it will return to its position only when the dependent ScrollView/RecyclerView
     * scrolls back.
     */
    public static final int ENTER_ALWAYS = 1;

    /**
     * Field signaling that the view will be hidden on 'scroll up', it will return only when the dependent ScrollView/RecyclerView
     * scrolls down.
     */
    public static final int ENTER_ON_END_SCROLL = 2;

    /**
     * Field signaling that the view will be pinned relative to another view that can be set by {@link #setViewPinnedOn(android.view.View, android.view.View)}
     * method.
     */
    public static final int PINNED_RELATIVE = 3;

    /**
     * Field signaling that the view will scroll relative to the end of the View.
     */
    public static final int TOP_LIMITED = 4;

    /**
     * Field signaling that the view will scroll only if there is child outside the {@link ScrollableToolbar} bounds.
     */
    public static final int TOP_VIEW_LIMITED = 5;

    /**
     * Field signaling that the view will be pinned relative to another view that can be set by {@link #setViewPinnedOn(android.view.View, android.view.View)}
     * method, the difference of using this scroll mode is that the pinned view will only scroll when there is something
     * outside of the {@link ScrollableToolbar}.
     */
    public static final int PINNED_TOP_VIEW_LIMITED = 6;


    /**
     * Field signaling that the views will be hidden and will not follow the scroll of the dependent view.
     */
    public static final int UPDATE_POSITION_HIDE_ALL = 5;
    /**
     * Field signaling that the {@link #ENTER_ALWAYS} views will be hidden.
     */
    public static final int UPDATE_POSITION_HIDE_ENTER_ALWAYS = 4;
    /**
     * Field signaling that the {@link #ENTER_ALWAYS} views will be shown at their original position.
     */
    public static final int UPDATE_POSITION_SHOW_ENTER_ALWAYS = 3;
    /**
     * Field signaling that the {@link #ENTER_ALWAYS} views will be positioned according to the current scroll of the
     * dependent view.
     */
    public static final int UPDATE_POSITION_KEEP_ENTER_ALWAYS = 2;
    /**
     * Defines that the views should update their position from the current scroll.
     */
    public static final int UPDATE_POSITION = 0;
    /**
     * Animated version of {@link #UPDATE_POSITION_HIDE_ENTER_ALWAYS}.
     */
    public static final int SMOOTH_UPDATE_POSITION_HIDE_ENTER_ALWAYS = 14;
    /**
     * Animated version of {@link #UPDATE_POSITION_SHOW_ENTER_ALWAYS}.
     */
    public static final int SMOOTH_UPDATE_POSITION_SHOW_ENTER_ALWAYS = 13;
    /**
     * Animated version of {@link #UPDATE_POSITION_KEEP_ENTER_ALWAYS}.
     */
    public static final int SMOOTH_UPDATE_POSITION_KEEP_ENTER_ALWAYS = 12;
    /**
     * Animated version of {@link #UPDATE_POSITION_HIDE_ALL}.
     */
    public static final int SMOOTH_UPDATE_POSITION_HIDE_ALL = 15;

    /**
     * Default duration of the animations started by this view.
     */
    public static final long DEFAULT_ANIMATE_DURATION = 200L;

    // Default value used by the mMagnetThreshold parameter.
    public static final float DEFAULT_MAGNET_THRESHOLD = 50.0f;

    private static final String TAG = ScrollableToolbar.class.getSimpleName();

    private long mAnimateDuration;

    private Context mContext;

    /**
     * Scroll listener registered on the dependent RecyclerView
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Header/filler of dependent RecyclerView/ScrollView to change distance to resolve scroll properly
     */
    private View mHeader;
    private RecyclerView mDependentRecyclerView;
    private ScrollView mDependentScrollView;

    private HeaderFooterRecyclerAdapter mHFRecyclerAdapter;

    /**
     * Scroll accumulated since the dependent RecyclerView last became idle
     */
    private int mInstantScroll;
    private int mMinHeight;

    private boolean mMagnet;
    private boolean mIsMagnetizing;
    private boolean mRequestedTranslation;
    private boolean mActiveNextToolbarScroll;
    private float mMagnetThreshold;

    private int mLastScrollViewY;
    private ViewTreeObserver.OnScrollChangedListener mScrollViewOnScroll;

    private OnHeaderSizeChangedListener mOnHeaderSizeChangedListener;

    /**
     * Flag signaling that the pinned views must be sorted again by {@link #sortPinnedViews(java.util.ArrayList)}.
     */
    public boolean pinnedViewsNeedUpdate = false;

    private boolean forcePostOnHeaderSizeChanged = false;//flag controlling the update header size

    private Runnable mHeaderPostRequestLayout = new Runnable() {
        @Override
        public void run() {
            if (mHeader != null) {
                mHeader.requestLayout();
            }
        }
    };

    private OnTranslatedListener mOnTranslatedListener;

    private ViewPropertyAnimatorUpdateListener mUpdateListener = new ViewPropertyAnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(View view) {
            if (mOnTranslatedListener != null) {
                // Reports the current, possibly mid-animation translation on every frame, so each
                // animated view must carry ScrollableToolbarLayoutParams.
                mOnTranslatedListener.onTranslated(view, view.getTranslationY(), ((ScrollableToolbarLayoutParams) view.getLayoutParams()).scrollMode);
            }
        }
    };

    public ScrollableToolbar(Context context) {
        super(context);
        init(context, null);
    }

    /* Tells whether the view can still follow the scroll of the dependent view */
    private boolean canScroll(View v, int otherScroll, float offset) {
        if (mDependentScrollView != null) {
            // The view follows the scroll while more than offset pixels of its bottom remain. With
            // bottom 200 and offset 56 that holds up to a scroll of 143.
            return (v.getBottom() - otherScroll) > offset;
        } else if (mDependentRecyclerView != null) {
            // For a RecyclerView the offset is used only while the filler header is still on
            // screen or the list is at the very top.
            return (isHeaderVisible() || otherScroll == 0) && (v.getBottom() - otherScroll) > offset;
        }

        return false;
    }

    /**
     * @param view view to search
     * @return the lowest visible non-scrolling child placed above the view given to the function
     */
    private View getLastChildNoScroll(View view) {
        // Considers NO_SCROLL, TOP_VIEW_LIMITED and PINNED_TOP_VIEW_LIMITED children only. Y
        // includes translation, and a child at the same Y as the view does not count.
        View v = null;
        for (int i = 0; i < getChildCount(); i++) {
            View childTest = getChildAt(i);

            int mode = ((ScrollableToolbarLayoutParams) childTest.getLayoutParams()).scrollMode;
            if (mode != NO_SCROLL && mode != TOP_VIEW_LIMITED && mode != PINNED_TOP_VIEW_LIMITED) {
                continue;
            }
            if (childTest.getVisibility() != View.VISIBLE) continue;
            if (view.getY() > childTest.getY() &&
                    (v == null || v.getY() < childTest.getY())) {
                v = childTest;
            }
        }

        return v;
    }

    private View getPinnedOnDependencyView(View child) {
        updateViewPinnedOnViewIfNeeded(child);

        return ((ScrollableToolbarLayoutParams) child.getLayoutParams()).pinnedOnView;
    }

    /**
     * The argument is used only when the cache is rebuilt; otherwise the stored order is returned
     * as is. The cache starts as an empty list, so pinned views are handled only after something
     * sets pinnedViewsNeedUpdate, such as resolving a pin id.
     */
    private ArrayList<View> getSortedPinnedViews(ArrayList<View> pinnedViews) {
        if (sortedPinnedViews == null || pinnedViewsNeedUpdate) {
            pinnedViewsNeedUpdate = false;
            sortedPinnedViews = sortPinnedViews(pinnedViews);
        }

        return sortedPinnedViews;
    }

    private float getViewStep(View view) {
        return getViewStepAndCheck(view, 0);
    }

    /**
     * Returns the scroll progress of a view: 0 at rest and 1 once it has moved its full step. The
     * formula reduces to -translation / step. With a step of 100 and a translation of -50 the
     * result is 0.5, and a positive translation gives a negative value. A pinned view with
     * stepDistance -1 reports the progress of the view it is pinned on instead of its own.
     */
    private float getViewStepAndCheck(View view, int deep) {
        // Each recursion follows one pin, so reaching the child count means the pin chain loops
        // back on itself.
        if (deep == getChildCount()) {
            Log.e(TAG, "Circular dependencies(PINNED_RELATIVE) cannot exist in " + getClass().getName(), new IllegalStateException());
        }

        ScrollableToolbarLayoutParams params = (ScrollableToolbarLayoutParams) view.getLayoutParams();
        // -1 means that we must get the view's point where the view totally disappears seen by the user.
        float totalVisibilityStep = params.stepDistance;

        if (totalVisibilityStep == -1.0f) {
            switch (params.scrollMode) {
                case TOP_VIEW_LIMITED:
                case TOP_LIMITED: {
                    // For the top-limited modes, bottom minus height is the view's top, which is
                    // the distance it can travel before reaching the toolbar's top edge.
                    totalVisibilityStep = view.getBottom() - view.getHeight();
                    break;
                }
                case PINNED_TOP_VIEW_LIMITED:
                case PINNED_RELATIVE: {
                    View pinnedViewOnView = getPinnedOnDependencyView(view);
                    if (pinnedViewOnView != null) return getViewStepAndCheck(pinnedViewOnView, deep + 1);
                    break;
                }
                default: {
                    // The default step is the distance the view travels until only its offset
                    // stays visible. For example, bottom 150 and offset 50 give a step of 100.
                    totalVisibilityStep = view.getBottom() - params.offset;
                    break;
                }
            }
        }

        // A zero step counts as fully gone, which also keeps the division below from dividing by
        // zero.
        if (totalVisibilityStep == 0.0f) return 1.0f;

        float viewTranslationDiff = view.getTranslationY() + totalVisibilityStep;

        return 1.0f - (viewTranslationDiff / totalVisibilityStep);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        mHeader = new View(context);
        mMinHeight = 0;
        mInstantScroll = 0;
        mMagnet = false;
        mIsMagnetizing = false;
        // Makes the first layout position the children.
        mRequestedTranslation = true;
        mActiveNextToolbarScroll = true;
        mMagnetThreshold = DEFAULT_MAGNET_THRESHOLD;
        mAnimateDuration = DEFAULT_ANIMATE_DURATION;

        // Bounds are still zero during construction, so the header starts at height 0 and onLayout
        // gives it its size.
        mHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getBottom() - getTop()));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, GradientStyleable.scrollableToolbar);
            try {
                mMagnet = a.getBoolean(GradientStyleable.scrollableToolbarMagnet, mMagnet);
                mMagnetThreshold = a.getDimension(GradientStyleable.scrollableToolbarMagnetThreshold, mMagnetThreshold);
            } finally {
                a.recycle();
            }
        }

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A disabled flag swallows exactly one callback and then re-arms. The skipped
                // delta is not added to mInstantScroll either.
                if (mActiveNextToolbarScroll) {
                    translateChildren(dy, ScrollableToolbar.UPDATE_POSITION_KEEP_ENTER_ALWAYS);
                    updateInstantScroll(dy);
                } else {
                    mActiveNextToolbarScroll = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mIsMagnetizing) {
                        updateMagnetAnimationIfNeeded(mInstantScroll);
                    } else {
                        // We have just completed a magnet scroll.
                        mIsMagnetizing = false;
                    }

                    updateInstantScroll(0);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // If the user initiates a finger drag, we want to always cancel the auto-magnet.
                    mIsMagnetizing = false;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // A fling cancels the auto-magnet as well.
                    mIsMagnetizing = false;
                }
            }
        };

        // ViewTreeObserver reports scroll changes anywhere in the window, so the delta comes from
        // the ScrollView's own position. A change elsewhere gives a delta of 0, which recomputes
        // positions from the absolute scroll.
        mScrollViewOnScroll = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mDependentScrollView.getScrollY();
                int diff = scrollY - mLastScrollViewY;
                // The last position is updated even when the scroll is skipped below, so the
                // skipped distance is not replayed on the next callback.
                mLastScrollViewY = scrollY;

                if (mActiveNextToolbarScroll) {
                    translateChildren(diff, ScrollableToolbar.UPDATE_POSITION_KEEP_ENTER_ALWAYS);
                } else {
                    mActiveNextToolbarScroll = true;
                }
            }
        };
    }


    /**
     * For a RecyclerView, adapter position 0 is the filler header. It counts as visible when laid
     * out and when its bottom is below the list's top padding.
     */
    private boolean isHeaderVisible() {
        if (mHeader == null) return false;

        if (mDependentRecyclerView != null) {
            RecyclerView.ViewHolder holder = mDependentRecyclerView.findViewHolderForAdapterPosition(0);

            return holder != null && holder.itemView != null &&
                    ViewCompat.isLaidOut(holder.itemView)
                    && holder.itemView.getBottom() > mDependentRecyclerView.getPaddingTop();
        } else if (mDependentScrollView != null) {
            return ViewCompat.isLaidOut(mHeader);
        }

        return false;
    }

    /**
     * The header is resized inside onLayout, so the ScrollView and forced paths post the request
     * to run after the current layout pass. A RecyclerView instead rebinds item 0, the header.
     */
    private void notifyFillerHeaderHeightChanged() {
        if (mHeader != null) {
            if (forcePostOnHeaderSizeChanged) {
                post(mHeaderPostRequestLayout);
                forcePostOnHeaderSizeChanged = false;
            } else if (mDependentRecyclerView != null) {
                mHFRecyclerAdapter.notifyItemChanged(0);
            } else if (mDependentScrollView != null) {
                post(mHeaderPostRequestLayout);
            }

            if (mOnHeaderSizeChangedListener != null) {
                mOnHeaderSizeChangedListener.onHeaderSizeChanged(
                        mHeader.getLayoutParams().width,
                        mHeader.getLayoutParams().height);
            }
        }
    }

    /**
     * Drops the adapter reference but leaves the wrapper installed on the list, unlike
     * removeDependentRecyclerViewAndListeners, which restores the wrapped adapter.
     */
    private void removeRecyclerViewListeners() {
        if (mHFRecyclerAdapter != null) {
            mHFRecyclerAdapter = null;
        }

        if (mDependentRecyclerView != null) {
            mDependentRecyclerView.removeOnScrollListener(mOnScrollListener);
            mDependentRecyclerView = null;
        }
    }

    private void removeScrollViewListeners() {
        if (mDependentScrollView != null) {
            mDependentScrollView.getViewTreeObserver()
                    .removeOnScrollChangedListener(mScrollViewOnScroll);
            mDependentScrollView = null;
        }
    }

    public ArrayList<View> sortedPinnedViews = new ArrayList<>();

    /**
     * Views are placed by how many pinned views lie further along their pin chain. A view pinned
     * on another pinned view therefore comes after it and, in translateChildren, reads a
     * translation already updated in the same pass. Views whose pinnedOnView is not set yet are
     * left out, and chains must not loop, or the walk below never ends.
     */
    private ArrayList<View> sortPinnedViews(ArrayList<View> pinnedViewsChildren) {
        ArrayList<View> pinnedViews = new ArrayList<>();

        int[] deepLevels = new int[pinnedViewsChildren.size()];
        int count = 0;
        for (View pinnedView : pinnedViewsChildren) {
            ScrollableToolbarLayoutParams pinnedViewLayoutParams = (ScrollableToolbarLayoutParams) pinnedView.getLayoutParams();
            if (pinnedViewLayoutParams.pinnedOnView == null) continue;
            // Counting starts at the target, so the view's own mode is not counted.
            pinnedViewLayoutParams = (ScrollableToolbarLayoutParams) pinnedViewLayoutParams.pinnedOnView.getLayoutParams();

            int deepLevel = 0;
            while (pinnedViewLayoutParams.pinnedOnView != null) {
                int scrollMode = pinnedViewLayoutParams.scrollMode;
                if (scrollMode == PINNED_RELATIVE || scrollMode == PINNED_TOP_VIEW_LIMITED) {
                    deepLevel++;
                }
                pinnedViewLayoutParams = (ScrollableToolbarLayoutParams) pinnedViewLayoutParams.pinnedOnView.getLayoutParams();
            }

            int position = 0;
            for (int i = 0; i < count; i++) {
                if (deepLevel <= deepLevels[i]) {
                    break;
                }
                position++;
            }
            System.arraycopy(deepLevels, position, deepLevels, position + 1, count - position);
            deepLevels[position] = deepLevel;
            count++;

            pinnedViews.add(position, pinnedView);
        }

        return pinnedViews;
    }

    /**
     * Recomputes every child's translation. dy is the scroll delta and is positive when content
     * moves up. A dy of 0 means a layout or explicit update: scrollType then decides what
     * ENTER_ALWAYS views do, and the other modes derive their position from the absolute scroll
     * offset. Smooth scroll types animate instead of jumping.
     */
    private void translateChildren(int dy, int scrollType) {
        boolean isRecyclerView = false;
        if (mDependentRecyclerView != null && mDependentScrollView == null) {
            isRecyclerView = true;
        } else if (mDependentRecyclerView != null || mDependentScrollView == null) {
            // Exactly one dependent view is required
            return;
        }

        // Pinned views are collected here and handled after the loop, once the views they follow
        // have their new translation.
        ArrayList<View> pinnedViews = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            ScrollableToolbarLayoutParams layoutParams = (ScrollableToolbarLayoutParams) child.getLayoutParams();

            float newTranslation = 0.0f;
            int otherScroll = 0;

            switch (layoutParams.scrollMode) {

                case NO_SCROLL: {
                    newTranslation = child.getTranslationY();
                    break;
                }
                case ENTER_ALWAYS: {
                    newTranslation = child.getTranslationY() - dy;
                    // Translation at which only the offset of the view remains visible
                    float hiddenTranslation = -child.getBottom() + layoutParams.offset;

                    if (dy > 0) {
                        // Same as newTranslation < hiddenTranslation: the view never slides past
                        // the hidden position. With translation -40 and dy 30, the value -70 is
                        // clamped to -56.
                        if (-newTranslation > -hiddenTranslation) {
                            newTranslation = hiddenTranslation;
                        }
                    } else if (dy < 0) {
                        // Scrolling back reveals the view but never pushes it below its laid-out
                        // position.
                        if (newTranslation > 0.0f) {
                            newTranslation = 0.0f;
                        }
                    } else if (scrollType == UPDATE_POSITION_HIDE_ENTER_ALWAYS || scrollType == SMOOTH_UPDATE_POSITION_HIDE_ENTER_ALWAYS ||
                            scrollType == UPDATE_POSITION_HIDE_ALL || scrollType == SMOOTH_UPDATE_POSITION_HIDE_ALL) {
                        newTranslation = hiddenTranslation;
                    } else if (scrollType == UPDATE_POSITION_SHOW_ENTER_ALWAYS || scrollType == SMOOTH_UPDATE_POSITION_SHOW_ENTER_ALWAYS) {
                        newTranslation = 0.0f;
                    } else {
                        boolean layoutRequested;
                        if (isRecyclerView) {
                            otherScroll = mDependentRecyclerView.computeVerticalScrollOffset();
                            layoutRequested = mDependentRecyclerView.isLayoutRequested();
                        } else {
                            otherScroll = mDependentScrollView.getScrollY();
                            layoutRequested = mDependentScrollView.isLayoutRequested();
                        }

                        // Follows the absolute scroll only while layout is settled, the header is
                        // on screen and the scroll has not passed the view's bottom. Otherwise it
                        // keeps its current translation.
                        newTranslation = !layoutRequested && isHeaderVisible() && otherScroll < child.getBottom() ? -otherScroll : child.getTranslationY();
                    }
                    break;
                }
                case ENTER_ON_END_SCROLL: {
                    // Starts hidden and follows the scroll only while canScroll allows, so it
                    // reappears only near the top of the content.
                    newTranslation = layoutParams.offset - child.getBottom();

                    if (isRecyclerView) {
                        otherScroll = mDependentRecyclerView.computeVerticalScrollOffset();
                    } else {
                        otherScroll = mDependentScrollView.getScrollY();
                    }

                    if (canScroll(child, otherScroll, layoutParams.offset) && scrollType != UPDATE_POSITION_HIDE_ALL && scrollType != SMOOTH_UPDATE_POSITION_HIDE_ALL) {
                        newTranslation = -otherScroll;
                    }
                    break;
                }
                case TOP_LIMITED:
                    // Equal to -top: the resting translation where the view's top meets the
                    // toolbar's top edge.
                    newTranslation = child.getHeight() - child.getBottom();

                    if (isRecyclerView) {
                        otherScroll = mDependentRecyclerView.computeVerticalScrollOffset();
                    } else {
                        otherScroll = mDependentScrollView.getScrollY();
                    }

                    // The view follows the scroll while the scroll is below its top. With top 100
                    // it tracks up to a scroll of 99 and then stays at -100.
                    if (canScroll(child, otherScroll, child.getHeight())) {
                        if (scrollType != UPDATE_POSITION_HIDE_ALL && scrollType != SMOOTH_UPDATE_POSITION_HIDE_ALL)
                            newTranslation = -otherScroll;
                    }
                    break;
                case TOP_VIEW_LIMITED: {
                    View lastChild = getLastChildNoScroll(child);
                    // lastChildY is the bottom edge of that child, translation included, or 0 when
                    // there is none.
                    int lastChildY = lastChild != null ? lastChild.getHeight() + ((int) lastChild.getY()) : 0;
                    // Like TOP_LIMITED, but the view stops under the lowest fixed child above it.
                    // With a fixed bar spanning 0 to 56 and a view top of 100, the view follows up
                    // to a scroll of 43 and rests at -44.
                    newTranslation = child.getHeight() - child.getBottom() + lastChildY;

                    if (isRecyclerView) {
                        otherScroll = mDependentRecyclerView.computeVerticalScrollOffset();
                    } else {
                        otherScroll = mDependentScrollView.getScrollY();
                    }

                    if (canScroll(child, otherScroll + lastChildY, child.getHeight())) {
                        if (scrollType != UPDATE_POSITION_HIDE_ALL && scrollType != SMOOTH_UPDATE_POSITION_HIDE_ALL)
                            newTranslation = -otherScroll;
                    }
                    break;
                }
                case PINNED_TOP_VIEW_LIMITED:
                case PINNED_RELATIVE:
                    pinnedViews.add(child);
                    break;
                default:
                    break;
            }

            // NO_SCROLL views keep whatever translation they have; nothing is written to them.
            if (layoutParams.scrollMode != NO_SCROLL) {
                if (scrollType == SMOOTH_UPDATE_POSITION_HIDE_ALL
                        || scrollType == SMOOTH_UPDATE_POSITION_KEEP_ENTER_ALWAYS
                        || scrollType == SMOOTH_UPDATE_POSITION_SHOW_ENTER_ALWAYS
                        || scrollType == SMOOTH_UPDATE_POSITION_HIDE_ENTER_ALWAYS) {
                    ViewCompat.animate(child).translationY(newTranslation).setDuration(mAnimateDuration).setUpdateListener(mUpdateListener);
                } else {
                    child.setTranslationY(newTranslation);
                }
            }

            if (layoutParams.scrollMode != PINNED_RELATIVE && layoutParams.scrollMode != PINNED_TOP_VIEW_LIMITED) {
                // In the animated case this step uses the current translation, not the animation
                // target; mUpdateListener reports the intermediate values.
                updateWithAnimator(child, getViewStep(child));
                if (mOnTranslatedListener != null) {
                    mOnTranslatedListener.onTranslated(child, newTranslation, layoutParams.scrollMode);
                }
            }
            // The stored value is the target translation, not the current one; pinned views copy
            // it below.
            layoutParams.translation = newTranslation;
        }

        for (View pinned : getSortedPinnedViews(pinnedViews)) {
            ScrollableToolbarLayoutParams pinnedLayoutParams = (ScrollableToolbarLayoutParams) pinned.getLayoutParams();

            // The cached order can hold views whose mode has changed since it was built.
            if (pinnedLayoutParams.scrollMode != PINNED_RELATIVE && pinnedLayoutParams.scrollMode != PINNED_TOP_VIEW_LIMITED)
                continue;

            // A newly resolved pin only flags a resort for the next pass; the list being iterated
            // here is not changed.
            updateViewPinnedOnViewIfNeeded(pinned);

            View pinnedViewOnView = pinnedLayoutParams.pinnedOnView;
            if (pinnedViewOnView == null) {
                continue;
            }

            float newTranslation;
            boolean pinnedViewLimited = false;

            if (pinnedLayoutParams.scrollMode == PINNED_TOP_VIEW_LIMITED) {
                View lastChild = getLastChildNoScroll(pinned);
                int lastChildY = lastChild != null ? ((int) lastChild.getY()) + lastChild.getHeight() : 0;
                newTranslation = pinned.getHeight() - pinned.getBottom() + lastChildY;

                int otherScroll;
                if (isRecyclerView) {
                    otherScroll = mDependentRecyclerView.computeVerticalScrollOffset();
                } else {
                    otherScroll = mDependentScrollView.getScrollY();
                }

                pinnedViewLimited = ((ScrollableToolbarLayoutParams) pinnedLayoutParams.pinnedOnView.getLayoutParams()).scrollMode == PINNED_TOP_VIEW_LIMITED;
                // True when the target's bottom, as currently drawn, reaches the bottom of the
                // fixed child above this view.
                boolean isMax = pinnedLayoutParams.pinnedOnView.getY() + pinnedLayoutParams.pinnedOnView.getHeight() >= lastChildY;

                // The view copies its target's translation when the target is limited the same
                // way, when the target reaches the limit, or when the view itself can still
                // scroll. Otherwise it rests under the fixed child.
                if (pinnedViewLimited || isMax || canScroll(pinned, otherScroll + lastChildY, pinned.getHeight())) {
                    newTranslation = ((ScrollableToolbarLayoutParams) pinnedLayoutParams.pinnedOnView.getLayoutParams()).translation;
                }
            } else {
                newTranslation = ((ScrollableToolbarLayoutParams) pinnedViewOnView.getLayoutParams()).translation;
            }

            if (scrollType == SMOOTH_UPDATE_POSITION_HIDE_ALL
                    || scrollType == SMOOTH_UPDATE_POSITION_KEEP_ENTER_ALWAYS
                    || scrollType == SMOOTH_UPDATE_POSITION_SHOW_ENTER_ALWAYS
                    || scrollType == SMOOTH_UPDATE_POSITION_HIDE_ENTER_ALWAYS) {
                ViewCompat.animate(pinned).translationY(newTranslation).setDuration(mAnimateDuration).setUpdateListener(mUpdateListener);
            } else {
                pinned.setTranslationY(newTranslation);
            }

            pinnedLayoutParams.translation = newTranslation;
            if (mOnTranslatedListener != null) {
                mOnTranslatedListener.onTranslated(pinned, newTranslation, pinnedLayoutParams.scrollMode);
            }

            updateWithAnimator(pinned, getViewStep(pinned));
        }
    }

    /**
     * Zero resets the sum instead of adding to it, so an onScrolled call with dy 0 also clears the
     * accumulated gesture.
     */
    private void updateInstantScroll(int n) {
        if (n == 0) {
            mInstantScroll = 0;
        } else {
            mInstantScroll += n;
        }
    }

    /**
     * Runs when the list goes idle; scrolled is the distance accumulated during the gesture. A
     * gesture shorter than the threshold is reversed, so the list snaps back the way it came. A
     * longer one snaps on in its own direction.
     */
    private void updateMagnetAnimationIfNeeded(int scrolled) {
        int offset = mDependentRecyclerView.computeVerticalScrollOffset();

        if (isHeaderVisible() && mMagnet) {
            if (isHeaderVisible()) {
                // Past this offset the toolbar is already collapsed to its minimum height, so
                // there is nothing to snap.
                if (offset > getBottom() - mMinHeight) {
                    return;
                }
            }

            // mMagnetThreshold is compared in pixels. An XML value is converted by getDimension,
            // while the default 50 is used as is.
            if (Math.abs(scrolled) < mMagnetThreshold) {
                scrolled = -scrolled;
            }

            if (scrolled > 0) {
                // Scrolls until only mMinHeight of the toolbar remains. With bottom 200,
                // mMinHeight 56, no padding and offset 80, the delta is 64, ending at offset 144.
                int delta = getBottom() - offset - mMinHeight + mDependentRecyclerView.getPaddingTop();
                mDependentRecyclerView.smoothScrollBy(0, delta);
                // Marks the snap so that the idle state it ends in only clears this flag instead
                // of starting another snap.
                mIsMagnetizing = true;
            } else if (scrolled < 0) {
                // Scrolls back to offset 0, fully expanding the toolbar.
                mDependentRecyclerView.smoothScrollBy(0, -offset);
                mIsMagnetizing = true;
            }
        }
    }

    /**
     * mMinHeight is the height that stays visible when the toolbar is fully collapsed. It is the
     * largest of the ENTER offsets, pinned distances and top-limited heights, plus the list's top
     * padding. It uses current bounds, so it is exact only after layout.
     */
    private void updateMinHeight() {
        int childCount = getChildCount();
        int minHeight = 0;
        int paddingTop = mDependentRecyclerView != null ? mDependentRecyclerView.getPaddingTop() : 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ScrollableToolbarLayoutParams layoutParams = (ScrollableToolbarLayoutParams) child.getLayoutParams();

            switch (layoutParams.scrollMode) {
                case ENTER_ON_END_SCROLL:
                case ENTER_ALWAYS: {
                    if (layoutParams.offset > minHeight) {
                        minHeight = (int) layoutParams.offset;
                    }
                    break;
                }
                case PINNED_TOP_VIEW_LIMITED:
                case PINNED_RELATIVE: {
                    int marginDistance = 0;
                    int pinnedViewId = layoutParams.pinnedViewId;
                    if (pinnedViewId != NO_ID) {
                        View pinnedOnView = getPinnedOnDependencyView(child);
                        if (pinnedOnView != null) {
                            int newDistance = child.getBottom() - pinnedOnView.getBottom();
                            // This is the distance from the target's bottom down to this view's
                            // bottom, plus the target's offset. A target bottom of 100 with offset
                            // 56 and a child bottom of 148 give 104.
                            marginDistance = (int) (newDistance + ((ScrollableToolbarLayoutParams) pinnedOnView.getLayoutParams()).offset);
                        }
                    }

                    if (marginDistance > minHeight) {
                        minHeight = marginDistance;
                    }

                    break;
                }
                case TOP_LIMITED:
                case TOP_VIEW_LIMITED: {
                    if (child.getHeight() > minHeight) {
                        minHeight = child.getHeight();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        mMinHeight = minHeight + paddingTop;
    }

    private void updatePinnedOnChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ScrollableToolbarLayoutParams childParams = (ScrollableToolbarLayoutParams) child.getLayoutParams();

            int scrollMode = childParams.scrollMode;
            if (scrollMode == PINNED_RELATIVE || scrollMode == PINNED_TOP_VIEW_LIMITED) {
                if (childParams.pinnedOnView == null) {
                    updateViewPinnedOnViewIfNeeded(child);
                }
            }
        }
    }

    /**
     * Resolves the id once; while the lookup returns null, it retries on later calls. The resort
     * flag is set even when nothing is found.
     */
    private void updateViewPinnedOnViewIfNeeded(View view) {
        ScrollableToolbarLayoutParams viewLayoutParams = (ScrollableToolbarLayoutParams) view.getLayoutParams();
        int pinnedViewId = viewLayoutParams.pinnedViewId;

        if (viewLayoutParams.pinnedOnView != null || pinnedViewId == NO_ID) return;

        // findViewById searches only this toolbar and its descendants.
        viewLayoutParams.pinnedOnView = findViewById(pinnedViewId);
        pinnedViewsNeedUpdate = true;
    }

    private void updateWithAnimator(View child, float stepProgress) {
        ScrollableToolbarLayoutParams params = (ScrollableToolbarLayoutParams) child.getLayoutParams();
        ScrollableToolbarAnimator animator = params.animator;
        if (animator != null) {
            animator.animate(child, params.interpolator.getInterpolation(stepProgress));
        }
    }

    /**
     * Activate the listeners of dependent RecyclerView.
     *
     * @param recyclerView RecyclerView to listen
     */
    public void activeListeners(final RecyclerView recyclerView) {
        if (recyclerView == null) return;

        removeListeners();

        mDependentRecyclerView = recyclerView;
        // The RecyclerView must already use a HeaderFooterRecyclerAdapter; the cast fails for any
        // other adapter type.
        mHFRecyclerAdapter = (HeaderFooterRecyclerAdapter) mDependentRecyclerView.getAdapter();

        mDependentRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Animates a view in, using a {@link DisappearOnThresholdAnimator} or, for {@link #TOP_VIEW_LIMITED},
     * a {@link ScaleYOnThresholdAnimator}.
     *
     * @param v                  view to be animated
     * @param interpolatorAvoidJUnit animation type
     */
    public void addViewWithAnimation(View v, Integer interpolatorAvoidJUnit) {
        // The Integer is unboxed, so null throws NullPointerException. A new animator is created
        // per call, so its flags are not shared with any animator set on the view.
        switch (interpolatorAvoidJUnit) {
            default: {
                new DisappearOnThresholdAnimator().animateIn(v);
                break;
            }
            case TOP_VIEW_LIMITED: {
                new ScaleYOnThresholdAnimator().animateIn(v);
                break;
            }
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Every child is later cast to ScrollableToolbarLayoutParams, so only those are accepted.
        return p instanceof ScrollableToolbarLayoutParams;
    }

    /**
     * Gets the recycler view that this view is listening to, if any.
     *
     * @return A recycler view or null if {@link #setDependentRecyclerView(RecyclerView)} wasn't called.
     */
    public RecyclerView getDependentRecyclerView() {
        return mDependentRecyclerView;
    }

    /**
     * Returns the current header set in {@link #setFillerHeader(android.view.View)}
     *
     * @return current header set in {@link #setFillerHeader(android.view.View)}
     */
    public View getFillerHeader() {
        return mHeader;
    }

    /**
     * Gets the minimum height of ScrollableToolbar obtained during layout
     *
     * @return the minimum height of ScrollableToolbar obtained previously
     */
    public int getMinHeight() {
        return mMinHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A gesture sum from before the change must not drive the next snap.
        updateInstantScroll(0);
        requestLayout();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Pin ids can only be resolved once the children are inflated.
        updatePinnedOnChildren();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Skips all work unless the bounds changed or requestLayout was called since the last
        // pass.
        if (!changed && !mRequestedTranslation) {
            return;
        }

        if (mHeader != null) {
            int h = b - t;
            if (mDependentRecyclerView != null) {
                mHeader.setBackgroundColor(mDependentRecyclerView.getDrawingCacheBackgroundColor());
                // The list's top padding already pushes content down, so the header only fills the
                // rest of the toolbar's height.
                h -= mDependentRecyclerView.getPaddingTop();
            }

            if (mHeader.getLayoutParams().height != h) {
                mHeader.getLayoutParams().height = h;
                notifyFillerHeaderHeightChanged();
            }
        }

        if ((mDependentRecyclerView != null || mDependentScrollView != null) && mRequestedTranslation) {
            // A dy of 0 places every child from the absolute scroll after layout has moved things.
            translateChildren(0, UPDATE_POSITION_KEEP_ENTER_ALWAYS);
            mRequestedTranslation = false;
        }

        // Runs on every pass that reaches here, after the children have their new bounds.
        updateMinHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec of 0 is UNSPECIFIED with size 0. The parent's height constraint is
        // ignored and the toolbar takes the height its children need.
        super.onMeasure(widthMeasureSpec, 0);
    }

    /**
     * Remove the custom adapter setup by this view and unregister its listeners as well, in order to set
     * another RecyclerView.
     */
    public void removeDependentRecyclerViewAndListeners() {
        // mHFRecyclerAdapter is only ever set together with mDependentRecyclerView, so the list is
        // non-null here.
        if (mHFRecyclerAdapter != null) {
            mDependentRecyclerView.setAdapter(mHFRecyclerAdapter.getWrappedAdapter());
            mHFRecyclerAdapter = null;
        }

        if (mDependentRecyclerView != null) {
            mDependentRecyclerView.removeOnScrollListener(mOnScrollListener);
            mDependentRecyclerView = null;
        }
    }

    /**
     * Remove all of the listeners that this view acquired.
     */
    public void removeListeners() {
        removeScrollViewListeners();
        removeRecyclerViewListeners();
    }

    /**
     * Animates a view out, using a {@link DisappearOnThresholdAnimator} or, for {@link #TOP_VIEW_LIMITED},
     * a {@link ScaleYOnThresholdAnimator}.
     *
     * @param v                  view to be animated
     * @param interpolatorAvoidJUnit animation type
     */
    public void removeViewWithAnimation(View v, Integer interpolatorAvoidJUnit) {
        switch (interpolatorAvoidJUnit) {
            default: {
                new DisappearOnThresholdAnimator().animateOut(v);
                break;
            }
            case TOP_VIEW_LIMITED: {
                new ScaleYOnThresholdAnimator().animateOut(v);
                break;
            }
        }
    }

    @Override
    public void requestLayout() {
        // Marks that the next onLayout must reposition children even if the bounds stay the same.
        mRequestedTranslation = true;
        super.requestLayout();
    }

    /**
     * Resets the translation of all the children to zero, will notify the listeners as well.
     */
    public void resetPosition() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setTranslationY(0);
            int scrollMode = ((ScrollableToolbarLayoutParams) child.getLayoutParams()).scrollMode;
            if (mOnTranslatedListener != null) {
                mOnTranslatedListener.onTranslated(child, 0, scrollMode);
            }
        }
    }

    /**
     * Define a special animation to be executed when the item scrolled.
     *
     * @param v        view to set animator
     * @param animator animator to use
     */
    public void setAnimatorForView(View v, ScrollableToolbarAnimator animator) {
        if (animator == null || v == null) return;

        ScrollableToolbarLayoutParams params = ((ScrollableToolbarLayoutParams) v.getLayoutParams());
        params.animator = animator;
    }

    /**
     * Set a RecyclerView to this {@link ScrollableToolbar}, if a RecyclerView had been previously set the other
     * is removed and the listeners are unregistered, the current one is registered normally.
     *
     * @param recyclerView the new RecyclerView to be listened.
     */
    public void setDependentRecyclerView(final RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Removing the previous dependency first restores its original adapter, so calling this
        // twice on one list does not wrap twice. The wrapper must be set on the list before
        // activeListeners, which clears the fields and re-reads the adapter from the RecyclerView.
        removeDependentRecyclerViewAndListeners();
        removeScrollViewListeners();
        mDependentRecyclerView = recyclerView;
        mHFRecyclerAdapter = new HeaderFooterRecyclerAdapter(recyclerView.getAdapter());
        recyclerView.setAdapter(mHFRecyclerAdapter);
        mHFRecyclerAdapter.setHeaderView(mHeader);

        activeListeners(recyclerView);
    }

    /**
     * Enable or disable the next scrolling done by the dependent RecyclerView/ScrollView. If disabled, it means that
     * the next scroll made by the dependent RecyclerView/ScrollView will not be reflected in the current
     * {@link ScrollableToolbar}.
     *
     * @param enable will/won't enable the scroll of the dependent view to reflect in the {@link ScrollableToolbar}.
     */
    public void setEnableNextToolbarScroll(boolean enable) {
        mActiveNextToolbarScroll = enable;
    }

    /**
     * Set the filler header of this {@link ScrollableToolbar}, i.e. a view that precedes the content of the
     * dependent RecyclerView/ScrollView so that the content starts below this view.
     *
     * @param v filler header view
     */
    public void setFillerHeader(View v) {
        mHeader = v;
        if (mHeader != null) {
            // The header height is this view's bottom, not its height, and v must already have
            // layout params.
            mHeader.getLayoutParams().height = getBottom();
            post(mHeaderPostRequestLayout);
        }
    }

    /**
     * Defines an Interpolator that will be used to change the percentage progress of an animation step,
     * the value range goes from 0 to 1 and it's the absolute progress of the view that has the {@link com.fennenex.utillibrary.CustomViews.ScrollableToolbar.ScrollableToolbarAnimator}
     * set during a step. The progress of a step( which is the progression given in the animator
     * function) is defined between 2 points: [translation of the view, the point(top or bottom if is the case) where the view totally disappears seen by the user]
     * <p/>
     * Calling this method with a null argument has no effect.
     *
     * @param v            view to pass this interpolator
     * @param interpolator interpolator to set
     */
    public void setInterpolatorForView(View v, Interpolator interpolator) {
        if (interpolator == null || v == null) return;

        ScrollableToolbarLayoutParams params = ((ScrollableToolbarLayoutParams) v.getLayoutParams());
        params.interpolator = interpolator;
    }

    /**
     * Sets whether this view needs to magnet at 0 when the scroll stops.
     * @param mMagnet new magnet condition
     */
    public void setMagnet(boolean mMagnet) {
        this.mMagnet = mMagnet;
    }

    /**
     * Defines the minimum number of pixels that must go up or down so that it can magnet.
     * @param mMagnetThreshold number of pixes
     */
    public void setMagnetThreshold(float mMagnetThreshold) {
        this.mMagnetThreshold = mMagnetThreshold;
    }

    /**
     * Sets a new listener to detect when the size of the header has changed.
     * @param mOnHeaderSizeChangedListener new listener
     */
    public void setOnHeaderSizeChangedListener(OnHeaderSizeChangedListener mOnHeaderSizeChangedListener) {
        this.mOnHeaderSizeChangedListener = mOnHeaderSizeChangedListener;
    }

    /**
     * Sets a listener to know when any children has translated our values.
     * @param l new listener
     */
    public void setOnTranslatedListener(OnTranslatedListener l) {
        mOnTranslatedListener = l;
    }

    /**
     * Set a pinned view to the view v.
     *
     * @param v    the view to pin
     * @param view the view that the v will be pinned on.
     */
    public void setViewPinnedOn(View v, View view) {
        if (v == null || view == null) return;

        ScrollableToolbarLayoutParams params = ((ScrollableToolbarLayoutParams) v.getLayoutParams());
        params.pinnedOnView = view;
        // Forces the pinned order to be rebuilt on the next translation pass.
        pinnedViewsNeedUpdate = true;
    }

    /**
     * Set the scrollMode to the view passed as argument.
     *
     * @param v          view to set scrollMode
     * @param scrollMode new scrollMode for this view
     */
    public void setViewScrollMode(View v, int scrollMode) {
        if (v == null) return;

        ScrollableToolbarLayoutParams params = (ScrollableToolbarLayoutParams) v.getLayoutParams();
        params.scrollMode = scrollMode;

        // Uses the current bounds; before the first layout the result comes from zero sizes, and
        // onLayout recomputes it.
        updateMinHeight();
        updateViewPinnedOnViewIfNeeded(v);
    }

    /**
     * Animates all the children back to their zero position. The registered translation listener is
     * notified during the animation.
     */
    public void smoothResetPosition() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            ViewCompat.animate(child).translationY(0).setDuration(mAnimateDuration).setUpdateListener(mUpdateListener);
        }
    }

    /**
     * Force the tool to recalculate the translation applied to each view.
     */
    public void updateChildrenPosition() {
        updateChildrenPosition(UPDATE_POSITION_KEEP_ENTER_ALWAYS);
    }

    /**
     * Request a layout update to force the filler header to be resized to the dimension of this view.
     */
    public void updateHeaderSize() {
        // The flag is consumed only when onLayout finds a new header height; until then it stays
        // set.
        forcePostOnHeaderSizeChanged = true;
        requestLayout();
    }

    @Override
    public ScrollableToolbarLayoutParams generateDefaultLayoutParams() {
        return new ScrollableToolbarLayoutParams(ScrollableToolbarLayoutParams.MATCH_PARENT, ScrollableToolbarLayoutParams.MATCH_PARENT);
    }

    /**
     * Define a special animation to be executed when the item scrolled.
     *
     * @param id       id of the view to set the animator
     * @param animator animator to set
     */
    public void setAnimatorForView(int id, ScrollableToolbarAnimator animator) {
        setAnimatorForView(findViewById(id), animator);
    }

    /**
     * Same as {@link #setInterpolatorForView(android.view.View, android.view.animation.Interpolator)}, for the
     * view with the given id.
     *
     * @param v              view id to pass this interpolator
     * @param androidInterpolator interpolator to set
     */
    public void setInterpolatorForView(int v, Interpolator androidInterpolator) {
        setInterpolatorForView(findViewById(v), androidInterpolator);
    }

    /**
     * Force the tool to recalculate the translation applied to each view.
     */
    public void updateChildrenPosition(int scrollType) {
        translateChildren(0, scrollType);
    }

    @Override
    public ScrollableToolbarLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ScrollableToolbarLayoutParams(getContext(), attrs);
    }

    /**
     * Set the scrollMode to the view given its id.
     *
     * @param id         view id to set scrollMode
     * @param scrollMode new scrollMode for this view
     */
    public void setViewScrollMode(int id, int scrollMode) {
        setViewScrollMode(findViewById(id), scrollMode);
    }

    public ScrollableToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollableToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Activate the listeners of dependent ScrollView.
     *
     * @param scrollView ScrollView to listen
     */
    public void activeListeners(final ScrollView scrollView) {
        if (scrollView == null) return;

        removeListeners();

        mDependentScrollView = scrollView;
        // Seeding the last position keeps the first callback from treating the whole existing
        // scroll as one delta.
        mLastScrollViewY = mDependentScrollView.getScrollY();
        mDependentScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(mScrollViewOnScroll);
    }

    @Override
    public ScrollableToolbarLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ScrollableToolbarLayoutParams(p);
    }

    /**
     * Animator used to interact with the view's properties
     */
    public interface ScrollableToolbarAnimator extends ProGuardSafe {
        /**
         * Defines the animation that will be executed, each time the view is scrolled, the position of the view in
         * the ScrollableToolbar will be given in a percentage format, it's basic represents the percentage
         * of disappearance seen by the user(0% it's the default position, 100% it's totally disappeared).
         *
         * @param view     a child view.
         * @param progress percentage of disappearance seen by the user
         */
        void animate(View view, float progress);
    }

    /**
     * Listener responsible to detect changes in the header size.
     */
    public interface OnHeaderSizeChangedListener {
        /**
         * Called when the header size has changed.
         * @param newWidth new size
         * @param newHeight new size
         */
        void onHeaderSizeChanged(int newWidth, int newHeight);
    }

    /**
     * Callback Called each time one of the children were translated.
     */
    public interface OnTranslatedListener {
        /**
         * Called each time one of the children moves.
         *
         * @param view the child.
         * @param newTranslation the new position of given child.
         * @param scrollMode the scroll mode applied to given child.
         */
        void onTranslated(View view, float newTranslation, int scrollMode);
    }

    /// HELPERS CLASSES

    /**
     * Decreases child view's scale based on its scroll progress, where 1 means that the item
     * is invisible and 0 means that the view is on its default position.
     */
    public static class DecreaseScaleAnimator implements ScrollableToolbarAnimator {

        @Override
        public void animate(View view, float progress) {
            // Progress leaves 0..1 when the translation overshoots the step or is positive, so it
            // is clamped first.
            progress = MathUtils.clamp(progress, 0, 1);
            float inverse = 1 - progress;
            view.setScaleX(inverse);
            view.setScaleY(inverse);
        }
    }

    /**
     * Decreases child view's alpha based on its scroll progress, where 1 means that the item is
     * invisible and 0 means that the view is on its default position.
     */
    public static class DecreaseAlphaAnimator implements ScrollableToolbarAnimator {

        @Override
        public void animate(View view, float progress) {
            progress = MathUtils.clamp(progress, 0, 1);
            float inverse = 1 - progress;
            view.setAlpha(inverse);
        }
    }


    /**
     * Increases child view's scale based on its scroll progress, where 1 means that the item
     * is invisible and 0 means that the view is on its default position.
     */
    public static class IncreaseScaleAnimator implements ScrollableToolbarAnimator {

        @Override
        public void animate(View view, float progress) {
            progress = MathUtils.clamp(progress, 0, 1);
            view.setScaleX(progress);
            view.setScaleY(progress);
        }
    }

    /**
     * Increases child view's alpha based on its scroll progress, where 1 means that the item is
     * invisible and 0 means that the view is on its default position.
     */
    public static class IncreaseAlphaAnimator implements ScrollableToolbarAnimator {

        @Override
        public void animate(View view, float progress) {
            progress = MathUtils.clamp(progress, 0, 1);
            view.setAlpha(progress);
        }
    }

    /**
     * Shows or hides the view at the threshold instead of following progress: at 1 or more it
     * animates out, and below 1 it animates back in. The flags are per instance, so each view
     * needs its own animator.
     */
    public static class DisappearOnThresholdAnimator implements ScrollableToolbarAnimator {
        public Boolean animatingOut = false;
        public Boolean animatingIn = false;
        public Boolean isVisible = true;

        private void animateIn(final View target) {
            ViewCompat.animate(target).scaleX(1f).scaleY(1f).alpha(1f).setDuration(ScrollableToolbar.DEFAULT_ANIMATE_DURATION).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    // Made visible first because a previous animate-out left the view hidden.
                    target.setVisibility(View.VISIBLE);
                    animatingIn = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animatingIn = false;
                    isVisible = true;
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            })
                    .start();
        }

        private void animateOut(final View target) {
            ViewCompat.animate(target).scaleX(0f).scaleY(0f).alpha(0f).setDuration(ScrollableToolbar.DEFAULT_ANIMATE_DURATION).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    target.setVisibility(View.VISIBLE);
                    animatingOut = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animatingOut = isVisible = false;
                    // INVISIBLE keeps the view's space in the layout.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            })
                    .start();
        }

        private void updateChildVisibility(View child, float step) {
            if (step >= 1) {
                if (!animatingOut && (isVisible || animatingIn)) {
                    animateOut(child);
                }
            } else if (!animatingIn && (!isVisible || animatingOut)) {
                animateIn(child);
            }
        }

        @Override
        public void animate(View view, float progress) {
            updateChildVisibility(view, progress);
        }
    }

    public static class ScaleYOnThresholdAnimator implements ScrollableToolbarAnimator {
        public Boolean animatingOut = false;
        public Boolean animatingIn = false;
        public Boolean isVisible = true;

        private void animateIn(final View target) {
            // The pivot is at the top, so the view shrinks toward its top edge.
            target.setPivotY(0);
            ViewCompat.animate(target).scaleY(1f).alpha(1f).setDuration(ScrollableToolbar.DEFAULT_ANIMATE_DURATION).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    target.setVisibility(View.VISIBLE);
                    animatingIn = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animatingIn = false;
                    isVisible = true;
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            })
                    .start();
        }

        private void animateOut(final View target) {
            target.setPivotY(0);
            ViewCompat.animate(target).scaleY(0f).alpha(0f).setDuration(ScrollableToolbar.DEFAULT_ANIMATE_DURATION).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    target.setVisibility(View.VISIBLE);
                    animatingOut = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animatingOut = isVisible = false;
                    // GONE frees the space, so siblings laid out relative to this view move.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            })
                    .start();
        }

        private void updateChildVisibility(View child, float step) {
            if (step >= 1.f) {
                if (!animatingOut && (isVisible || animatingIn)) {
                    animateOut(child);
                }
            } else if (!animatingIn && (!isVisible || animatingOut)) {
                animateIn(child);
            }
        }

        @Override
        public void animate(View view, float progress) {
            updateChildVisibility(view, progress);
        }
    }
}
