/*
 * Shows an artist's albums in a list under a parallax header and opens an album screen when a row
 * is tapped. newInstance stores the artist, tab position and playlist origin through ParamsManager
 * as JSON, and c reads them back into params and artist before any loading. loadAlbums runs from
 * onFirstVisible or from the retry listener: a successful response fills albums and showAlbumList
 * builds the adapter and click handler, while a failure goes to errorHelper. The loader timer is
 * started before each request and stopped in both callbacks. onScrollPositionChanged keeps the
 * error view just below the header as the list scrolls.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.OldArtistActivity;
import com.fennenex.palcomp3.activities.OldArtistAlbumActivity;
import com.fennenex.palcomp3.backend.Album;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.network.ResponseData;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiError;
import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.CheckUtil;
import unnamed.CountdownTimer;
import unnamed.FormUtils;
import unnamed.GraphQLCallback;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.NetworkErrorHelper;
import unnamed.TransitionLauncher;
import unnamed.d20;
import unnamed.d50;
import unnamed.la;
import unnamed.n20;
import unnamed.rx;
import unnamed.ux;
import unnamed.xx;

/**
 * Fragment listing an artist's albums.
 */
public class OldArtistAlbumsFragment extends ParallaxHeaderBaseFragment {

    // Widgets
    public ListView listView;
    public NetworkErrorView errorView;

    /**
     * Stays null until c runs; loadAlbums reads artist.getDns(), so loading must not start before
     * c.
     */
    public Artist artist = null;
    /**
     * Created in c, started by each loadAlbums call, stopped by either callback and cancelled in
     * z0.
     */
    public CountdownTimer loader = null;
    /**
     * Null until the first successful response; the click handler indexes into it by item id.
     */
    public ArrayList<Album> albums;
    public OldArtistActivity.ArtistFragmentParams params;
    public NetworkErrorHelper errorHelper;

    /**
     * Creates a new instance with the provided parameters.
     *
     * @param artist artist to display info about
     * @param position the position of the Fragment on the ViewPager
     *
     * @return new instance
     */
    public static OldArtistAlbumsFragment newInstance(
            Artist artist,
            int position,
            PlaylistOrigin playlistOrigin
    ) {
        OldArtistAlbumsFragment fragment = new OldArtistAlbumsFragment();
        OldArtistActivity.ArtistFragmentParams params = new OldArtistActivity.ArtistFragmentParams(artist, position);
        params.setPlaylistOrigin(playlistOrigin);
        // The params are attached to the fragment rather than kept in fields, so c rebuilds them
        // with getParams.
        ParamsManager.asJson().putParams(fragment, params);
        return fragment;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The timer and params are set up here because onCreateView later reads
        // params.getTabPosition().
        loader = FormUtils.createTimer(this);
        params = ParamsManager.asJson().getParams(this, OldArtistActivity.ArtistFragmentParams.class);
        artist = params.getInfo();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View fragmentView = inflater.inflate(R.layout.fragment_artist_album, container, false);

        listView = (ListView) fragmentView.findViewById(R.id.list_view);
        attachListView(params.getTabPosition(), listView, R.dimen.list_with_img_height);

        errorView = (NetworkErrorView) fragmentView.findViewById(R.id.fragment_offline_error_view);
        // The helper is told whether the parallax header is in use.
        errorHelper = new NetworkErrorHelper(F(), errorView, isParallaxSupported());
        errorHelper.setRetryListener(new NetworkErrorHelper.RetryListener() {
            @Override
            public void onRetry() {
                // A retry repeats the whole load, so the loader is restarted as well.
                loadAlbums();
            }
        });

        if (isParallaxSupported()) {
            // With the parallax header, loading begins as soon as the view is built.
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
    public void onFirstVisible() {
        super.onFirstVisible();
        loadAlbums();
    }

    public final void loadAlbums() {
        loader.start();

        PalcoApi.getInstance()
                .getArtistAlbums(artist.getDns())
                .enqueue(new GraphQLCallback<ResponseData<Album>> () {
                    @Override
                    public void onSuccess(ResponseData<Album> response) {
                        // Both callbacks return early when k0() is false, leaving the loader and
                        // the views untouched.
                        if (!k0()) return;
                        loader.stop();
                        List<? extends Album> objects = response.objects;
                        // Checked before the cast so that a missing list fails here and not later
                        // in the adapter.
                        CheckUtil.checkNotNull(objects);
                        // Each success replaces the whole list, and showAlbumList then installs a
                        // fresh adapter.
                        albums = (ArrayList<Album>) objects;
                        showAlbumList();
                    }

                    @Override
                    public void onError(ApiError error, int requestId) {
                        if (!k0()) return;
                        loader.stop();
                        errorHelper.showError(error);
                    }
                });
    }

    public final void showAlbumList() {
        listView.setAdapter(new AlbumAdapter(
                F(),
                albums,
                ux.a(this)
        ));
        // restoreParallax runs after the new adapter is set, once the list has its content.
        restoreParallax();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows with id -1 are ignored; any other id is used directly as an index, so id 2
                // opens albums.get(2).
                if (l == -1) return;

                Album album = albums.get((int) l);
                FragmentActivity activity = OldArtistAlbumsFragment.this.F();

                OldArtistAlbumActivity.AlbumActivityParams albumParams =
                        new OldArtistAlbumActivity.AlbumActivityParams(artist, album);

                // The playlist origin given to newInstance is passed on to the album screen.
                albumParams.setPlaylistOrigin(params.getPlaylistOrigin());

                Intent intent = ParamsManager.asJson().createIntent(
                        activity,
                        OldArtistAlbumActivity.class,
                        albumParams
                );

                // The album image URL is sent as an extra keyed by the URL constant's name.
                intent.putExtra(ImageLoader.ExtraKey.URL.name(), album.getImage());

                // Pairs the tapped row's entryImg view with the album logo transition name for the
                // shared-element animation.
                la<View, String> logo =
                        new la<>(
                                view.findViewById(R.id.entryImg),
                                OldArtistAlbumsFragment.this.Z()
                                        .getString(R.string.transition_album_logo)
                        );
                TransitionLauncher launcher = TransitionLauncher.getInstance();
                // The shared element is registered before start, which launches the intent.
                launcher.addSharedElement(logo);
                launcher.start(activity, intent);
            }
        });
    }

    @Override
    public void z0() {
        super.z0();
        loader.cancel();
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

    /**
     * Adapter for album rows: each row inflates list_item_artist_album, createViewHolder looks up
     * its three views once, and bindView fills them for each album.
     */
    public static class AlbumAdapter extends BaseListAdapter<Album, AlbumViewHolder> {
        public Resources resources;
        public xx imageLoader;


        public AlbumAdapter(
                Context context,
                ArrayList<Album> albums,
                xx imageLoader
        ) {
            super(context, albums);
            this.imageLoader = imageLoader;
            // Resources are kept for the subtitle text and the content description in bindView.
            this.resources = context.getResources();
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_item_artist_album;
        }

        @Override
        public AlbumViewHolder createViewHolder(View holder) {
            AlbumViewHolder albumHolder = new AlbumViewHolder();
            albumHolder.title = (TextView) holder.findViewById(R.id.entryTitle);
            albumHolder.image = (ImageView) holder.findViewById(R.id.entryImg);
            albumHolder.subtitle = (TextView) holder.findViewById(R.id.entrySubtitle);

            return albumHolder;
        }

        @Override
        public void bindView(
                View convertView,
                int position,
                AlbumViewHolder holder,
                final Album album
        ) {
            holder.title.setText(album.getName());
            holder.subtitle.setText(album.getSubtitle(resources));

            // The image request for the album is configured first, and b then hands it a target
            // bound to the row's ImageView.
            rx<String> builder = imageLoader
                    .a(album.getImage());

            builder.d_5();
            builder.c_4(R.drawable.icone_sem_foto_de_album);
            builder.b(new d50(holder.image) {
                        @Override
                        public void b(n20 result) {
                            super.b(result);

                            // Keep the loaded bitmap on the album for later use.
                            if (result instanceof d20) {
                                album.setBitmap(((d20) result).b());
                            }
                        }
                    });

            // The content description is the title, a comma and the ac_album string, so the row is
            // announced as an album.
            holder.title.setContentDescription(holder.title.getText() + ", " + resources.getString(R.string.ac_album));
        }

    }

/**
 * Holds one row's title, image and subtitle views so that bindView can skip further lookups.
 */
public static class AlbumViewHolder extends BaseViewHolder {
    public TextView title;
    public ImageView image;
    public TextView subtitle;

    public AlbumViewHolder() {}
}

}
