/*
 * Shows an artist's offline songs in a ListView inside a parallax header tab and forwards taps to
 * a listener set from outside. newInstance stores the tab position on the fragment, and onAttach
 * keeps the context if it implements SongsProvider. onCreateView reads the tab position back,
 * takes the songs from that host, and attaches the list to the parallax header. The context must
 * be a SongsProvider by onCreateView, since host is dereferenced there.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeepAnnotation;
import unnamed.OfflineSongsAdapter;
import unnamed.MusicTrack;

public class OfflineArtistSongsFragment extends ParallaxHeaderBaseFragment {
  /**
   * Implemented by the attaching context to supply the songs this fragment lists.
   */
  public interface SongsProvider {
    public ArrayList<MusicTrack> getSongs();
  }

  @KeepAnnotation
  public static class Params implements ProGuardSafe {
    public int tabPosition;

    public Params(int tabPosition) {
      this.tabPosition = tabPosition;
    }
  }

  public ListView listView6;
  public List<MusicTrack> songs;
  public OfflineSongsAdapter adapter;
  public int tabPosition;
  public OfflineArtistSongsFragment.SongsProvider host;
  /**
   * Set through setItemClickListener, and row clicks are dropped while it is null.
   */
  public AdapterView.OnItemClickListener itemClickListener;

  public static OfflineArtistSongsFragment newInstance(int tabPosition) {
    OfflineArtistSongsFragment fragment = new OfflineArtistSongsFragment();
    OfflineArtistSongsFragment.Params params = new OfflineArtistSongsFragment.Params(tabPosition);
    ParamsManager.asJson().setOnFragment(fragment, params);
    return fragment;
  }

  public OfflineArtistSongsFragment() {
    // Required empty public constructor
  }

  public void setItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof OfflineArtistSongsFragment.SongsProvider) {
      host = (OfflineArtistSongsFragment.SongsProvider) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_offline_artist_songs, container, false);

    tabPosition = ParamsManager.asJson().getFromFragment(this, Params.class).tabPosition;
    // The songs come from the host each time the view is built, and the adapter shows exactly this
    // list.
    songs = host.getSongs();
    listView6 = (ListView) view.findViewById(R.id.list);
    attachListView(tabPosition, listView6, R.dimen.list_item_height);
    adapter = new OfflineSongsAdapter(getActivity(), songs);
    listView6.setAdapter(adapter);
    listView6.setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          // Rows with AdapterView's invalid id -1 are ignored, and all others reach the listener
          // with their arguments unchanged.
          if (id == -1) {
            return;
          }

          if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
          }
        }
      }
    );

    restoreParallax();
    return view;
  }

}
