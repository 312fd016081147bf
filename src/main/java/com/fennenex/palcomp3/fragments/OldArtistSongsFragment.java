/*
 * Shows an artist's songs in a list under a parallax header, with the rows managed by a
 * SongListController keyed by the artist id. newInstance stores a SongsParams holding the id and
 * tab position through ParamsManager, and onCreateView reads it back before it builds the
 * controller and attaches the list. The list stays hidden and the loader keeps running until the
 * controller calls onSongsLoaded. A0 pauses the controller and marks the list stale, B0 resumes it
 * and redraws the list once, and w0 destroys it. onScrollPositionChanged keeps the error view just
 * below the header.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.customviews.BannerableListView;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;

import unnamed.CountdownTimer;
import unnamed.ErrorDialog;
import unnamed.FormUtils;
import unnamed.ListUtils;
import unnamed.NetworkErrorHelper;
import unnamed.SongItem;
import unnamed.SongListController;

/**
 * Fragment representing an artist's songs.
 */
public class OldArtistSongsFragment extends ParallaxHeaderBaseFragment {

    // Widgets
    public BannerableListView listView;
    public NetworkErrorView errorView;
    /**
     * Set only by newInstance as a plain field, so it is not part of the params stored through
     * ParamsManager.
     */
    public View bannerView;

    public CountdownTimer loader = null;

    /**
     * Set in A0 and cleared in B0, so the list is redrawn at most once per pause.
     */
    public boolean needsRefresh;
    public NetworkErrorHelper errorHelper;

    public SongListController songsController;
    public SongsParams params;
    /**
     * Captured in c and used when creating errorHelper.
     */
    public Activity activity;

    public OldArtistSongsFragment() {
        new ArrayList<>();
        new ErrorDialog();
    }

    /**
     * Creates a new instance of the Fragment.
     *
     * @param artist artist object to display songs of
     * @param position the position of the Fragment on the ViewPager
     * @return a new instance
     */
    public static OldArtistSongsFragment newInstance(
            Artist artist,
            int position,
            String screenCaller,
            View bannerView,
            PlaylistOrigin playlistOrigin
    ) {
        OldArtistSongsFragment fragment = new OldArtistSongsFragment();
        fragment.bannerView = bannerView;
        ParamsManager.asJson().putParams(fragment, new SongsParams(artist, position, screenCaller, playlistOrigin));
        return fragment;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The timer is created here so it exists before onCreateView starts it.
        loader = FormUtils.createTimer(this);
        activity = F();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View fragmentView = inflater.inflate(R.layout.fragment_old_artist_songs, container, false);

        // Params are read in onCreateView, not in c, and must be read before the controller and
        // attachListView use them.
        params = ParamsManager.asJson().getParams(this, SongsParams.class);

        listView = (BannerableListView) fragmentView.findViewById(R.id.list);
        // Hidden until the controller reports onSongsLoaded, which also stops the loader.
        listView.setVisibility(View.GONE);

        songsController = new SongListController(
                F(),
                new SongListController.Listener() {
                    @Override
                    public void onSongsLoaded() {
                        loader.stop();
                        listView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onListChanged() {
                        // Redraws the visible rows without replacing the adapter.
                        listView.invalidateViews();
                    }

                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onDownloadStarted(SongItem sThisSong, long downloadId, boolean alreadyExists) {

                    }
                },
                SongsParams.getId(params)
        );

        attachListView(
                SongsParams.getPosition(params),
                listView,
                R.dimen.list_item_height
        );

        errorView = (NetworkErrorView) fragmentView.findViewById(R.id.fragment_offline_error_view);

        errorHelper = new NetworkErrorHelper(activity, errorView, isParallaxSupported());
        errorHelper.setRetryListener(new NetworkErrorHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadSongs();
            }
        });

        // The loader is started here and stopped only by onSongsLoaded, not by loadSongs.
        loader.start();
        loadSongs();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item clicks are not handled here.
            }
        });

        if (isParallaxSupported()) {
            onFirstVisible();
        } else {
            // Without the parallax header the error view needs no offset.
            RelativeLayout.LayoutParams errorLp =
                    (RelativeLayout.LayoutParams) errorView.getLayoutParams();
            errorLp.setMargins(0,0,0, 0);
            errorView.setLayoutParams(errorLp);
        }

        return fragmentView;
    }

    @Override
    public void A0() {
        // The controller is paused before the superclass call, and the flag makes B0 redraw rows
        // that may have changed meanwhile.
        songsController.pause();
        needsRefresh = true;
        super.A0();
    }

    @Override
    public void B0() {
        super.B0();
        // The controller is resumed before any pending redraw, so invalidateViews shows its
        // current state.
        songsController.resume();
        if (needsRefresh) {
            needsRefresh = false;
            listView.invalidateViews();
        }
    }

    // Intentionally empty: this fragment does not load songs itself.
    public final void loadSongs() {
    }

    @Override
    public void onScrollPositionChanged(int position) {
        super.onScrollPositionChanged(position);
        if (errorHelper != null) {
            NetworkErrorView errorView = errorHelper.getErrorView();
            if (errorView != null) {
                ParallaxHeaderBaseFragmentActivity activity = getParallaxActivity();
                if (activity != null) {
                    // Top offset is header height plus scroll position, for example 300 + 40 =
                    // 340.
                    ListUtils.setTopOffset(errorView, activity.getHeaderHeight() + position);
                }
            }
        }
    }

    @Override
    public void w0() {
        super.w0();
        // The controller is released here; A0 and B0 use it, so they must not run after w0.
        songsController.destroy();
    }

    @Override
    public void z0() {
        super.z0();
    }

    /**
     * Carries only the artist id and the tab position, which are the two values the fragment reads
     * back.
     */
    public static class SongsParams {

        public long id;
        public int position;

        public SongsParams(Artist artist, int position, String screenCaller, PlaylistOrigin playlistOrigin) {
            // The id comes from the artist, and the position is the ViewPager position given to
            // newInstance.
            this.id = artist.getId();
            artist.getDns();
            artist.getName();
            artist.getLogo();
            artist.getGenre().getDns();
            this.position = position;
        }

        public static long getId(SongsParams params) {
            return params.id;
        }

        public static int getPosition(SongsParams params) {
            return params.position;
        }
    }
}
