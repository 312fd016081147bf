/*
 * Shows playlist cards in a list whose header is a row of genre filters and whose footer is a
 * banner ad, added only once cards are present. Each filter choice, retry or profile change ends
 * in loadPlaylists, which empties the shared playlists list, starts the LoadingIndicator and sends
 * one GraphQL request: playlists for a genre slug, or highlighted playlists when the slug is null.
 * The request callbacks never touch the adapters; they fill playlists or record errorType and then
 * call finish() on the indicator. The callback that onCreateView gives the indicator is where
 * showContentOrError runs. onCreateView must run before any load, since it builds the views, the
 * request queue and the indicator that loadPlaylists uses.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.PlaylistActivity;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.Playlist;
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsHighlightResponse;
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsResponse;
import com.fennenex.palcomp3.backend.home.CapaImages;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.customviews.GenreFiltersRecyclerView;
import com.fennenex.palcomp3.frontend.NetworkErrorView;

import java.util.ArrayList;

import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.BannerAd;
import unnamed.BannerHelper;
import com.fennenex.cifraclubads.core.banner.BannerSize;
import unnamed.BannerViewRegistry;
import unnamed.CollectionUtils;
import unnamed.LoadingIndicator;
import unnamed.Filter;
import unnamed.FilterUtils;
import unnamed.ForYouFilter;
import unnamed.FragmentPlaylistsBinding;
import unnamed.GenreFilter;
import unnamed.GraphQLCallback;
import unnamed.ImageLoader;
import unnamed.ItemClickListener;
import unnamed.ListItemAnimator;
import unnamed.NetworkErrorViewController;
import unnamed.PlaylistCardsAdapter;
import unnamed.RequestQueue;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.TabFragment;
import unnamed.TabHost;
import unnamed.TransitionHelper;
import unnamed.TransitionPair;
import unnamed.UserProfile;
import unnamed.HeaderFooterRecyclerAdapter;
import androidx.core.util.Pair;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import com.bumptech.glide.Glide;
import kotlin.Unit;

/**
 * This class is responsible for
 * displaying featured playlists
 */
public final class PlaylistsFragment extends Fragment implements ItemClickListener<Playlist>, GenreFiltersRecyclerView.FilterSelectionListener, TabFragment {
    public static final String TAG = PlaylistsFragment.class.getSimpleName();

    /**
     * Defines a listener for the initial filter
     */
    public interface InitialFilterProvider {
        /**
         * Method called by PlaylistsFragment to get the genre slug
         * to be the default selected filter
         * @return The genre slug
         */
        String getInitialFilterSlug();
    }

    /**
     * Genre slug used as the initially selected filter
     */
    public String initialFilter = null;
    /**
     * Root of the inflated binding; onCreateView returns it as the fragment's view.
     */
    public ViewGroup rootView;

    // ---- Controls -------------------------------------------------------------------------------------------------------------------------------------------
    public GenreFiltersRecyclerView genreFilters;
    /**
     * Shows the HeaderFooterRecyclerAdapter, with genreFilters as header and bannerFrame as
     * footer.
     */
    public RecyclerView recyclerView;

    // ---- Loading screen
    public View loadingView;
    /**
     * Built in onCreateView with a callback that shows the result; loadPlaylists starts it and
     * every request callback finishes it.
     */
    public LoadingIndicator refreshController;

    // ---- Other components -----------------------------------------------------------------------------------------------------------------------------------
    public RequestQueue playlistsApi;
    /**
     * The same instance is cleared at the start of each load, filled by the request callback and
     * handed to playlistsAdapter.
     */
    public ArrayList<Playlist> playlists = new ArrayList<>();
    public PlaylistCardsAdapter playlistsAdapter;

    // ---- Banner
    public ViewGroup bannerFrame;
    /**
     * Created and loaded in each onCreateView, destroyed in onDestroyView.
     */
    public BannerAd bannerAd;

    // ---- Offline controls
    public NetworkError errorType;
    /**
     * Hidden at the start of every load; shown again through offlineErrorHandler when a load ends
     * with no playlists.
     */
    public NetworkErrorView networkErrorView;
    /**
     * Its retry resets the indicator and reloads the filter that is currently active.
     */
    public NetworkErrorViewController offlineErrorHandler;

    /**
     * Wraps playlistsAdapter; the banner footer is set only by showContentOrError and is removed
     * again when a new load begins.
     */
    public HeaderFooterRecyclerAdapter adapter;
    /**
     * Set in onAttach only when the context is a TabHost; while null, scrolling sends no
     * callbacks.
     */
    public TabHost listener;

    /**
     * Listener to handle the profile change
     */
    public Function0<Unit> genreChangeListener = () -> {
        // Runs on a user profile change. It adds the "for you" filter to the header and reloads
        // with the profile's favorite genre slug. It is registered at the end of a(LayoutInflater,
        // ...) and removed in onDestroyView().
        genreFilters.addForYouFilter();
        onForYouSelected();
        // Function0<Unit> must return a value, and Unit.INSTANCE is Kotlin's single Unit object.
        return Unit.INSTANCE;
    };

    /**
     * Method used to update the playlists for the filter selected
     * @param filterSlug slug of the filterSlug to be applied
     */
    public final void loadPlaylists(String filterSlug) {
        // The page path carries the slug when there is one: "rock" gives "/Playlists/rock", and
        // null gives "/Playlists".
        AnalyticsTracker.trackPage(
                getActivity(),
                filterSlug != null ? ("/Playlists/" + filterSlug) : "/Playlists"
        );

        // Started before the request so both callbacks can end the load with finish().
        refreshController.start();

        // Cleared so that an earlier failure is not reported for this load; the error shown comes
        // only from this request.
        errorType = null;
        // Removes the offline error message
        networkErrorView.setVisibility(View.GONE);

        // Clearing and re-setting the list, and dropping the footer, keeps old cards and the
        // banner off screen while the new request runs.
        playlists.clear();
        if (playlistsAdapter != null) {
            adapter.setFooterView(null);
            playlistsAdapter.setPlaylists(playlists);
        }


        // A genre is selected
        if (filterSlug != null) {
            RequestQueue playlistsApi =
                    this.playlistsApi;

            Call<GraphQLResponse<PlaylistsResponse>> request =
                    GraphQLService.INSTANCE.getPlaylists(null, filterSlug, 101);

            // Each request is put at the front of the fragment's request queue before it is sent.
            playlistsApi.add(0, request);
            request.enqueue(new GraphQLCallback<GraphQLResponse<PlaylistsResponse>>() {

                @Override
                public void onSuccess(GraphQLResponse<PlaylistsResponse> response) {
                    // A response without data or without a playlists object adds nothing, and the
                    // empty list is later shown as an error.
                    if (response.getData() != null && response.getData().getPlaylists() != null) {
                        ArrayList<Playlist> playlistsResponse =
                                response.getData().getPlaylists().getNodes();
                        // Null or empty node lists are skipped; playlists stays empty.
                        if (playlistsResponse != null && !playlistsResponse.isEmpty()) {
                            playlists.addAll(playlistsResponse);
                        }
                    }

                    // Runs even when nothing was added; the indicator callback then decides
                    // between cards and an error.
                    refreshController.finish();
                }

                @Override
                public void onError(NetworkError error, int statusCode) {
                    // Kept so that showContentOrError shows this kind of error rather than the
                    // SERVER_ERROR fallback.
                    errorType = error;
                    refreshController.finish();
                }
            });
            // Returning here keeps the highlights request below from also being sent for a genre.
            return;
        }

        // No genre: highlighted playlists
        RequestQueue playlistsApi = this.playlistsApi;

        // Highlights take no arguments; this path serves the "all" filter and any filter that maps
        // to null.
        Call<GraphQLResponse<PlaylistsHighlightResponse>> request =
                GraphQLService.INSTANCE.getPlaylistHighlights();

        playlistsApi.add(0, request);
        request.enqueue(new GraphQLCallback<GraphQLResponse<PlaylistsHighlightResponse>>() {

            @Override
            public void onSuccess(GraphQLResponse<PlaylistsHighlightResponse> response) {
                // Same unpacking as the genre path, but the list sits under
                // getPlaylistHighlight().getPlaylists().
                if (response.getData() != null && response.getData().getPlaylistHighlight() != null) {
                    ArrayList<Playlist> playlistsResponse =
                            response.getData().getPlaylistHighlight().getPlaylists();
                    if (playlistsResponse != null && !playlistsResponse.isEmpty()) {
                        playlists.addAll(playlistsResponse);
                    }
                }

                refreshController.finish();
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                errorType = error;
                refreshController.finish();
            }
        });
    }

    /**
     * Method responsible for updating the
     * content, or showing the error when
     * there is no content.
     */
    public final void showContentOrError() {
        // Any non-empty list is shown, whatever errorType holds.
        if (!CollectionUtils.isNullOrEmpty(playlists)) {
            networkErrorView.setVisibility(View.GONE);

            playlistsAdapter.setPlaylists(playlists);

            // The banner footer is attached only here, so it appears only below a list of cards.
            adapter.setFooterView(bannerFrame);
        } else {
            // A load that succeeded but returned no playlists leaves errorType null and is shown
            // as SERVER_ERROR. For example, a genre with zero nodes gives the server-error view.
            if (errorType == null) {
                errorType = NetworkError.SERVER_ERROR;
            }
            offlineErrorHandler.showError(errorType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with attachToRoot false because the fragment returns the root
        // itself.
        FragmentPlaylistsBinding binding = FragmentPlaylistsBinding.inflate(inflater, container, false);

        AnalyticsTracker.setCurrentScreen("/Playlists");

        recyclerView = binding.recyclerView;
        loadingView = binding.loadingView;
        networkErrorView = binding.networkErrorView;
        rootView = (ViewGroup) binding.getRoot();

        // A fresh queue is made each time the view is created; loadPlaylists adds every request to
        // it.
        playlistsApi = new RequestQueue();

        //noinspection ConstantConditions
        recyclerView.setItemAnimator(new ListItemAnimator());
        // Item changes are taken not to change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the TabHost when the content leaves the top and when it is back at the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts true, so onContentScrolled fires once when the list first leaves the top;
            // onContentScrolledToTop fires on every scroll event that ends at the top.
            // canScrollVertically(-1) is true when the list can still scroll up, that is, when it
            // is not at the top.
            public boolean isAtTop = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (listener != null) {
                    if (recyclerView.canScrollVertically(-1)) {
                        if (isAtTop) {
                            listener.onContentScrolled();
                            isAtTop = false;
                        }
                    } else {
                        listener.onContentScrolledToTop();
                        isAtTop = true;
                    }
                }
            }
        });


        // Inflated against recyclerView only for layout params; it is attached later as the
        // adapter header.
        genreFilters = (GenreFiltersRecyclerView) inflater.inflate(R.layout.rounded_buttons_capa, recyclerView, false);
        // initialFilter was filled in onAttach, which runs before onCreateView, so the provider's
        // slug is selected from the start.
        genreFilters
                .setFragmentManager(getChildFragmentManager())
                .setOnFilterSelectedListener(this)
                .setInitialFilter(initialFilter);

        // --- Banner
        bannerFrame = (ViewGroup) inflater.inflate(R.layout.banner, recyclerView, false);

        // The ad is placed in this inner container, not in the whole footer view.
        ViewGroup container_banner = bannerFrame.findViewById(R.id.banner_frame);

        bannerAd = new BannerAd(
                getActivity(),
                container_banner,
                getContext().getString(R.string.mopub_banner_list_footer_all)
        );

        // Requests the 300x250 banner size.
        bannerAd.setSize(BannerSize.BANNER_300_250);

        BannerViewRegistry banner = BannerViewRegistry.INSTANCE;
        banner.add(container_banner);

        // Glide.with(this) ties image loads to this fragment's lifecycle, and passing this routes
        // card taps to onItemClick.
        playlistsAdapter = new PlaylistCardsAdapter(
                getActivity(),
                Glide.with(this),
                this
        );

        adapter = new HeaderFooterRecyclerAdapter(
                playlistsAdapter
        );

        adapter.setHeaderView(genreFilters);

        recyclerView.setAdapter(
                adapter
        );

        // The isAdded() check matters because network callbacks can finish the indicator after the
        // fragment has left its activity; the result is then dropped.
        refreshController = new LoadingIndicator(
                loadingView,

                () -> {
                    if (!isAdded()) {
                        return;
                    }

                    // Updates the UI
                    showContentOrError();
                }
        );

        offlineErrorHandler = new NetworkErrorViewController(getActivity(), networkErrorView);
        offlineErrorHandler
                .setOnRetryListener(() -> {
                    // Reset is needed because loadPlaylists only calls start() on an indicator
                    // that may already have finished.
                    refreshController.reset();
                    onFilterChanged(genreFilters.getActiveFilter());
                });

        // The first load runs only after the indicator, the error view and both adapters exist,
        // since loadPlaylists uses all of them.
        onFilterChanged(genreFilters.getActiveFilter());

        bannerAd.load();

        UserProfile.filters.addListener(genreChangeListener);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here, before onCreateView, so the slug is ready to pass to genreFilters.
        if (context instanceof InitialFilterProvider) {
            initialFilter = ((InitialFilterProvider) context).getInitialFilterSlug();
        }
        // Keeps the host as the scroll listener and registers this fragment as one of its tabs.
        if (context instanceof TabHost) {
            listener = (TabHost) getActivity();
            ((TabHost) context).attachTab(this);
        }
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TabHost) {
            listener = (TabHost) getActivity();
            ((TabHost) activity).attachTab(this);
        }

        super.onDetach();
    }

    @Override
    public void onStart() {
        // BannerHelper.resume here pairs with BannerHelper.pause in onStop, both on recyclerView.
        super.onStart();
        //noinspection ConstantConditions
        BannerHelper.resume(recyclerView);
    }

    @Override
    public void onStop() {
        // Unsubscribe from the banner callbacks
        //noinspection ConstantConditions
        BannerHelper.pause(recyclerView);
        super.onStop();
    }

    /**
     * Releases the banner and stops
     * listening for profile changes. */
    @Override
    public void onDestroyView() {
        // Each view gets its own BannerAd, so the one tied to the view is destroyed with it.
        bannerAd.destroy();

        UserProfile.filters.removeListener(genreChangeListener);
        super.onDestroyView();
    }


    // ---- GenreFiltersRecyclerView callbacks ------------------------------------------------------------------------------------
    @Override
    public void onAllSelected() {
        // A null slug selects the highlighted-playlists request.
        loadPlaylists(null);
    }

    @Override
    public void onForYouSelected() {
        // "For you" loads the profile's default filter slug.
        loadPlaylists(UserProfile.filters.getDefaultFilter());
    }

    @Override
    public void onGenreSelected(GenreFilter genre) {
        loadPlaylists(genre.getSlug());
    }

    /**
     * Maps a filter to a slug: ForYouFilter gives the profile default, GenreFilter gives its slug,
     * and anything else, including null (instanceof is false for null), gives null and so the
     * highlights.
     */
    public final void onFilterChanged(Filter filter) {
        loadPlaylists(
                filter instanceof ForYouFilter ? UserProfile.filters.getDefaultFilter() :
                        (filter instanceof GenreFilter ?
                                ((GenreFilter) filter).getSlug() :
                                null)
        );
    }

    // ---- Interface methods --------------------------------------------------------------------------------------------------------------------------------
    /**
     * Abstract method that needs to be implemented in the
     * itemAdapter on click event inner class to properly handle
     * the event.
     *
     * @param holder Clicked item view
     * @param position Item position
     */
    @Override
    public void onItemClick(View holder, int position, Playlist item, int viewType) {
        // Open the playlist screen
        Activity activity = getActivity();
        Intent intent = new Intent(activity, PlaylistActivity.class);
        // PlaylistActivity gets the id, name, song total, dominant color, origin and active filter
        // as extras.
        intent.putExtra("playlist_id", item.getId());
        intent.putExtra("playlist_name", item.getName());
        intent.putExtra("playlist_musics_count", item.getSongs().getTotal());
        //noinspection ConstantConditions
        intent.putExtra("playlist_dominant_color", item.getCoverRectangular().getDominantColor());
        intent.putExtra("playlist_origin", new PlaylistOrigin.CuratedPlaylistsInternal());
        // Records which filter was active when the card was opened.
        intent.putExtra("filter_origin", FilterUtils.getFilterAttr(genreFilters.getActiveFilter()));

        // Only view type 0 opens with a shared-element transition and an image URL extra; other
        // types start the activity plainly.
        if (viewType == 0) {
            // A large highlight image set up for this playlist id is used when present; otherwise
            // the rectangular cover URL is used.
            CapaImages.Playlist configs = CapaImages.Companion.findPlaylistById(item.getId());
            if (configs != null && configs.getHighlightLarge() != null) {
                intent.putExtra(ImageLoader.Extra.URL.name(), configs.getHighlightLarge());
            } else {
                //noinspection ConstantConditions
                intent.putExtra(ImageLoader.Extra.URL.name(), item.getCoverRectangular().getUrl());
            }

            // Open activity with transitions
            TransitionPair<View> transition = new TransitionPair<>(holder.findViewById(R.id.playlist_card_view), activity.getResources().getString(R.string.transition_playlist_logo));
            // The shared TransitionHelper gets the card-to-logo pair and then starts the activity.
            TransitionHelper transitionSlide = TransitionHelper.getInstance();
            transitionSlide.addPair(transition);
            transitionSlide.start(activity, intent);
        } else {
            // Open activity normally
            startActivity(intent);
        }

    }

    /**
     * Tab selection and reselection need no action here.
     */
    @Override
    public void onTabSelected(int position) { }

    @Override
    public void onTabReselected(int position) { }
}
