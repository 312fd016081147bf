/*
 * Lists an artist's offline albums in a ListView within a parallax header tab and opens the
 * offline album screen on tap. newInstance stores a Params holding the tab position and playlist
 * origin on the fragment. onAttach keeps the attaching context when it implements AlbumsProvider.
 * onCreateView reads the params back, takes the albums from that host, and ties the list to the
 * parallax header through attachListView and restoreParallax. The context must be an
 * AlbumsProvider by the time onCreateView runs, since host is dereferenced there.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.OfflineAlbumActivity;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

import unnamed.ArtistCache;
import unnamed.AlbumItem;
import unnamed.KeepAnnotation;
import unnamed.OfflineAlbumsAdapter;
import unnamed.TransitionHelper;
import unnamed.TransitionPair;

public class OfflineArtistAlbumsFragment extends ParallaxHeaderBaseFragment {
  /**
   * Implemented by the attaching context to supply the album list this fragment shows.
   */
  public interface AlbumsProvider {
    public ArrayList<AlbumItem> getAlbums();
  }

  @KeepAnnotation
  public static class Params implements ProGuardSafe {
    public int tabPosition;
    public ArrayList<AlbumItem> albums;
    public PlaylistOrigin playlistOrigin;

    public Params(int tabPosition, PlaylistOrigin playlistOrigin) {
      this.tabPosition = tabPosition;
      this.playlistOrigin = playlistOrigin;
    }
  }

  public ArrayList<AlbumItem> albums;
  public int tabPosition;
  public OfflineAlbumsAdapter adapter;
  public AlbumsProvider host;
  public ListView listView5;
  public Params params;

  public static OfflineArtistAlbumsFragment newInstance(int tabPosition, PlaylistOrigin playListOrigin) {
    OfflineArtistAlbumsFragment fragment = new OfflineArtistAlbumsFragment();
    OfflineArtistAlbumsFragment.Params params = new OfflineArtistAlbumsFragment.Params(tabPosition, playListOrigin);
    ParamsManager.asJson().setOnFragment(fragment, params);
    return fragment;
  }

  public OfflineArtistAlbumsFragment() {
    // Required empty public constructor
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof AlbumsProvider) {
      host = (AlbumsProvider) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_offline_artist_albums, container, false);

    params = ParamsManager.asJson().getFromFragment(this, Params.class);
    tabPosition = params.tabPosition;
    // The list comes from the host, not from the params, and both the adapter and the click
    // handler index into this same list.
    albums = host.getAlbums();
    listView5 = (ListView) view.findViewById(R.id.list_view);
    attachListView(tabPosition, listView5, R.dimen.list_with_img_height);
    adapter = new OfflineAlbumsAdapter(getActivity(), albums);
    listView5.setAdapter(adapter);
    listView5.setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          // An id of -1 is AdapterView's invalid row id, and such clicks are ignored. Any other id
          // is used directly as the index into albums.
          if (id == -1) {
            return;
          }
          Activity activity = getActivity();

          AlbumItem album = albums.get((int) id);
          final OfflineAlbumActivity.Params params = new OfflineAlbumActivity.Params(
            album.getId(),
            album.getArtist().getId(),
            album.getName()
          );

          // The album screen receives the playlist origin this fragment was created with, read
          // from the fragment's params field rather than the local params.
          params.setPlaylistOrigin(OfflineArtistAlbumsFragment.this.params.playlistOrigin);
          Intent intent = ParamsManager.asJson().createIntent(activity, OfflineAlbumActivity.class, params);
          // The album image is prefetched, and the row's entryImg is paired with the album logo
          // transition name, so the image is shared as the album screen opens.
          ArtistCache.prefetch(album.getImagePath());
          TransitionPair transitionPair = new TransitionPair<View>(
            view.findViewById(R.id.entryImg),
            activity.getResources().getString(R.string.transition_album_logo)
          );

          TransitionHelper transitionHelper = TransitionHelper.create();
          transitionHelper.addSharedElement(transitionPair);
          transitionHelper.startActivity(activity, intent);
        }
      }
    );

    restoreParallax();
    return view;
  }

}
