/*
 * Shows an artist's schedule as a list under an artist-card header. Dependencies come from
 * newInstance, or from the arguments in onCreate when the system recreated the fragment.
 * onCreateView builds the header and an adapter over scheduleList, which is still null on first
 * creation, and starts ArtistScheduleLoader when no data is held. onScheduleResult then shows the
 * no-results label, refreshes the adapter, or shows an error toast, and hides the loading
 * indicator. isLoading and scheduleList carry across view recreation, and onPause cancels pending
 * requests and clears isLoading.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.ShareCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistSchedule;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistScheduleLoader;
import com.fennenex.palcomp3.CustomViews.ArtistCard;
import com.fennenex.palcomp3.Frontend.Artist.ArtistScheduleListAdapter;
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
 * Artist Schedule :
 * Simple list of the artist's schedule below the artist header.
 */
public class ArtistScheduleFragment extends Fragment
        implements ArtistScheduleLoader.OnResultListener, ArtistCard.OnShareButtonClickListener {
    // external reference
    private ArtistInfo artistInfo;
    private String artistCardTitle;
    private String artistCardSubtitle;
    private ToastManager toastMgr;
    /**
     * Shown while a fetch runs and hidden by onScheduleResult.
     */
    private OnLoadingVisibilityChangeListener loadingListener;
    // internal references
    private ArtistScheduleListAdapter adapter;
    /**
     * Null until a result arrives, and passed to the adapter even while null. A null value makes
     * onCreateView start a fetch.
     */
    private ArrayList<ArtistSchedule> scheduleList;
    private ArtistCard artistCard;
    /**
     * Assigned by getHeaderView. onScheduleResult shows it on EMPTY, so the header has to exist
     * before a result arrives.
     */
    private TextView noResults;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * True from loadData until onScheduleResult or onPause.
     */
    private boolean isLoading;

    /**
     * Create a new Fragment acording to the parameters.
     * @param toastMgr for showing toast.
     * @param artistCardTitle
     * @param artistCardSubtitle
     * @return a new ArtistSchedule fragment.
     */
    public static ArtistScheduleFragment newInstance(ToastManager toastMgr, ArtistInfo artistInfo, String artistCardTitle, String artistCardSubtitle, OnLoadingVisibilityChangeListener loadingListener){
        // Dependencies live in fields; the artist and the card texts also in the arguments Bundle,
        // from which onCreate restores a fragment the system recreated. loadingListener must be
        // non-null because onCreateView calls it unchecked.
        ArtistScheduleFragment frag = new ArtistScheduleFragment();

        // Makes explicit the default false, so a new fragment starts a fetch in onCreateView.
        frag.isLoading = false;
        frag.artistInfo = artistInfo;
        frag.toastMgr = toastMgr;
        frag.artistCardTitle = artistCardTitle;
        frag.artistCardSubtitle = artistCardSubtitle;
        frag.loadingListener = loadingListener;
        Bundle args = new Bundle();
        // Serialized so ArtistInfo fits in the Bundle and can be restored in onCreate.
        args.putString("artist_info", new ActivityParamSerialization<ArtistInfo>(artistInfo).serialize());
        args.putString("artist_card_title", artistCardTitle);
        args.putString("artist_card_subtitle", artistCardSubtitle);
        frag.setArguments(args);

        return frag;
    }

    /******************
     *   Life Cyle    *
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

        this.inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View getHeaderView(ViewGroup parent) {
        // Inflated with the list's layout params but not attached; onCreateView adds it as the
        // list header.
        View rootView = inflater.inflate(R.layout.schedule_list_header, parent, false);

        artistCard = (ArtistCard) rootView.findViewById(R.id.artistCard);
        artistCard.setTitle(artistCardTitle);
        artistCard.setSubtitle(artistCardSubtitle);
        artistCard.setOnShareButtonClickListener(this);
        artistCard.hideRandomButton();

        // Kept in a field so the result callback can reveal it later.
        noResults = (TextView) rootView.findViewById(R.id.no_results);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });

        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root view and header view
        View rootView = inflater.inflate(R.layout.artist_schedule, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // Built before setAdapter and before loadData, so noResults is set before any result can
        // reach onScheduleResult.
        listView.addHeaderView(getHeaderView(listView));

        // sets up list view
        adapter = new ArtistScheduleListAdapter(getActivity(), scheduleList);
        listView.setAdapter(adapter);

        // artistCard has just been set by getHeaderView, so the logo goes onto the current header.
        if (artistCard != null) {
            artistCard.setLogoUrl(artistInfo.getLogo());
        }

        // Three cases: a fetch is in flight, so only the indicator is shown; no data is held, so a
        // fetch starts; data is held, as after view recreation, and is already in the adapter, so
        // the indicator is hidden.
        if (isLoading) {
            loadingListener.onLoadingVisisbilityChange(true);
        } else if (scheduleList == null) {
            loadData();
            loadingListener.onLoadingVisisbilityChange(true);
        } else {
            loadingListener.onLoadingVisisbilityChange(false);
        }
        return rootView;
    }

    private void loadData(){
        isLoading = true;
        // Passes this fragment as the listener, so the schedule comes back through
        // onScheduleResult.
        new ArtistScheduleLoader(artistInfo.getDns(), this).run();
    }

    @Override
    public void onScheduleResult(ArrayList<ArtistSchedule> result, HttpRequestManager.ErrorCode errorCodeIn) {
        // Stored whatever the outcome, so a null result leads the next onCreateView to fetch
        // again.
        scheduleList = result;
        // EMPTY is checked first: it only reveals the label, with no toast and no adapter update.
        if (errorCodeIn == HttpRequestManager.ErrorCode.EMPTY) {
            noResults.setVisibility(View.VISIBLE);
        } else if ((result != null) && (errorCodeIn == HttpRequestManager.ErrorCode.NO_ERROR)) {
            // Updates the list adapter if the view has already been created.
            if ((adapter != null) && (listView != null)) {
                adapter.update(result);
                // Redraws the visible rows so they show the new data.
                listView.invalidateViews();
            }
        } else {
            // Problem found. Detect if there is no Internet connection.
            HttpRequestManager.ErrorCode errorCode = errorCodeIn;
            // When the device is offline, the loader's error code is replaced with NO_INTERNET, so
            // the toast names that cause.
            if (!NetworkConnection.isInternetAvailable(getActivity())) {
                errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
            }
            toastMgr.showMsg(getActivity(), MessageCenter.getMessageForErrorCode(errorCode));
        }
        isLoading = false;
        // Runs after every outcome, so the indicator never stays visible.
        if (loadingListener != null){
            loadingListener.onLoadingVisisbilityChange(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        MiniPlayerController.register(listView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels queued requests tagged with this fragment. Clearing isLoading lets the next
        // onCreateView fetch again if nothing was received.
        VolleyProvider.getRequestQueue().cancelAll(this);
        isLoading = false;
        MiniPlayerController.unregister(listView);
    }

    @Override
    public void onShareButtonClick(View shareBt) {
        Activity act = getActivity();
        String shareTitle = act.getResources().getString(R.string.share_title);
        // The share text is built from the artist's name, genre name and dns, and the share is
        // logged under the SCHEDULE mode before the chooser starts.
        String shareText = ShareCenter.getArtistSchedulePageSharing(artistInfo.getName(), artistInfo.getGenre().getName(), artistInfo.getDns());
        GoogleAnalyticsMgr.artistShareCall(artistInfo.getDns(), ArtistPage.Mode.SCHEDULE);
        Intent shareIntent = ShareCenter.getShareIntent(shareTitle, shareText);
        act.startActivity(shareIntent);
    }
}
