/*
 * Shows an artist's photos: it fetches the artist's albums with ArtistAlbumsLoader and, once they
 * arrive, builds a layout chosen by how many albums came back. newInstance stores the
 * dependencies, and onCreate restores them from the arguments when the system recreated the
 * fragment. onCreateView then either keeps the loading indicator up while a fetch is in flight,
 * starts a fetch, or rebuilds the view from the albums already held. onAlbumsResult stores the
 * albums, builds the view through initDataView or shows an error toast, and hides the indicator.
 * isLoading and albumList are the state that carries across view recreation, and onPause cancels
 * pending requests and clears isLoading.
 */
package com.fennenex.palcomp3.Fragment.Artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Activities.AlbumAct;
import com.fennenex.palcomp3.Activities.PhotosAct;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.ShareCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistAlbum;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistAlbumsLoader;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.CustomViews.ArtistCard;
import com.fennenex.palcomp3.Frontend.Artist.AlbumListAdapter;
import com.fennenex.palcomp3.Frontend.Artist.PhotoGridListAdapter;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.Interfaces.OnLoadingVisibilityChangeListener;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

/**
 * Photo gallery for an artist.
 *
 * Layout for artist_photo:
 *
 * -------------------------------
 *  artistHeader /
 --------------------------------
 Photo   Photo  Photo  Photo
 Photo   Photo  Photo  Photo
 Photo   Photo  Photo  Photo
 Photo   Photo  Photo  Photo
 Photo   Photo  Photo  Photo
 Photo   Photo  Photo  Photo
 or
 --------------------------------
 Album /   Photos
 Album /   Photos
 Album /   Photos
 --------------------------------
 *
 */
public class ArtistPhotosFragment extends Fragment
        implements ArtistAlbumsLoader.OnAlbumsResultListener, ArtistCard.OnShareButtonClickListener {
    // external references
    private ToastManager toastMgr;
    /**
     * The host's loading indicator: shown while a fetch is running and hidden when onAlbumsResult
     * fires.
     */
    private OnLoadingVisibilityChangeListener loadingListener;
    private ArtistInfo artistInfo;
    private String artistCardTitle;
    private String artistCardSubtitle;
    // internal references
    private ArtistCard artistCard;
    /**
     * Set in onCreate. getHeaderView depends on it, so headers can only be built after onCreate
     * has run.
     */
    private LayoutInflater inflater;
    private ListView listView;
    private GridView gridView;
    /**
     * Kept because initDataView may run later from the loader callback and still needs to find the
     * header and grid containers inside this view.
     */
    private View root;
    /**
     * Null until a fetch succeeds. onCreateView uses null to decide that a fetch is needed instead
     * of rebuilding from data already held.
     */
    private ArrayList<ArtistAlbum> albumList;
    /**
     * True from loadData until onAlbumsResult or onPause. It stops a recreated view from starting
     * a second request.
     */
    private boolean isLoading = false;

    /**
     * Dependencies are kept in fields; the artist and the card texts also in the arguments Bundle,
     * from which onCreate restores a fragment the system recreated. loadingListener must be
     * non-null, since onCreateView calls it without a check.
     */
    public static ArtistPhotosFragment newInstance(ToastManager toastMgr, String artistCardTitle, String artistCardSubtitle, ArtistInfo artistInfo, OnLoadingVisibilityChangeListener loadingListener) {
        ArtistPhotosFragment frag = new ArtistPhotosFragment();

        frag.toastMgr = toastMgr;
        frag.artistInfo = artistInfo;
        frag.artistCardTitle = artistCardTitle;
        frag.artistCardSubtitle = artistCardSubtitle;
        frag.loadingListener = loadingListener;
        Bundle args = new Bundle();
        // ArtistInfo is stored as a serialized string so it fits in the Bundle and can be restored
        // in onCreate.
        args.putString("artist_info", new ActivityParamSerialization<ArtistInfo>(artistInfo).serialize());
        args.putString("artist_card_title", artistCardTitle);
        args.putString("artist_card_subtitle", artistCardSubtitle);
        frag.setArguments(args);

        return frag;
    }

    /*******************
     *  Layout Builder *
     *******************/
    private View getHeaderView(ViewGroup parent) {
        // Inflated with the parent's layout params but not attached; each caller attaches it
        // itself, either with addHeaderView or headerContainer.addView.
        View headerView = inflater.inflate(R.layout.default_artist_header, parent, false);
        artistCard = (ArtistCard) headerView.findViewById(R.id.artistCard);
        artistCard.setTitle(artistCardTitle);
        artistCard.setSubtitle(artistCardSubtitle);
        artistCard.hideRandomButton();
        artistCard.setOnShareButtonClickListener(this);
        TextView noResults = (TextView) headerView.findViewById(R.id.noResults);
        // The text is always set, but the label is made visible only in the zero-album case of
        // initDataView.
        noResults.setText(getActivity().getResources().getString(R.string.no_photos));
        artistCard.setLogoUrl(artistInfo.getLogo());
        // A no-op click handler makes the header view itself consume taps on it.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
        return headerView;
    }

    private void loadData() {
        // Set before run so that an onCreateView during the fetch only shows the indicator.
        isLoading = true;
        // Passes this fragment as the listener, so the albums come back through onAlbumsResult.
        new ArtistAlbumsLoader(artistInfo.getDns(), this).run();
    }

    /******************
     *  Life Cyle
     ******************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the no-argument constructor: the artist and the card
        // texts come back from the arguments. The loading indicator is the host controller's,
        // which a recreated fragment has no link to.
        if (artistInfo == null) {
            Bundle args = getArguments();
            artistInfo = ActivityParamSerialization.deserialize(ArtistInfo.class, args.getString("artist_info"));
            artistCardTitle = args.getString("artist_card_title");
            artistCardSubtitle = args.getString("artist_card_subtitle");
            toastMgr = new ToastManager();
            loadingListener = new OnLoadingVisibilityChangeListener() {
                @Override
                public void onLoadingVisisbilityChange(boolean visible) { }
            };
        }

        // Taken from the activity rather than from onCreateView's argument, so getHeaderView also
        // works when it is called from the result callback.
        this.inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A new root and new list and grid views are made on every onCreateView, so the fields
        // always refer to the current view.
        this.root = inflater.inflate(R.layout.artist_photos, container, false);
        listView = (ListView) root.findViewById(R.id.listView);
        gridView = (GridView) root.findViewById(R.id.gridView);

        // Three cases: a fetch is in flight, so only the indicator is shown; no albums are held,
        // so a fetch starts; albums are already held, as when the view is recreated, so it is
        // built from them without any network call.
        if (isLoading) {
            loadingListener.onLoadingVisisbilityChange(true);
        } else if (albumList == null) {
            loadData();
            loadingListener.onLoadingVisisbilityChange(true);
        } else {
            initDataView();
            loadingListener.onLoadingVisisbilityChange(false);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so each resume is matched by exactly one
        // unregister.
        MiniPlayerController.register(listView);
        MiniPlayerController.register(gridView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels queued requests tagged with this fragment. Clearing isLoading lets the next
        // onCreateView start a new fetch if albumList is still null.
        VolleyProvider.getRequestQueue().cancelAll(this);
        isLoading = false;
        MiniPlayerController.unregister(listView);
        MiniPlayerController.unregister(gridView);
    }

    /**
     * Defines a behaviour based on the albumList size and starts the respective view
     * when 0 albums, it shows an empty list with a header and a "no photos" message
     * when 1 album, it shows a gridView with the album's photos and a header
     * with more than 1 album, it shows a list of albums and a header
     */
    private void initDataView() {
        if (albumList != null) {
            final Activity act = getActivity();
            // Cases 0 and default put the header on the ListView. Case 1 puts it into a separate
            // headerContainer above the grid, because GridView has no header support.
            switch (albumList.size()) {
                case 0:
                    // show the header with the "no photos" message
                        View headerView = getHeaderView(listView);
                        // The header is added before setAdapter, which older Android versions
                        // require.
                        listView.addHeaderView(headerView);
                        // The adapter gets the empty list, so only the header and its "no photos"
                        // text show.
                        AlbumListAdapter listAdapter = new AlbumListAdapter(act, albumList);
                        listView.setAdapter(listAdapter);
                        listView.setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.noResults).setVisibility(View.VISIBLE);
                    // "no results" behaviour -ends-
                    break;
                case 1:
                    // gridView with the album's photos
                    // gridView adapter
                    PhotoGridListAdapter gridAdapter = new PhotoGridListAdapter(getActivity(), albumList.get(0).getPhotoList());
                    // headerView
                    ViewGroup headerContainer = (ViewGroup) root.findViewById(R.id.headerContainer);
                    View header = getHeaderView(headerContainer);
                    headerContainer.addView(header);
                    // gridView
                    gridView.setAdapter(gridAdapter);
                    // displays grid
                    View listContainer = root.findViewById(R.id.gridViewContainer);
                    listContainer.setVisibility(View.VISIBLE);
                    // handles click on the grid view
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid has no header, so position indexes the photo directly.
                            // PhotosAct receives album 0 and the position of the tapped photo.
                            startActivity(PhotosAct.createIntent(getActivity(), albumList.get(0), position));
                        }
                    });
                    break;
                default:
                    // headerView for the list
                    listView.addHeaderView(getHeaderView(listView));
                    // list adapter
                    listAdapter = new AlbumListAdapter(getActivity(), albumList);
                    listView.setAdapter(listAdapter);
                    // displays list
                    listView.setVisibility(View.VISIBLE);
                    // handles click on list item
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // -1 to skip headerView
                            position--;
                            ArtistAlbum album;
                            try {
                                album = albumList.get(position);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                album = null;
                                e.printStackTrace();
                            }
                            // Only an album that was found opens AlbumAct; otherwise the tap is
                            // ignored.
                            if (album != null) {
                                Intent intent = new Intent(act, AlbumAct.class);
                                // The album is wrapped in AlbumAct.Params and serialized under
                                // AlbumAct's own key, which AlbumAct reads back.
                                String serializedParams = new ActivityParamSerialization<AlbumAct.Params>(new AlbumAct.Params(album)).serialize();
                                intent.putExtra(AlbumAct.Params.getKey(), serializedParams);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAlbumsResult(ArrayList<ArtistAlbum> fetchedAlbumList, HttpRequestManager.ErrorCode errorCodeIn) {
        // Stored before the check, so a null result keeps albumList null and a later onCreateView
        // fetches again.
        albumList = fetchedAlbumList;
        if (!(fetchedAlbumList != null && errorCodeIn == HttpRequestManager.ErrorCode.NO_ERROR)) {
            // Problem found. Detect if there is no Internet connection.
            HttpRequestManager.ErrorCode errorCode = errorCodeIn;
            // When the device is offline, the loader's error code is replaced with NO_INTERNET, so
            // the toast names that cause.
            if (!NetworkConnection.isInternetAvailable(getActivity())) {
                errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
            }
            toastMgr.showMsg(getActivity(), MessageCenter.getMessageForErrorCode(errorCode));
        } else {
            // The data view is built only on success. On failure the layout stays as it was
            // inflated, with neither the list nor the grid made visible.
            initDataView();
        }
        isLoading = false;
        if (loadingListener != null) {
            // Runs in every outcome, so the indicator never stays up after a result.
            loadingListener.onLoadingVisisbilityChange(false);
        }
    }

    @Override
    public void onShareButtonClick(View shareBt) {
        Activity act = getActivity();
        String shareTitle = act.getResources().getString(R.string.share_title);
        // The share text is built from the artist's name, genre name and dns, and the share is
        // logged under the PHOTOS mode before the chooser starts.
        String shareText = ShareCenter.getArtistPhotosPageSharing(artistInfo.getName(), artistInfo.getGenre().getName(), artistInfo.getDns());
        GoogleAnalyticsMgr.artistShareCall(artistInfo.getDns(), ArtistPage.Mode.PHOTOS);
        Intent shareIntent = ShareCenter.getShareIntent(shareTitle, shareText);
        act.startActivity(shareIntent);
    }
}
