/*
 * Shows music genres on two ViewPager pages under a tab strip: a "top" list in the order the
 * server returns, and an alphabetical list with a pinned section header. onCreateView builds both
 * lists and the tabs, shows the loading view and calls loadGenres. loadGenres fetches the genres
 * over GraphQL and fills both lists; on failure it shows the network error view, whose retry loads
 * again. Either way the LoadingIndicator hides the loading view. A tap on a row in either list
 * opens GenreActivity with that genre. Screen tracking runs only when the arguments set
 * fromDrawerMenu, and app indexing runs from onStart to onStop only when they set shouldIndex.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.foound.widget.AmazingListView;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.GenreActivity;
import com.fennenex.palcomp3.backend.graphql.models.Genre;
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;
import java.util.Collections;

import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import unnamed.AlphabeticalListAdapter;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.AppIndexingHelper;
import unnamed.BannerHelper;
import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.CheckUtil;
import unnamed.LoadingIndicator;
import unnamed.GraphQLCallback;
import unnamed.NetworkErrorViewController;
import unnamed.ViewsPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class RadiosFragment extends PalcoBaseFragment {
    public static final String TAG = RadiosFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreateView; with no arguments it stays false.
     */
    public boolean shouldIndex;
    /**
     * Set in onCreate; gates both the screen-view log and every trackTab call.
     */
    public boolean fromDrawerMenu;
    /**
     * Created only when shouldIndex is true, and used only under the same flag.
     */
    public AppIndexingHelper appIndexer;

    public View loadingView;

    public ViewPager viewPager;
    public ListView topListView;
    public AmazingListView allListView;
    public AlphabeticalListAdapter<Genre> azAdapter;

    public NetworkErrorViewController offlineErrorHandler;

    /**
     * Keeps server order for the top list.
     */
    public ArrayList<Genre> genres;
    /**
     * A copy of genres sorted by name for the A-Z list, so sorting does not reorder the top list.
     */
    public ArrayList<Genre> sortedGenres;




    // ---- Refresh controls -----------------------------------------------------------------------------------------------------------------------------------
    public final LoadingIndicator refreshController = new LoadingIndicator(new LoadingIndicator.Callback() {
        @Override
        public void onFinishLoading() {
            // loadingView is assigned in onCreateView before loadGenres can finish the indicator.
            loadingView.setVisibility(View.GONE);
        }
    });



    public RadiosFragment() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Sets no arguments, so shouldIndex and fromDrawerMenu both stay false.
     */
    public static RadiosFragment newInstance() {
        return new RadiosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // A missing bundle or key counts as false.
        fromDrawerMenu = bundle != null && bundle.getBoolean("fromDrawerMenu", false);
        if (fromDrawerMenu) {
            AnalyticsTracker.logScreenView(getContext(), "/AbaGeneros");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_radios, container, false);

        // Matches the first page, which is the one shown when the view opens.
        AnalyticsTracker.setCurrentScreen("/AbaGeneros/MaisAcessados");

        Resources resources = getResources();
        Bundle bundle = getArguments();
        // shouldIndex stays false without arguments, which turns app indexing off in onStart() and
        // onStop().
        if (bundle != null) {
            shouldIndex = bundle.getBoolean("shouldIndex");
        }

        // -------------------- Start App Indexing --------------------
        if (shouldIndex) {
            appIndexer = new AppIndexingHelper();
        }
        //--------------------------------------------------------------

        final AdapterView.OnItemClickListener itemListener = (parent, itemView, position, id) -> {
            // Rows reporting id -1 are ignored; only rows with a real item go on.
            if (id == -1) {
                return;
            }

            // The item comes from the clicked list's own adapter, since the two lists hold the
            // genres in different orders.
            Object itemObject = parent.getAdapter().getItem(position);

            CheckUtil.checkNotNull(itemObject);
            // The GraphQL genre is wrapped in the backend Genre type that
            // GenreActivity.LaunchParams takes.
            com.fennenex.palcomp3.backend.Genre genreItem =
                    new com.fennenex.palcomp3.backend.Genre((Genre) itemObject);

            startActivity(
                    ParamsManager.asJson()
                            .createIntent(
                                    getActivity(),
                                    GenreActivity.class,
                                    new GenreActivity.LaunchParams(genreItem)
                            )
            );
        };

        topListView = (ListView) view.findViewById(R.id.list_top);
        topListView.setOnItemClickListener(itemListener);

        allListView = (AmazingListView) view.findViewById(R.id.list_all);
        // Inflated against allListView only for layout params, then used as the pinned header.
        View allHeader = inflater.inflate(R.layout.az_list_header, allListView, false);
        allListView.setPinnedHeaderView(allHeader);
        // The lambda gives the adapter each genre's name.
        azAdapter = new AlphabeticalListAdapter<Genre>(getActivity(), (item)->{ return item.getName(); }) {
            @Override
            public int getItemLayoutResId() {
                return R.layout.az_list_item;
            }
        };
        allListView.setAdapter(azAdapter);
        allListView.setOnItemClickListener(itemListener);

        // Views and titles pair by index: page 0 is the top list and page 1 the full list, the
        // same order trackTab assumes.
        ViewsPagerAdapter pagerAdapter = new ViewsPagerAdapter(
                new View[] { topListView, allListView },
                new String[] { resources.getString(R.string.menu_top), resources.getString(R.string.menu_all) }
        );

        viewPager = (ViewPager) view.findViewById(R.id.vp);
        viewPager.setAdapter(pagerAdapter);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first page is tracked once here; the listener above handles later page changes.
        trackTab(0);

        loadingView = view.findViewById(R.id.loading);
        // Stays visible until the indicator finishes, after either success or error.
        loadingView.setVisibility(View.VISIBLE);

        offlineErrorHandler = new NetworkErrorViewController(getActivity(), (NetworkErrorView) view.findViewById(R.id.offline_error_view));
        // Retry reruns loadGenres, which resets and restarts the indicator.
        offlineErrorHandler
                .setOnRetryListener(this::loadGenres);

        loadGenres();

        return view;
    }

    public final void loadGenres() {
        // Reset before start so that a retry after a finished load begins fresh.
        refreshController.reset();
        refreshController.start();

        GraphQLService.INSTANCE
                .getGenres()
                .enqueue(new GraphQLCallback<GraphQLResponse<GenresListResponse>>() {
                    @Override
                    public void onSuccess(GraphQLResponse<GenresListResponse> response) {
                        // When isAdded() is false the result is dropped and no view is touched.
                        if (!isAdded()) {
                            return;
                        }

                        genres = response.getData().getNodes();
                        // clone() makes a shallow copy: both lists share the same Genre objects,
                        // but each has its own order.
                        sortedGenres = (ArrayList<Genre>)genres.clone();

                        // A new GenreAdapter is set on each successful load, listing genres in
                        // server order.
                        topListView.setAdapter(new GenreAdapter(getActivity(), genres));

                        // Sort alphabetically
                        Collections.sort(
                                sortedGenres,
                                (o1, o2) -> (o1.getName().compareToIgnoreCase(o2.getName()))
                        );
                        // Names are compared ignoring case, so "blues" sorts before "Funk" even
                        // though plain compareTo puts lowercase after uppercase.
                        azAdapter.setItems(sortedGenres);

                        refreshController.finish();
                    }

                    @Override
                    public void onError(NetworkError error, int statusCode) {
                        if (!isAdded()) {
                            return;
                        }

                        // The error is shown first, then finish() hides the loading view over it.
                        offlineErrorHandler.showError(error);
                        refreshController.finish();
                    }
                });
    }

    public final void trackTab(int position) {
        if (fromDrawerMenu) {
            String path = null;
            if (position == 0) {
                path = "/AbaGeneros/MaisAcessados";
            } else if (position == 1) {
                path = "/AbaGeneros/Todos";
            }
            if (path != null) {
                AnalyticsTracker.trackScreen(getActivity(), path);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The unsubscribe calls here mirror the subscribe calls in onResume() list for list.
        BannerHelper.pause(topListView);
        BannerHelper.pause(allListView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the two pause calls in onPause.
        BannerHelper.resume(topListView);
        BannerHelper.resume(allListView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Indexing starts here only when shouldIndex is set and is stopped in onStop(). Exceptions
        // from stopping are logged, not thrown.
        if (shouldIndex) {
            setAppIndexing();
        }
    }

    @Override
    public void onStop() {
        try {
            // Stopping uses the same flag that decided whether appIndexer was created.
            if (shouldIndex) appIndexer.stop();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }
        super.onStop();
    }

    /**
     * This method sets the App Indexing for Genre Pages
     */
    public final void setAppIndexing() {
        // Indexing is skipped when the fragment has no activity or the activity is finishing.
        Activity activity = getActivity();

        // Get values to Index
        if (activity != null && !activity.isFinishing()) {
            Uri appURI = Uri.parse("android-app://com.example.musicapp/http/music.example/estilos-musicais.htm");
            Uri webURI = Uri.parse("https://www.music.example/estilos-musicais.htm");

            // The app URI and web URI are indexed together under the menu_radios string as title.
            appIndexer.start(appURI, webURI, getResources().getString(R.string.menu_radios));
            Log.d("AppIndexing", "Setting AppIndexing Radios/Genres");
        }
    }

    /**
     * Lists genres for the top page with a name and a round thumbnail; the thumbnail size is read
     * once from a dimension resource in the constructor.
     */
    public static class GenreAdapter extends BaseListAdapter<Genre, ViewHolder> {
        public final Context ctx;
        public int thumbSize;

        public GenreAdapter(Context ctx, ArrayList<Genre> items) {
            super(ctx, items);
            this.ctx = ctx;
            thumbSize = ctx.getResources().getDimensionPixelSize(R.dimen.list_with_img_thumb_height);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.radios_top_list_item;
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.text);
            holder.icon = (ImageView) convertView.findViewById(R.id.rounded_image);

            return holder;
        }

        @Override
        public void bindView(View convertView, int position, ViewHolder holder, Genre item) {
            holder.title.setText(item.getName());

            // Glide loads the icon center-cropped and resized to a thumbSize square, showing a
            // placeholder until the image arrives.
            RequestBuilder<Drawable> request = Glide.with(ctx).load(item.getIcon());
            request.centerCrop();
            request.placeholder(R.drawable.placeholder_radios_capa);
            request.override(thumbSize, thumbSize);
            request.into(holder.icon);
        }
    }

    /**
     * Holds the title and icon views found once in createViewHolder, so bindView does no lookups.
     */
    public static class ViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView icon;
    }
}
