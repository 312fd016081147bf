/*
 * Hosts a search screen where a toolbar SearchView feeds text into a SearchResultsFragment placed
 * in the layout at creation. Typing schedules a debounced search through a shared Handler, while
 * submitting searches at once. A query passed in the launch params is replayed once the fragment
 * reports ready through onReady. The activity registers with AppSession in onCreate and
 * unregisters in onDestroy. Up navigation opens the main screen when the launch extras mark it as
 * coming from app indexing.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppSession;
import unnamed.DebugLog;
import unnamed.DrawerUtils;
import unnamed.SearchResultsFragment;

public class SearchActivity extends PalcoBaseActivity implements SearchResultsFragment.Listener {
    public static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Launch arguments read back by ParamsManager in onCreate; query stays null and tab stays 0
     * unless a constructor sets them.
     */
    public static class Params implements ProGuardSafe {
        public String query = null;
        public int tab = 0;

        public Params() {}
        public Params(String query) {this.query = query;}
        public Params(String query, int tab) {this.query = query; this.tab = tab;}
    }

    /**
     * Builds an intent with no extras, so fromAppIndexing stays false and Up behaves as Back.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    private Params params;

    private SearchView searchView;
    private SearchResultsFragment searchResultsFragment;


    /**
     * Read from the fromAppIndexing extra, and false when the extra is missing;
     * onOptionsItemSelected uses it to choose between relaunching MainActivity and going back.
     */
    private boolean fromAppIndexing;

    @Override
    protected void onResume() {
        DebugLog.log("SearchActivity");
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Params is loaded before super.onCreate and may be null; both later uses check for that.
        params = ParamsManager.load(getIntent(), Params.class);

        DebugLog.log("SearchActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Set actionBar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupSearchView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        searchResultsFragment = SearchResultsFragment.newInstance();
        // With no params the fragment keeps its own default tab.
        if (params != null) {
            searchResultsFragment.setTab(params.tab);
        }
        transaction.replace(R.id.searchResultsHolder, searchResultsFragment);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change being lost on a restore.
        transaction.commitAllowingStateLoss();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromAppIndexing = extras.getBoolean("fromAppIndexing");
        }

        // Paired with unregister in onDestroy.
        AppSession.getInstance().register(this);
    }

    @Override
    public void onReady() {
        // Passing true also fires onQueryTextSubmit, so the replayed query is searched right away
        // instead of only after the debounce delay.
        if (params != null) {
            searchView.setQuery(params.query, true);
        }
    }

    /**
     * Created on the activity's thread, so delayed searches run on the UI thread alongside the
     * listeners.
     */
    private final Handler handler = new Handler();

    /**
     * The most recently posted delayed search; older ones are only flagged as canceled and stay
     * queued in the handler.
     */
    private DelayedSearchRunnable pendingSearch = null;

    /**
     * A debounced search that runs its query on the fragment when it fires, unless a newer
     * keystroke has flagged it canceled first.
     */
    final class DelayedSearchRunnable implements Runnable {

        private final AtomicBoolean canceled = new AtomicBoolean(false);

        private final String query;

        private DelayedSearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            if (!canceled.get()) {
                searchResultsFragment.search(query);
            } else {
                Log.d(TAG, "DelayedSearchRunnable -> canceled");
            }
        }
    }

    private void setupSearchView() {
        searchView = (SearchView) findViewById(R.id.searchView);

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard();
                searchResultsFragment.search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: typing a and then b within 600 ms posts a search for "a", flags it
                // canceled when "ab" arrives, and posts "ab"; only "ab" reaches the fragment, 600
                // ms after the last key.
                searchResultsFragment.clearSuggestions();

                if (pendingSearch != null) {
                    Log.d(TAG, " onQueryTextChange -> canceled.set(true); removeCallbacks");
                    pendingSearch.canceled.set(true);
                }

                pendingSearch = new DelayedSearchRunnable(newText);
                handler.postDelayed(pendingSearch, 600L);
                Log.d(TAG, " onQueryTextChange -> postDelayed");

                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing searches an empty string, and returning true tells SearchView the close
                // is handled so its own close behaviour does not run.
                searchResultsFragment.search("");
                return true;
            }
        });

        // search_src_text is the SearchView's internal text field; the lookup can return null, and
        // the styling is then skipped.
        AutoCompleteTextView searchAutocomplete =
                (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        if (searchAutocomplete != null) {
            searchAutocomplete.setCursorVisible(true);
            searchAutocomplete.setTextColor(getResources().getColor(R.color.textColorPrimary));
            searchAutocomplete.setLongClickable(false);
            // setTextIsSelectable and the custom selection callback need API 11, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                searchAutocomplete.setTextIsSelectable(false);
                // disable copy/paste context menu
                searchAutocomplete.setCustomSelectionActionModeCallback(
                        new ActionMode.Callback() {

                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                // Returning false here aborts the selection action mode before any
                                // menu appears.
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
                            public void onDestroyActionMode(ActionMode mode) {
                            }
                        }
                );
            }
        }

        // Replaces the default plate background only when the internal view is found.
        View plate = searchView.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundResource(R.drawable.search_plate_holo);
        }

        searchView.setFocusable(true);
        // Keeps the field expanded instead of collapsed to an icon, both now and by default.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        // The magnifier icon is hidden, given zero width and no drawable, so it takes no room in
        // the bar.
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        if (icon != null) {
            icon.setVisibility(View.GONE);
            icon.setAdjustViewBounds(true);
            icon.setMaxWidth(0);
            icon.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            icon.setImageDrawable(null);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes only the latest delayed search; earlier ones were already flagged canceled and
        // only log when they fire.
        handler.removeCallbacks(pendingSearch);
        hideKeyboard();
    }

    public void hideKeyboard() {
        DrawerUtils.hideKeyboard(searchView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DrawerUtils gets the first chance at the key, and the default handling runs only if it
        // returns false.
        return DrawerUtils.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.onKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean b = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                // After a launch from app indexing, Up opens MainActivity on its home tab
                // explicitly rather than relying on the back stack.
                if(fromAppIndexing) {
                    Intent upIntent = ParamsManager.intent(this, MainActivity.class, new MainActivity.LaunchParams().withTab(MainActivity.TabType.HOME));

                    // shouldUpRecreateTask is true when this activity runs outside the app's own
                    // task, and a fresh task stack is then built; otherwise CLEAR_TOP brings back
                    // an existing MainActivity.
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        TaskStackBuilder.create(this)
                                .addNextIntent(upIntent)
                                .startActivities();
                    } else {
                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(upIntent);
                    }
                    finish();
                } else {
                    // For normal launches, Up acts as Back.
                    super.onBackPressed();
                }
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }

        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSession.getInstance().unregister(this);
    }
}
