/*
 * Hosts three TopFragment pages (songs, artists, albums) in a ViewPager, with a tab strip and a
 * genre filter bar above them. The pager adapter tracks the live pages through a lifecycle
 * listener and passes each filter choice on to them. This fragment sends a screen view for the
 * selected tab after every tab or filter change and, when enabled, indexes that tab with the app
 * indexing helper. Arguments choose the first tab and filter. onCreate reads them, and
 * onCreateView then builds the views from them.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.customviews.GenreFiltersRecyclerView;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;
import java.util.List;

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.AnswersSection;
import unnamed.AppIndexingHelper;
import unnamed.MediaRouteHelper;
import unnamed.LoadingIndicator;
import unnamed.Filter;
import unnamed.FragmentStateListener;
import kotlin.jvm.functions.Function0;
import unnamed.GenreFilter;
import unnamed.TabPagerAdapter;
import unnamed.UserProfile;
import kotlin.Unit;

/**
 * Fragment that shows all tops (top songs, top artists and top albums)
 */
public class TopsFragment extends PalcoBaseFragment implements GenreFiltersRecyclerView.FilterSelectionListener {
    @Override
    public void onGenreSelected(GenreFilter filter) {
        pagerAdapter.onGenreSelected(filter);
        onTabSelected(currentIndex);
    }

    /**
     * Each index must match the pager position that getItem maps to the same page: 0 songs, 1
     * artists, 2 albums.
     */
    public enum TopsSection {
        SONGS(0, AnswersSection.TOPS_SONGS, "musicas"),
        ARTISTS(1, AnswersSection.TOPS_ARTISTS, "artistas"),
        ALBUMS(2, AnswersSection.TOPS_ALBUMS, "albuns");

        public final int index;
        public final AnswersSection answersSection;
        public final String analyticsName;

        TopsSection(int index, AnswersSection answersSection, String analyticsName) {
            this.index = index;
            this.answersSection = answersSection;
            this.analyticsName = analyticsName;
        }

        /**
         * Linear search over the three sections. Any other index yields null, which makes
         * onTabSelected do nothing.
         */
        public static TopsSection getByIndex(int index) {
            for (TopsSection section : values()) {
                if (section.index == index) {
                    return section;
                }
            }

            return null;
        }
    }

    public static final class TopsPagerAdapter extends TabPagerAdapter implements GenreFiltersRecyclerView.FilterSelectionListener {
        /**
         * Holds only pages that currently exist. pageListener adds a page when it is created and
         * removes it when it is destroyed, so filter changes reach just those pages.
         */
        public List<TopFragment> fragments = new ArrayList<>();
        public FragmentStateListener pageListener = new FragmentStateListener() {
            @Override
            public void onCreate(Fragment fragment, Bundle args) {
                // The cast holds because getItem attaches this listener only to TopFragment
                // instances.
                fragments.add((TopFragment) fragment);
            }

            @Override
            public void onDestroy(Fragment fragment) {
                fragments.remove(fragment);
            }
        };
        public final String[] titles;
        /**
         * Filter key given to newly created pages and used in screen names. It is updated on every
         * filter choice, so pages created later start with the current filter.
         */
        public String query;
        public LoadingIndicator requestCallback;
        public Function0<Filter> filterProvider;

        public TopsPagerAdapter(
                Context context,
                FragmentManager fm,
                LoadingIndicator requestCallback,
                String seed,
                Function0<Filter> filterProvider
        ) {
            super(fm);

            final Resources r = context.getResources();
            // Three titles, so getCount returns 3, which matches positions 0 to 2 in getItem.
            titles = new String[] {
                    r.getString(R.string.tops_fragment_songs_page_title),
                    r.getString(R.string.tops_fragment_artists_page_title),
                    r.getString(R.string.tops_fragment_albums_page_title)
            };

            this.query = seed;
            this.requestCallback = requestCallback;
            this.filterProvider = filterProvider;
        }

        @Override
        public void onForYouSelected() {
            query = UserProfile.filters.getDefaultFilter();

            for (TopFragment fragment : fragments) {
                fragment.onForYouSelected();
            }
        }

        @Override
        public void onAllSelected() {
            // Null means all genres, both for new pages and in the screen name, which then has no
            // query suffix.
            query = null;

            for (TopFragment fragment : fragments) {
                fragment.onAllSelected();
            }
        }

        @Override
        public TopFragment getItem(int position) {
            // A position outside 0 to 2 returns null and registers no listener.
            TopFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = TopFragment.newSongs(this.query, requestCallback, filterProvider);

                    break;
                case 1:
                    fragment = TopFragment.newArtists(this.query, requestCallback, filterProvider);

                    break;
                case 2:
                    fragment = TopFragment.newAlbums(this.query, requestCallback, filterProvider);

                    break;
            }

            if (fragment != null) {
                // Registering here lets the page join the fragments list once it is created.
                fragment.addListener(pageListener);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void onGenreSelected(GenreFilter filter) {
            query = filter.getKey();

            for (TopFragment fragment : fragments) {
                fragment.onGenreSelected(filter);
            }
        }
    }

    public static TopsFragment newInstance() {
        return new TopsFragment();
    }

    public AppIndexingHelper appIndexer;
    public boolean shouldIndex;
    @Override
    public void onStop() {
        try {
            // A failure to end indexing is logged, so super.onStop still runs.
            if (shouldIndex) appIndexer.end();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }

        super.onStop();
    }

    public GenreFiltersRecyclerView filtersView;

    /**
     * Arguments stored as JSON. The default opens the songs tab with no seed.
     */
    public static class TopsArgs {
        public int tabIndex;
        public String query;

        public TopsArgs() {
            this(TopsSection.SONGS);
        }

        public TopsArgs(TopsSection section) {
            this(section, null);
        }

        public TopsArgs(TopsSection section, String seed) {
            this.tabIndex = section.index;
            this.query = seed;
        }
    }

    // Pager and tabs
    public TopsPagerAdapter pagerAdapter = null;

    public TopsArgs args;
    public String initialFilter;
    public boolean openedFromDrawer = false;

    // Loading indicator
    public LoadingIndicator loadingIndicator;

    // Views
    public View rootView;

    /**
     * Reads the filter view at call time, so the pages get the filter active when a click happens.
     */
    public Function0<Filter> activeFilterProvider = () -> filtersView.getActiveFilter();
    /**
     * Registered in onCreate and removed in onDestroy. When the profile adds the "for you" filter,
     * it shows that filter in the bar and switches all live pages to the default filter.
     */
    public Function0<Unit> onForYouFilterAdded = () -> {
        filtersView.addForYouFilter();
        pagerAdapter.onForYouSelected();

        return Unit.INSTANCE;
    };

    /**
     * Updated by the page change listener. The filter callbacks use it to send a screen view for
     * the visible tab.
     */
    public int currentIndex;

    public final void setupViews() {
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp);
        final View loadingView = rootView.findViewById(R.id.loading);
        // One indicator is shared by all pages through the pager adapter.
        loadingIndicator = new LoadingIndicator(loadingView, null);

        filtersView = rootView.findViewById(R.id.filters_recycler_view);

        // The filter bar gets the initial filter before the pager adapter is built with the same
        // value as its starting query.
        filtersView
                .setFragmentManager(getChildFragmentManager())
                .setOnFilterSelectedListener(this)
                .setInitialFilter(initialFilter);

        // Populate page fragments
        pagerAdapter = new TopsPagerAdapter(getContext(), getChildFragmentManager(), loadingIndicator, initialFilter, activeFilterProvider);
        viewPager.setAdapter(pagerAdapter);

        // Configure PagerSlidingTabStrip
        final PagerSlidingTabStrip pagerStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

        pagerStrip.setViewPager(viewPager);
        pagerStrip.setTabPaddingLeftRight(0);
        pagerStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                onTabSelected(position);
            }
        });

        // Forcing view pager to select the tab
        viewPager.setCurrentItem(args.tabIndex);
        // Reports the first tab directly, even if the pager raises no page-change event for it.
        onTabSelected(args.tabIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the songs tab with no seed when no arguments were stored.
        args = ParamsManager.asJson().getFromFragment(this, TopsArgs.class);

        if (args == null) {
            args = new TopsArgs();
        }

        Bundle arguments = getArguments();
        // Opening from the drawer sends its own screen view. onCreateView then checks
        // openedFromDrawer to decide whether to start on "for_you".
        if (arguments != null && arguments.getBoolean("fromDrawerMenu", false)) {
            openedFromDrawer = true;
            AnalyticsTracker.sendScreenView(getContext(), "/MaisAcessados");
        }

        setHasOptionsMenu(true);
        UserProfile.filters.addListener(onForYouFilterAdded);
    }

    /**
     * Builds the screen name from the section and the adapter query. For example, index 1 with
     * query "x" gives "/MaisAcessados/artistas/x", and a null query gives
     * "/MaisAcessados/artistas".
     */
    public final void onTabSelected(int index) {
        TopsSection section = TopsSection.getByIndex(index);

        if (section != null) {
            String query = pagerAdapter.query;
            String screenName = String.format(
                    "/MaisAcessados/%s%s",
                    section.analyticsName,
                    query == null ? "" : "/" + query
            );

            AnalyticsTracker.sendScreenView(getActivity(), screenName);
            indexSection(section);
        }
    }

    @Override
    public void onForYouSelected() {
        pagerAdapter.onForYouSelected();
        onTabSelected(currentIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate.
        UserProfile.filters.removeListener(onForYouFilterAdded);
    }

    @Override
    public void onAllSelected() {
        pagerAdapter.onAllSelected();
        onTabSelected(currentIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_tops, container, false);

        // Track screen view
        AnalyticsTracker.track("/MaisAcessados");
        Bundle extras = getArguments();

        if (extras != null) {
            // Indexing stays off unless the arguments enable it.
            shouldIndex = extras.getBoolean("shouldIndex");
        }

        appIndexer = new AppIndexingHelper();
        // The drawer case with "for you" enabled overrides the seed from the arguments.
        initialFilter = this.args.query;

        if (openedFromDrawer && UserProfile.filters.isForYouEnabled()) {
            initialFilter = "for_you";
        }

        // Reset on each new view, before setupViews selects the tab from the arguments.
        this.currentIndex = 0;
        setupViews();

        return rootView;
    }

    public final void indexSection(TopsSection section) {
        Activity activity = getActivity();

        // Skips indexing when it is disabled or the activity is gone or finishing.
        if (!shouldIndex || activity == null || activity.isFinishing()) {
            return;
        }

        Uri appUri = null;
        Uri mainUri = null;
        String name = null;

        switch (section) {
            case ALBUMS: {
                appUri = Uri.parse("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/top-albuns/");
                mainUri = Uri.parse("https://www.palcomp3.com.br/top-albuns/");
                name = getString(R.string.home_top_albums);

                break;
            }
            case ARTISTS: {
                appUri = Uri.parse("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/top-artistas/");
                mainUri = Uri.parse("https://www.palcomp3.com.br/top-artistas/");
                name = getString(R.string.home_top_artists);

                break;
            }
            case SONGS: {
                appUri = Uri.parse("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/top-musicas/");
                mainUri = Uri.parse("https://www.palcomp3.com.br/top-musicas/");
                name = getString(R.string.home_top_songs);

                break;
            }
        }

        // A URI pair exists only when the switch matched one of the three sections.
        if (appUri != null && mainUri != null) {
            appIndexer.indexView(appUri, mainUri, name);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items before inflating the main menu, then adds the media route
        // button.
        menu.clear();
        inflater.inflate(R.menu.main, menu);

        // Cast menu
        MediaRouteHelper.INSTANCE.setUpMediaRouteButton(getActivity(), menu, R.id.media_route_menu_item);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
