package com.fennenex.palcomp3.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.fennenex.palcomp3.Activities.ArtistPageAct;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Activities.SearchAct;
import com.fennenex.palcomp3.Backend.BannerManager;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistSongsLoader;
import com.fennenex.palcomp3.Backend.v2.SearchManager;
import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader;
import com.fennenex.palcomp3.Frontend.ListViewAdapterSearchAll;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Frontend.SearchResult;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.CustomViews.CustomLoadingView;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;
import com.fennenex.utillibrary.StringProcessing.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Search page content container. Performs all search logic internally. Decides
 * when to show banner here.
 */
public class SearchPageFragment extends Fragment  implements SongsLoader.OnSongsResultListener,
                                                             SearchManager.OnSearchResultListener {

    /**
     * Constants.
     */
    private static final int ALL_ROWS = 100;
    /**
     * This equals ALL_ROWS, which is 100.
     */
    public static final int ARTIST_AND_SONG_ROWS = ALL_ROWS;

    /**
	 * Variables.
	 */
    private SearchAct.Tab currentTab;
    private String toBeSearched = "";
    private SearchPageTransitionListener listener;
    private RelativeLayout myLayoutBg;
    private boolean isLoading = false;

    /**
	 * Frontend.
	 */
    private ListView allListView;       //'Todos' search result
    private ListView artistsListView;   //'Artistas' search result
    private ListView songsListView;     //'Músicas' search result
    private TextView noResult;
    private CustomLoadingView loading;
    private ViewGroup bannerContainer;
    private ToastManager toastMgr;
    private ProgressDialog blockingDialog;

    /** 
	 * Managers and interfaces.
	 */
    private SearchManager searchManager;

    /**
     * Local cache to listed Views. A View is loaded once and only removed when
     * a new Search clears the listviews.
     */
    private ArrayList<SearchResult> allSearchResults = null;
    private String allLastSearched = "";
    private ArrayList<SearchResult> songsSearchResults = null;
    private String songsLastSearched = "";
    private ArrayList<SearchResult> artistsSearchResults = null;
    private String artistsLastSearched = "";

    /**
     * Currently clicked song.
     */
    private String clickedSongId;

    /**
	 * Creates and returns an already configured instance of SearchPageFragment.
	 * 
	 * @param currentTab The currently selected Tab.
	 * @param listener The SearchPageTransitionListener to be attached.
	 * @return A configurated instance of SearchPageFragment
	 */
    public static SearchPageFragment newInstance(SearchAct.Tab currentTab, SearchPageTransitionListener listener) {
        SearchPageFragment f = new SearchPageFragment();
        f.currentTab = currentTab;
        // SearchManager receives this fragment as its result listener, so onSearchResult is called
        // on it.
        f.searchManager = new SearchManager(f);
        f.listener = listener;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastMgr = new ToastManager();
        // Create a blocking dialog that might block the user while processing his play request:
        blockingDialog = new ProgressDialog(getActivity());
        blockingDialog.getWindow().setGravity(Gravity.CENTER);
        blockingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blockingDialog.setIndeterminate(true);
        // The dialog is non-cancelable because it blocks input until onSongsResult dismisses it,
        // on both the success and the error path.
        blockingDialog.setCancelable(false);
        blockingDialog.setMessage("Carregando...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myLayoutBg = (RelativeLayout) inflater.inflate(R.layout.search_page_content, container, false);
        init(myLayoutBg);
        return myLayoutBg;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register available list views in MiniPlayerController:
        MiniPlayerController.register(allListView);
        MiniPlayerController.register(artistsListView);
        MiniPlayerController.register(songsListView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests still running are cancelled on pause, so no results arrive while the fragment
        // is in the background.
        interruptCurrentSearch();
        // Unregister available list views in MiniPlayerController:
        MiniPlayerController.unregister(allListView);
        MiniPlayerController.unregister(artistsListView);
        MiniPlayerController.unregister(songsListView);
    }

    /**
	 * Initializes the layout of this Fragment.
	 * 
	 * @param root The root View of this layout
	 */
    private void init(ViewGroup root) {
        artistsListView =  (ListView) root.findViewById(R.id.artistsListView);
        allListView =      (ListView) root.findViewById(R.id.allListView);
        songsListView =    (ListView) root.findViewById(R.id.songsListView);
        noResult =         (TextView) root.findViewById(R.id.noResults);
        loading =          (CustomLoadingView) root.findViewById(R.id.loading);
        loading.setAnimationFrameResIds(new int[] { R.drawable.progressbar_indeterminate_1,
                                                    R.drawable.progressbar_indeterminate_2,
                                                    R.drawable.progressbar_indeterminate_3,
                                                    R.drawable.progressbar_indeterminate_4,
                                                    R.drawable.progressbar_indeterminate_5,
                                                    R.drawable.progressbar_indeterminate_6,
                                                    R.drawable.progressbar_indeterminate_7,
                                                    R.drawable.progressbar_indeterminate_8 });
        bannerContainer =  (ViewGroup) root.findViewById(R.id.bannerContainer);
        
        loadBanner();
    }

    /**
     * Loads the banner that should be displayed in this fragment.
     */
    private void loadBanner() {
        Resources res = getResources();
        BannerManager bannerManager = new BannerManager(getActivity(), bannerContainer, AdSize.IAB_MRECT,
                                                        res.getString(R.string.admob_id_search_page_high_cpm),
                                                        res.getString(R.string.admob_id_search_page_medium_cpm),
                                                        res.getString(R.string.admob_id_search_page_low_cpm));
        bannerManager.load();
    }

    /**
     * Returns the search URL with the given query encoded as a GET parameter.
     * 
     * @param strUrl The query to be searched.
     * @param category The category being requested. 0: Artists; 1: Songs; otherwise: All.
     * @return The search URL.
     */
    private String getSearchUrl(String strUrl, int category) {
        String enconded;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback below is not
            // expected to run. A query such as "a b" becomes "a+b".
            enconded = URLEncoder.encode(strUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            enconded = URLEncoder.encode(strUrl);
        }

        // Category 0 selects "a", 1 selects "m", and any other value selects "h".
        String type = "h";
        if (category == 0) {
            type = "a";
        } else if (category == 1) {
            type = "m";
        }

        return String.format("http://search.example/api/%s/?q=%s", type, enconded);
    }

    /**
     * Trims, strips all accentuation and all ' e ' (spaces will not be stripped)
     * using the passed newSearchStr to a local buffer (toBeSearched). The
     * allLastSearched buffer must be updated once the search has been executed.
     * 
     * @param newSearchStr The updated search text field string.
     * 
     * @return true if the built string was equal to the previous buffer, false
     *         otherwise.
     */
    private boolean buildSearchString(String newSearchStr) {
        // Normalises the raw text before comparing it with the previous query. For example, "  Zé
        // E Zezé " becomes "ze zeze" if stripAccentuation maps "é" to "e". replaceAll treats " e "
        // as a regex and matches do not overlap, so "a e e b" becomes "a e b". A leading "e " is
        // kept, because the text has already been trimmed.
        synchronized (toBeSearched) {
            String builtStr = newSearchStr.trim();
            builtStr = StringUtils.stripAccentuation(builtStr.toLowerCase()).replaceAll(" e ", " ");
            boolean isEqual = builtStr.equals(toBeSearched);
            toBeSearched = builtStr;
            return isEqual;
        }
    }
    
    /**
     * Method called when on textChange an empty string is received (happens when
     * user presses back button right at the beginning of search or when he
     * presses backspace until there is nothing else to delete). Must interrupt
     * current requests, clear list view contents and hide loading spinner.
     */
    public void showEmptySearchResult() {
        interruptCurrentSearch();
        showBanner();
        hideNoResultsFeedback();
        hideAllListViews();
        hideLoading();
    }

    /**
	 * Executes the search action.
	 * 
	 * @param newSearchStr The just written string.
	 */
    public void searchAction(String newSearchStr) {
        boolean wereEqual = buildSearchString(newSearchStr);

        // Text that is only spaces normalises to "" and ends up here too. clearSearch("") drops
        // every cache built for a non-empty string.
        if (toBeSearched.length() == 0) {
            clearSearch(toBeSearched);
            showEmptySearchResult();
        } else {
            // A new search starts unless the same normalised string is already loading. Repeated
            // text changes that normalise to the same query, such as an added trailing space, are
            // ignored while its request is in flight. Once loading has stopped, the same string is
            // searched again.
            if ( !isLoading || !wereEqual ) { 
                hideBanner();
                SearchManager.SearchType searchType;
                switch (currentTab) {
                case ARTISTS:
                    searchType = SearchManager.SearchType.ARTISTS;
                    break;
                case SONGS:
                    searchType = SearchManager.SearchType.SONGS;
                    break;
                default:
                    searchType = SearchManager.SearchType.ALL;
                    break;
                }
                cleanAndSearch(searchType);
            }
        }
    }

    private void showLoading() {
        // The view may not have been created yet, so the view is null-checked. The isLoading flag
        // is still updated.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            loading.startAnimation();
        }
        isLoading = true;
    }

    private void hideLoading() {
        // The view is null-checked here too. isLoading is cleared whether or not the view exists.
        if (loading != null) {
            loading.stopAnimation();
            loading.setVisibility(View.GONE);
        }
        isLoading = false;
    }

    private void interruptCurrentSearch() {
        VolleyProvider.getRequestQueue().cancelAll(this);
    }

    /**
     * Interrupts all search requests, cancelling request queues and executes
     * a new search.
     */
    private void cleanAndSearch(SearchManager.SearchType searchOption) {
        // isLoading becomes true before the old requests are cancelled. A call to searchAction
        // made meanwhile then sees a load in progress.
        showLoading();
        // Cancels every queued Volley request tagged with this fragment, so a response for an
        // older string cannot overwrite the new one.
        interruptCurrentSearch();
        searchManager.search(searchOption, toBeSearched);
    }

    /**
     * Clears list views for newer results to be shown. The cache is also cleared.
     * 
     * @param strOnSearchBar The currently present search string in search bar.
     */
    private void clearSearch(String strOnSearchBar) {
        // A cache survives only if it was built for the same string, ignoring case. Each other
        // list has its adapter emptied, and its results are set to null so the tab buttons will
        // search again.
        if (allLastSearched == null || allLastSearched.compareToIgnoreCase(strOnSearchBar) != 0) {
            allSearchResults = null;
            if (allListView != null && allListView.getAdapter() != null) {
                ((ListViewAdapterSearchAll) allListView.getAdapter()).clear();
            }
        }

        if (songsLastSearched == null || songsLastSearched.compareToIgnoreCase(strOnSearchBar) != 0) {
            songsSearchResults = null;
            if (songsListView != null && songsListView.getAdapter() != null) {
                ((ListViewAdapterSearchAll) songsListView.getAdapter()).clear();
            }
        }

        if (artistsLastSearched == null || artistsLastSearched.compareToIgnoreCase(strOnSearchBar) != 0) {
            artistsSearchResults = null;
            if (artistsListView != null && artistsListView.getAdapter() != null) {
                ((ListViewAdapterSearchAll) artistsListView.getAdapter()).clear();
            }
        }
    }

    /**
     * Hides all list views.
     */
    private void hideAllListViews() {
        if (allListView != null) {
            allListView.setVisibility(View.GONE);
        }

        if (songsListView != null) {
            songsListView.setVisibility(View.GONE);
        }

        if (artistsListView != null) {
            artistsListView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner, if it could be loaded.
     */
    private void showBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the banner, even if it could not be loaded.
     */
    private void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
	 * Configures layout to show artists search results. Associates the search
	 * result adapter to it.
	 */
    public void setArtistSubmenuButtonAction() {
        // Only acts when the tab actually changes, so pressing the active tab again does nothing.
        if (currentTab != SearchAct.Tab.ARTISTS) {
            disableButton();
            hideBanner();
            currentTab = SearchAct.Tab.ARTISTS;

            // Check if it is empty:
            if (toBeSearched.length() == 0) {
                showEmptySearchResult();
                // Resetting the marker forces a fresh search the next time this tab opens with
                // text.
                artistsLastSearched = "";
            } else {
                // Did the last search was done exactly with these parameters and it has built
                // an object? If yes, just re-add the view, else, send a new searching request:
                if (artistsLastSearched.compareToIgnoreCase(toBeSearched) == 0 && artistsSearchResults != null) {
                    if (artistsSearchResults.size() == 0) {
                        showNoResultsFeedback();
                    } else {
                        hideNoResultsFeedback();
                    }

                    artistsListView.setVisibility(View.VISIBLE);
                    artistsListView.scrollTo(0, 0);
                } else {
                    cleanAndSearch(SearchManager.SearchType.ARTISTS);
                }
            }
        }
    }

    /**
	 * Configures layout to show songs search results. Associates the search
	 * result adapter to it.
	 */
    public void setSongsSubmenuButtonAction() {
        if (currentTab != SearchAct.Tab.SONGS) {
            disableButton();
            hideBanner();
            currentTab = SearchAct.Tab.SONGS;

            // Check if it is empty:
            if (toBeSearched.length() == 0) {
                showEmptySearchResult();
                // Resetting the marker forces a fresh search the next time this tab opens with
                // text.
                songsLastSearched = "";
            } else {
                // Did the last search was done exactly with these parameters and it has built
                // an object? If yes, just re-add the view, else, send a new searching request:
                if (songsLastSearched.compareToIgnoreCase(toBeSearched) == 0 && songsSearchResults != null) {
                    if (songsSearchResults.size() == 0) {
                        showNoResultsFeedback();
                    } else {
                        hideNoResultsFeedback();
                    }

                    songsListView.setVisibility(View.VISIBLE);
                    songsListView.scrollTo(0, 0);
                } else {
                    cleanAndSearch(SearchManager.SearchType.SONGS);
                }
            }
        }
    }

    /**
	 * Configures layout to show all search results. Associates the search
	 * result adapter to it.
	 */
    public void setAllSubmenuButtonAction() {
        if (currentTab != SearchAct.Tab.ALL) {
            disableButton();
            hideBanner();
            currentTab = SearchAct.Tab.ALL;

            // Check if it is empty:
            if (toBeSearched.length() == 0) {
                showEmptySearchResult();
                // Resetting the marker forces a fresh search the next time this tab opens with
                // text.
                allLastSearched = "";
            } else {
                // Did the last search was done exactly with these parameters and it has built
                // an object? If yes, just re-add the view, else, send a new searching request:
                if (allLastSearched.compareToIgnoreCase(toBeSearched) == 0 && allSearchResults != null) {
                    if (allSearchResults.size() == 0) {
                        showNoResultsFeedback();
                    } else {
                        hideNoResultsFeedback();
                    }

                    allListView.setVisibility(View.VISIBLE);
                    allListView.scrollTo(0, 0);
                } else {
                    cleanAndSearch(SearchManager.SearchType.ALL);
                }
            }
        }
    }

    /**
	 * Shows the no result feedback text to the user.
	 */
    private void showNoResultsFeedback() {
        noResult.setVisibility(View.VISIBLE);
    }

    /**
	 * Hides the no result feedback text from the use.
	 */
    private void hideNoResultsFeedback() {
        noResult.setVisibility(View.GONE);
    }

    /**
	 * Builds the view shown at the 'Todos' tab.
	 */
    private void buildAllLayout() {
        // Requires allSearchResults to be non-null, which onSearchResult ensures before calling.
        // An empty list shows the no-results text but still installs an adapter.
        if (allSearchResults.size() == 0) {
            showNoResultsFeedback();
        } else {
            hideNoResultsFeedback();
        }
        ListViewAdapterSearchAll adapter = new ListViewAdapterSearchAll(getActivity(), allSearchResults);
        allListView.setAdapter(adapter);
        allListView.setVisibility(View.VISIBLE);
        // allLastSearched must be set before setAllSubmenuButtonAction runs. If the tab is not
        // ALL, that call then takes its cache-hit branch and only shows the list; otherwise it
        // would call cleanAndSearch and request the same results again. If the tab is already ALL,
        // the call does nothing.
        allLastSearched = toBeSearched;
        setAllSubmenuButtonAction();
        allListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The list field is read at click time, not captured. A newer search may have
                // replaced or nulled it, so the position is checked against the current size.
                if (allSearchResults != null && position < allSearchResults.size()) {
                    SearchResult searchResult = allSearchResults.get(position);
                    // The listener is optional, because newInstance may be given null.
                    if (listener != null) {
                        listener.onSearchPageTransition();
                    }

                    if (searchResult.isSong()) {
                        // SONG case:
                        GoogleAnalyticsMgr.songSearchResultClicked(searchResult.getSongName(), searchResult.getArtistName());

                        loadSongData(searchResult.getArtistUrl(), searchResult.getSongId());
                    } else {
                        // ARTIST case:
                        GoogleAnalyticsMgr.artistSearchResultClicked(searchResult.getArtistName());

                        ActivityParamSerialization<ArtistPageAct.Params> params = new ActivityParamSerialization<ArtistPageAct.Params>(
                                                new ArtistPageAct.Params(searchResult.getArtistName(), searchResult.getArtistUrl()));
                        Context context = getActivity();
                        Intent artAct = new Intent(context, ArtistPageAct.class);
                        // If an ArtistPageAct is already in the task, the activities above it are
                        // closed and the intent goes to that instance.
                        artAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                        context.startActivity(artAct);
                    }
                }
            }
        });
    }

    /**
     * Loads the data about an artist before creating his playlist and redirecting
     * the user to the Player.
     * 
     * @param artistDns The artist DNS.
     * @param clickedSongId The song ID that was searched for.
     */
    private void loadSongData(String artistDns, String clickedSongId) {
        blockingDialog.show();
        // Kept in a field so onSongsResult can pick the start index. The dialog is not cancelable,
        // which keeps the user from starting a second load that would overwrite it.
        this.clickedSongId = clickedSongId;
        new ArtistSongsLoader(artistDns, SearchPageFragment.this).run();
    }

    /**
	 * Builds the view shown at the 'Artistas' tab.
	 */
    private void buildArtistsLayout() {
        if (artistsSearchResults.size() == 0) {
            showNoResultsFeedback();
        } else {
            hideNoResultsFeedback();
        }
        ListViewAdapterSearchAll adapter = new ListViewAdapterSearchAll(getActivity(), artistsSearchResults);
        artistsListView.setAdapter(adapter);
        artistsListView.setVisibility(View.VISIBLE);
        // artistsLastSearched must be set before setArtistSubmenuButtonAction so a tab switch
        // reuses these results instead of searching again.
        artistsLastSearched = toBeSearched;
        setArtistSubmenuButtonAction();
        artistsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // The position is checked against the current results, which a newer search may
                // have replaced or cleared.
                if (artistsSearchResults != null && position < artistsSearchResults.size()) {
                    SearchResult searchResult = artistsSearchResults.get(position);
                    if (listener != null) {
                        listener.onSearchPageTransition();
                    }
                    GoogleAnalyticsMgr.artistSearchResultClicked(searchResult.getArtistName());

                    ActivityParamSerialization<ArtistPageAct.Params> params = new ActivityParamSerialization<ArtistPageAct.Params>(
                                            new ArtistPageAct.Params(searchResult.getArtistName(), searchResult.getArtistUrl()));
                    Context context = getActivity();
                    Intent artAct = new Intent(context, ArtistPageAct.class);
                    artAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                    context.startActivity(artAct);
                }
            }
        });
    }

    /**
	 * Builds the view shown at the 'Músicas' tab.
	 */
    private void buildSongsLayout() {
        if (songsSearchResults.size() == 0) {
            showNoResultsFeedback();
        } else {
            hideNoResultsFeedback();
        }
        ListViewAdapterSearchAll adapter = new ListViewAdapterSearchAll(getActivity(), songsSearchResults);
        songsListView.setAdapter(adapter);
        songsListView.setVisibility(View.VISIBLE);
        // songsLastSearched must be set before setSongsSubmenuButtonAction so a tab switch reuses
        // these results instead of searching again.
        songsLastSearched = toBeSearched;
        setSongsSubmenuButtonAction();
        songsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // The position is checked against the current results, which a newer search may
                // have replaced or cleared.
                if (songsSearchResults != null && position < songsSearchResults.size()) {
                    SearchResult searchResult = songsSearchResults.get(position);
                    if (listener != null) {
                        listener.onSearchPageTransition();
                    }
                    GoogleAnalyticsMgr.songSearchResultClicked(searchResult.getSongName(), searchResult.getArtistName());

                    loadSongData(searchResult.getArtistUrl(), searchResult.getSongId());
                }
            }
        });
    }

    /**
	 * Hides the previous layout. Necessary before showing the new layout.
	 * 
	 * @return true if operation was done with success, false if otherwise (no
	 *     previous Tab assigned).
	 */
    private boolean disableButton() {
        // Must run while currentTab still holds the old tab, since it hides that tab's list.
        // Callers change currentTab only afterwards.
        switch (currentTab) {
        case ARTISTS:
            artistsListView.setVisibility(View.GONE);
            break;
        case SONGS:
            songsListView.setVisibility(View.GONE);
            break;
        case ALL:
            allListView.setVisibility(View.GONE);
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * OnSearchResultListener: called with partial search results
     * (one of them: all, songs or artists).
     */
    @Override
    public void onSearchResult(SearchManager.SearchType searchType, String searchStr, ArrayList<SearchResult> searchResults, MessageCenter.MessageId messageId) {
        // First of all: check if searchStr is the one in textbox:
        if (toBeSearched.equals(searchStr)) {
            // This is related to HTTP communication:
            if (messageId != MessageCenter.MessageId.NO_ERROR) {
                // On an HTTP error only a toast is shown. The lists and caches stay as they were,
                // and loading is still hidden below.
                switch (messageId) {
                case TIMEOUT:
                    toastMgr.showMsg(getActivity(), MessageCenter.getErrorString(getActivity(), true));
                    break;
                case GENERAL:
                    toastMgr.showMsg(getActivity(), MessageCenter.getErrorString(getActivity(), false));
                    break;
                default:
                }
            }
            // This is related to Parser:
            else if (searchResults != null) {
                // Clear previous searches:
                clearSearch(toBeSearched);

                // clearSearch has just dropped every cache built for another string. Only the list
                // of the type that arrived is rebuilt here.
                switch (searchType) {
                case ALL:
                    allSearchResults = searchResults;
                    buildAllLayout();
                    // The blocking dialog is dismissed as well. It is only shown while a song
                    // playlist is loading, so this dismisses nothing otherwise.
                    if (blockingDialog != null) {
                        blockingDialog.dismiss();
                    }
                    break;
                case ARTISTS:
                    artistsSearchResults = searchResults;
                    buildArtistsLayout();
                    if (blockingDialog != null) {
                        blockingDialog.dismiss();
                    }
                    break;
                case SONGS:
                    songsSearchResults = searchResults;
                    buildSongsLayout();
                    if (blockingDialog != null) {
                        blockingDialog.dismiss();
                    }
                    break;
                default:
                }
            }

            // No longer loading!
            hideLoading();
        }
    }

    /**
	 * Interface that must be implemented to be notified when a transition
	 * must occur.
	 */
    public interface SearchPageTransitionListener {
        void onSearchPageTransition();
    }

    /**
     * OnSongsResultListener interface method. Called when requested artist's songs information are ready.
     * If a non-empty song list was received without errors, the user is sent to the PlayerAct;
     * otherwise an error message is shown.
     * @param fetchedSongList the fetched songs.
     * @param errorCodeIn the error code of the requested operation.
     * @param artistAvailable whether the artist is available.
     */
    @Override
    public void onSongsResult(ArrayList<PlaylistEntry> fetchedSongList, HttpRequestManager.ErrorCode errorCodeIn, boolean artistAvailable) {
        // A null or empty list counts as a failure even when the error code is NO_ERROR.
        if (fetchedSongList == null || fetchedSongList.size() == 0 || errorCodeIn != HttpRequestManager.ErrorCode.NO_ERROR) {
            HttpRequestManager.ErrorCode errorCode = errorCodeIn;

            // If user does not has an active internet connection, change the error. In this case,
            // if user has an active conenction, show the normal error received.
            if (! NetworkConnection.isInternetAvailable(getActivity())) {
                errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
            }

            toastMgr.showMsg(getActivity(), MessageCenter.getMessageForErrorCode(errorCode));
        } else {
            // Prepare a visit on the playerAct:
            PlayerData data = Patterns.get().getPlayerData();
            // The player reads this shared PlayerData when it starts, so it must be filled before
            // the activity is launched.
            data.setPlaylist(fetchedSongList);
            data.setFullPlayerMode(true);
            data.setStartPlaying(true);
            // If the clicked song is not in the fetched playlist, playback starts at index 0.
            data.setIndexToPlay(getIndexOfSong(fetchedSongList, clickedSongId));

            Intent i = new Intent(getActivity(), PlayerAct.class);
            getActivity().startActivity(i);
        }

        // Stop showing the "Loading" dialog, everything is OK or not:
        blockingDialog.dismiss();
    }
    
    /**
     * Searches the playlist for an index of a given song id.
     * @param songList The playlist.
     * @param songId The song id.
     * @return The index of the goal song ID, or 0 if it is not found.
     */
    private int getIndexOfSong(ArrayList<PlaylistEntry> songList, String songId) {
        int playlistSize = songList.size();
        for (int i = 0; i < playlistSize; ++i) {
            if (songList.get(i).getSongId().equals(songId)) {
                return i;
            }
        }
        // A song that is not found, including a null songId, falls back to the first entry.
        return 0;
    }

}
