/*
 * Shows a vertical list of artist highlights under a parallax header, using a list handed in
 * through the factory when one exists and otherwise fetching one from the GraphQL service.
 * newInstance stores a HighlightsParams on the fragment, and onCreate reads it back. onCreateView
 * then builds the adapter, the loading indicator and the error controller before calling
 * loadHighlights. That method either displays the stored list or enqueues a request whose callback
 * filters the result and passes it to displayHighlights. Taps open the artist screen, and when the
 * arguments set shouldIndex, onStart and onStop start and stop app indexing of the highlights
 * page.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ArtistActivity;
import com.fennenex.palcomp3.backend.graphql.models.Artist;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.Highlight;
import com.fennenex.palcomp3.backend.graphql.models.HighlightsResponse;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import unnamed.AppIndexingHelper;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.ArtistHighlightType;
import unnamed.BannerHelper;
import unnamed.CheckUtil;
import unnamed.LoadingIndicator;
import unnamed.CustomSizeImage;
import unnamed.ViewUtils;
import unnamed.GraphQLCallback;
import unnamed.HighlightListener;
import unnamed.HighlightsAdapter;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.ImageSizeType;
import unnamed.IntentFactory;
import unnamed.ListUtils;
import unnamed.NetworkErrorViewController;

public class HighlightsFragment extends ParallaxHeaderBaseFragment {
  public HighlightsParams params;
  public List<Highlight> highlights;
  public boolean shouldIndex;
  /**
   * Set in onCreateView to true only when the params carry no title, and passed to
   * adapter.setItems with every list displayed.
   */
  public boolean needsFetch;
  public RecyclerView recyclerView;
  public HighlightsAdapter adapter;
  public NetworkErrorViewController errorView = null;
  public LoadingIndicator loadingView = null;
  /**
   * True when loadingView already existed as onCreateView began; the view then skips showing the
   * loading indicator, and onDetach shows it instead.
   */
  public boolean wasRestored = false;

  /**
   * Created in onCreateView only when shouldIndex is true, and used by onStart and onStop only
   * under that same flag.
   */
  public AppIndexingHelper appIndexing;

  @Override
  public void onResume() {
    super.onResume();
    BannerHelper.resume(recyclerView);
  }

  @Override
  public void onPause() {
    super.onPause();
    BannerHelper.pause(recyclerView);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (shouldIndex) {
      indexHighlights();
    }
  }

  @Override
  public void onStop() {
    // A failure while stopping indexing is logged rather than thrown, so super.onStop still runs.
    try {
      if (shouldIndex) {
        appIndexing.stop();
      }
    } catch (Exception exc) {
      Log.e("AppIndexing", "Error AppIndexing: " + exc.getMessage());
    }
    super.onStop();
  }

  public final void indexHighlights() {
    Activity activity = getActivity();
    // Indexing is skipped when there is no activity or it is finishing, because getResources needs
    // an attached fragment.
    if (activity == null || activity.isFinishing()) {
      return;
    }

    Uri appUri = Uri.parse("android-app://com.fennenex.palcomp3/http/music.example/destaques.htm");
    Uri webUrl = Uri.parse("https://www.music.example/destaques.htm");

    appIndexing.start(appUri, webUrl, getResources().getString(R.string.title_highlights));
    Log.d("AppIndexing", "Setting AppIndexing Highlights");
  }

  public HighlightsFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment HighlightsFragment.
   */
  public static HighlightsFragment newInstance(
    ArrayList<Highlight> highlights,
    String title,
    int itemsPerPage,
    int tabPosition
  ) {
    HighlightsFragment fragment = new HighlightsFragment();
    // onCreate reads this same params object back through ParamsManager.getFromFragment.
    ParamsManager.asJson().setOnFragment(fragment, new HighlightsParams(highlights, title, itemsPerPage, tabPosition));

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    params = ParamsManager.asJson().getFromFragment(this, HighlightsParams.class);
    // A stored list makes loadHighlights display it without a request. Missing params fall back to
    // an empty HighlightsParams, so later getTitle calls never run on null.
    if(params != null && params.getHighlights() != null){
      highlights = params.getHighlights();
    }
    if (params == null) {
      params = new HighlightsParams();
    }

    // Page and screen tracking fire only when the arguments say the fragment was opened from the
    // drawer menu.
    if (getArguments().getBoolean("fromDrawerMenu", false)) {
      AnalyticsTracker.trackPage(getActivity(), "/AbaDestaques/Destaques");
      AnalyticsTracker.trackScreen("/AbaDestaques/Destaques");
      AnalyticsTracker.logScreen(getContext(), "/AbaDestaques/Destaques");
    }

    loadingView = ViewUtils.fromFragment(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_highlights, container, false);

    if (loadingView == null) {
      loadingView = ViewUtils.fromView(view.findViewById(R.id.loading));
    } else {
      wasRestored = true;
    }

    Bundle argsBundle = getArguments();
    if (argsBundle != null) {
      shouldIndex = argsBundle.getBoolean("shouldIndex");
    }
    if (shouldIndex) {
      appIndexing = new AppIndexingHelper();
    }

    // display loading if is not restored
    if (!wasRestored) {
      loadingView.show();
    }

    // A fragment built with a null title gets needsFetch true, and that value reaches the adapter
    // on every display.
    needsFetch = params.getTitle() == null;

    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    adapter = new HighlightsAdapter(getActivity(), Glide.with(getContext()), false, new HighlightListener<Highlight>() {
      @Override
      public void onItemClick(View view, int highlightType, Highlight highlight, int reason) {
        final Artist artist = highlight.getArtist();
        int highlightIndex = adapter.positionOf(highlight);
        if(highlightType == 4) {
          Intent intent = IntentFactory.INSTANCE.createArtistIntent(getActivity(), artist.getDns(), artist.getName(), null, null, null, ArtistHighlightType.PLAYS_WITH_SUPER_HIGHLIGHT.getType(), false, new PlaylistOrigin.HomeHighlight().getType(), null);
          intent.putExtra("must_start_playing", true);
          startActivity(intent);

        } else{
          final Intent intent = new Intent(getActivity(), ArtistActivity.class);
          intent.putExtra("artist_dns", artist.getDns());
          intent.putExtra("artist_name", artist.getName());

          // Only the item at adapter position 0 that has thumbnails passes its medium thumbnail as
          // a custom-size image and transition type 1 to the artist screen.
          if (highlightIndex == 0 && highlight.getThumbnails() != null) {
            intent.putExtra(
                    ImageLoader.Extra.CUSTOM_SIZE.name(),
                    new CustomSizeImage(
                            ImageSizeType.HIGHLIGHT_FULL,
                            highlight.getThumbnails().getMedium()
                    )
            );
            intent.putExtra("artist_transition_type", 1);
          }
          startActivity(intent);
        }
      }

      @Override
      public void onItemAttached(int highlightType) {
      }

      @Override
      public void onItemDetached(int highlightType) {
      }
    }, null, null);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    // error view setup
    if (errorView == null || errorView.getErrorView() != view.findViewById(R.id.offline_error_view)) {
      NetworkErrorView offlineErrorView = (NetworkErrorView) view.findViewById(R.id.offline_error_view);
      errorView = new NetworkErrorViewController(getActivity(), offlineErrorView);
      errorView.setOnRetryListener(
        () -> {
          loadingView.show();
          loadHighlights();
        });
    }

    // start loading the highlights
    loadHighlights();

    return view;
  }

  public final void loadHighlights() {
    if (highlights != null) {
      displayHighlights(highlights);
    } else {
      // Requests highlights for the params title, passing 101 as the second argument. The callback
      // runs asynchronously, so each branch checks isAdded before touching views.
      GraphQLService.INSTANCE.getHighlights(
        params.getTitle(),
        101
      )
        .enqueue(new GraphQLCallback<GraphQLResponse<HighlightsResponse>>() {
          @Override
          public void onSuccess(GraphQLResponse<HighlightsResponse> response) {
            if (!isAdded()) {
              return;
            }

            // With no data or no list, the loading view gives way to the error view, as on an error.
            if (response.getData() != null && response.getData().getHighlightsList() != null) {
              loadingView.hide();
              ArrayList<Highlight> highlights = response.getData().getHighlightsList().getNodes();
              // Walks backward so a removal never shifts entries not yet checked; removing index 3
              // of 5 leaves indices 0 to 2 where they were.
              for (int i = highlights.size() - 1; i >= 0; --i) {
                Highlight highlight = highlights.get(i);
                if (!highlight.isArtistHighlight()) {
                  highlights.remove(i);
                }
              }
              CheckUtil.checkNotNull(highlights);
              displayHighlights(highlights);
            } else {
              loadingView.hide();
              errorView.showError(NetworkError.EMPTY_RESPONSE);
            }
          }

          @Override
          public void onError(NetworkError apiError, int rc) {
            if (!isAdded()) {
              return;
            }

            loadingView.hide();
            errorView.showError(apiError);
          }
        });
    }
  }

  @Override
  public void onScrollPositionChanged(int scrollPosition) {
    super.onScrollPositionChanged(scrollPosition);

    if (errorView != null) {
      NetworkErrorView nev = errorView.getErrorView();
      if (nev != null) {
        ParallaxHeaderBaseFragmentActivity activity = getParallaxActivity();
        if (activity != null) {
          // Offsets the error view by header height plus scroll position; a header of 200 and a
          // scroll of 50 give an offset of 250.
          ListUtils.offsetTop(nev, activity.getHeaderHeight() + scrollPosition);
        }
      }
    }
  }

  public final void displayHighlights(List<Highlight> highlights) {
    Activity activity = getActivity();
    // Results that arrive after the activity is gone or finishing are dropped.
    if (activity == null || activity.isFinishing()) {
      return;
    }

    adapter.setItems(needsFetch, highlights);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // A restored fragment shows the loading indicator on detach, the step it skipped in
    // onCreateView.
    if (wasRestored) {
      loadingView.show();
    }
  }

  public static class HighlightsParams {
    public String title = null;
    public ArrayList<Highlight> highlights = null;

    public HighlightsParams() { }

    public HighlightsParams(ArrayList<Highlight> highlights, String title, int itemsPerPage, int tabPosition) {
        this.highlights = highlights;
        this.title = title;
    }

    public String getTitle() {
      return title;
    }
    public ArrayList<Highlight> getHighlights() {
      return highlights;
    }
  }
}
