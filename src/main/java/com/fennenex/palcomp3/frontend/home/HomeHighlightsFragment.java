/*
 * Shows the home list of artist highlights loaded through GraphQL, with a 300x250 banner added as
 * the list footer once items exist. onCreateView sets up the list, the banner, the adapter and the
 * error controller, then calls loadHighlights. A successful load drops every highlight that is not
 * an artist highlight and passes the rest to showHighlights. Empty data or a network error shows
 * the error view, whose retry resets the loading indicator and loads again. Taps open the artist
 * screen, scrolling reports to the host activity, which must be a MoreMenuActivity, and app
 * indexing starts in onStart and ends in onStop when the shouldIndex argument is set.
 */
package com.fennenex.palcomp3.frontend.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ArtistActivity;
import com.fennenex.palcomp3.activities.MoreMenuActivity;
import com.fennenex.palcomp3.backend.graphql.models.Artist;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.Highlight;
import com.fennenex.palcomp3.backend.graphql.models.HighlightsResponse;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.NetworkErrorView;

import java.util.ArrayList;
import java.util.List;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.NetworkErrorViewController;
import unnamed.HighlightsAdapter;
import com.fennenex.cifraclubads.core.banner.BannerSize;
import unnamed.HighlightListener;
import unnamed.MediaRouteHelper;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.LoadingIndicator;
import unnamed.ArtistHighlightType;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.ImageLoader;
import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import unnamed.AppIndexingHelper;
import unnamed.ViewUtils;
import unnamed.BannerAd;
import unnamed.IntentFactory;
import unnamed.CollectionUtils;
import com.bumptech.glide.Glide;
import unnamed.ImageSizeType;
import unnamed.CustomSizeImage;
import unnamed.CheckUtil;
import unnamed.BannerViewRegistry;
import unnamed.BannerHelper;
import unnamed.HeaderFooterRecyclerAdapter;
import unnamed.GraphQLCallback;

public class HomeHighlightsFragment extends Fragment {

    /**
     * The adapters, helpers and banner fields are rebuilt each time onCreateView runs.
     */
    public HighlightsAdapter highlightsAdapter = null;
    public HeaderFooterRecyclerAdapter wrapperAdapter = null;
    public LoadingIndicator loadingHelper = null;
    public NetworkErrorViewController errorHandler = null;
    public ViewGroup bannerContainer;
    public BannerAd bannerAd;

    /**
     * Read from the arguments in onCreateView and left false when the key is missing.
     */
    public boolean shouldIndex;
    public AppIndexingHelper appIndexing;

    // Highlights list
    public RecyclerView recyclerView;

    /**
     * Creates the fragment and returns it.
     * @return The fragment
     */
    public static HomeHighlightsFragment newInstance() {
        return new HomeHighlightsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracks the screen only when the fromDrawerMenu argument is true. This runs once per
        // created instance, including one recreated from saved state with the same arguments.
        if (getArguments() != null && getArguments().getBoolean("fromDrawerMenu", false)) {
            AnalyticsTracker.trackScreen(getActivity(), "/Destaques");
            AnalyticsTracker.trackPage("/Destaques");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused and resumed together with the list that holds it as a footer.
        BannerHelper.pause(this.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerHelper.resume(this.recyclerView);
    }

    /**
     * Creates the fragment view
     * @param inflater The layout inflater
     * @param container The view container
     * @param savedInstanceState The saved state
     * @return The view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_highlights_home, container, false);
        final Activity activity = this.getActivity();

        this.loadingHelper = ViewUtils.createLoadingIndicator(rootView.findViewById(R.id.loading));
        // Must run before the banner is inflated against the list (which needs its layout manager) and
        // before the adapter is set below, because it assigns recyclerView.
        this.setupRecyclerView(rootView);
        // Setting up banner holder
        this.bannerContainer = (ViewGroup) inflater.inflate(R.layout.banner, (ViewGroup) rootView.findViewById(R.id.list), false);
        final ViewGroup bannerFrame = this.bannerContainer.findViewById(R.id.banner_frame);
        // Builds the ad inside the banner frame, using a unit id taken from a string resource.
        this.bannerAd = new BannerAd(this.getActivity(), bannerFrame, this.getContext().getString(R.string.mopub_banner_list_footer_all));
        this.bannerAd.setSize(BannerSize.BANNER_300_250);
        BannerViewRegistry.INSTANCE.add(bannerFrame);

        final Bundle args = this.getArguments();
        if(args != null) {
            this.shouldIndex = args.getBoolean("shouldIndex");
        }

        // appIndexing exists only when shouldIndex is true, and onStart() and onStop() check the same flag
        // before using it.
        if(this.shouldIndex) {
            this.appIndexing = new AppIndexingHelper();
        }

        // Creating the highlights adapter
        this.highlightsAdapter = new HighlightsAdapter(activity, Glide.with(this),
                true, new HighlightListener<Highlight>() {
            @Override
            public void onItemClick(View v, int holderPosition, Highlight item, int albumCount) {
                final Artist artist = item.getArtist();
                // position is the item's index in the adapter, and holderPosition is the value the
                // adapter reports for the tapped holder. The branches below depend on each of
                // them.
                final int position = HomeHighlightsFragment.this.highlightsAdapter.positionOf(item);

                // A tap reported with holderPosition 4 builds the artist intent through
                // IntentFactory with the super-highlight type and asks the artist screen to start
                // playing. Any other value builds a plain ArtistActivity intent.
                if(holderPosition == 4) {
                    final Intent intent = IntentFactory.INSTANCE.createArtistIntent(
                            HomeHighlightsFragment.this.getContext(),
                            artist.getDns(),
                            artist.getName(),
                            null,
                            null,
                            null,
                            ArtistHighlightType.PLAYS_WITH_SUPER_HIGHLIGHT.getType(),
                            false,
                            new PlaylistOrigin.HomeHighlight().getType(),
                            null
                    );
                    intent.putExtra("must_start_playing", true);
                    HomeHighlightsFragment.this.startActivity(intent);
                } else {
                    final Intent intent = new Intent(activity, ArtistActivity.class);
                    intent.putExtra("playlist_origin", new PlaylistOrigin.HomeHighlight());
                    intent.putExtra("artist_dns", artist.getDns());
                    intent.putExtra("artist_name", artist.getName());

                    // Only the first item, and only when it has thumbnails, passes its medium
                    // thumbnail as a HIGHLIGHT_FULL custom-size image with transition type 1.
                    // Every other tap sends just the origin, the dns and the name.
                    if(position == 0 && item.getThumbnails() != null) {
                        intent.putExtra(ImageLoader.Extra.CUSTOM_SIZE.name(),
                                new CustomSizeImage(ImageSizeType.HIGHLIGHT_FULL, item.getThumbnails().getMedium()));
                        intent.putExtra("artist_transition_type", 1);
                        HomeHighlightsFragment.this.startActivity(intent);
                    } else {
                        HomeHighlightsFragment.this.startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemDetached(int position) { }

            @Override
            public void onItemAttached(int position) { }
        },
                null,
                null
        );
        // The wrapper is what lets showHighlights add the banner as a footer later.
        wrapperAdapter = new HeaderFooterRecyclerAdapter(this.highlightsAdapter);
        recyclerView.setAdapter(this.wrapperAdapter);

        // Created once per view; onDestroyView() clears it so each new view gets its own helper
        // and retry listener.
        if(this.errorHandler == null) {
            this.errorHandler = new NetworkErrorViewController(this.getActivity(), (NetworkErrorView) rootView.findViewById(R.id.offline_error_view));
            this.errorHandler.setOnRetryListener(() -> {
                HomeHighlightsFragment.this.loadingHelper.reset();
                HomeHighlightsFragment.this.loadHighlights();
            });
        }

        // The ad starts loading at the same time as the highlights, not after them.
        this.loadHighlights();
        this.setHasOptionsMenu(true);
        this.bannerAd.load();

        return rootView;
    }

    @Override
    public void onStart() {
        // Paired with onStop, so each visible period starts and ends one indexing view.
        super.onStart();
        if(this.shouldIndex) {
            this.sendAppIndexingView();
        }
    }

    @Override
    public void onStop() {
        // A failure while ending indexing is logged and swallowed so super.onStop() still runs.
        try {
            if(this.shouldIndex) {
                this.appIndexing.end();
            }
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing errorHandler is what the load callbacks check to tell that the view is gone.
        bannerAd.destroy();
        this.errorHandler = null;
        super.onDestroyView();
    }

    /**
     * Setting up the recycler view
     * @param rootView The root view
     */
    public final void setupRecyclerView(final ViewGroup rootView) {
        // Assigns recyclerView and gives it a vertical layout manager. The list itself takes no
        // focus and no clicks, while its rows still receive them.
        this.recyclerView = rootView.findViewById(R.id.list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setFocusable(false);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setClickable(false);
        // canScrollVertically(-1) is true once content lies above the visible part. The first
        // scroll away from the top calls onListScrolled once and clears firstScroll, so three
        // scrolls down report only once. Each callback at the top calls onListAtTop and arms the
        // flag again. onScrolled can also come with dy 0 after a layout, so onListAtTop may fire
        // before any user scroll. The casts throw ClassCastException if the host is not a
        // MoreMenuActivity.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public Boolean firstScroll = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.canScrollVertically(-1)) {
                    if (this.firstScroll) {
                        FragmentActivity activity = HomeHighlightsFragment.this.getActivity();
                        ((MoreMenuActivity) activity).onListScrolled();

                        this.firstScroll = false;
                    }
                } else {
                    FragmentActivity activity = HomeHighlightsFragment.this.getActivity();
                    ((MoreMenuActivity) activity).onListAtTop();

                    this.firstScroll = true;
                }
            }
        });
    }

    /**
     * Loads the highlights from the API
     */
    public final void loadHighlights() {
        // Shows the loading indicator and requests highlights with a null first argument and 101.
        // The success path returns early when the fragment is no longer added.
        this.loadingHelper.show();
        GraphQLService.INSTANCE.getHighlights(
                null,
                101
        ).enqueue(new GraphQLCallback<GraphQLResponse<HighlightsResponse>>() {
            @Override
            public void onSuccess(GraphQLResponse<HighlightsResponse> result) {
                if(!isAdded()) {
                    return;
                }

                // When the data or the list is null the loading indicator gives way to the error
                // view, as in onError.
                if (result.getData() != null && result.getData().getHighlightsList() != null) {
                    HomeHighlightsFragment.this.loadingHelper.hide();

                    // Only artist highlights are shown
                    final ArrayList<Highlight> nodes = result.getData().getHighlightsList().getNodes();
                    // Walking backwards keeps removals from shifting indices still to be visited.
                    // [A artist, B other, C other] removes C at 2 and B at 1 and leaves [A]. The
                    // response's own list is changed in place.
                    for (int i = nodes.size() - 1; i >= 0; i--) {
                        if (!nodes.get(i).isArtistHighlight()) {
                            nodes.remove(i);
                        }
                    }

                    CheckUtil.checkNotNull(nodes);
                    HomeHighlightsFragment.this.showHighlights(nodes);
                } else if (HomeHighlightsFragment.this.errorHandler != null) {
                    HomeHighlightsFragment.this.loadingHelper.hide();
                    HomeHighlightsFragment.this.errorHandler.showError(NetworkError.EMPTY_RESPONSE);
                }
            }

            @Override
            public void onError(NetworkError error, int errorCode) {
                // Without a view (onDestroyView cleared the helper) the next view loads again.
                if(!isAdded() || HomeHighlightsFragment.this.errorHandler == null) {
                    return;
                }

                HomeHighlightsFragment.this.loadingHelper.hide();
                HomeHighlightsFragment.this.errorHandler.showError(error);
            }
        });
    }

    /**
     * Skipped when the activity is null or finishing. The items are replaced and the whole list
     * redrawn.
     */
    public final void showHighlights(final List<Highlight> highlights) {
        final Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            this.highlightsAdapter.setItems(true, highlights);
            this.highlightsAdapter.notifyDataSetChanged();

            // A null or empty list adds no banner footer.
            if (!CollectionUtils.isNullOrEmpty(highlights)) {
                this.wrapperAdapter.setFooterView(this.bannerContainer);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first removes items added earlier, so only the main menu shows, with its media
        // route item wired up.
        menu.clear();
        inflater.inflate(R.menu.main, menu);

        MediaRouteHelper.INSTANCE.setUpMediaRouteButton(this.getActivity(), menu, R.id.media_route_menu_item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Starts indexing with an app URI, a web URI and the highlights title, but only while the
     * activity exists and is not finishing.
     */
    public final void sendAppIndexingView() {
        final Activity activity = this.getActivity();
        if(activity != null && !activity.isFinishing()) {
            this.appIndexing.start(
                    Uri.parse("android-app://com.example.musicapp/http/music.example/destaques.htm"),
                    Uri.parse("https://www.music.example/destaques.htm"),
                    this.getResources().getString(R.string.title_highlights)
            );

            // Logging app Indexing (debug)
            Log.d("AppIndexing", "Setting AppIndexing Highlights");
        }
    }
}
