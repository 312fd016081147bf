/*
 * Shows one ranked list (songs, artists or albums) for a filter key and plays or opens the item
 * the user taps. The list is fetched over GraphQL and shown in a RecyclerView. A static factory
 * stores a TopSelection as the fragment arguments. onCreateView reads it back, picks the adapter
 * for its type through dispatchSelection, and then calls applyFilter, which resets the list and
 * enqueues the matching load. Each load starts the shared loading indicator and records its call
 * so onDestroyView can cancel it. On success it replaces items and feeds them to the data adapter.
 * The filter listener callbacks clear the list and rerun applyFilter with the new key.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ArtistActivity;
import com.fennenex.palcomp3.activities.ArtistAlbumActivity;
import com.fennenex.palcomp3.backend.graphql.models.Album;
import com.fennenex.palcomp3.backend.graphql.models.Artist;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.Song;
import com.fennenex.palcomp3.backend.graphql.models.TopAlbumsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopArtistsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopSongsResponse;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.backend.player.PlaylistSource;
import com.fennenex.palcomp3.customviews.GenreFiltersRecyclerView;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHelper;
import com.fennenex.cifraclubads.core.banner.BannerSize;
import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import unnamed.AlbumResultsAdapter;
import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.ArtistResultsAdapter;
import unnamed.BannerAd;
import unnamed.BannerHelper;
import unnamed.LoadingIndicator;
import unnamed.FilterUtils;
import unnamed.Filter;
import kotlin.jvm.functions.Function0;
import unnamed.GenreFilter;
import unnamed.GraphQLCallback;
import retrofit2.Call;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.CustomSizeImage;
import unnamed.ImageSizeType;
import unnamed.ItemClickListener;
import unnamed.ListItemAnimator;
import unnamed.NetworkErrorViewController;
import unnamed.PlaylistBuilder;
import unnamed.PlaylistNavigator;
import unnamed.PlayQueueType;
import unnamed.ColorUtils;
import com.bumptech.glide.RequestManager;
import unnamed.RequestQueue;
import unnamed.ResultsAdapter;
import unnamed.SongResultsAdapter;
import unnamed.TopBinding;
import unnamed.TopListAdapter;
import unnamed.TransitionHelper;
import unnamed.TransitionPair;
import unnamed.UserProfile;

/**
 * Implements the filter listener so the parent pager can pass genre, "for you" and all-genres
 * choices to each page it holds.
 */
public class TopFragment extends StateAwareFragment implements GenreFiltersRecyclerView.FilterSelectionListener {
    public RequestManager imageLoader;
    public ResultsAdapter dataAdapter;
    /**
     * Nodes from the last successful response, copied into a new list. The song click handler
     * builds its playlist from this list, so it holds songs whenever the type is SONG.
     */
    public List items;
    public RecyclerView recyclerView;

    public NetworkErrorViewController errorController = null;
    /**
     * Replaced by the selection seed in onCreateView. A null value means no genre, which is what
     * onAllSelected passes.
     */
    public String currentFilter = UserProfile.filters.getDefaultFilter();
    /**
     * Invoked at click time, not at load time, so the filter_origin extra reflects whatever filter
     * is active when the user taps. It must be set before any click, because all three click
     * handlers invoke it without a null check.
     */
    public Function0<Filter> filterProvider;

    /**
     * Optional indicator shared with the parent. Every use is null-checked, so a page without one
     * still loads.
     */
    public LoadingIndicator currentRequest;
    public RequestQueue requestTracker = new RequestQueue();
    /**
     * Each enqueued call is added here and cancelled in onDestroyView.
     */
    private final List<Call<?>> pendingCalls = new ArrayList<>();
    /**
     * Wraps dataAdapter. It is created in bindAdapter and must exist before applyFilter, which
     * calls reset on it.
     */
    public TopListAdapter listAdapter;
    public ViewGroup bannerContainer;
    public TopSelection selection;
    public BannerAd bannerAd;

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the banner only after the superclass start, mirroring onStop, which pauses it
        // before the superclass stop.
        BannerHelper.resume(recyclerView);
    }

    @Override
    public void onStop() {
        BannerHelper.pause(recyclerView);
        super.onStop();
    }

    /**
     * Arguments of a top page: which top it shows and the filter it starts with.
     */
    public static class TopSelection {
        /**
         * When the type is null, dispatchSelection creates no adapter and applyFilter starts no
         * load.
         */
        public Type type;
        /**
         * Starting filter key. The value "for_you" is swapped for the profile default filter in
         * onCreateView.
         */
        public String seed;

        public TopSelection(Type type, String seed) {
            this.type = type;
            this.seed = seed;
        }

        public enum Type {
            SONG,
            ARTIST,
            ALBUM
        }
    }

    /**
     * Builds the click handler and data adapter for the selected type. This must run before
     * applyFilter, since only bindAdapter creates the listAdapter that applyFilter resets.
     */
    public final void dispatchSelection () {
        TopSelection.Type type = this.selection.type;
        if (type != null) {
            switch (type) {
                case ALBUM: {
                    this.createAlbumAdapter();
                    break;
                }
                case ARTIST: {
                    this.createArtistAdapter();
                    break;
                }
                case SONG: {
                    this.createSongAdapter();
                    break;
                }
            }
        }
    }

    public final void bindAdapter () {
        // Wraps whichever data adapter was just created. The load callbacks later hand
        // bannerContainer to this wrapper.
        this.listAdapter = new TopListAdapter(this.dataAdapter);
        recyclerView.setAdapter(this.listAdapter);
    }

    public final void createAlbumAdapter() {
        // Clicks on albums with no artist are ignored, since the target screen is keyed by artist
        // fields.
        ItemClickListener<Album> clickListener = (view, position, album, viewType) -> {
            final Artist artist = album.getArtist();

            if (artist != null) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, ArtistAlbumActivity.class);

                intent.putExtra("artist_dns", artist.getDns());
                intent.putExtra("artist_name", artist.getName());
                intent.putExtra("artist_image_url", artist.getThumbnail().getUrl());

                // The dominant color string is parsed to an int here, so the album screen receives
                // a color value ready to use.
                final int albumColor = ColorUtils.parseColor(album.getPicture().getDominantColor());
                intent.putExtra("album_color", albumColor);
                intent.putExtra("album_id", album.getId());
                intent.putExtra("album_dns", album.getDns());
                intent.putExtra("album_name", album.getName());

                int year = album.getYear();
                intent.putExtra("album_year", year);
                intent.putExtra("album_photo_url", album.getPicture().getUrl());
                intent.putExtra("playlist_origin", new PlaylistOrigin.TopsInternal());
                intent.putExtra("filter_origin", FilterUtils.getFilterAttr(filterProvider.invoke()));

                // Shares the album image container as a transition element. The pair must be added
                // before start launches the activity.
                View logoContainer = view.findViewById(R.id.squared_image_container);
                String transitionName = getResources().getString(R.string.transition_album_logo);
                TransitionPair logo = new TransitionPair<>(logoContainer, transitionName);
                TransitionHelper transitionHelper = TransitionHelper.getInstance();
                transitionHelper.addPair(logo);
                transitionHelper.start(activity, intent);
            }
        };

        this.dataAdapter = new AlbumResultsAdapter(this.imageLoader, clickListener);
        bindAdapter();
    }

    public final void createArtistAdapter() {
        ItemClickListener<Artist> clickListener = (view, position, artist, viewType) -> {
            final Intent intent = new Intent(getActivity(), ArtistActivity.class);

            intent.putExtra("playlist_origin", new PlaylistOrigin.TopsInternal());
            intent.putExtra("filter_origin", FilterUtils.getFilterAttr(filterProvider.invoke()));
            intent.putExtra("artist_dns", artist.getDns());
            intent.putExtra("artist_name", artist.getName());

            // Passes the thumbnail wrapped with the ARTIST size type, keyed by the CUSTOM_SIZE
            // enum name.
            intent.putExtra(
                    ImageLoader.Extra.CUSTOM_SIZE.name(),
                    new CustomSizeImage(ImageSizeType.ARTIST, artist.getThumbnail())
            );
            // Transition type 0 is passed as a fixed value.
            intent.putExtra("artist_transition_type", 0);


            final View logoView = view.findViewById(R.id.rounded_image);

            // Add logo to pair
            String logoViewName = getActivity().getResources().getString(R.string.transition_artist_logo);
            // The rounded artist image becomes the shared element, matched by the transition name
            // from resources.
            final TransitionPair logoPair = TransitionPair.of(logoView, logoViewName);
            TransitionHelper transitionHelper = TransitionHelper.getInstance();

            transitionHelper.addPair(logoPair);
            transitionHelper.start(getActivity(), intent);
        };

        this.dataAdapter = new ArtistResultsAdapter(getActivity(), imageLoader, clickListener);
        bindAdapter();
    }

    public final void createSongAdapter() {
        ItemClickListener<Song> itemClickListener = (view, position, top, viewType) -> {
            final long topId = top.getId();

            // Builds the playlist from the whole loaded list, not only the tapped song, so
            // playback can continue through the ranking.
            new PlaylistBuilder().build(TopFragment.this.items, (slist) -> {
                // If no entry matches the tapped id, playback starts at index 0. For example, a
                // match at index 3 starts the queue at the fourth song.
                int startPosition = 0;

                // Start playing at the clicked song
                for (int i = 0; i < slist.size(); i++) {
                    if (topId == slist.get(i).getId().longValue()) {
                        startPosition = i;
                        break;
                    }
                }

                // currentFilter serves both as the filter name and as the tops source key. A null
                // filter passes through unchanged.
                PlaylistNavigator.from(getActivity(), slist)
                        .setFilterName(currentFilter)
                        .startIndex(startPosition)
                        .origin(new PlaylistOrigin.TopsInternal())
                        .filterOrigin(FilterUtils.getFilterAttr(filterProvider.invoke()))
                        .setSource(PlayQueueType.TOP_SONGS, null)
                        .source(PlaylistSource.Companion.topsSource(currentFilter))
                        .play();

                return null;
            });
        };

        this.dataAdapter = new SongResultsAdapter(this.imageLoader, itemClickListener);
        bindAdapter();
    }

    /**
     * Single entry point for every reload: the initial load, the retry action and all filter
     * callbacks. currentFilter is stored first, so the load and later clicks use the new value.
     */
    public final void applyFilter(String filter) {
        currentFilter = filter;
        listAdapter.reset();
        TopSelection.Type type = this.selection.type;
        if (type != null) {
            switch (type) {
                case ALBUM: {
                    this.loadTopAlbums(this.currentFilter);
                    break;
                }
                case ARTIST: {
                    this.loadTopArtists(this.currentFilter);
                    break;
                }
                case SONG: {
                    this.loadTopSongs(this.currentFilter);
                    break;
                }
            }
        }
    }

    public final void loadTopSongs(String seed) {
        if (currentRequest != null) {
            currentRequest.start();
        }

        // Requests at most 100 songs for the seed key.
        Call<GraphQLResponse<TopSongsResponse>> request = GraphQLService.INSTANCE.topSongs(seed, 100);
        // Tracked under the SONG ordinal, which is 0.
        requestTracker.add(TopSelection.Type.SONG.ordinal(), request);
        pendingCalls.add(request);

        request.enqueue(new GraphQLCallback<GraphQLResponse<TopSongsResponse>>() {
            @Override
            public void onSuccess(GraphQLResponse<TopSongsResponse> result) {
                // The indicator is stopped on both success and error, even when the fragment is no
                // longer added.
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                // The response can arrive after the fragment leaves its activity. The guard keeps
                // the callback from touching its adapters and views in that case.
                if (isAdded()) {
                    TopFragment.this.items = new ArrayList<>(result.getData().getTopSongs().getNodes());

                    dataAdapter.setItems(TopFragment.this.items);
                    // The banner container is handed to the list adapter only after the items are
                    // set.
                    listAdapter.setContainer(bannerContainer);
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                if (isAdded()) {
                    errorController.handle(error);
                }
            }
        });
    }

    @Override
    public void onForYouSelected() {
        // Clears the current rows at once, so stale results are not shown while the default-filter
        // request runs.
        dataAdapter.setItems(new ArrayList<>());
        applyFilter(UserProfile.filters.getDefaultFilter());
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner and cancels every recorded call, so outstanding requests end with
        // the view. The list is then emptied for a recreated view.
        bannerAd.destroy();
        for (Call<?> call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
        super.onDestroyView();
    }

    /**
     * Only the selection goes into the fragment arguments. The indicator and filter provider are
     * kept in plain fields.
     */
    public static TopFragment newArtists(String seed, LoadingIndicator currentRequest, Function0<Filter> filterProvider) {
        TopFragment topFragment = new TopFragment();
        topFragment.setCurrentRequest(currentRequest);
        topFragment.setFilterProvider(filterProvider);

        TopSelection selection = new TopSelection(TopSelection.Type.ARTIST, seed);
        ParamsManager.asJson().setOnFragment(topFragment, selection);

        return topFragment;
    }

    public static TopFragment newSongs(String seed, LoadingIndicator currentRequest, Function0<Filter> filterProvider) {
        final TopFragment topFragment = new TopFragment();
        topFragment.setCurrentRequest(currentRequest);
        topFragment.setFilterProvider(filterProvider);

        TopSelection selection = new TopSelection(TopSelection.Type.SONG, seed);
        ParamsManager.asJson().setOnFragment(topFragment, selection);

        return topFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TopBinding binding = TopBinding.inflate(inflater, container, false);

        FragmentActivity activity = this.getActivity();
        // Reads back the TopSelection stored by the factory. Its seed becomes the current filter.
        this.selection = ParamsManager.asJson().getFromFragment(this, TopSelection.class);
        this.currentFilter = this.selection.seed;

        // Init recycler view
        this.imageLoader = Glide.with(this);
        this.recyclerView = binding.recyclerView;

        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setItemAnimator(new ListItemAnimator());

        NetworkErrorView errorView = binding.errorView;
        // Inflated against the recycler view for its layout params but not attached to it. The
        // list adapter places it later through setContainer.
        this.bannerContainer = (ViewGroup) inflater.inflate(R.layout.banner, this.recyclerView, false);

        // Banner ad
        ViewGroup adFrame = bannerContainer.findViewById(R.id.banner_frame);

        // The banner uses a fixed 300x250 size and its ad unit id comes from a string resource.
        bannerAd = new BannerAd(this.getActivity(), adFrame, getContext().getString(R.string.mopub_banner_list_footer_all));
        bannerAd.setSize(BannerSize.BANNER_300_250);
        AdHelper.Banner.configure(adFrame);

        errorController = new NetworkErrorViewController(activity, errorView);
        // Retry reloads whatever filter is current when the user presses it.
        errorController.setRetryAction(() -> applyFilter(this.currentFilter));

        // Must precede applyFilter so listAdapter and dataAdapter exist when the load is started.
        dispatchSelection();

        // The "for_you" key is replaced by the profile default before the first load, so that key
        // itself is never sent as a seed.
        if (this.currentFilter != null && this.currentFilter.equals("for_you")) {
            this.currentFilter = UserProfile.filters.getDefaultFilter();
        }

        applyFilter(this.currentFilter);

        // The banner load starts after the first list request has been enqueued.
        bannerAd.load();

        return binding.getRoot();
    }

    /**
     * Same flow as loadTopSongs, but for albums, tracked under the ALBUM ordinal, which is 2.
     */
    public final void loadTopAlbums(String seed) {
        if (currentRequest != null) {
            currentRequest.start();
        }

        Call<GraphQLResponse<TopAlbumsResponse>> request = GraphQLService.INSTANCE.topAlbums(seed, 100);
        requestTracker.add(TopSelection.Type.ALBUM.ordinal(), request);
        pendingCalls.add(request);

        request.enqueue(new GraphQLCallback<GraphQLResponse<TopAlbumsResponse>>() {
            @Override
            public void onSuccess(GraphQLResponse<TopAlbumsResponse> result) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                if (isAdded()) {
                    TopFragment.this.items = new ArrayList<>(result.getData().getTopAlbums().getNodes());

                    dataAdapter.setItems(TopFragment.this.items);
                    listAdapter.setContainer(bannerContainer);
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                if (isAdded()) {
                    errorController.handle(error);
                }
            }
        });
    }

    /**
     * Same flow as loadTopSongs, but for artists, tracked under the ARTIST ordinal, which is 1.
     */
    public final void loadTopArtists(String seed) {
        if (currentRequest != null) {
            currentRequest.start();
        }

        Call<GraphQLResponse<TopArtistsResponse>> request = GraphQLService.INSTANCE.topArtists(seed, 100);
        requestTracker.add(TopSelection.Type.ARTIST.ordinal(), request);
        pendingCalls.add(request);

        request.enqueue(new GraphQLCallback<GraphQLResponse<TopArtistsResponse>>() {
            @Override
            public void onSuccess(GraphQLResponse<TopArtistsResponse> result) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                if (isAdded()) {
                    TopFragment.this.items = new ArrayList<>(result.getData().getTopArtists().getNodes());

                    dataAdapter.setItems(TopFragment.this.items);
                    listAdapter.setContainer(bannerContainer);
                }
            }

            @Override
            public void onError(NetworkError error, int statusCode) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                }

                if (isAdded()) {
                    errorController.handle(error);
                }
            }
        });
    }

    public void setCurrentRequest(LoadingIndicator currentRequest) {
        this.currentRequest = currentRequest;
    }

    /**
     * Mirrors newSongs and newArtists with the ALBUM type.
     */
    public static TopFragment newAlbums(String seed, LoadingIndicator currentRequest, Function0<Filter> filterProvider) {
        TopFragment topFragment = new TopFragment();
        topFragment.setCurrentRequest(currentRequest);
        topFragment.setFilterProvider(filterProvider);

        TopSelection selection = new TopSelection(TopSelection.Type.ALBUM, seed);
        ParamsManager.asJson().setOnFragment(topFragment, selection);

        return topFragment;
    }

    public void setFilterProvider(Function0<Filter> filterProvider) {
        this.filterProvider = filterProvider;
    }

    @Override
    public void onGenreSelected(GenreFilter genre) {
        // Clears the rows at once, then reloads with the genre key.
        dataAdapter.setItems(new ArrayList<>());
        applyFilter(genre.getKey());
    }

    @Override
    public void onAllSelected() {
        dataAdapter.setItems(new ArrayList<>());
        // A null filter selects all genres. It is also the value currentFilter keeps for later
        // clicks and playlist sources.
        applyFilter(null);
    }
}
