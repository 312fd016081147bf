/*
 * Lets the user search for a song and share it as a tweet. Typing in the search view drives
 * SearchManager, which reports back through onSearchResults to fill the adapter or show an empty
 * state, while a progress timer guarded by loadingShown runs during each search. Tapping a
 * playable result calls loadSong, which sends two repository requests, one for the song and one
 * for the artist extras, each storing its result or null and then stopping loader. When loader
 * finishes, its listener closes the progress dialog and calls shareTweet, which builds the tweet
 * from the fields those requests filled.
 */
package com.fennenex.palcomp3.Activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Backend.ArtistExtras;
import com.fennenex.palcomp3.Backend.Search.SolrEntity;
import com.fennenex.palcomp3.Backend.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.ErrorMessages;
import unnamed.SongExtrasCallback;
import unnamed.RequestError;
import unnamed.SongRepository;
import unnamed.SearchManager;
import unnamed.SearchResultItem;
import unnamed.ShareHelper;
import unnamed.SongSearchAdapter;
import unnamed.DrawerUtils;
import unnamed.TextFormatter;

public class TweetSongSearchActivity extends PalcoBaseActivity implements SearchManager.StateListener, SearchManager.ResultsListener {
    /**
     * Timer around the inline loading view; it is started and stopped only through startLoading
     * and stopLoading.
     */
    private CountdownTimer progressView;

    private SearchManager searchManager;
    private SongSearchAdapter adapter;

    /**
     * Normalized text of the last search started; empty means none, so the next non-empty query
     * always starts a new search.
     */
    private String lastQuery = "";
    /**
     * True while progressView is running, so start and stop are never sent twice in a row.
     */
    private AtomicBoolean loadingShown = new AtomicBoolean();

    private SearchView searchView;
    private ProgressDialog progressDialog;
    private ShareHelper shareHelper;

    /**
     * song, artistExtras and solrEntity are filled by loadSong and its callbacks and read by
     * shareTweet; a null song or null extras only switches shareTweet to a fallback value.
     */
    private Song song;
    private ArtistExtras artistExtras;
    private SolrEntity solrEntity;
    /**
     * Timer for the two share requests; its overridden start also opens the blocking progress
     * dialog.
     */
    private CountdownTimer loader;

    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptySubtitleView;

    private ListView songList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.log("TweetSongSearchActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_song_search);
        Analytics.trackScreen(this, "/TwitterSongSearch");
        AnalyticsTracker.track(AnalyticsEvents.TrackingCategory.TWITTER, AnalyticsEvents.TrackingAction.TWITTER_SEARCH_SONG);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shareHelper = new ShareHelper();

        emptyView = findViewById(R.id.empty_view);
        emptyTitleView = (TextView) findViewById(R.id.empty_title);
        emptySubtitleView = (TextView) findViewById(R.id.empty_subtitle);

        songList = (ListView) findViewById(R.id.resultList);

        // The activity serves as both state and results listener; init runs before any search can
        // be typed.
        searchManager = new SearchManager(this, this, this);
        searchManager.init();

        progressView = DrawerUtils.createTimer(findViewById(R.id.loading));
        loader = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                // The dialog is closed before the share screen is opened.
                dismissProgress();
                shareTweet();
            }
        }) {
            @Override
            public void start() {
                super.start();
                // Shows the dialog only if none is showing, so the two start calls in loadSong
                // open a single dialog.
                if (null == progressDialog || !progressDialog.isShowing()) {
                    showProgress();
                }
            }
        };

        adapter = new SongSearchAdapter(this, new ArrayList<SearchResultItem>());
        songList.setAdapter(adapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows that report id -1, such as header or footer views, and results that are not
                // playable are ignored.
                if (parent.getAdapter() != null && id != -1L) {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof SearchResultItem && ((SearchResultItem) item).isPlayable()) {
                        loadSong(((SearchResultItem) item).getSolrEntity());
                    }
                }
            }
        });

        setupSearchView();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog so it is not left attached to the window of a destroyed activity.
        dismissProgress();
        super.onDestroy();
    }

    private void loadSong(SolrEntity solrEntity) {
        this.solrEntity = solrEntity;
        // Clears data from any earlier selection so a tweet never mixes values from two songs.
        song = null;
        artistExtras = null;

        // One start per request below; each request's callback, on success or error, calls stop
        // exactly once.
        loader.start();
        loader.start();

        // Load parameters from solrEntity
        SongRepository.getInstance().fetchSong(solrEntity.getSongId()).enqueue(new SongExtrasCallback<Song>() {
            @Override
            public void onSuccess(Song song) {
                // Responses that arrive while the activity is finishing are dropped without
                // stopping the loader, so no share screen opens from a closing activity.
                if (!isFinishing()) {
                    TweetSongSearchActivity.this.song = song;
                    TweetSongSearchActivity.this.loader.stop();
                }
            }

            @Override
            public void onError(RequestError error, int statusCode) {
                if (!isFinishing()) {
                    // A failed song fetch leaves song null, which makes shareTweet use an empty
                    // link.
                    TweetSongSearchActivity.this.song = null;
                    TweetSongSearchActivity.this.loader.stop();
                }
            }
        });

        SongRepository.getInstance().fetchArtistExtras(solrEntity.getUrl()).enqueue(new SongExtrasCallback<ArtistExtras>() {
            @Override
            public void onSuccess(ArtistExtras extras) {
                if (!isFinishing()) {
                    TweetSongSearchActivity.this.artistExtras = extras;
                    TweetSongSearchActivity.this.loader.stop();
                }
            }

            @Override
            public void onError(RequestError error, int statusCode) {
                if (!isFinishing()) {
                    // Null extras make shareTweet fall back to the plain artist name instead of a
                    // handle.
                    TweetSongSearchActivity.this.artistExtras = null;
                    TweetSongSearchActivity.this.loader.stop();
                }
            }
        });
    }


    private void shareTweet() {
        // Build tweet out of those parameters
        String artistName = solrEntity.getArtistName();
        // Uses "@" plus the formatted Twitter username only when extras, contacts and username are
        // all non-null; otherwise the artist name is used as it is.
        String artistScreenName = artistExtras != null && artistExtras.getContacts() != null && artistExtras.getContacts().getTwitterUsername() != null ? "@" + shareHelper.formatUsername(artistExtras.getContacts().getTwitterUsername()) : artistName;
        // The link is the site base address, then the entity url, a slash and the song's getDns
        // value; it is empty when the song fetch failed.
        String songUrl = null != song ? String.format("%s%s/%s", "https://www.music-portal.example/", solrEntity.getUrl(), song.getDns()) : "";
        String songTitle = solrEntity.getTitle();

        // Arguments go into the tweet_song_suggestion format in order: title, artist wrapped as "
        // (@band)" with a leading space, and link; for example title "Song" and handle "@band"
        // give the pieces "Song", " (@band)" and the link.
        String tweet = String.format(getString(R.string.tweet_song_suggestion), songTitle, " (" + artistScreenName + ")", songUrl);

        // Launch tweet intent
        shareHelper.share(this, tweet, ShareHelper.Target.TWITTER_TOPS);
    }


    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // The dialog is created once as indeterminate and reused by later calls.
        if (null == progressDialog) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true);
        } else {
            progressDialog.show();
        }
    }

    private void setupSearchView() {
        searchView = (SearchView) findViewById(R.id.search_room);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the result list visible when the search button is clicked.
                songList.setVisibility(View.VISIBLE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard();
                search(query);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reads the text from the view rather than newText; every keystroke calls search,
                // which skips a query whose normalized form has not changed.
                search(searchView.getQuery().toString());
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the view cancels the search and clears lastQuery.
                cancelSearch();
                return false;
            }
        });

        // Cursor color
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Parts looked up inside SearchView by id are null-checked before use.
        if (null != searchTextView) {
            searchTextView.setCursorVisible(true);

            searchTextView.setTextColor(getResources().getColor(R.color.text_green));
            // Long press and text selection are turned off; an action-mode callback whose
            // onCreateActionMode returns false keeps the cut, copy and paste bar from appearing.
            searchTextView.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                searchTextView.setTextIsSelectable(false);
                searchTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }
                    @Override
                    public void onDestroyActionMode(ActionMode mode) {}
                });
            }
        }
        View searchFrame = searchView.findViewById(R.id.search_plate);
        if (null != searchFrame) {
            searchFrame.setBackgroundResource(R.drawable.search_background);
        }

        // Search icon must be removed
        searchView.setFocusable(true);
        // Keeps the search field expanded at all times instead of collapsing it to an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        // The magnifier icon is hidden, given zero maximum width and cleared, so it takes up no
        // room in the field.
        if (null != searchIcon) {
            searchIcon.setVisibility(View.GONE);
            searchIcon.setAdjustViewBounds(true);
            searchIcon.setMaxWidth(0);
            searchIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            searchIcon.setImageDrawable(null);
        }
    }

    @Override
    public void applyTransitionNames() {

    }

    @Override
    public void onSearchResults(String query, SearchManager.SearchType resultType, SearchManager.SearchStatus status, ErrorMessages.Type errorType, List<SearchResultItem> results, List<SearchResultItem> mergedResults) {
        adapter.setItems(mergedResults);
        // The empty view is shown only when there are no results; for non-empty results it stays
        // hidden because search already hid it.
        if (mergedResults.isEmpty()) {
            showEmptyState(TextUtils.isEmpty(query));
        }
        stopLoading();
    }
    private void showEmptyState(boolean defaultState) {
        // An empty query gets the default title and subtitle; a query with no matches gets the
        // empty title and a blank subtitle.
        emptyTitleView.setText(defaultState ? getString(R.string.search_default_title) : getString(R.string.empty_view_title));
        emptySubtitleView.setText(defaultState ? getString(R.string.search_default_subtitle) : "");
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        DrawerUtils.dismissKeyboard(searchView);
    }

    @Override
    protected void onPause() {
        // Cancelling also clears lastQuery, so after resuming, a search with the same text is not
        // skipped.
        cancelSearch();
        stopLoading();

        hideKeyboard();
        super.onPause();
    }

    /**
     * An empty query clears the list and shows the default state; any other query is normalized
     * and starts a search only if it differs from lastQuery.
     */
    private void search(String rawQuery) {
        if (TextUtils.isEmpty(rawQuery)) {
            lastQuery = "";
            adapter.clear();
            showEmptyState(true);
        } else {
            emptyView.setVisibility(View.GONE);

            synchronized (lastQuery) {
                // String.replace does not match overlapping occurrences, so "a e e b" becomes "a e
                // b"; a leading "e " or a trailing " e" has no space on both sides and is kept.
                String query = TextFormatter.normalize(rawQuery.trim().toLowerCase()).replace(" e ", " ");
                if (!lastQuery.equals(query)) {
                    // Any search still running is cancelled before the new one starts.
                    searchManager.cancel();

                    startLoading();
                    searchManager.startSearch(query, SearchManager.SearchType.SONGS);
                    lastQuery = query;
                }
            }
        }
    }

    private void cancelSearch() {
        // Cancels the running search, clears lastQuery and hides the loading view.
        searchManager.cancel();
        lastQuery = "";
        stopLoading();
    }

    private void startLoading() {
        // Calling this again while loading is already shown does nothing.
        if (!loadingShown.get()) {
            progressView.start();
            loadingShown.set(true);
        }
    }
    private void stopLoading() {
        if (loadingShown.get()) {
            progressView.stop();
            loadingShown.set(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DrawerUtils gets the key first; when it returns true, the framework's default handling
        // is skipped.
        return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
