/*
 * Search screen for adding songs and artists to a playlist. onCreate reads the playlist from
 * intent JSON, fetches the items it already holds, and limits SearchManager to songs and artists,
 * with no lyrics and no remote results. Each text change goes to performSearch, which normalizes
 * the text and searches only when the query has changed. Results arrive in onSearchResults and are
 * shown together with the existing items. Checking rows updates the SelectionManager and an action
 * mode. Its save action calls selection.performAction, whose onSaveStarted,
 * onSingleDownloadCompleted and onSaveFinished callbacks drive the progress dialog and append the
 * saved items.
 */
package com.fennenex.palcomp3.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem;
import com.fennenex.palcomp3.backend.search.ElasticSearchItem;
import com.fennenex.palcomp3.backend.search.ElasticSearchSource;
import com.fennenex.palcomp3.backend.search.SearchManager;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppEventBus;
import unnamed.ArtistItem;
import unnamed.LoadingIndicator;
import com.fennenex.palcomp3.backend.api.PlaylistApi;
import unnamed.PlaylistInfo;
import unnamed.PlaylistEntry;
import unnamed.SaveProgressDialog;
import unnamed.ScreenLogger;
import unnamed.SortableItem;
import unnamed.SearchResult;
import unnamed.SearchResultsAdapter;
import unnamed.SearchType;
import unnamed.SelectionManager;
import unnamed.MusicTrack;
import unnamed.TextNormalizer;
import unnamed.ViewUtils;

public class PlaylistPageSearchActivity extends PalcoBaseActivity implements SearchManager.SearchClickListener,
        SearchManager.SearchErrorListener, SelectionManager.SelectionChangeListener {

    public static String TAG = "PlaylistPageSearchActivity";
    public LoadingIndicator loader;
    /**
     * Normalized text of the last search started; cancelSearch resets it to empty, so any
     * non-empty text searches again afterwards.
     */
    public String query = "";
    public SearchManager searchManager;
    public SearchView searchView;
    public PlaylistInfo params;
    public SelectionManager selection;
    /**
     * Items already in the playlist: replaced by the fetch result in onPlaylistLoaded and extended
     * with each successful save, so results can be shown against them.
     */
    public List<SortableItem> items = new ArrayList();
    public SearchResultsAdapter resultsAdapter;
    public ListView resultsList;
    public TextView emptyMessage;
    /**
     * Non-null only while the selection action mode is open; onSelectionDone resets it to null.
     */
    public androidx.appcompat.view.ActionMode actionMode;
    /**
     * Whether the loader is currently shown; showLoading and hideLoading check it so each only
     * acts when the state actually changes.
     */
    public AtomicBoolean searching = new AtomicBoolean();
    public SaveProgressDialog progressDialog;

    public PlaylistPageSearchActivity()
    {
    }

    private void onSearchClick(View view)
    {
        // Tapping the search icon makes the results list visible again.
        this.resultsList.setVisibility(View.VISIBLE);
    }

    private boolean onSearchClose()
    {
        this.cancelSearch();
        // Returning false keeps the SearchView's default close behaviour after the search is
        // cancelled.
        return false;
    }

    private void onNavigationClick(View view)
    {
        this.onBackPressed();
    }

    private void onPlaylistLoaded(List playlistItems)
    {
        // Replaces the held items with the fetched playlist contents and passes them to the
        // adapter.
        this.items = playlistItems;
        this.resultsAdapter.setItems( this.items);
    }

    @Override
    public void onSaveFinished( List<PlaylistEntry> savedPlayables, List<ElasticSearchSource> notSavedPlayables, int saved, int outOf) {
        Log.d(TAG, "onSaveFinished() called with: savedPlayables = [" + savedPlayables + "], notSavedPlayables = [" + notSavedPlayables + "], saved = [" + saved + "], outOf = [" + outOf + "]");
        // Callbacks can arrive after the user leaves; a finishing activity skips all dialog and
        // view updates.
        if (isFinishing()) return;

        progressDialog.dismissProgress();
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state. A screen the system recreated while saving (e.g. a rotation) no longer holds its
        // dialog, which then has no fragment manager to close it with.
        if (progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }

        // Saved entries join items, so later results show them as already in the playlist; the
        // selection is cleared before the adapter is refreshed.
        for (PlaylistEntry item : savedPlayables) {
            items.add(item.getItem());
        }
        this.selection.clear();
        this.resultsAdapter.setItems(this.items);
        Toast.makeText(this, buildSaveMessage(savedPlayables, notSavedPlayables, outOf), Toast.LENGTH_SHORT).show();
        Log.d(TAG, "Saved: (" + saved + " / " + outOf + ")");

        AnalyticsTracker.trackSave(this, outOf);
    }

    @Override
    public void onSearchResults( String query, SearchType type,
            SearchResult<ArrayList<MusicTrack>, SearchManager.SearchResponseStatus> searchResult,
            SearchResult<ArrayList<ElasticSearchItem>, SearchManager.SearchResponseStatus> elasticSearchResult,
            SearchResult<ArrayList<LetrasSearchItem>, SearchManager.SearchResponseStatus> letrasSearchResult)
    {
        ArrayList<MusicTrack> songItems = searchResult.getResults();
        ArrayList<ElasticSearchItem> elasticItems = elasticSearchResult.getResults();
        // Song and artist results are combined with the current playlist items; the lyrics result
        // is not used.
        this.resultsAdapter.setResults(this.items, songItems, elasticItems);
        // An empty query shows the prompt to search and add, any other query shows the no-results
        // text; the message appears only when both result lists are empty, since performSearch hid
        // it.
        this.emptyMessage.setText(query.isEmpty() ? R.string.search_and_add : R.string.no_results);
        if(songItems.isEmpty() && elasticItems.isEmpty()) {
            this.emptyMessage.setVisibility(View.VISIBLE);
        }

        this.hideLoading();
    }

    @Override
    public void onSearchCancelled()
    {
    }

    @Override
    public void onLoginRequired()
    {
    }

    @Override
    public void onSaveStarted( int quantity)
    {
        Log.d(TAG, "onSaveStarted() called with: quantity = [" + quantity + "]");
        // As in the other save callbacks, no dialog is shown once the activity is finishing.
        if (isFinishing()) return;

        this.progressDialog.show( quantity, this.getSupportFragmentManager());
    }

    @Override
    public void onSingleDownloadCompleted()
    {
        Log.d(TAG, "onSingleDownloadCompleted() called");

        if (isFinishing()) return;

        // Advances the progress dialog by one for each finished item.
        this.progressDialog.updateProgress();
    }

    /**
     * Picks the toast text after a save. With outOf 5: one failure gives the single-song error
     * with "artist - name", five failures give the all-songs error, two give the n-songs error
     * with 2, and none give the plural added message for the saved count. With outOf 1 and one
     * failure, the single-song branch wins because it is checked first.
     */
    public final String buildSaveMessage( List<PlaylistEntry> savedPlayables,  List<ElasticSearchSource> notSavedPlayables, int outOf)
    {
        if(notSavedPlayables.size() > 0) {
            String message;
            if(notSavedPlayables.size() == 1) {
                ElasticSearchSource source = notSavedPlayables.get(0);
                message = String.format("%s - %s", source.getArtist().getName(), source.getName());
                return this.getResources().getString(R.string.playlist_save_error_one_song, message);
            } else if(notSavedPlayables.size() == outOf) {
                return this.getResources().getString(R.string.playlist_save_error_all_songs);
            } else {
                return this.getResources().getString(R.string.playlist_save_error_n_songs, notSavedPlayables.size());
            }
        } else {
            return this.getResources().getQuantityString(R.plurals.songs_added, savedPlayables.size(), savedPlayables.size());
        }
    }

    /**
     * Adapts the support action mode to a SelectionListener: the save item runs the selection
     * action and then finishes the mode, and ending the mode reports onSelectionDone.
     */
    public static class SelectionActionModeCallback implements androidx.appcompat.view.ActionMode.Callback
    {
        public interface SelectionListener
        {
            public void onSelectionDone();

            public void onSelectionAction();
        }

        public SelectionActionModeCallback.SelectionListener listener;

        public SelectionActionModeCallback( SelectionActionModeCallback.SelectionListener listener)
        {
            this.listener = listener;
        }

        @Override
        public boolean onActionItemClicked( androidx.appcompat.view.ActionMode mode,  MenuItem item)
        {
            if(item.getItemId() == R.id.item_save) {
                this.listener.onSelectionAction();
                mode.finish();
            }

            // Returning false even after handling save reports the click as not consumed.
            return false;
        }

        @Override
        public void onDestroyActionMode( androidx.appcompat.view.ActionMode mode)
        {
            this.listener.onSelectionDone();
        }

        @Override
        public boolean onCreateActionMode( androidx.appcompat.view.ActionMode mode, Menu menu)
        {
            mode.getMenuInflater().inflate(R.menu.playlist_page_search_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode( androidx.appcompat.view.ActionMode mode, Menu menu)
        {
            // Nothing changes in the menu between showings, so false is returned.
            return false;
        }
    }

    /**
     * Keeps the action mode in step with the selection count. A first selection starts it, each
     * change retitles it with the count, and a count of zero finishes it, which through
     * onSelectionDone clears the selection and adapter checks and resets actionMode.
     */
    public final void updateActionMode()
    {
        int count = this.selection.getCount();
        if(count > 0) {
            if(this.actionMode == null) {
                this.actionMode = this.startSupportActionMode(new PlaylistPageSearchActivity.SelectionActionModeCallback(new PlaylistPageSearchActivity.SelectionActionModeCallback.SelectionListener() {
                    @Override
                    public void onSelectionAction()
                    {
                        PlaylistPageSearchActivity.this.selection.performAction(PlaylistPageSearchActivity.this, PlaylistPageSearchActivity.this);
                    }

                    @Override
                    public void onSelectionDone()
                    {
                        PlaylistPageSearchActivity.this.selection.clear();
                        PlaylistPageSearchActivity.this.resultsAdapter.clearSelection();
                        PlaylistPageSearchActivity.this.actionMode = null;
                    }
                }));
            }

            this.actionMode.setTitle(this.getResources().getQuantityString(R.plurals.selecteds, count, new Object[]{Integer.valueOf(count)}));
        } else if(this.actionMode != null) {
            this.actionMode.finish();
        }

    }

    public final void hideLoading()
    {
        // The flag is checked first so the loader is hidden and reset only once per search.
        if(this.searching.get()) {
            this.loader.hide();
            this.searching.set(false);
        }

    }

    public final void collapseSearchView()
    {
        ViewUtils.collapse(this.searchView);
    }

    public final void setupSearchView()
    {
        this.searchView = (SearchView)this.findViewById(R.id.toolbarSearchView);
        this.searchView.setImeOptions(3);
        this.searchView.setOnSearchClickListener(this::onSearchClick);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange( String text)
            {
                // Every keystroke searches with the view's current query; performSearch drops
                // repeats of the same normalized text.
                PlaylistPageSearchActivity.this.performSearch(PlaylistPageSearchActivity.this.searchView.getQuery().toString());
                return false;
            }

            @Override
            public boolean onQueryTextSubmit( String text)
            {
                // Submitting collapses the view and searches the submitted text, which usually
                // matches the query already searched on change, so no new search starts.
                PlaylistPageSearchActivity.this.collapseSearchView();
                PlaylistPageSearchActivity.this.performSearch(text);
                return false;
            }
        });
        this.searchView.setOnCloseListener(this::onSearchClose);
        AutoCompleteTextView editText = (AutoCompleteTextView)this.searchView.findViewById(R.id.search_src_text);
        editText.setCursorVisible(true);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode suppresses the text selection toolbar, which
        // together with the disabled long-click keeps copy and paste actions out of the search
        // field.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode)
            {
            }
        });
        View searchPlate = this.searchView.findViewById(R.id.search_plate);
        // The search plate is looked up by id and may be absent, so the custom background is only
        // applied when it is found.
        if(searchPlate != null) {
            searchPlate.setBackgroundResource(R.drawable.input_busca);
        }

        this.searchView.setFocusable(true);
        this.searchView.setIconified(false);
        this.searchView.setIconifiedByDefault(false);
        ImageView icon = (ImageView)this.searchView.findViewById(R.id.search_mag_icon);
        // The magnifier icon is hidden and shrunk to zero width so it takes no room.
        if(icon != null) {
            icon.setVisibility(View.GONE);
            icon.setAdjustViewBounds(true);
            icon.setMaxWidth(0);
            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            icon.setImageDrawable(null);
        }

    }

    public final void registerListeners()
    {
        AppEventBus.getInstance().register(this);
        AppEventBus.bus.register(this);
    }

    public final void cancelSearch()
    {
        // Stops the running search and resets query so the next text, even if unchanged, searches
        // again; hideLoading runs only if a search was showing the loader.
        this.searchManager.cancel();
        this.query = "";
        this.hideLoading();
    }

    /**
     * Hides the empty message, then lowercases and trims the text, passes it through
     * TextNormalizer and replaces each standalone " e " with a space. A new search starts only
     * when the result differs from query: typing "samba " after "samba" trims to the same input,
     * so nothing new runs. The previous search is cancelled before the new one starts.
     */
    public final void performSearch(String query)
    {
        this.emptyMessage.setVisibility(View.GONE);
        synchronized(this.query) {
            // Normalize the query and only search again when it changed
            String formattedQuery = TextNormalizer.normalize(query.trim().toLowerCase()).replace(" e ", " ");
            if(!this.query.equals(formattedQuery)) {
                this.searchManager.cancel();
                this.showLoading();
                this.searchManager.search(formattedQuery);
                this.query = formattedQuery;
            }

        }
    }

    public final void showLoading()
    {
        // Shows the loader only when no search is already showing it.
        if(!this.searching.get()) {
            this.loader.show();
            this.searching.set(true);
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        ScreenLogger.logScreen("PlaylistPageSearchActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_playlist_page_search);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressDialog = SaveProgressDialog.newInstance();

        this.resultsList = (ListView)this.findViewById(R.id.searchResult);
        this.resultsList.setChoiceMode(2);
        // The activity serves as the click, error and result listener for SearchManager, whose
        // flags limit results to local songs and artists.
        this.searchManager = new SearchManager(this, this, this);
        this.searchManager.setIncludeSongs(true);
        this.searchManager.setIncludeArtists(true);
        this.searchManager.setIncludeLyrics(false);
        this.searchManager.setSearchType(SearchType.SONGS);
        this.searchManager.setIncludeRemote(false);
        this.emptyMessage = (TextView)this.findViewById(R.id.no_results_message);
        this.emptyMessage.setText(R.string.search_and_add);
        this.loader = ViewUtils.createLoader(this.findViewById(R.id.loading));
        this.params = ParamsManager.asJson().getFromIntent(this.getIntent(), PlaylistInfo.class);
        // The selection is tied to the target playlist; performAction saves into it and onDestroy
        // releases it.
        this.selection = new SelectionManager(this.params);
        (new PlaylistApi(this)).fetchPlaylistItems( this.params.getId(), (items) -> onPlaylistLoaded(items));
        this.getSupportActionBar().setTitle(this.params.getName());
        // Checking or unchecking an artist or source row adds it to or removes it from the
        // selection, then updates the action mode title or closes the mode.
        this.resultsAdapter = new SearchResultsAdapter(this, new SearchResultsAdapter.ResultListener() {
            @Override
            public void onArtistChecked(ArtistItem item, boolean checked)
            {
                if(checked) {
                    PlaylistPageSearchActivity.this.selection.selectArtist(item);
                } else {
                    PlaylistPageSearchActivity.this.selection.deselectArtist(item);
                }

                updateActionMode();
            }

            @Override
            public void onSourceChecked(ElasticSearchSource item, boolean checked)
            {
                if(checked) {
                    PlaylistPageSearchActivity.this.selection.selectSource(item);
                } else {
                    PlaylistPageSearchActivity.this.selection.deselectSource(item);
                }

                updateActionMode();
            }
        });
        this.resultsList.setAdapter(this.resultsAdapter);
        this.setupSearchView();
        AnalyticsTracker.trackScreen(this, "/MinhasPlaylists/Playlist/Busca");
    }

    @Override
    public void onDestroy()
    {
        // The save dialog is closed with state loss allowed, since the activity may already have
        // saved its state.
        if (progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        this.selection.release();
        AppEventBus.getInstance().unregister(this);
        AppEventBus.bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause()
    {
        // Leaving the screen stops any running search and hides the loader.
        this.cancelSearch();
        this.hideLoading();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Event bus registration is renewed on each resume and removed in onDestroy.
        this.registerListeners();
        ScreenLogger.logScreen( "PlaylistPageSearchActivity");
    }
}
