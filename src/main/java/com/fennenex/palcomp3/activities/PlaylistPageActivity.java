/*
 * Shows the entries of one saved playlist in a drag-and-drop list and lets the user play, remove,
 * reorder, clear, rename or delete it, or open the search screen to add tracks. The playlist
 * arrives as JSON in the launching intent, and every onResume fetches its entries through
 * PlaylistApi. onPlaylistLoaded stores them in items, and updateViews then builds a fresh adapter.
 * The adapter's listener writes the dragged order into newOrder. saveSortOrder, run on pause and
 * before playing, hands that order to a background SaveOrderTask and resets it to null. openPlayer
 * unwraps each entry, sorts the entries by the dragged order when one is given, and hands them to
 * PlaylistNavigator.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.backend.player.PlaylistSource;
import com.fennenex.palcomp3.frontend.ContentScrollTracker;
import com.fennenex.palcomp3.frontend.DragNDropListView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.services.ConnectionMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.AppEventBus;
import unnamed.DragNDropAdapter;
import unnamed.FavoritesCreator;
import unnamed.ListDialogFragment;
import unnamed.LoadingIndicator;
import com.fennenex.palcomp3.backend.api.PlaylistApi;
import unnamed.PlaylistDialogs;
import unnamed.PlaylistEntry;
import unnamed.PlaylistInfo;
import unnamed.PlaylistNavigator;
import unnamed.PlaylistTrack;
import com.fennenex.palcomp3.backend.player.PlaylistType;
import unnamed.ScreenLogger;
import unnamed.SortableItem;
import unnamed.ViewUtils;

public class PlaylistPageActivity extends PalcoBaseActivity implements ConnectionMonitor.Listener {

    // Model params
    public PlaylistParams params;
    /**
     * Entries as last fetched, replaced wholesale on each successful load and read by the adapter,
     * the item menu, openPlayer and the save task.
     */
    public ArrayList<PlaylistEntry> items = new ArrayList<>();
    /**
     * Item ids in the order the user dragged them into, or null when nothing has been reordered
     * since the last save.
     */
    public List<Long> newOrder;

    // Views
    public LoadingIndicator loader;
    /**
     * Kept so showMessage can cancel the previous toast before a new one replaces it.
     */
    public Toast toast = null;
    public DragNDropListView playlistView;
    public DragNDropAdapter adapter;
    public TextView emptyMessage;
    public PlaylistDialogs dialogs;

    public PlaylistPageActivity()
    {
    }

    /**
     * Callback of fetchPlaylist: a null list means the playlist could not be read, so only a
     * message is shown and the old entries stay. Otherwise the entries are copied into a new
     * ArrayList owned by this screen. The loader is hidden in both cases.
     */
    private void onPlaylistLoaded( List items)
    {
        if(items == null) {
            showMessage(getString(R.string.playlist_unavaliable));
        } else {
            ArrayList list = new ArrayList<>(items.size());
            list.addAll(items);
            this.items = list;

            refreshList();
        }

        refreshList();
        this.loader.hide();
    }

    private boolean onItemLongClick( AdapterView parent,  View view, int position,  long id)
    {
        // Rows whose id is 1 are left unhandled by returning false; every other row opens the
        // play/remove menu.
        if(id == 1) {
            return false;
        } else {
            showItemMenu(position);
            return true;
        }
    }

    private void onItemClick( AdapterView parent,  View view, int position, long id)
    {
        // The pending order is captured before saveSortOrder clears newOrder, so the player still
        // gets the dragged order while the server save runs.
        List<Long> previousOrder = this.newOrder;

        saveSortOrder();
        openPlayer(position, false,  previousOrder);
    }

    private void removeItem( PlaylistEntry item)
    {
        // Only the local list changes here; the adapter is rebuilt from it by updateViews.
        this.items.remove(item);
        updateViews();
    }

    /**
     * position1 is the row of the entry and position is the chosen menu option, whose indices
     * follow the options array in showItemMenu: 0 plays from that row, and 1 asks for confirmation
     * before removing the entry.
     */
    private void onMenuOptionSelected(int  position1,
                                                  PlaylistEntry  item,
                                                   AdapterView  parent,
                                                   View  view,
                                                  int  position,
                                                 long  id)
    {
        if(position == 0) {
            openPlayer(position1, false, this.newOrder);
        } else if(position == 1) {
            dialogs.confirmRemove(item, () -> removeItem(item), getSupportFragmentManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode,  int resultCode,  Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned for request code 497 rebuild the list from the entries already
        // held.
        if(requestCode == 497) {
            refreshList();
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        ScreenLogger.logScreen("PlaylistPageActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_playlist_page);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.loader = ViewUtils.createLoader(this.findViewById(R.id.loading));
        this.playlistView = (DragNDropListView)this.findViewById(R.id.playlist);
        this.emptyMessage = (TextView)this.findViewById(R.id.no_results_message);
        this.dialogs = new PlaylistDialogs(this);
        // params.playlist must be non-null from here on, because the title, menus, loading and
        // saving all read it.
        this.params = ParamsManager.asJson().getFromIntent(this.getIntent(), PlaylistParams.class);
        // Playlist id 2 is set up with the favorites title
        if(this.params.playlist.getId() == 2L) {
            (new FavoritesCreator(this, this.params.playlist, this.getResources().getString(R.string.favorites))).run();
        }

        this.getSupportActionBar().setTitle(this.params.playlist.getName());
        // The savedInstanceState check opens the search screen only on first creation, so a
        // recreated activity does not open it a second time.
        if(this.params.openSearch && savedInstanceState == null) {
            this.startActivity(ParamsManager.asJson().createIntent(this, PlaylistPageSearchActivity.class, this.params.playlist));
        }

        this.playlistView.setOnItemLongClickListener(this::onItemLongClick);
        this.playlistView.setOnItemClickListener(this::onItemClick);
        AnalyticsTracker.trackScreen(this, "/MinhasPlaylists/Playlist");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.playlist_page, menu);
        // The Cast button and the hiding of edit actions apply only to playlist id 2; when that
        // playlist is read-only, its remove, rename, clear and search actions are hidden.
        if(this.params.playlist.getId() == 2L) {
            CastButtonFactory.setUpMediaRouteButton(this.getApplicationContext(), menu, R.id.media_route_menu_item);
            if(this.params.playlist.isReadOnly()) {
                menu.findItem(R.id.action_remove).setVisible(false);
                menu.findItem(R.id.action_rename).setVisible(false);
                menu.findItem(R.id.action_clear).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
            }
        }

        return true;
    }

    @Override
    public void onDestroy()
    {
        // Undoes both registrations made in registerListeners, which runs on every onResume.
        AppEventBus.getInstance().unregister(this);
        AppEventBus.bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event)
    {
        return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode,  KeyEvent event)
    {
        return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.action_search:
                this.startActivity(ParamsManager.asJson().createIntent(this, PlaylistPageSearchActivity.class, this.params.playlist));
                break;
            case R.id.action_clear:
                // Once the clear is confirmed, the playlist is fetched again so the list shows
                // what the server now holds.
                this.dialogs.confirmClear( this.params.playlist, () -> loadPlaylist(), getSupportFragmentManager());
                break;
            case R.id.action_remove:
                this.dialogs.confirmDelete(this.params.playlist, this::finish, this.getSupportFragmentManager());
                break;
            case R.id.action_rename:
                this.dialogs.showRename(this.params.playlist,
                                new PlaylistDialogs.RenameListener() {
                                    @Override
                                    public void onRenamed( PlaylistInfo result)
                                    {
                                        // The renamed info replaces params.playlist, so later
                                        // dialogs, the title and the player type all use the new
                                        // name.
                                        PlaylistPageActivity.this.params.playlist = result;
                                        PlaylistPageActivity.this.getSupportActionBar().setTitle(PlaylistPageActivity.this.params.playlist.getName());
                                    }

                                    @Override
                                    public void onNameChosen( String name)
                                    {
                                        PlaylistPageActivity.this.showMessage(name);
                                    }
                                },
                                this.getSupportFragmentManager());
                break;
            case android.R.id.home:
                // The home arrow acts as back; the switch ends after this case, and every item
                // still reaches super.onOptionsItemSelected.
                super.onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        // A pending reorder is sent before the screen leaves the foreground; this is the last
        // point where newOrder is saved automatically.
        this.saveSortOrder();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.registerListeners();
        ScreenLogger.logScreen("PlaylistPageActivity");
        // The playlist is fetched on every resume, so tracks added in the search screen appear on
        // return.
        this.loadPlaylist();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Connectivity callbacks and scroll tracking are active only between onStart and onStop.
        ConnectionMonitor.Companion.getInstance().addListener(this);
        ContentScrollTracker.track(this.playlistView);
    }

    @Override
    public void onStop()
    {
        ConnectionMonitor.Companion.getInstance().removeListener(this);
        ContentScrollTracker.untrack(this.playlistView);
        super.onStop();
    }

    /**
     * Builds a new adapter over the given list; the XOR with true negates isReadOnly, so
     * drag-and-drop is enabled only for editable playlists. Row taps open the item menu at the
     * entry's index in entries1, and reorders store newOrder. The adapter starts with the current
     * connectivity, and the method returns what setConnected returns.
     */
    public final DragNDropAdapter createAdapter( ArrayList<PlaylistEntry> entries1)
    {
        this.adapter = new DragNDropAdapter(this, entries1, this.params.playlist.isReadOnly() ^ true, new DragNDropAdapter.Listener() {
            @Override
            public void onEntryClick( PlaylistEntry entry,  boolean visible)
            {
                PlaylistPageActivity.this.showItemMenu(entries1.indexOf(entry));
            }

            @Override
            public void onSelectionChanged( List<Long> newSelection)
            {
                PlaylistPageActivity.this.newOrder = newSelection;
            }
        });
        return this.adapter.setConnected(ConnectionMonitor.Companion.getInstance().isConnected(this));
    }

    public final void registerListeners()
    {
        AppEventBus.getInstance().register(this);
        AppEventBus.bus.register(this);
    }

    @Override
    public void onConnectivityChange(boolean isConnected)
    {
        // adapter is null until the first successful load calls updateViews.
        if(this.adapter != null) {
            this.adapter.setConnected(isConnected);
        }

    }

    public final void loadPlaylist()
    {
        // The loader shown here is hidden in onPlaylistLoaded, whether or not the fetch returned
        // entries.
        this.loader.show();
        (new PlaylistApi(this)).fetchPlaylist(this.params.playlist.getId(), (items) -> onPlaylistLoaded(items));
    }

    /**
     * Unwraps each PlaylistEntry into its item. When selection is non-null, the items are
     * reordered to match it before a copy goes to the navigator, which starts at index without
     * shuffling unless asked.
     */
    public final void openPlayer(int index, boolean shuffle, List<Long> selection)
    {
        ArrayList newItems = new ArrayList(this.items.size());
        Iterator list = this.items.iterator();

        while(list.hasNext()) {
            PlaylistEntry newPlaylist = (PlaylistEntry)list.next();
            newItems.add(newPlaylist.getItem());
        }

        // Follow the order the user dragged the items into
        if(selection != null) {
            Collections.sort(newItems, (Object first, Object second) -> {
                return compareBySelection( selection, (SortableItem)first, (SortableItem)second);
            });
        }

        PlaylistNavigator.from(this,new ArrayList(newItems))
                .shuffle(shuffle)
                .startIndex(index)
                .origin(new PlaylistOrigin.MyPlaylist())
                .type(PlaylistType.MY_PLAYLIST, this.params.playlist.getName())
                .source(PlaylistSource.Companion.myPlaylistSource())
                .play();
    }

    /**
     * Orders two items by the position of their ids in selectedIds. With [30, 10, 20], comparing
     * items 10 and 30 gives 1 - 0 = 1, so 30 sorts first. An id not in the list has indexOf -1 and
     * sorts ahead of all listed ones.
     */
    public static int compareBySelection( List selectedIds,  SortableItem f,  SortableItem s)
    {
        return selectedIds.indexOf(f.getId()) - selectedIds.indexOf(s.getId());
    }

    public final void saveSortOrder()
    {
        // Without a pending order, nothing is sent. Clearing newOrder afterwards stops a click
        // followed by a pause from saving the same order twice.
        if(this.newOrder != null) {
            (new PlaylistPageActivity.SaveOrderTask(new PlaylistApi(this), this.newOrder, this.items)).execute(new Void[0]);
            this.newOrder = null;
        }

    }

    public final void refreshList()
    {
        if(this.items != null) {
            this.updateViews();
        }
    }

    public final void showItemMenu(int index)
    {
        // The order of these options fixes the indices 0 (play) and 1 (remove) that
        // onMenuOptionSelected checks; index must be a valid position in items.
        String[] options = new String[]{this.getString(R.string.play), this.getString(R.string.remove)};
        final PlaylistEntry item = this.items.get(index);
        ListDialogFragment dialog = ListDialogFragment.newInstance();
        dialog.setTitle(item.getItem().getTitle());
        dialog.setItems(options,  (parent,  view,  position,  id) -> {
            onMenuOptionSelected(index, item, parent, view, position, id);
        });
        this.getSupportFragmentManager().beginTransaction().add(dialog, null).commit();
    }

    public final void updateViews()
    {
        // Every refresh builds a new adapter. The list and the empty message are shown mutually
        // exclusively, depending on whether items is empty.
        this.playlistView.setDragNDropAdapter( this.createAdapter( this.items));
        ViewUtils.setVisible(this.playlistView, !this.items.isEmpty());
        ViewUtils.setVisible(this.emptyMessage, this.items.isEmpty());
    }

    public final void showMessage( String message)
    {
        if(this.toast != null) {
            this.toast.cancel();
        }

        // Long, centered toast; cancelling the previous one first keeps messages from queuing up.
        this.toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.show();
    }

    /**
     * Launch parameters read from the intent as JSON by ParamsManager; openSearch defaults to
     * false, and setOpenSearch returns this for chaining.
     */
    public static class PlaylistParams {
        public PlaylistInfo playlist;
        public boolean openSearch = false;

        public PlaylistParams( PlaylistInfo playlist)
        {
            this.playlist = playlist;
        }

        public PlaylistPageActivity.PlaylistParams setOpenSearch(boolean yeah)
        {
            this.openSearch = yeah;
            return this;
        }
    }

    /**
     * Sends the dragged id order together with the tracks of the given entries to
     * PlaylistApi.saveOrder, off the main thread.
     */
    public static class SaveOrderTask extends AsyncTask<Void, Void, Void> {
        public PlaylistApi api;
        public List<Long> ids;
        public List<PlaylistEntry> items;

        public SaveOrderTask( PlaylistApi api,  List<Long> ids,  List<PlaylistEntry> items)
        {
            this.api = api;
            this.ids = ids;
            this.items = items;
        }

        @Override
        public Void doInBackground( Void... params)
        {
            // Tracks are collected in the order the entries had when fetched, alongside the ids in
            // their new order.
            ArrayList<PlaylistTrack> order = new ArrayList<>(this.items.size());
            Iterator list = this.items.iterator();

            while(list.hasNext()) {
                PlaylistEntry item = (PlaylistEntry)list.next();
                order.add(item.getTrack());
            }

            this.api.saveOrder(this.ids, order);
            return null;
        }

    }
}
