/*
 * Shows the downloaded music library as four pager tabs (artists, songs, albums, and a podcasts or
 * folders tab), each backed by its own adapter over one shared OfflineData. onCreate builds the
 * OfflineLibrary, SongPlaylistController and OfflineData, and onCreateView creates the pager
 * adapter and calls loadContent. loadContent loads the data asynchronously, and
 * onOfflineDataLoaded then calls bindOfflineData, which rebuilds every adapter and only then
 * attaches the pager, so pages are never built before their adapters exist. Media changes schedule
 * a debounced reload whose effect depends on loadState, and deletes switch that state through the
 * callbacks given to DeleteOperation. Row menu buttons and long clicks open an OfflineBottomSheet
 * whose callbacks lead back to the play, playlist and delete methods here.
 */
package com.fennenex.palcomp3.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.foound.widget.AmazingListView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.LibraryAlbumActivity;
import com.fennenex.palcomp3.activities.LibraryArtistActivity;
import com.fennenex.palcomp3.activities.PalcoBaseActivity;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.customviews.OfflineFoldersBarView;
import com.fennenex.palcomp3.frontend.ContentScrollTracker;
import unnamed.ErrorDialog;
import com.fennenex.palcomp3.services.ArtistUpdatedBroadcastController;
import com.fennenex.palcomp3.services.DownloadService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import unnamed.AppEventBus;
import unnamed.MusicTrack;
import unnamed.LibraryFile;
import unnamed.OfflineFolder;
import unnamed.ArtistItem;
import unnamed.AlbumItem;
import unnamed.ArtistArtworkRequest;
import com.fennenex.palcomp3.database.tables.Artist;
import unnamed.Bannerable;
import unnamed.BaseViewHolder;
import unnamed.BasePagerAdapter;
import unnamed.Checks;
import unnamed.DeleteOperation;
import unnamed.Debouncer;
import unnamed.DurationFormatter;
import unnamed.HolderAdapter;
import unnamed.ImageLoader;
import unnamed.LibraryItem;
import unnamed.LibrarySection;
import unnamed.LibraryTracker;
import unnamed.LoadedIds;
import unnamed.LoadingIndicator;
import unnamed.ListDialogFragment;
import unnamed.MediaChangeObserver;
import unnamed.OfflineData;
import unnamed.OfflineLibrary;
import unnamed.PlaylistChooser;
import unnamed.PlaylistInfo;
import unnamed.PodcastItem;
import unnamed.Permissions;
import com.fennenex.palcomp3.backend.player.playable.SongPlayable;
import unnamed.SectionedListAdapter;
import unnamed.SongItem;
import com.fennenex.palcomp3.frontend.bottomsheets.lists.OfflineBottomSheet;
import unnamed.SongPlaylistController;
import unnamed.SortableItem;
import unnamed.UserPlaylistManager;
import unnamed.ValueCache;
import unnamed.ViewUtils;

/**
 * Offline music archive.
 */
public class OfflineFragment extends PalcoBaseFragment
        implements OfflineFoldersBarView.FolderClickListener, MediaChangeObserver.Listener {

    /**
     * Controls handleRefreshState: RUN reloads, SKIP_ONCE drops one refresh and then returns to
     * RUN, and SKIP drops refreshes until another state is set. saveTabAndSkip sets SKIP and
     * onDeleteFinished sets SKIP_ONCE.
     */
    public enum LoadState {
        RUN, SKIP_ONCE, SKIP
    }

    /**
     * The constant order must match the pager page order, because instantiateItem and
     * onPageSelected look up Section.values()[position]. The titles array built in onCreateView
     * must list its tabs in this same order.
     */
    public enum Section {
        ARTISTS("Artistas", LibrarySection.OFFLINE_ARTISTS),
        SONGS("Musicas", LibrarySection.OFFLINE_SONGS),
        ALBUMS("Albuns", LibrarySection.OFFLINE_ALBUMS),
        PODCASTS("Podcasts", LibrarySection.OFFLINE_PODCASTS);

        public final String tabName;
        /**
         * Used by trackScreenView, which adds its section name to the analytics screen path.
         */
        public final LibrarySection section;

        Section(String tabName, LibrarySection section) {
            this.tabName = tabName;
            this.section = section;
        }
    }

    public static final String TAG = OfflineFragment.class.getSimpleName();
    /**
     * True below Android 10 (API 29). It picks the title of the last tab and is passed to
     * OfflineData.
     */
    public static final boolean legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

    /**
     * Read from the fragment arguments in onCreate and cleared as soon as the artists page shows
     * the warning, so one fragment instance shows it at most once.
     */
    public boolean showStartupWarning = false;
    public LibraryTracker trackLibrary;
    public LoadedIds loadedIds;
    public OfflineLibrary dataSource;
    public SongPlaylistController libraryLoader;
    public OfflineData offlineData;
    public ArtistAdapter artistAdapter;
    public SongAdapter songAdapter;
    public AlbumAdapter albumAdapter;
    public OfflineFragment.FolderAdapter folderAdapter;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager pager;
    public OfflineFoldersBarView foldersBar;
    public OfflineFragment.TabPagerAdapter pagerAdapter;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Updated by onPageSelected. It is passed to the bottom sheet and used in the analytics path.
     */
    public Section currentSection = Section.ARTISTS;
    public MediaChangeObserver mediaListener;
    /**
     * Built in onCreate with handleRefreshState and a 2000 ms delay. onMediaChange calls schedule
     * on it, so reloads caused by media changes always go through handleRefreshState and
     * loadState.
     */
    public Debouncer refreshTimer;
    public ArtistUpdatedBroadcastController artistUpdateReceiver;
    public LoadingIndicator loadingIndicator;
    /**
     * The most recent delete operation created by createDeleteTask. onActivityResult passes it the
     * next result and then clears it.
     */
    public DeleteOperation deleteTask;

    /**
     * Volatile because loadState is written by the delete callbacks and read by the debounced
     * refresh, which may run on different threads. The keyword makes each write visible to the
     * other threads.
     */
    public volatile LoadState loadState = LoadState.RUN;
    /**
     * Saved from the pager before each reload and restored by bindOfflineData after the adapters
     * are rebuilt, so a reload keeps the user on the same tab.
     */
    public int savedPageIndex = 0;
    /**
     * Set when the user is sent to the system app settings to grant storage access. onResume
     * clears it and reloads once, so a grant made in settings shows up on return.
     */
    public boolean needsRefresh = false;
    /**
     * One listener is shared by every adapter's row menu button. Each bind stores the row item as
     * the button's tag, and onItemTagClick reads the item back from there.
     */
    public final View.OnClickListener menuClickListener = this::onItemTagClick;

    /**
     * Handles back only on ACTION_UP. If the folder returned by getRootFolder has a parent, that
     * parent is opened and the event is consumed. Otherwise false is returned, so the activity
     * handles back as usual. The ACTION_DOWN event always passes through.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    offlineData.getRootFolder();
                    if (offlineData.getRootFolder().getParentFolder() != null) {
                        openFolder(offlineData.getRootFolder().getParentFolder());
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Called by the folders bar when one of its path entries is tapped, and moves the folder list
     * to that folder.
     */
    @Override
    public void onFolderClick(OfflineFolder folder) {
        openFolder(folder);
    }

    /**
     * Lists the entries of the current folder for the last tab, using two row types. The items
     * list is the same list passed to the ArrayAdapter constructor, and ArrayAdapter keeps that
     * list as its data, so changing items in setItems changes what the adapter shows.
     */
    public class FolderAdapter extends ArrayAdapter<LibraryFile> implements AdapterView.OnItemClickListener {
        /**
         * The values must stay within 0 to getViewTypeCount() - 1, because ListView uses the view
         * type as an index into its recycling pools.
         */
        class TypeName {
            static final int FOLDER = 0;
            static final int SONG = 1;
        }

        public final View.OnClickListener menuListener;
        public final ArrayList<LibraryFile> items;

        public FolderAdapter(Context context, ArrayList<LibraryFile> items, View.OnClickListener menuListener) {
            super(context, 0, items);
            this.items = items;
            this.menuListener = menuListener;
        }

        /**
         * Replaces the contents of the shared backing list in place, then notifies the list so it
         * redraws.
         */
        public void setItems(ArrayList<LibraryFile> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Writes each path segment followed by "/" and then the folder name. For example, segments
         * ["Music", "Shows"] with the name "Daily" give "Music/Shows/Daily", with gray spans over
         * 0–6 ("Music/") and 6–12 ("Shows/"). The content description gets the same text without
         * spans.
         */
        public final void bindFolderPath(OfflineFolder item, TextView textView) {
            final int PATH_SEPARATOR_COLOR = Color.LTGRAY;
            StringBuilder description = new StringBuilder();
            SpannableStringBuilder path = new SpannableStringBuilder();
            for (String seg : item.getPathSegments()) {
                // The slash is added to seg before the span range is computed, so start =
                // path.length() - seg.length() also covers the slash.
                seg += "/";
                description.append(seg);
                path.append(seg);

                // gray out each parent segment together with its slash
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(PATH_SEPARATOR_COLOR);
                int start = path.length() - seg.length();
                int end = path.length();
                path.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            path.append(item.getName());
            textView.setContentDescription(description.append(item.getName()).toString());
            textView.setText(path);
        }

        /**
         * Inflates with no parent, so the root's layout_ attributes are not applied. A view type
         * other than FOLDER or SONG returns null.
         */
        public final View createItemView(int viewType) {
            View view = null;
            if (viewType == TypeName.FOLDER) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.offline_folder_item, null);
            } else if (viewType == TypeName.SONG) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.offline_folder_song_item, null);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only isFolder decides the type, so podcast entries and songs both use the SONG
            // layout.
            LibraryFile item = getItem(position);
            return !item.isFolder() ? TypeName.SONG : TypeName.FOLDER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // The menu listener is attached only when a row is first inflated, because a recycled
            // row keeps it. The tag is reset on every call because a recycled row now shows a
            // different item.
            LibraryItem item = getItem(position);
            if (convertView == null) {
                convertView = createItemView(viewType);
                if (viewType == TypeName.SONG) {
                    View button = convertView.findViewById(R.id.menu_button);
                    button.setOnClickListener(menuListener);
                    button.setTag(item);
                }
            } else {
                if (viewType == TypeName.SONG) {
                    View button = convertView.findViewById(R.id.menu_button);
                    button.setTag(item);
                }
            }

            // Folder rows have no menu button. The cast depends on isFolder() being true only for
            // OfflineFolder instances.
            TextView text = convertView.findViewById(R.id.text);
            if (viewType == TypeName.FOLDER) {
                OfflineFolder folder = (OfflineFolder) item;
                bindFolderPath(folder, text);
                convertView.setContentDescription(
                        item.getName() + ", " + getResources().getString(R.string.ac_folder)
                );
            } else {
                text.setText(item.getName());
                // The cast to SongItem inside this MusicTrack branch compiles only because
                // MusicTrack is a subtype of SongItem.
                if (item instanceof MusicTrack) {
                    TextView subtext = convertView.findViewById(R.id.subtext);
                    subtext.setText(formatSongSubtitle(getContext(), (SongItem) item));
                } else if (item instanceof PodcastItem) {
                    PodcastItem podcast = (PodcastItem) item;
                    podcast.getDuration();
                    StringBuilder subtext = new StringBuilder();
                    // getDuration() is divided by 1000 before formatting, so 125000 becomes 125. A
                    // duration of zero or less leaves the duration text out.
                    if (podcast.getDuration() > 0) {
                        subtext.append(
                            DurationFormatter.INSTANCE.format(podcast.getDuration() / 1000, getResources()));
                    }

                    String podcastName = podcast.getPodcast().getName();
                    if (podcastName != null && !podcastName.isEmpty()) {
                        // The "- " separator is added only when duration text is already present.
                        // With no duration, the subtitle is just the podcast name.
                        if (subtext.length() > 0) {
                            subtext.append("- ");
                        }
                        subtext.append(podcast.getPodcast().getName());
                    }
                    ((TextView) convertView.findViewById(R.id.subtext)).setText(subtext.toString());
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LibraryFile item = getItem(position);
            if (item != null && item.isFolder()) {
                OfflineFolder folder = (OfflineFolder) item;
                openFolder(folder);
            } else {
                // Play song
                int index = -1;
                // pos counts only non-folder entries, and the clicked entry is found by identity.
                // For example, entries [FolderA, Song1, Song2] with Song2 clicked give songs
                // [Song1, Song2] and index 1. If no entry matches, index stays -1.
                int pos = 0;
                ArrayList<SongItem> songs = new ArrayList<>();
                for (LibraryFile o : offlineData.getCurrentEntries()) {
                    if (!o.isFolder()) {
                        if (o == item) {
                            index = pos;
                        }
                        songs.add((SongItem) o);
                        pos++;
                    }
                }
                offlineData.playSongs(getContext(), songs, false, index);
            }
        }
    }

    /**
     * Filled by SongAdapter.createHolder. bindHolder casts the base holder back to this type.
     */
    public static class SongViewHolder extends SectionedListAdapter.Holder {
        public TextView subtitle;
        public View menuButton;
        public View headerRoot;
    }

    /**
     * Filled by AlbumAdapter.createHolder. bindHolder casts the base holder back to this type.
     */
    public static class AlbumViewHolder extends SectionedListAdapter.Holder {
        public TextView subtitle;
        public View headerRoot;
        private ImageView image;
    }

    /**
     * Builds one page per title and caches each page's view by position in views, so
     * instantiateItem returns the existing view while it is cached. Pages are mapped to
     * Section.values() by index, so titles must not be longer than Section.
     */
    public class TabPagerAdapter extends BasePagerAdapter {
        public final SparseArray<View> views = new SparseArray<>();
        public String[] titles;

        public TabPagerAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns null when the activity is gone. Otherwise it builds one of three pages: a
         * permission prompt, an empty-library message, or the list for the page's section.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater;
            PalcoBaseActivity activity = (PalcoBaseActivity) getActivity();
            if (activity == null) {
                return null;
            }
            Section section = Section.values()[position];
            inflater = activity.getLayoutInflater();

            View view = null;
            ListView list = null;
            AmazingListView amazingList = null;
            // The storage permission is checked each time a page is instantiated. Without it, the
            // page shows the allow button instead of any list.
            if (!Permissions.INSTANCE.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                view = inflateCached(inflater, container, position, R.layout.offline_list_storage_message);
                View allowButton = view.findViewById(R.id.button_allow);
                allowButton.setOnClickListener(v -> requestStoragePermission(activity, v));
            } else if (offlineData.getSongs().isEmpty() &&
                    (section != Section.PODCASTS || offlineData.getPodcasts().isEmpty())) {
                // warn the user that there are no content downloaded on the offline archive
                return inflateCached(inflater, container, position, R.layout.offline_list_empty_message);
            } else {
                // The empty check above means every tab other than podcasts is empty when there
                // are no songs. The podcasts tab is empty only when songs and podcasts are both
                // empty. The empty page returns before the scroll tracking below.
                switch (section) {
                    case SONGS:
                        view = inflateCached(inflater, container, position, R.layout.offline_amazing_list);
                        amazingList = view.findViewById(R.id.amazing_list);
                        // Turns the banner on only when there are at least 10 songs. See
                        // setBannerEnabled.
                        setBannerEnabled(amazingList, offlineData.getSongs().size());

                        // The pinned header is inflated with the list as parent so its layout
                        // params are applied, but attachToRoot is false because the list shows it
                        // itself.
                        amazingList.setPinnedHeaderView(inflater.inflate(R.layout.az_list_header, amazingList, false));
                        amazingList.setAdapter(songAdapter);
                        amazingList.setOnItemClickListener(songAdapter);
                        amazingList.setOnItemLongClickListener(this::onSongLongClick);

                        break;
                    case ARTISTS:
                        view = inflateCached(inflater, container, position, R.layout.offline_list);
                        // Cleared before the warning is shown, so rebuilding this page later does
                        // not show the warning again.
                        if (showStartupWarning) {
                            showStartupWarning = false;
                            View warningContainer = view.findViewById(R.id.warning_container);
                            warningContainer.setVisibility(View.VISIBLE);
                            View closeButton = view.findViewById(R.id.warn_close_button);
                            closeButton.setOnClickListener((v) -> onCloseWarning(warningContainer, v));
                        }

                        list = view.findViewById(R.id.list_view);
                        setBannerEnabled(list, offlineData.getArtists().size());
                        list.setAdapter(artistAdapter);
                        list.setOnItemClickListener(artistAdapter);
                        list.setOnItemLongClickListener(this::onArtistLongClick);
                        break;
                    case ALBUMS:
                        view = inflateCached(inflater, container, position, R.layout.offline_amazing_list);
                        amazingList = view.findViewById(R.id.amazing_list);
                        setBannerEnabled(amazingList, offlineData.getAlbums().size());

                        amazingList.setPinnedHeaderView(inflater.inflate(R.layout.az_list_header, amazingList, false));
                        amazingList.setAdapter(albumAdapter);
                        amazingList.setOnItemClickListener(albumAdapter);
                        amazingList.setOnItemLongClickListener(this::onAlbumLongClick);
                        break;
                    case PODCASTS:
                        view = inflateCached(inflater, container, position, R.layout.offline_list_by_folder);
                        // foldersBar is assigned only here. Until the last tab's page is built,
                        // openFolder skips updating the bar.
                        foldersBar = view.findViewById(R.id.location_bar);
                        foldersBar.setListener(OfflineFragment.this);
                        // Each time this page is instantiated, navigation returns to the root
                        // folder.
                        openFolder(offlineData.getRootFolder());

                        list = view.findViewById(R.id.list_view);
                        list.setAdapter(folderAdapter);
                        list.setOnItemClickListener(folderAdapter);
                        list.setOnItemLongClickListener(this::onFolderLongClick);
                        break;
                }
            }

            // For any one page, only one of list and amazingList is set. The permission page
            // leaves both null.
            ContentScrollTracker.track(list);
            ContentScrollTracker.track(amazingList);

            return view;
        }

        private void requestStoragePermission(PalcoBaseActivity activity, View v) {
            // If no rationale should be shown, the user goes to the app details screen.
            // needsRefresh makes onResume reload when the user comes back.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // No rationale can be shown: send the user to the app settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

                needsRefresh = true;
            } else {
                // Registers a callback with the activity that calls loadContent once the activity
                // reports the permission as granted.
                ensurePalcoActivity();
            }
        }

        /**
         * Fades the warning out, hides it, and records in preferences that it was seen.
         */
        private void onCloseWarning(View warningContainer, View closeButton) {
            warningContainer.findViewById(R.id.warn_close_button);

            ViewUtils.startAnimation(warningContainer, R.anim.fadeout_top);
            warningContainer.setVisibility(View.GONE);

            saveStartupWarningSeen();
        }

        /**
         * The row position indexes offlineData.getArtists() directly. A header row reports an id
         * of INVALID_POSITION and is ignored, and false lets the list handle the event.
         */
        private boolean onArtistLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (id != AdapterView.INVALID_POSITION) {
                showItemMenu(offlineData.getArtists().get(position));
                return true;
            }
            return false;
        }

        /**
         * The row position indexes offlineData.getSongs(), which is the same list given to
         * songAdapter in bindOfflineData.
         */
        private boolean onSongLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (id != AdapterView.INVALID_POSITION) {
                showItemMenu(offlineData.getSongs().get(position));
                return true;
            }
            return false;
        }

        /**
         * The row position indexes offlineData.getAlbums(), which is the same list given to
         * albumAdapter in bindOfflineData.
         */
        private boolean onAlbumLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (id != AdapterView.INVALID_POSITION) {
                showItemMenu(offlineData.getAlbums().get(position));
                return true;
            }
            return false;
        }

        /**
         * The row position indexes the current folder's entries, which are the entries the folder
         * adapter shows.
         */
        private boolean onFolderLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (id != AdapterView.INVALID_POSITION) {
                showItemMenu(offlineData.getCurrentEntries().get(position));
                return true;
            }
            return false;
        }

        /**
         * Stops scroll tracking for whichever list the page holds, then removes the view from both
         * the container and the cache, so the next instantiateItem inflates it again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = views.get(position);
            if (view != null) {
                ListView list = view.findViewById(R.id.list_view);
                if (list != null) {
                    ContentScrollTracker.untrack(list);
                }
                list  = view.findViewById(R.id.amazing_list);
                if (list != null) {
                    ContentScrollTracker.untrack(list);
                }

                container.removeView(view);
                views.remove(position);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Does nothing for lists that are not Bannerable. Otherwise the banner is on only for at
         * least 10 items: 9 artists turn it off and 10 turn it on.
         */
        public final void setBannerEnabled(ListView listView, int size) {
            Log.d(TAG, "setListViewBannerEnabled() - size = [" + size + "]");
            Log.d(TAG, "bannerEnabled = " + (size >= 10));

            if (listView instanceof Bannerable) {
                Bannerable bview = (Bannerable) listView;
                bview.setBannerEnabled(size >= 10);
            }
        }

        /**
         * A cached view for the position is returned even if resId differs from the layout it came
         * from. Only destroyItem clears the cache. A new view is added to the container here, so
         * callers must not add it again.
         */
        public final View inflateCached(LayoutInflater inflater, ViewGroup container, int position, int resId) {
            View view = views.get(position);
            if (view != null) {
                return view;
            }

            view = inflater.inflate(resId, container, false);
            container.addView(view);
            views.put(position, view);
            return view;
        }
    }

    public static class ArtistViewHolder extends BaseViewHolder {
        public TextView title;
        public View menuButton;
        public ImageView image;
    }

    /**
     * Static, so it reaches the fragment only through the constructor arguments. HolderAdapter
     * calls getLayoutResId, createHolder and bindHolder to build rows. A click resolves the
     * artist's first song and may open the artist screen.
     */
    public static class ArtistAdapter extends HolderAdapter<ArtistItem, ArtistViewHolder>
            implements AdapterView.OnItemClickListener {
        public final Activity activity;
        public final View.OnClickListener menuListener;
        public final ImageLoader imageLoader;
        public final SongPlaylistController libraryLoader;
        public final String unknownArtist;
        /**
         * Keyed by artist id. bindHolder skips loading artwork only when the cached value is TRUE,
         * and onArtistUpdated removes an artist's entry so its artwork loads again.
         */
        public final ValueCache<Boolean> coverLoaded = new ValueCache<>();

        public ArtistAdapter(Activity activity, ImageLoader imageLoader, ArrayList<ArtistItem> items,
                             View.OnClickListener menuListener, SongPlaylistController libraryLoader) {
            super(activity, items);
            this.activity = activity;
            this.libraryLoader = libraryLoader;
            this.menuListener = menuListener;
            this.imageLoader = imageLoader;
            // Read once here so bindHolder does not look up the resource for every row.
            unknownArtist = activity.getResources().getString(R.string.unknown_artist);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.offline_artist_item;
        }

        @Override
        public ArtistViewHolder createHolder(View view) {
            ArtistViewHolder holder = new ArtistViewHolder();
            holder.title = view.findViewById(R.id.text);
            holder.menuButton = view.findViewById(R.id.menu_button);
            holder.menuButton.setOnClickListener(menuListener);
            holder.image = view.findViewById(R.id.rounded_image);
            return holder;
        }

        @Override
        public void bindHolder(View view, int position, ArtistViewHolder holder, ArtistItem item) {
            // The menu tag is set on every bind so a recycled row's button opens the menu for the
            // item it now shows.
            holder.title.setText(item.getName() != null ? item.getName() : unknownArtist);
            holder.menuButton.setTag(item);
            Boolean loaded;
            if ((loaded = coverLoaded.get(item.getId())) == null || !loaded) {
                ArtistArtworkRequest request = new ArtistArtworkRequest(item, 1);
                imageLoader.load(request)
                        .centerCrop()
                        .placeholder(R.drawable.img_placeholder_artist_gray)
                        .into(holder.image);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // -1 is AdapterView.INVALID_POSITION, which is reported for rows with no adapter item, such
            // as header views.
            if (id == -1) {
                return;
            }
            // Uses the libraryLoader that bindOfflineData passed to the constructor.
            ArtistItem artist = getItem(position);
            playArtistTopSong(libraryLoader, artist, activity);
        }
    }

    /**
     * Shows albums in an A–Z sectioned list. With fewer than 40 albums it switches to compact
     * mode, which uses a layout without section headers and hides the header text.
     */
    public class AlbumAdapter extends SectionedListAdapter<AlbumItem> implements AdapterView.OnItemClickListener {
        public volatile boolean compact;
        public final ValueCache<Boolean> coverLoaded = new ValueCache<>();
        public final Context context;

        public AlbumAdapter(Context context, Callback<AlbumItem> callback) {
            super(context, callback);
            this.context = context;
        }

        /**
         * Makes no change in compact mode. Otherwise it shows the header with the title of the
         * position's section when showingIndex is true, and hides it when false.
         */
        @Override
        public void updateSectionHeader(View view, int position, boolean showingIndex) {
            View headerRoot = view.findViewById(R.id.header_root);
            if (!compact) {
                if (showingIndex) {
                    headerRoot.setVisibility(View.VISIBLE);
                    int section = getSectionForPosition(position);
                    TextView headerText = view.findViewById(R.id.header_text);
                    headerText.setText(getSectionTitle(section));
                } else {
                    // INVISIBLE rather than GONE, so the header still takes up its space.
                    headerRoot.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * In compact mode the header text is hidden and the base class is skipped. Otherwise the
         * text is made visible and the base class sets up the row's header.
         */
        @Override
        public void configureItemView(View view, int position, int section) {
            View headerText = view.findViewById(R.id.header_text);
            if (compact) {
                headerText.setVisibility(View.GONE);
            } else {
                headerText.setVisibility(View.VISIBLE);
                super.configureItemView(view, position, section);
            }
        }

        @Override
        public int getLayoutResId() {
            // Must agree with compact, because configureItemView and updateSectionHeader look up
            // header views in the inflated row.
            return compact ? R.layout.offline_album_item : R.layout.offline_album_item_with_header;
        }

        @Override
        public void setItems(List<AlbumItem> items) {
            // compact is updated before the items are handed to the base class. For example, 39
            // albums give compact rows and 40 give rows with headers.
            compact = items.size() < 40;
            super.setItems(items);
        }

        @Override
        public void bindHolder(SectionedListAdapter.Holder holder, int position, AlbumItem item) {
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            holder.title.setText(callback.getTitle(item));
            albumHolder.image.setImageResource(R.drawable.img_placeholder_album_without_cd_gray);
            String artistName = item.getArtist().getName();
            if (artistName == null) {
                artistName = context.getResources().getString(R.string.unknown_artist);
            }
            albumHolder.subtitle.setText(artistName);
            Boolean loaded;
            // A failed load records TRUE for the album id, so later binds return here and keep the
            // placeholder set above, without trying again.
            if ((loaded = coverLoaded.get(item.getId())) != null && loaded) {
                return;
            }
            ImageLoader.with(albumHolder.image.getContext())
                    .load(item.getId())
                    .placeholder(R.drawable.img_placeholder_album_without_cd_gray)
                    .into(albumHolder.image)
                    .listener(new ImageLoader.Listener() {
                        @Override
                        public void onImageLoaded(Bitmap bmp, ImageLoader.LoadedFrom r) {
                        }

                        @Override
                        public void onLoadFailed() {
                            coverLoaded.put(item.getId(), Boolean.TRUE);
                        }
                    });
        }

        @Override
        public Holder createHolder(View view) {
            AlbumViewHolder holder = new AlbumViewHolder();
            holder.title = view.findViewById(R.id.text);
            holder.subtitle = view.findViewById(R.id.subtext);
            holder.image = view.findViewById(R.id.image);
            holder.separator = view.findViewById(R.id.separator);
            holder.headerRoot = view.findViewById(R.id.header_root);
            return holder;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FragmentActivity activity = OfflineFragment.this.getActivity();
            AlbumItem album = getItem(position);
            Checks.checkSongs(album.getSongs());

            Intent intent = new Intent(activity, LibraryAlbumActivity.class);
            intent.putExtra(ImageLoader.Extra.ALBUM_IDS.name(), new long[] { album.getId() });
            intent.putExtra("album_id", album.getId());
            intent.putExtra("album_name", album.getName());
            intent.putExtra("artist_name", album.getArtist().getName());
            intent.putExtra("album_year", album.getYear());
            intent.putExtra("playlist_origin", new PlaylistOrigin.Offline());
            OfflineFragment.this.startActivity(intent);
        }
    }

    //
    // Song adapter and UI stuff
    /////////////////////////////////

    public class SongAdapter extends SectionedListAdapter<MusicTrack> implements AdapterView.OnItemClickListener {
        /**
         * Works like the album adapter's flag. Fewer than 40 songs, or a null list, selects the
         * compact layout without headers.
         */
        public volatile boolean compact;
        public final Context context;
        public final View.OnClickListener menuListener;

        public SongAdapter(Context context, Callback<MusicTrack> callback, View.OnClickListener menuListener) {
            super(context, callback);
            this.context = context;
            this.menuListener = menuListener;
        }

        @Override
        public void updateSectionHeader(View view, int position, boolean showingIndex) {
            View headerRoot = view.findViewById(R.id.header_root);
            if (!compact) {
                if (showingIndex) {
                    headerRoot.setVisibility(View.VISIBLE);
                    int section = getSectionForPosition(position);
                    TextView headerText = view.findViewById(R.id.header_text);
                    headerText.setText(getSectionTitle(section));
                } else {
                    headerRoot.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void configureItemView(View view, int position, int section) {
            View headerText = view.findViewById(R.id.header_text);
            if (compact) {
                headerText.setVisibility(View.GONE);
            } else {
                headerText.setVisibility(View.VISIBLE);
                super.configureItemView(view, position, section);
            }
        }

        @Override
        public int getLayoutResId() {
            return compact ? R.layout.offline_song_item : R.layout.offline_song_item_with_header;
        }

        /**
         * A null list counts as empty: compact becomes true and the base class gets
         * Collections.emptyList() instead of null.
         */
        @Override
        public void setItems(List<MusicTrack> items) {
            if (items == null) {
                compact = true;
            } else {
                compact = items.size() < 40;
            }
            super.setItems(items == null ? Collections.emptyList() : items);
        }

        @Override
        public void bindHolder(SectionedListAdapter.Holder holder, int position, MusicTrack item) {
            // The tag is reset on every bind because the menu listener is attached only once, in
            // createHolder.
            SongViewHolder songHolder = (SongViewHolder) holder;
            songHolder.title.setText(callback.getTitle(item));
            songHolder.subtitle.setText(formatSongSubtitle(context, item));
            songHolder.menuButton.setTag(item);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes offlineData.getSongs(), the list this adapter received in
            // bindOfflineData, so the order on screen and the play order agree.
            playSongs(false, position, offlineData.getSongs());
        }

        @Override
        public Holder createHolder(View view) {
            SongViewHolder holder = new SongViewHolder();
            holder.title = view.findViewById(R.id.text);
            holder.subtitle = view.findViewById(R.id.subtext);
            holder.menuButton = view.findViewById(R.id.menu_button);
            holder.menuButton.setOnClickListener(menuListener);
            holder.separator = view.findViewById(R.id.separator);
            holder.headerRoot = view.findViewById(R.id.header_root);
            return holder;
        }
    }

    //
    // Data preparation
    /////////////////////////

    public final void bindOfflineData(final OfflineData data) {
        // Runs after each completed load and returns early if the activity is gone or finishing.
        // All adapters are rebuilt from the new data before pager.setAdapter, because
        // instantiateItem reads them. After that, the saved tab is restored.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        artistAdapter = new ArtistAdapter(getActivity(), ImageLoader.from(activity), data.getArtists(),
                menuClickListener, libraryLoader);

        String unknownSong = getString(R.string.unknown_song);
        songAdapter = new SongAdapter(activity, a -> titleOrDefault(unknownSong, a), menuClickListener);
        songAdapter.setItems(data.getSongs());

        albumAdapter = new AlbumAdapter(activity, a -> getAlbumTitle(a));
        albumAdapter.setItems(data.getAlbums());

        // openFolder runs first, so any old folder adapter and the folders bar move to the root.
        // The new FolderAdapter is then built from the root's entries.
        openFolder(data.getRootFolder());
        folderAdapter = new FolderAdapter(activity, data.getCurrentEntries(), menuClickListener);

        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(pageListener);
        pager.setCurrentItem(savedPageIndex);
    }

    /**
     * Sets the current folder in offlineData first, because the folder adapter reads
     * getCurrentEntries() afterwards. The bar and adapter are each skipped while they are still
     * null.
     */
    public final void openFolder(OfflineFolder folder) {
        offlineData.setCurrentFolder(folder);

        if (foldersBar != null) {
            foldersBar.setCurrentFolder(folder);
        }

        if (folderAdapter != null) {
            folderAdapter.setItems(offlineData.getCurrentEntries());
        }
    }

    /**
     * Returns null as the Unit value required by the Kotlin function type passed to
     * OfflineData.load.
     */
    private Unit onOfflineDataLoaded(OfflineData data) {
        loadingIndicator.hide();
        bindOfflineData(data);
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: OfflineData takes both the OfflineLibrary and the
        // SongPlaylistController created just before it.
        super.onCreate(savedInstanceState);
        ensurePalcoActivity();

        AnalyticsTracker.trackScreen(getContext(), "/AbaMusicasBaixadas");
        if (getArguments() != null) {
            showStartupWarning = getArguments().getBoolean("showOfflineStartupWarning", false);
        }

        dataSource = new OfflineLibrary(getActivity());
        libraryLoader = new SongPlaylistController(loadedIds, trackLibrary);
        offlineData = new OfflineData(dataSource, libraryLoader, getResources().getString(R.string.podcasts),
            legacyStorage);

        // mediaListener is unregistered in onDestroyView, and artistUpdateReceiver is unregistered
        // in onDestroy.
        mediaListener = MediaChangeObserver.create(getActivity(), this);
        refreshTimer = new Debouncer(this::handleRefreshState, 2000);

        artistUpdateReceiver = new ArtistUpdatedBroadcastController();
        artistUpdateReceiver.setListener(this::onArtistUpdated);
        artistUpdateReceiver.register(getActivity());

        setHasOptionsMenu(true);
    }

    /**
     * Finds the first artist whose id equals the update's Android artist id, applies the update,
     * removes its cover cache entry so the artwork reloads, and redraws the list. Exceptions
     * thrown while doing this are printed and swallowed.
     */
    private Unit onArtistUpdated(Artist update) {
        if (artistAdapter != null) {
            try {
                for (ArtistItem item : offlineData.getArtists()) {
                    if (item.getId() == update.getAndroidArtistId()) {
                        item.applyUpdate(update);
                        artistAdapter.coverLoaded.remove(item.getId());
                        artistAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
    * Reloads the content unless reloading is currently being skipped.
    */
    private void handleRefreshState() {
        // For example, after a delete finishes the state is SKIP_ONCE: the next debounced refresh
        // only resets the state to RUN, and the refresh after that calls loadContent.
        switch (loadState) {
            case RUN:
                loadContent();
                break;
            case SKIP_ONCE:
                loadState = LoadState.RUN;
                break;
            case SKIP:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast button is wired to the media_route_menu_item entry of the inflated menu.
        inflater.inflate(R.menu.main, menu);
        CastButtonFactory.setUpMediaRouteButton(getContext(), menu,
                R.id.media_route_menu_item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        loadingIndicator = ViewUtils.createLoadingIndicator(view.findViewById(R.id.loading));
        pager = view.findViewById(R.id.vp);
        tabStrip = view.findViewById(R.id.tabs);

        Resources resources = getResources();
        // The order must match Section: artists, songs, albums, then a folders title below Android
        // 10 or the podcast title from Android 10 onward.
        String[] tabTitles = {
                resources.getString(R.string.tab_artistas),
                resources.getString(R.string.tab_musicas),
                resources.getString(R.string.tab_albuns),
                resources.getString(legacyStorage ? R.string.tab_pastas : R.string.podcast)
        };

        // The adapter is created here but not attached. bindOfflineData attaches it after the
        // first load.
        pagerAdapter = new TabPagerAdapter(tabTitles);
        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentSection = Section.values()[position];
                trackScreenView();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };

        // Needs loadingIndicator, set just above, and offlineData, created in onCreate.
        loadContent();

        // Take focus so the key listener receives the back key
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // The key listener only works on the root view because the view took focus just above.
        view.setOnKeyListener(keyListener);
        trackScreenView();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver was registered in onCreate. Clearing its listener and the field stops
        // onArtistUpdated from running after this point.
        artistUpdateReceiver.unregister(getActivity());
        artistUpdateReceiver.setListener(null);
        artistUpdateReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops media-change callbacks once the view is gone, so no debounced reload is scheduled
        // without a view.
        super.onDestroyView();
        mediaListener.unregister();
    }

    /**
     * Passed to DeleteOperation. It saves the current tab and sets SKIP, so debounced refreshes do
     * nothing until onDeleteFinished changes the state.
     */
    private Unit saveTabAndSkip() {
        savedPageIndex = pager.getCurrentItem();
        loadState = LoadState.SKIP;
        return null;
    }

    /**
     * Returns early if the activity is gone. Otherwise it reloads, sets SKIP_ONCE so the next
     * debounced refresh is dropped, and shows the failure toast only when
     * DeleteOperation.Guard.isAllowed() is false.
     */
    private Unit onDeleteFinished(Boolean success, List<LibraryItem> items) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }

        loadContent();
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            loadState = LoadState.SKIP_ONCE;

            if (!DeleteOperation.Guard.isAllowed()) {
                showFailureToast(success, items);
            }
        }
        return null;
    }

    public DeleteOperation createDeleteTask(final List<LibraryItem> selectedItems) {
        // Returns null when there is no activity or no download service. showDeleteDialog then
        // does nothing for that null.
        DownloadService downloadService = AppEventBus.instance.getDownloadService();
        if (getActivity() == null || downloadService == null) {
            return null;
        }

        DeleteOperation operation = new DeleteOperation(
                this,
                getActivity().getContentResolver(),
                downloadService,
                selectedItems, // selected items
                libraryLoader,
                this::saveTabAndSkip,
                this::onDeleteFinished,
                offlineData
        );

        // The task is kept so onActivityResult can hand it the result.
        // The field is cleared after one hand-off.
        deleteTask = operation;
        return operation;
    }

    /**
     * Nothing happens on success. On failure, a single item gets the singular message, any other
     * count, including 0, gets the plural one, and the failure is reported to analytics.
     */
    public final void showFailureToast(Boolean success, List<LibraryItem> items) {
        if (!success) {
            if (items.size() != 1) {
                Toast.makeText(getContext(), R.string.offline_delete_items_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.offline_delete_item_failed, Toast.LENGTH_SHORT).show();
            }
            AnalyticsTracker.instance.trackDeleteFailed(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means only one reload happens per trip to settings.
        if (needsRefresh) {
            needsRefresh = false;
            loadContent();
        }
    }

    public final void trackScreenView() {
        if (currentSection == null) {
            return;
        }
        // Appends the current section's name to the offline analytics screen path.
        AnalyticsTracker.trackScreen(getActivity(), String.format("/AbaMusicasBaixadas/%s", currentSection.section.getSectionName()));
    }

    public final void loadContent() {
        Activity activity = getActivity();
        // isAdded is checked as well as the activity, because the permission callback and the
        // debounced refresh can call this after the fragment is detached.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        if (pager != null) {
            // Saved before the load so bindOfflineData can put the user back on the same tab.
            savedPageIndex = pager.getCurrentItem();
        }
        loadingIndicator.show();
        offlineData.load(this::onOfflineDataLoaded);
    }

    //
    // Item menu
    //////////////////////////

    public final void showSongMenu(LibraryItem item, FragmentActivity activity) {
        // The bottom sheet receives one callback for each action, plus the current section and the
        // item. It calls back into the play, playlist and delete methods below.
        if (getContext() == null || getActivity() == null) {
            return;
        }

        OfflineBottomSheet dialog = new OfflineBottomSheet(
                dataSource,
                this::playSongAt,
            this::onItemMenuRequested,
            this::playArtist,
            this::playArtistSongs,
            this::playAlbumSongs,
            (folder, shuffle) -> playFolderItem(activity, folder, shuffle),
            this::confirmDeleteArtist,
            this::confirmDeleteSong,
            this::confirmDeleteAlbum,
            this::confirmDeleteItem,
            currentSection,
            item
        );

        dialog.show(activity);
    }

    private Unit playFolderItem(FragmentActivity activity, LibraryFile entry, Boolean shuffle) {
        // A folder plays its own songs from the first one. A single entry is looked up in the root
        // folder's song list, and indexOf gives -1 if the entry is not there.
        if (entry.isFolder()) {
            OfflineFolder folder = (OfflineFolder) entry;
            offlineData.playSongs(activity, folder.getSongs(), shuffle, 0);
        } else {
            List<SongItem> items = offlineData.getRootFolder().getSongs();
            int index = items.indexOf(entry);
            offlineData.playSongs(activity, items, shuffle, index);
        }
        return null;
    }

    private String getAlbumTitle(AlbumItem item) {
        if (item.getName() != null) {
            return item.getName();
        }
        // Used as the album adapter's title callback. A null album name falls back to the
        // unknown-album string.
        return getString(R.string.unknown_album);
    }

    private Unit confirmDeleteAlbum(AlbumItem album) {
        FragmentActivity activity = getActivity();
        String message = activity.getString(R.string.offline_delete_album_message);
        String okButtonText = activity.getString(R.string.offline_delete_album);

        // The single item is copied into a mutable ArrayList, and the raw List type lets it be
        // passed as List<LibraryItem>.
        List selected = new ArrayList<>(Collections.singletonList(album));
        DeleteOperation task = createDeleteTask(selected);
        showDeleteDialog(activity, task, album.getName(), message, okButtonText);
        return null;
    }

    private Unit confirmDeleteSong(SongItem song) {
        FragmentActivity activity = getActivity();
        String message = activity.getString(R.string.offline_delete_song_message);
        String okButtonText = activity.getString(R.string.offline_delete_song);

        List selected = new ArrayList<>(Collections.singletonList(song));
        DeleteOperation task = createDeleteTask(selected);
        showDeleteDialog(activity, task, song.getName(), message, okButtonText);
        return null;
    }

    private Unit confirmDeleteArtist(ArtistItem artist) {
        FragmentActivity activity = getActivity();
        String message = activity.getString(R.string.offline_delete_artist_message);
        String okButtonText = activity.getString(R.string.offline_delete_artist);

        List selected = new ArrayList<>(Collections.singletonList(artist));
        DeleteOperation task = createDeleteTask(selected);
        showDeleteDialog(activity, task, artist.getName(), message, okButtonText);
        return null;
    }

    /**
     * Plays all of the artist's songs from index 0, shuffled if shuffle is true.
     */
    private Unit playArtistSongs(ArtistItem artist, Boolean shuffle) {
        playSongs(shuffle, 0, artist.getSongs());
        return null;
    }

    /**
     * Plays all of the album's songs from index 0, shuffled if shuffle is true.
     */
    private Unit playAlbumSongs(AlbumItem album, Boolean shuffle) {
        playSongs(shuffle, 0, album.getSongs());
        return null;
    }

    /**
     * Opens the artist through the same path as a tap in the artists list.
     */
    private Unit playArtist(ArtistItem artist) {
        playArtistTopSong(libraryLoader, artist, getActivity());
        return null;
    }

    private Unit confirmDeleteItem(LibraryFile item) {
        FragmentActivity activity = getActivity();
        String title = item.getName();
        String message;
        String buttonText;

        // The task is created before the message is chosen. The message depends on whether the
        // entry is a folder, a podcast, or anything else, which is treated as a song.
        DeleteOperation task = createDeleteTask(new ArrayList<>(Collections.singletonList(item)));
        if (item.isFolder()) {
            message = activity.getString(R.string.offline_delete_folder_message);
            buttonText = activity.getString(R.string.offline_delete_folder);
        } else if (item instanceof PodcastItem) {
            message = activity.getString(R.string.offline_delete_podcast_message);
            buttonText = activity.getString(R.string.offline_delete_podcast);
        } else {
            message = activity.getString(R.string.offline_delete_song_message);
            buttonText = activity.getString(R.string.offline_delete_song);
        }

        showDeleteDialog(activity, task, title, message, buttonText);

        return null;
    }

    public final void showDeleteDialog(FragmentActivity activity, DeleteOperation task,  String title, String message, String okButtonText) {
        // With no task nothing is shown. If the task is still running, this call cancels it
        // instead of opening a second dialog.
        if (task == null) {
            return;
        }
        if (task.isRunning()) {
            task.cancel();
            return;
        }
        ListDialogFragment dialog = ListDialogFragment.newInstance();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(okButtonText, (view) -> confirmDelete(task, dialog, view));
        dialog.setNegativeButton(activity.getString(R.string.cancel), (view) -> dismissDialog(dialog, view));
        // The dialog is added through a fragment transaction. Its positive button starts the task
        // and its negative button only dismisses the dialog.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, null).commit();
    }

    public static void confirmDelete(DeleteOperation task, ListDialogFragment dialog, View view) {
        // The task is started before the dialog is dismissed.
        task.start();
        dialog.dismiss();
    }

    public static void dismissDialog(ListDialogFragment dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first result after a task is created reaches it, because the field is cleared
        // right after.
        if (deleteTask != null) {
            deleteTask.onActivityResult(requestCode, resultCode);
            deleteTask = null;
        }
    }

    public final void playSongs(boolean shuffle, int index, Collection<MusicTrack> songs) {
        Context context = getContext();
        if (context != null) {
            // addAll compiles here only because MusicTrack is a subtype of SongItem. Nothing is
            // played when the fragment has no context.
            ArrayList<SongItem> items = new ArrayList<>();
            items.addAll(songs);
            offlineData.playSongs(context, items, shuffle, index);
        }
    }

    private Unit playSongAt(LibraryItem song, Boolean shuffle) {
        // The start index is the song's position in the full song list, or -1 if it is not found.
        playSongs(shuffle, offlineData.getSongs().indexOf(song), offlineData.getSongs());
        return null;
    }

    public final void showItemMenu(LibraryItem item) {
        FragmentActivity activity = getActivity();
        // Does nothing once the fragment is detached from its activity.
        if (activity != null) {
            showSongMenu(item, activity);
        }
    }

    private void onItemTagClick(View view) {
        // The tag holds the row item, set when the row was bound.
        LibraryItem item = (LibraryItem) view.getTag();
        showItemMenu(item);
    }

    private Unit onItemMenuRequested(LibraryItem item) {
        // Only SongItem entries can be added to a playlist. The song is resolved first, and its
        // resolved form is passed to chooseAndAddSong.
        if (item instanceof SongItem) {
            libraryLoader.resolveSong((SongItem) item, this::chooseAndAddSong);
        }
        return null;
    }

    private Unit chooseAndAddSong(SortableItem song) {
        // Both here and in the chooser listener the activity is checked again, because the user
        // may choose a playlist after the fragment has been detached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        PlaylistChooser dialogs = new PlaylistChooser(activity);
        dialogs.choosePlaylistOrCreateIt(new PlaylistChooser.Listener() {
            @Override
            public void onPlaylistChosen(PlaylistInfo playlist, boolean newPlaylist) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                UserPlaylistManager.instance.addSong(activity, playlist.getId(), song,
                        (added) -> addSongResult(activity, song, newPlaylist, added));
            }

            @Override
            public void onPlaylistError(String errorText) {
                // Errors from the chooser are only logged, and the user sees no message.
                Log.e(TAG, "\"" + errorText + "\" on choosePlaylistOrCreateIt.");
            }
        }, activity.getSupportFragmentManager());
        return null;
    }

    private Unit addSongResult(FragmentActivity activity, SortableItem song, boolean newPlaylist,
            Boolean added) {
        // When added is true, the already-in message is shown. Otherwise the added message with
        // the song title is shown, a new playlist is reported to analytics, and the song addition
        // is tracked.
        if (added) {
            ErrorDialog dialog = new ErrorDialog();
            dialog.show(activity, getResources().getString(R.string.song_x_already_in));
        } else {
            ErrorDialog dialog = new ErrorDialog();
            String message = getResources().getString(R.string.song_x_added, song.getTitle());
            dialog.show(activity, message);
            if (newPlaylist) {
                AnalyticsTracker.instance.trackAddToPlaylist(activity, "OfflinePage");
            }
            AnalyticsTracker.instance.trackSongAdded(activity);
        }
        return null;
    }

    public static void playArtistTopSong(SongPlaylistController libraryLoader, ArtistItem artist,
            Activity activity) {
        // Static so the static ArtistAdapter can call it without a fragment reference.
        Checks.checkArtist(artist);
        // The artist must have at least one song, or get(0) throws IndexOutOfBoundsException. The
        // first song is resolved, and only a SongPlayable result opens the artist screen.
        libraryLoader.resolveSong(artist.getSongs().get(0),
                song -> onPlayArtistSong(activity, artist, song));
    }

    public static Unit onPlayArtistSong(Activity activity, ArtistItem artist, SortableItem song) {
        if (song instanceof SongPlayable) {
            SongPlayable remoteSong = (SongPlayable) song;
            Intent intent = new Intent(activity, LibraryArtistActivity.class);
            intent.putExtra("playlist_origin", new PlaylistOrigin.Offline());
            intent.putExtra("android_artist_id", artist.getId());
            intent.putExtra("artist_name", artist.getName());
            // The remote id and DNS extras come from the resolved song, but each is added only
            // when the artist item has the matching field set.
            if (artist.getRemoteId() != null) {
                intent.putExtra("artist_id", remoteSong.getArtistId());
            }
            if (artist.getDns() != null) {
                intent.putExtra("artist_dns", remoteSong.getArtistDns());
            }
            if (artist.getUrl() != null) {
                intent.putExtra(ImageLoader.Extra.URL.name(), artist.getUrl());
            }
            activity.startActivity(intent);
        }
        return null;
    }

    public static String titleOrDefault(String defaultName, MusicTrack song) {
        String title = song.getName();
        // Used as the song adapter's title callback: a null name becomes defaultName.
        if (title == null) {
            title = defaultName;
        }
        return title;
    }

    public final boolean ensurePalcoActivity() {
        // Any activity other than PalcoBaseActivity counts as having permission. Otherwise a
        // callback that reloads on grant is registered only while permission is missing, and the
        // current permission state is returned.
        if (getActivity() instanceof PalcoBaseActivity) {
            PalcoBaseActivity activity = (PalcoBaseActivity) getActivity();
            if (!activity.hasStoragePermission()) {
                activity.setPermissionCallback(new PalcoBaseActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        loadContent();
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
            }
            return activity.hasStoragePermission();
        }
        return true;
    }

    public static String formatSongSubtitle(Context context, SongItem song) {
        // Artist and album give "Artist - Album". A missing artist gives the unknown-artist string
        // and drops the album. A missing album gives the artist alone.
        String subtitle = song.getArtistName();
        String albumName = song.getAlbumName();
        if (subtitle != null && albumName != null) {
            subtitle = String.format("%s - %s", subtitle, albumName);
        } else if (subtitle == null) {
            subtitle = context.getResources().getString(R.string.unknown_artist);
        }
        return subtitle;
    }

    public final void setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    public final void saveStartupWarningSeen() {
        Activity activity = getActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // apply() writes the preference in the background, so this call does not block the UI
        // thread.
        editor.putBoolean("OFFLINE_STARTUP_WARNING", true);
        editor.apply();
    }

    @Override
    public void onMediaChange() {
        // Logs the time and schedules a debounced refresh, whose effect then depends on loadState
        // in handleRefreshState.
        Log.d(TAG, "onMediaChange: " + System.currentTimeMillis());
        refreshTimer.schedule();
    }
}
