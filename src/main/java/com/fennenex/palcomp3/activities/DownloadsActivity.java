/*
 * Shows the download queue in a list and keeps it in step with a PowerUtils controller. onCreate
 * builds the view, starts an animated placeholder and calls load(); the onLoaded callback fills
 * the downloads list, installs a DownloadAdapter and hides the placeholder. Each row's
 * DownloadViewHolder listens to its DownloadTask and, on state changes, updates the row or drops
 * the item from downloads, selectedIds and the adapter. Deletion runs from a contextual action
 * mode over selected rows or from the options menu for every row. The deleting flag tells row
 * callbacks whether a batch removal is in progress.
 */
package com.fennenex.palcomp3.Activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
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

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Frontend.DownloadProgressRimView;

import java.util.ArrayList;

import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.DialogShower;
import unnamed.DownloadItem;
import unnamed.DownloadState;
import unnamed.DownloadTask;
import unnamed.DrawerUtils;
import unnamed.ObjectResolver;
import unnamed.PlaylistAdapterBase;
import unnamed.PowerUtils;
import unnamed.Track;
import unnamed.ViewHolder;

/**
 * Activity showing the content of the media downloads queue.
 */
public class DownloadsActivity extends PalcoBaseActivity {

    public static final String TAG = DownloadsActivity.class.getSimpleName();

    /**
     * Set by onCreateActionMode so finishActionMode can close the contextual bar later; it is
     * never reset to null, so it may point at an already finished mode.
     */
    private ActionMode actionMode = null;
    private CountdownTimer placeholder;

    private ListView listView;
    private PowerUtils downloadController;
    private ArrayList<DownloadItem> downloads;
    private DownloadAdapter adapter;
    /**
     * Set in onPause so onResume redraws rows only after a real pause, not on the first resume.
     */
    private boolean paused;

    /**
     * Ids of the rows checked in the action mode; kept in sync by onItemCheckedStateChanged, by
     * handleStateChange when an item leaves the list, and emptied by onDestroyActionMode.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();
    /**
     * True only while a batch removal loop runs; handleStateChange reads it to leave the action
     * mode open until the loop itself finishes it.
     */
    private boolean deleting = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DownloadsActivity.class);
        // CLEAR_TOP brings an existing instance to the front instead of stacking a new one;
        // NEW_TASK allows starting it from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void finishActionMode() {
        // Action modes exist only from Honeycomb on, and actionMode stays null until a selection
        // has begun.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && actionMode != null) {
            actionMode.finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyTransitionNames() {
        // Multi-selection with a contextual action bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // Long-pressing a row enters modal multi-selection, which drives the listener below.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // Here you can do something when items are selected/de-selected,
                    // such as update the title in the CAB
                    if (checked)
                    {
                        // The position indexes downloads, so this relies on downloads holding the
                        // same order as the adapter's copy.
                        selectedIds.add(downloads.get(position).getId());
                    }
                    else
                    {
                        //noinspection SuspiciousMethodCalls
                        selectedIds.remove(downloads.get(position).getId());
                    }

                    // The count serves both to pick the plural form and as the format argument,
                    // e.g. three selected rows give the three-item form with 3 filled in.
                    mode.setTitle(getResources().getQuantityString(2131296264, selectedIds.size(), selectedIds.size()));
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Called when the action mode is created; startActionMode() was called
                    actionMode = mode;
                    mode.getMenuInflater().inflate(2131755012, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return true; // Return false if nothing is done
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case 2131690146:

                            deleting = true;

                            // Going backwards keeps the index valid if a state callback removes
                            // ids from selectedIds while the loop runs.
                            for (int i = selectedIds.size() - 1; i >= 0; i--) {
                                // Id of the selected download
                                Long id = selectedIds.get(i);
                                // A false result means the controller was not holding this id, so
                                // the row is dropped from the local list here instead of waiting
                                // for a state callback.
                                boolean inDownload = downloadController.removeDownload(id);

                                // Scanning from the end lets several entries be removed without
                                // skipping the element that slides into a freed index.
                                if (!inDownload) {
                                    for (int ii = downloads.size() - 1; ii >= 0; ii--) {
                                        DownloadItem di = downloads.get(ii);

                                        if (di.getId() == id)
                                        {
                                            downloads.remove(ii);
                                        }
                                    }
                                }
                            }

                            // Update the adapter
                            adapter.setItems(new ArrayList<>(downloads));

                            // Cleared before mode.finish() so later callbacks close the action
                            // mode normally again.
                            deleting = false;

                            // Close ActionMode
                            mode.finish();

                            return true;

                        default:
                            return false;
                    }
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Here you can make any necessary updates to the activity when
                    // the CAB is removed. By default, selected items are deselected/unchecked.
                    selectedIds.clear();
                }
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("DownloadsActivity");

        super.onCreate(savedInstanceState);

        setContentView(2130903069);

        Toolbar toolbar = (Toolbar) findViewById(2131689672);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerUtils.setup(this);

        downloads = new ArrayList<>();
        listView = (ListView) findViewById(2131689661);

        applyTransitionNames();

        // Animated placeholder
        placeholder = DrawerUtils.createPlaceholder(findViewById(2131689658));
        placeholder.start();

        // Download Controller
        downloadController = new PowerUtils(this, new PowerUtils.Callback() {
            @Override public void onChanged() {
                // Redraws visible rows without rebuilding the adapter.
                listView.invalidateViews();
            }
            @Override public void onCleared() {

                downloads.clear();

                // onCleared can arrive before onLoaded has created the adapter.
                if (adapter != null) {
                    adapter.setItems(new ArrayList<DownloadItem>());
                }
            }
            @Override public void onItemChanged(Track item, long downloadId, boolean added) {

            }

            @Override public void onLoaded() {
                // Fill the list with the loaded downloads
                for(DownloadItem di : downloadController.getItems()){
                    // The adapter gets a copy, so later edits to downloads reach the screen only
                    // through setItems.
                    downloads.add(ObjectResolver.resolve(di));
                }

                adapter = new DownloadAdapter(DownloadsActivity.this, new ArrayList<>(downloads));
                listView.setAdapter(adapter);

                placeholder.hide();
                listView.setVisibility(View.VISIBLE);
            }
        });

        // Must come after the callback above is in place, since onLoaded fills the list.
        downloadController.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131755012, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case 2131690146:

                // Clone the downloads
                Object[] clone = downloads.toArray();

                deleting = true;

                for (Object anItem : clone) {
                    downloadController.removeDownload(((DownloadItem) anItem).getId());
                }

                // Cleared outright afterwards, so items the controller did not remove also
                // disappear.
                downloads.clear();

                if (adapter != null) {
                    adapter.setItems(new ArrayList<DownloadItem>());
                }

                deleting = false;

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // The controller is paused and resumed together with the activity, and released in onStop.
        downloadController.pause();
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        DebugLog.log("DownloadsActivity");
        super.onResume();
        downloadController.resume();
        if (paused) {
            paused = false;
            // Rows may have missed updates while paused, so they are redrawn once on return.
            listView.invalidateViews();
        }
    }

    @Override
    protected void onStop() {
        downloadController.release();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DrawerUtils gets the key first; the default handling runs only when it returns false.
        return DrawerUtils.handleKeyDown(this, keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return DrawerUtils.handleKeyUp(this, keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    public class DownloadAdapter extends PlaylistAdapterBase {

        /**
         * The list passed in should be a copy, since the activity keeps editing its own downloads
         * list.
         */
        public DownloadAdapter(Context context, ArrayList<DownloadItem> list) {
            super(context, list);
        }

        @Override public ViewHolder createHolder(View view) {
            return createViewHolder(view);
        }

        @Override public void bindView(View view, int position, ViewHolder viewHolder, Object item) {
            // Safe casts only because createHolder always produces a DownloadViewHolder and the
            // items are DownloadItems.
            bindViewHolder(view, position, (DownloadViewHolder) viewHolder, (DownloadItem) item);
        }

        @Override public int getLayoutId() {
            return 2130903133;
        }

        /**
         * Creates a 'DownloadViewHolder' and binds the interface views.
         */
        public DownloadViewHolder createViewHolder(View view) {
            DownloadViewHolder holder = new DownloadViewHolder();

            // The error view starts hidden and the progress rim shown, matching a download with no
            // error.
            holder.rootView = view.findViewById(2131689869);
            holder.errorView = view.findViewById(2131689872);
            holder.progressRim = (DownloadProgressRimView) view.findViewById(2131689871);
            holder.errorView.setVisibility(View.GONE);
            holder.progressRim.setVisibility(View.VISIBLE);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.subtitleView = (TextView) view.findViewById(2131689870);
            // Tapping the rim goes to the holder's onClick, which shows the error or cancels the
            // download.
            holder.progressRim.setOnClickListener(holder);

            return holder;
        }

        public void bindViewHolder(
                View view, int position, DownloadViewHolder dvh, DownloadItem item
        ) {
            // If previously bound, unbind it
            if (dvh.task != null) {
                // Holders are recycled across rows; without detaching, the previous task would
                // keep updating this row.
                dvh.task.setListener(null);
            }

            // Set data to view holder and resolve progress/state
            DownloadTask st = (DownloadTask) ObjectResolver.resolve(item);
            // Error state is reset on every bind, so a reused row that showed an error starts
            // clean until the new task reports one.
            dvh.errorReason = 0;
            dvh.errorView.clearAnimation();
            dvh.errorView.setVisibility(View.GONE);
            dvh.progressRim.setVisibility(View.VISIBLE);
            dvh.task = st;
            // From here the task pushes state and progress changes into this holder.
            st.setListener(dvh);
            dvh.titleView.setText(st.getTitle());
            dvh.subtitleView.setText(st.getSubtitle());
        }
    }

    public class DownloadViewHolder extends ViewHolder implements View.OnClickListener, DownloadListener {

        public View rootView;
        public View errorView;
        public DownloadProgressRimView progressRim;
        public TextView titleView;
        public TextView subtitleView;
        public DownloadTask task = null;
        /**
         * Zero means no error; any other value is the reason shown by onClick and passed to
         * getMessageForReason.
         */
        public int errorReason = 0;

        @Override public void onStateChanged(final DownloadState oldState, final DownloadState newState) {
            // State changes are moved onto the UI thread before views and the shared lists are
            // touched.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    handleStateChange(oldState, newState);
                    rootView.invalidate();
                }
            });
        }

        @Override public void onProgressChanged(int progress) {
            // Applied directly on the calling thread, unlike state changes.
            progressRim.setProgress(progress);
        }

        @Override public void onClick(View view) {
            // Handle errors / Cancel and remove download
            if (errorReason != 0) {
                // Show a error message
                new DialogShower().show(
                        DownloadsActivity.this,
                        DownloadState.getMessageForReason(DownloadsActivity.this, errorReason));
            }
            else {
                // Cancel and remove download
                downloadController.removeDownload(task.getId());
            }
        }

        // region Privates

        private void handleStateChange(DownloadState oldState, DownloadState newState) {
            // Displays a rim-progress from running or waiting
            if (newState == DownloadState.RUNNING || newState == DownloadState.WAITING) {
                // Running and waiting rows show the rim and drop any earlier error, so a retried
                // download loses its error display.
                errorView.clearAnimation();
                errorView.setVisibility(View.GONE);
                errorReason = 0;
                progressRim.setVisibility(View.VISIBLE);
                progressRim.setState(newState);
            }

            // Any other state except an error removes the item from the list
            else if (newState != DownloadState.ERROR) {
                // Removal uses equals, so it depends on the task matching its entry in downloads;
                // the id is removed from selectedIds too so the count stays right.
                downloads.remove(task);

                selectedIds.remove(task.getId());

                // The adapter is rebuilt from a fresh copy of the shrunken list.
                adapter.setItems(new ArrayList<>(downloads));

                // During a batch delete the loop closes the mode itself once all ids are handled.
                if (!deleting) {
                    finishActionMode();
                }

            }

            // If something went wrong, shows the error view and saves the error reason
            else {
                // The reason is kept so a tap on the row shows the matching message rather than
                // cancelling.
                errorReason = task.getErrorReason();
                progressRim.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(
                        DownloadsActivity.this, 2130968594);
                errorView.startAnimation(anim);
                errorView.setVisibility(View.VISIBLE);
            }
        }
        // endregion
    }

    /**
     * Callbacks a DownloadTask sends to the holder bound to it; state changes may come from any
     * thread.
     */
    public interface DownloadListener {
        void onStateChanged(DownloadState oldState, DownloadState newState);
        void onProgressChanged(int progress);
    }
}
