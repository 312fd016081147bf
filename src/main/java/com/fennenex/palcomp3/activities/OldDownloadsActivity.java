/*
 * Shows the downloads held by a DownloadController and lets the user cancel one row, a selected
 * set of rows, or all of them. The controller is connected in onCreate and onRestart and
 * disconnected in onStop. Its listener fills the downloads list once loading finishes, and only
 * then creates the adapter. The adapter always gets a copy of downloads, so every edit to
 * downloads must be followed by setItems to reach the screen. Each row's holder listens to its own
 * Download, and when the download reaches a state other than running, waiting or error, the holder
 * drops it from the list and the selection. The removing flag stops those drops from closing the
 * selection mode during a batch cancel.
 */
package com.fennenex.palcomp3.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.frontend.DownloadProgressRimView;
import com.fennenex.palcomp3.frontend.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.Download;
import unnamed.DownloadController;
import unnamed.DownloadEntry;
import unnamed.DownloadState;
import unnamed.DownloadStatus;
import unnamed.LoadingIndicator;
import unnamed.NullChecks;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

public class OldDownloadsActivity extends PalcoBaseActivity
{

    /**
     * Supplies the entries; its listener callbacks drive the loading indicator and the list
     * contents.
     */
    private DownloadController                        downloadManager;
    private ListView                                  listView;
    /**
     * Working list: selection positions index into it and removals edit it, while the adapter only
     * ever holds copies made from it.
     */
    private ArrayList<DownloadEntry>                  downloads;
    /**
     * Null until onDownloadsLoaded runs, which is why the clear and cancel-all paths check it
     * first.
     */
    private DownloadsAdapter                          adapter;
    private LoadingIndicator                          loadingIndicator;
    /**
     * Set in onPause so onResume redraws the rows once, picking up progress that arrived while
     * paused.
     */
    private boolean                                   pendingRefresh;
    /**
     * Set when the selection mode is created, so finishActionMode can close it from a row's state
     * change.
     */
    private ActionMode                                actionMode = null;
    /**
     * Holds download ids rather than positions, so a selection survives rows being removed while
     * it is open.
     */
    private ArrayList<Long>                           selectedIds = new ArrayList<Long>();
    /**
     * True only while a cancel batch runs; updateState checks it so the selection mode is not
     * finished in the middle of the loop.
     */
    private boolean                                   removing = false;

    private void finishActionMode() {
        if(actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Long-press starts a modal selection whose Cancel item cancels every checked download.
     */
    private void initMultiChoiceMode() {
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                if(checked) {
                    // The position maps into downloads, which relies on the adapter's copy being
                    // in the same order.
                    selectedIds.add(downloads.get(position).getId());
                }else {
                    // Long.valueOf makes this call remove(Object); with a plain long it would call
                    // remove(int) and, for id 3, drop the fourth element instead.
                    selectedIds.remove(Long.valueOf(downloads.get(position).getId()));
                }
                // The count is passed both as the plural quantity and as the format argument.
                mode.setTitle(getResources().getQuantityString(R.plurals.number_of_selected_items,
                        selectedIds.size(), selectedIds.size()));
            }

            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_cancel:
                        removing = true;
                        // Walking from the end keeps the unvisited indices valid if updateState
                        // removes ids from selectedIds while the loop runs.
                        for(int i=selectedIds.size()-1; i>=0; i--) {
                            Long selectedId = selectedIds.get(i);
                            // Only entries whose cancel call returns false are removed here; the
                            // rest are left for their row's state callback.
                            if(!downloadManager.cancel(selectedId)) {
                                for(int j = downloads.size()-1; j>=0; j--) {
                                    // selectedId is unboxed for this comparison, so ids are
                                    // compared by value, not by reference.
                                    if(downloads.get(j).getId() == selectedId) {
                                        downloads.remove(j);
                                    }
                                }
                            }
                        }
                        // The flag is cleared before mode.finish, and finishing the mode empties
                        // selectedIds through onDestroyActionMode.
                        adapter.setItems(new ArrayList<DownloadEntry>(downloads));
                        removing = false;
                        mode.finish();
                        return true;
                    default:
                        return false;
                }
            }

            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Kept so a row whose download leaves the list can end the selection later.
                actionMode = mode;
                mode.getMenuInflater().inflate(R.menu.old_downloads, menu);
                return true;
            }

            @Override public void onDestroyActionMode(ActionMode mode) {
                // Runs however the mode ends (the Cancel item, back, or finishActionMode), so no
                // stale ids carry into the next selection.
                selectedIds.clear();
            }

            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }
        });
    }

    /**
     * downloads and listView must exist before initMultiChoiceMode, and the indicator stays
     * visible until the controller reports its downloads.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void onCreate(Bundle savedInstanceState)
    {
        ScreenLogger.logScreen("DownloadsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_downloads);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewUtils.prepareActivity(this);
        downloads = new ArrayList<DownloadEntry>();
        listView = (ListView) findViewById(R.id.list);
        initMultiChoiceMode();
        loadingIndicator = ViewUtils.createLoadingIndicator(findViewById(R.id.loading));
        loadingIndicator.show();

        downloadManager = new DownloadController(this, new DownloadController.Listener() {

            @Override public void onDownloadsCleared() {
                // The adapter may not exist yet if the clear arrives before the first load.
                downloads.clear();
                if(adapter != null) {
                    adapter.setItems(new ArrayList<DownloadEntry>());
                }
            }

            @Override public void onDownloadsLoaded() {
                downloads.clear();
                // Copies the controller's entries so later removals here do not touch the
                // controller's list.
                List<DownloadEntry> currentDownloadList = downloadManager.getDownloads();
                for(DownloadEntry download : currentDownloadList) {
                    downloads.add((DownloadEntry) NullChecks.checkNotNull(download));
                }
                // The adapter is created only here and is replaced on every load.
                adapter = new DownloadsAdapter(OldDownloadsActivity.this, new ArrayList<DownloadEntry>(downloads));
                listView.setAdapter(adapter);
                loadingIndicator.hide();
                listView.setVisibility(View.VISIBLE);
            }

            @Override public void onDownloadsUpdated() {
                // Redraws the visible rows without rebuilding the adapter, so each row re-reads
                // its current progress.
                listView.invalidateViews();
            }

            // Status changes are ignored here; each row follows its own Download listener instead.
            @Override public void onDownloadStatusChanged(DownloadStatus status, long downloadId,
                                    boolean showRetryButton) {
            }
        });

        // Connects only after the listener is in place, so no load callback is missed.
        downloadManager.connect();
    }

    /**
     * Uses the same menu resource as the selection mode; here menu_cancel applies to the whole
     * list.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.old_downloads, menu);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu,
                R.id.media_route_menu_item);
        return true;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // ViewUtils gets the key first; the default handling runs only if it returns false.
        return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.menu_cancel:
                // Iterates over a snapshot array, so removals from downloads during the loop
                // cannot disturb it.
                Object[] copyDownloads = downloads.toArray();
                removing = true;
                for(Object download : copyDownloads) {
                    downloadManager.cancel(((DownloadEntry)download).getId());
                }
                // Unlike the selection path, every entry is dropped here whatever cancel returns.
                downloads.clear();
                if(adapter != null) {
                    adapter.setItems(new ArrayList<DownloadEntry>());
                }
                removing = false;
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onPause()
    {
        // Pauses controller updates and marks the rows as needing a redraw on resume.
        downloadManager.pause();
        pendingRefresh = true;
        super.onPause();
    }

    @Override public void onResume()
    {
        ScreenLogger.logScreen("DownloadsActivity");
        super.onResume();
        downloadManager.resume();
        if (pendingRefresh)
        {
            pendingRefresh = false;
            listView.invalidateViews();
        }
    }

    @Override public void onRestart()
    {
        super.onRestart();
        // onStop disconnected the controller, so a restarted activity reconnects here; onCreate
        // handles the first connect.
        downloadManager.connect();
    }

    @Override public void onStop()
    {
        downloadManager.disconnect();
        super.onStop();
    }

    public class DownloadsAdapter extends BaseListAdapter<DownloadEntry, DownloadViewHolder>
    {
        public DownloadsAdapter(Context context, ArrayList<DownloadEntry> items)
        {
            super(context, items);
        }

        @Override public int getLayoutResource()
        {
            return R.layout.download_item;
        }

        @Override public void bindView(View layout, int position, DownloadViewHolder holder,
                                   DownloadEntry item)
        {
            // Holders are reused across rows, so the previous download's listener is detached
            // first; otherwise it would keep updating this row.
            if (holder.download != null) {
                holder.download.setListener(null);
            }
            // Resets any error look left over from the row's previous download.
            holder.errorCode = 0;
            holder.errorView.clearAnimation();
            holder.errorView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);

            // The entry is cast to Download to get listener, title and subtitle access.
            holder.download = (Download)NullChecks.checkNotNull(item);
            holder.download.setListener(holder);

            holder.titleView.setText(holder.download.getTitle());
            holder.subtitleView.setText(holder.download.getSubtitle());
        }

        @Override public DownloadViewHolder createViewHolder(View layout)
        {
            DownloadViewHolder holder = new DownloadViewHolder();

            holder.container = layout.findViewById(R.id.download_container);
            holder.errorView = layout.findViewById(R.id.download_error);
            holder.progressView = (DownloadProgressRimView) layout
                .findViewById(R.id.download_progress);
            holder.errorView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.titleView = (TextView) layout.findViewById(R.id.title);
            holder.subtitleView = (TextView) layout.findViewById(R.id.subtitle);

            // The progress rim is the tap target; the holder decides between showing an error and
            // cancelling.
            holder.progressView.setOnClickListener(holder);

            return holder;
        }
    }

    /**
     * One per visible row; it receives its download's progress and state changes and handles taps
     * on the progress rim.
     */
    public class DownloadViewHolder extends BaseViewHolder implements DownloadListener,
        View.OnClickListener
    {
        public Download          download  = null;
        public View              container;
        public View              errorView;
        public DownloadProgressRimView progressView;
        public TextView                        titleView;
        public TextView                        subtitleView;
        /**
         * Nonzero only while the row shows an error, and it selects what a tap does.
         */
        public int                             errorCode = 0;

        /**
         * Running and waiting show progress, error shows the animated error icon, and every other
         * state removes the download from the list.
         */
        private void updateState(final DownloadState oldState, final DownloadState newState)
        {
            if (newState == DownloadState.RUNNING
                    || newState == DownloadState.WAITING)
            {
                errorCode = 0;
                errorView.clearAnimation();
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressView.setState(newState);
            }
            else if (newState == DownloadState.ERROR)
            {
                // Keeps the reason so a later tap can show its message.
                errorCode = download.getErrorReason();
                progressView.setVisibility(View.GONE);
                Animation errorViewAnimation = AnimationUtils.loadAnimation(
                    OldDownloadsActivity.this, R.anim.download_scale_in);
                errorView.startAnimation(errorViewAnimation);
                errorView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Removes the row from the list, the selection and the adapter, then ends the
                // selection unless a batch cancel is running.
                downloads.remove(download);
                selectedIds.remove(Long.valueOf(download.getId()));
                adapter.setItems(new ArrayList<DownloadEntry>(downloads));
                if(!removing) {
                    finishActionMode();
                }
            }
        }

        @Override public void onProgressChanged(int progress)
        {
            progressView.setProgress(progress);
        }

        @Override public void onStateChanged(final DownloadState oldState, final DownloadState newState)
        {
            // State changes are posted to the UI thread before touching views or the shared lists.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    updateState(oldState, newState);
                    container.invalidate();
                }
            });
        }

        /**
         * A tap shows the error message when the row is in error; otherwise it cancels the
         * download.
         */
        @Override public void onClick(View v)
        {
            if (errorCode != 0)
            {
                ErrorDialog dialog = new ErrorDialog();
                dialog.show(OldDownloadsActivity.this, DownloadState
                    .getMessageForReason(OldDownloadsActivity.this, errorCode));
            }
            else
            {
                downloadManager.cancel(download.getId());
            }
        }
    }

    /**
     * Per-download callbacks that DownloadViewHolder implements to mirror progress and state.
     */
    public interface DownloadListener
    {
        void onStateChanged(DownloadState oldState, DownloadState newState);

        void onProgressChanged(int progress);
    }
}
