/*
 * Shows a horizontal, draggable row of filter buttons in this order: an optional For You filter
 * (only when the user has favorite genres), an All filter, the stored genre filters and a trailing
 * More filter. The order lives in the shared list mFilters, which is also handed to the adapter
 * and the touch callback. onFilterClick sends each click by filter type to the
 * FilterSelectionListener, to the style-choice activity, or to a StylesDialog opened from the More
 * button. A genre picked in that dialog comes back through onPopupGenreClick, is selected, and the
 * whole list is saved to the genre filter store; moves and dismissals also save it. After the
 * hosting activity has reported a start, each resume calls refreshFilters, which rebuilds the list
 * when the store reports a change and restores the selection.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ChooseYourStyleActivity;
import com.fennenex.palcomp3.activities.StateAwareActivity;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.frontend.StylesDialog;
import com.fennenex.utillibrary.Adapters.SmoothLayoutManager;
import com.fennenex.utillibrary.CustomViews.FilterTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllFilter;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.ActivityStateListener;
import unnamed.FilterButtonsAdapter;
import unnamed.FilterMoveListener;
import unnamed.FilterClickListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ForYouFilter;
import unnamed.GenreFilter;
import unnamed.GenreFilterStore;
import unnamed.GenrePopupListener;
import unnamed.GenreResolver;
import unnamed.ItemTouchCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.MoreFilter;
import unnamed.UserProfile;
import unnamed.Filter;

public class GenreFiltersRecyclerView extends RecyclerView implements FilterClickListener<Filter<?>, Genre>, DialogInterface.OnDismissListener, FilterMoveListener, GenrePopupListener {

    public FilterSelectionListener mListener;
    /**
     * Index arithmetic in this class relies on the order [For You?, All, genres..., More]; for
     * example, selectAllFilter picks 1 or 0 depending on whether For You is present.
     */
    public ArrayList<Filter<?>> mFilters = new ArrayList<>();
    public FilterButtonsAdapter mButtonsAdapter;
    public ItemTouchHelper mItemTouchHelper;
    public ItemTouchCallback mItemTouchCallback;
    public StylesDialog mStylesDialog;
    public FragmentManager mFragmentManager;
    public DialogInterface.OnDismissListener mDismissDialogListener;
    public DialogInterface.OnShowListener mShowDialogListener;
    public ForYouFilter mForYouFilter;
    public AllFilter mAllFilter;
    public MoreFilter mMoreFilter;

    // Refreshes the filters on resume once the activity has been started
    public ActivityStateListener mActivityListener = new ActivityStateListener() {
        // Set on the first onStart, so resume events reach refreshFilters only after this listener
        // has seen a start.
        public boolean attached;

        @Override
        public void onResume() {
            if(attached) {
                refreshFilters();
            }
        }

        @Override
        public void onStart() {
            attached = true;
        }

        @Override public void onCreate(android.os.Bundle savedInstanceState) {}
        @Override public void onPause() {}
        @Override public void onStop() {}
        @Override public void onDestroy() {}
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    };

    public interface FilterSelectionListener {
        void onForYouSelected();

        void onAllSelected();

        void onGenreSelected(GenreFilter genre);
    }

    public GenreFiltersRecyclerView(Context context) {
        super(context);
        init(context);

    }

    public GenreFiltersRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenreFiltersRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Horizontal and not reversed; the 70.0F is passed to SmoothLayoutManager as given.
        SmoothLayoutManager layoutManager = new SmoothLayoutManager(context, LinearLayoutManager.HORIZONTAL, false, 70.0F);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        Resources res = getResources();
        mForYouFilter = new ForYouFilter(res, R.drawable.icone_dropdown_scaled);
        mAllFilter = new AllFilter(res);
        mMoreFilter = new MoreFilter(res);

        // The For You button exists only when favorite genres exist; refreshFilters applies the
        // same rule when it rebuilds the list.
        if(!UserProfile.Companion.getFavoriteGenres().isEmpty()) {
            mFilters.add(mForYouFilter);
        }
        mFilters.add(mAllFilter);
        mFilters.addAll(GenreFilterStore.getInstance(getContext()).getGenreFilters());
        mFilters.add(mMoreFilter);

        mButtonsAdapter = new FilterButtonsAdapter(context, mFilters, this);
        mButtonsAdapter.setListener(this);
        setAdapter(mButtonsAdapter);

        // The callback gets the same list and adapter, so drags and swipes reorder or remove
        // entries of mFilters, and this class is told through onItemMoved, onItemDismissed and
        // onClearView.
        mItemTouchCallback = new ItemTouchCallback(this, mButtonsAdapter, mFilters, mButtonsAdapter);
        mItemTouchCallback.setMoveListener(this);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(this);
    }

    /**
     * This method will select the forYou filter.
     * If not present on list, it'll add it at the first position.
     */
    public void addForYouFilter() {
        // Membership uses equals, and selecting index 0 relies on For You always being inserted
        // first.
        if(mFilters.contains(mForYouFilter)) {
            selectForYouFilter();
        } else {
            mButtonsAdapter.addFilter(0, mForYouFilter, true);
        }
    }

    /** This method will return the active filter */
    public Filter getActiveFilter() {
        // Whatever filter sits at the adapter's selected index counts as active, so the result
        // depends on the list and the selection agreeing.
        return mButtonsAdapter.getFilter(mButtonsAdapter.getSelectedPosition());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a StateAwareActivity host gets the lifecycle listener; with any other host,
        // refreshFilters runs only when called directly.
        if(getContext() instanceof StateAwareActivity) {
            ((StateAwareActivity)getContext()).addLifecycleListener(mActivityListener);
        }
    }

    /**
     * Animates away a dismissed genre filter, removes it from the list and saves the list.
     * Returns false while that removal is in progress.
     */
    @Override
    public boolean onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every item view is expected to be a FilterTextView.
        final Filter filter = ((FilterTextView) viewHolder.itemView).getFilter();
        final View itemView = viewHolder.itemView;

        if(filter instanceof GenreFilter && ((GenreFilter) filter).isMarkedForRemoval()) {
            // The adapter position is read when the 300 ms animation ends, so it reflects the list
            // at the moment of removal.
            itemView.animate().scaleX(0).scaleY(0).alpha(0).withEndAction(() -> {
                final int position = viewHolder.getAdapterPosition();
                mFilters.remove(position);
                mButtonsAdapter.notifyItemRemoved(position);
                // When the removed filter was the selected one, selection falls back to index 0
                // (For You or All), and a click is replayed with selected=false so the listener
                // reloads that filter's content.
                if (((GenreFilter) filter).isSelected()) {
                    mButtonsAdapter.setSelectedPosition(0);
                    mButtonsAdapter.performFilterClick(null, 0, mFilters.get(0), false);
                }
                GenreFilterStore.getInstance(getContext()).saveFilters(mFilters);
            }).setDuration(300L).start();
            return false;
        }
        return true;
    }

    /**
     * Registered on the StylesDialog in onFilterClick, so it runs when the More dialog reports a
     * dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mButtonsAdapter.setSelectedPosition(mButtonsAdapter.getSelectedPosition());
        if(mDismissDialogListener != null) {
            mDismissDialogListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onItemDismissed() {
        // The full list is saved, fixed filters included, so the store always receives the
        // on-screen order.
        GenreFilterStore.getInstance(getContext()).saveFilters(mFilters);
    }

    @Override
    public void onItemMoved() {
        GenreFilterStore.getInstance(getContext()).saveFilters(mFilters);
    }

    /**
     * This method will check if the stored genre filters
     * changed and update the filter list if required.
     *
     * This will scroll and select the active filter if it
     * exists on updated list. Otherwise, the first filter
     * will be selected.
     */
    public void refreshFilters() {
        // When the store matches the current list, nothing is rebuilt, and selection and scroll
        // stay as they are.
        if(!GenreFilterStore.getInstance(getContext()).hasChanged((List)mFilters)) {
            return;
        }

        // The fixed filters are wrapped around the fresh genres in init's order, and For You is
        // rechecked against the current favorites. Example: no favorites and stored [Rock, Pop]
        // give [All, Rock, Pop, More].
        ArrayList genres = GenreFilterStore.getInstance(getContext()).getGenreFilters();

        if(UserProfile.Companion.getFavoriteGenres().isEmpty()) {
            genres.add(0, mAllFilter);
        } else {
            genres.add(0, mForYouFilter);
            genres.add(1, mAllFilter);
        }
        genres.add(mMoreFilter);
        // Reads the filter at the adapter's selected index before the list is replaced.
        Filter active = getActiveFilter();
        mFilters.clear();
        mFilters.addAll(genres);
        mButtonsAdapter.notifyDataSetChanged();

        // -1 means the previously active filter was not found in the rebuilt list.
        int selectedPosition = -1;

        if(active != null) {
            // Matching uses equals and does not stop early, so the last equal entry wins. Example:
            // active Pop in [For You, All, Rock, Pop, More] gives 3.
            for(int i=0; i < mFilters.size(); i++) {
                Filter filter = mFilters.get(i);
                if(filter.equals(active)) {
                    selectedPosition = i;
                }
            }
        }

        // The active filter is no longer present, so index 0 is selected and a click with a null
        // view is sent for the filter at index 0.
        if(selectedPosition == -1) {
            mButtonsAdapter.setSelectedPosition(0);
            scrollToPosition(0);
            mButtonsAdapter.performFilterClick(null, 0, mFilters.get(0), false);
        } else {
            mButtonsAdapter.setSelectedPosition(selectedPosition);
            // Scrolls to the item before the selection (3 scrolls to 2) so a neighbour stays
            // visible; a selection at 0 scrolls to 0.
            scrollToPosition(Math.max(selectedPosition - 1, 0));
        }
    }

    /** This method will set the All filter as selected */
    public void selectAllFilter() {
        // All sits at 1 when favorite genres make For You occupy index 0, and at 0 otherwise.
        mButtonsAdapter.setSelectedPosition(!UserProfile.Companion.getFavoriteGenres().isEmpty() ? 1 : 0);
    }

    /** This method will set the first filter (For You, if exists) as selected */
    public void selectForYouFilter() {
        // Index 0 holds For You when it is present, otherwise All.
        mButtonsAdapter.setSelectedPosition(0);
        scrollToPosition(0);
    }

    /** This method will set a genre filter as selected and scroll to it */
    public void selectGenre(GenreFilter filter) {
        // selectGenreFilter returns the index it selected; the scroll target is the index before
        // it, so 5 gives 4 and 0 gives 0.
        int scrollTarget = Math.max(mButtonsAdapter.selectGenreFilter(filter) - 1, 0);
        scrollToPosition(scrollTarget);
    }

    public GenreFiltersRecyclerView setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    /**
     * This method will set the filter that will be selected.
     * "for_you" selects the For You filter; a genre that is not
     * on the list is selected through the adapter and the list is saved.
     * If the genre doesn't have a valid internal ID the All filter
     * is selected.
     */
    public GenreFiltersRecyclerView setInitialFilter(String filter) {
        // null and every value other than "for_you" take the genre path; the resolver is called
        // even for null.
        if(filter == null || !filter.equals("for_you")) {

            String internalId = GenreResolver.Companion.getInstance().getInternalId(filter, GenreFilterStore.getInstance(getContext()));
            // All is selected first, but the slug loop below can still select a matching genre
            // already in the list.
            if (internalId == null) {
                selectAllFilter();
            }
            if (filter != null) {
                for (int i = 0; i < mFilters.size(); i++) {
                    Filter f = mFilters.get(i);
                    // The first genre filter whose slug equals the string wins, and the method
                    // returns without saving.
                    if (f instanceof GenreFilter && filter.equals(((GenreFilter) f).getSlug())) {
                        mButtonsAdapter.setSelectedPosition(i);
                        scrollToPosition(Math.max(i - 1, 0));
                        return this;
                    }
                }
                // A genre that is resolvable but not in the list is built from the resolved id and
                // the given string, selected through the adapter, and the list is then persisted.
                if (internalId != null) {
                    selectGenre(new GenreFilter(internalId, filter));
                    GenreFilterStore.getInstance(getContext()).saveFilters(mFilters);
                }
            }
        } else {
            selectForYouFilter();
        }

        return this;
    }

    /** Set a listener to be notified when the displayed dialog is dismissed */
    public GenreFiltersRecyclerView setOnDismissDialogListener(DialogInterface.OnDismissListener listener) {
        mDismissDialogListener = listener;
        return this;
    }

    public GenreFiltersRecyclerView setOnFilterSelectedListener(FilterSelectionListener listener) {
        mListener = listener;
        return this;
    }

    /** Set a listener to be notified when the displayed dialog is shown */
    public GenreFiltersRecyclerView setOnShowDialogListener(DialogInterface.OnShowListener listener) {
        mShowDialogListener = listener;
        return this;
    }

    @Override
    public void onFilterClick(View view, Filter filter, int position, boolean selected) {
        // With no mListener set, a For You click does nothing at all. Tapping For You while it is
        // already selected opens the style chooser; otherwise the listener is notified.
        if(filter instanceof ForYouFilter) {
            if(mListener != null) {
                if (selected) {
                    Intent intent = new Intent(getContext(), ChooseYourStyleActivity.class);
                    getContext().startActivity(intent);
                    AnalyticsTracker.logChooseYourStyleOpened(getContext());
                } else {
                    mListener.onForYouSelected();
                }
            }
        } else if(filter instanceof AllFilter) {
            // All and genre clicks notify only when the filter was not already selected, so
            // repeated taps are ignored.
            if(mListener != null && !selected) {
                mListener.onAllSelected();
            }
        } else if(filter instanceof MoreFilter) {
            // Clicks replayed with a null view, as in refreshFilters and onClearView, never open
            // the dialog.
            if(mFragmentManager != null && view != null && !selected) {
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);
                // The reveal center is the button's center in screen coordinates. Example: a
                // 200×80 button at (300, 1200) gives (400, 1240).
                final int centerX = pos[0] + (view.getWidth()/2);
                final int centerY = pos[1] + (view.getHeight()/2);

                mStylesDialog = StylesDialog.newInstance(this);
                mStylesDialog.setRevealCenter(centerX, centerY);
                // Dismissals come back to onDismiss here, which then forwards them to
                // mDismissDialogListener.
                mStylesDialog.setOnDismissListener(this);
                mStylesDialog.setOnShowListener(mShowDialogListener);
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.add(mStylesDialog, StylesDialog.TAG);
                ft.commit();
            }
        } else if(filter instanceof GenreFilter) {
            if(mListener != null && !selected) {
                mListener.onGenreSelected((GenreFilter)filter);
            }
        }
    }

    @Override
    public void onPopupGenreClick(Genre genre) {
        // Closes the More dialog and drops the reference, so a later pick does not dismiss a stale
        // dialog.
        if(mStylesDialog != null) {
            mStylesDialog.dismiss();
            mStylesDialog = null;
        }
        // Built from the genre's name and slug, then selected, saved, reported to the listener,
        // and tracked, in that order.
        GenreFilter filter = new GenreFilter(genre.getName(), genre.getSlug());
        selectGenre(filter);
        GenreFilterStore.getInstance(getContext()).saveFilters(mFilters);

        if(mListener != null) {
            mListener.onGenreSelected(filter);
        }

        AnalyticsTracker.trackGenre(getContext(), genre.getSlug());
    }
}
