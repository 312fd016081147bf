/*
 * Shows an artist's songs in a ListView whose header is an artist card, fetching the list through
 * ArtistSongsLoader whenever songList is still null and keeping it across view recreation.
 * onCreateView wires the header and adapter, then either starts a load or reuses the held list;
 * onSongsResult fills the adapter, reports errors or an unavailable artist, and turns the loading
 * indicator off. Once at least MIN_NUMBER_OF_SONGS_TO_SEARCH songs are shown, a search box filters
 * by song name, and onSearchResult keeps only the answer for the latest query along with a map
 * from filtered rows back to songList positions. Taps, shuffle and playback always hand the full
 * songList to PlayerLoader, so that map is what keeps the chosen index right.
 */
package com.fennenex.palcomp3.Fragment.Artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.AccountSong;
import com.fennenex.palcomp3.Backend.DownloadFileToSdCard;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.PlayerLoader;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.ShareCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistSongsLoader;
import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader;
import com.fennenex.palcomp3.CustomViews.ArtistCard;
import com.fennenex.palcomp3.Frontend.Artist.ArtistModeController;
import com.fennenex.palcomp3.Frontend.Artist.ArtistSongListAdapter;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.Interfaces.OnLoadingVisibilityChangeListener;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.CustomViews.CustomSearchView;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;
import com.fennenex.utillibrary.Miscellaneous.SearchFilteringData;

import java.util.ArrayList;

public class ArtistSongsFragment extends Fragment implements
        SongsLoader.OnSongsResultListener, ArtistCard.OnShareButtonClickListener,
        ArtistCard.OnRandomButtonClickListener, ArtistSongListAdapter.OnDownloadButtonClickListener,
        AdapterView.OnItemClickListener, SearchFilteringData.OnSearchResultListener<PlaylistEntry> {
    /**
     * The search box appears only at or above this count: 29 songs keep it hidden, 30 show it.
     */
    private final int MIN_NUMBER_OF_SONGS_TO_SEARCH = 30;

    private ToastManager toastMgr;
    private ArrayList<PlaylistEntry> songList;
    private OnLoadingVisibilityChangeListener loadingListener;
    private ListView listView;
    private ArtistSongListAdapter adapter;

    private ArtistInfo artistInfo;
    private String artistCardTitle;
    private String artistCardSubtitle;
    private TextView noResults;

    private LayoutInflater inflater;
    private ArtistCard artistCard;
    private CustomSearchView mCustomSearchView;
    private View searchSeparator;
    private SearchFilteringData<PlaylistEntry> searchManager;
    /**
     * Written on each keystroke and compared in onSearchResult before any result is applied, so
     * results for older text are dropped.
     */
    private volatile String currentSearchStr = "";
    /**
     * Maps a filtered row to its position in songList; null means no filter is active, and
     * getOriginalIndex then returns the row unchanged.
     */
    private volatile ArrayList<Integer> filteredIndexToOrigIndex;
    /**
     * True from loadData until onSongsResult or onStop; while set, onCreateView only shows the
     * spinner instead of starting a second request.
     */
    private boolean isLoading = false;
    private ArtistModeController.OnUnavailableArtistListener unavailableArtistListener;

    /**
     * Dependencies are set directly on the instance; the artist and the card texts also go in the
     * fragment arguments, from which onCreate restores a fragment the system recreated.
     */
    public static ArtistSongsFragment newInstance(ToastManager toastMgr, String cardTitle,
                                                  String cardSubtitle, ArtistInfo artistInfo,
                                                  OnLoadingVisibilityChangeListener loadingListener,
                                                  ArtistModeController.OnUnavailableArtistListener unavailableArtistListener) {
        ArtistSongsFragment frag = new ArtistSongsFragment();
        frag.toastMgr = toastMgr;
        frag.artistInfo = artistInfo;
        frag.artistCardTitle = cardTitle;
        frag.artistCardSubtitle = cardSubtitle;
        frag.loadingListener = loadingListener;
        frag.unavailableArtistListener = unavailableArtistListener;
        // The arguments outlive the instance fields set above; onCreate reverses this
        // serialization with deserialize on the same ArtistInfo class.
        Bundle args = new Bundle();
        args.putString("artist_info", new ActivityParamSerialization<ArtistInfo>(artistInfo).serialize());
        args.putString("artist_card_title", cardTitle);
        args.putString("artist_card_subtitle", cardSubtitle);
        frag.setArguments(args);
        return frag;
    }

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
            // The host page is the listener the controller hands on.
            unavailableArtistListener = (ArtistModeController.OnUnavailableArtistListener) getActivity();
        }
        // Kept for getHeaderView; the framework runs onCreate before onCreateView, so it is set
        // before the header is inflated.
        inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.artist_songs, container, false);

        //setting ListView and it's adapter
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The header takes list position 0, which is why onItemClick subtracts one before indexing
        // songs.
        listView.addHeaderView(getHeaderView(listView));
        listView.setOnItemClickListener(this);
        // songList is still null on a first load; the adapter gets the data later through update
        // in onSongsResult.
        adapter = new ArtistSongListAdapter(getActivity(), songList, this);
        listView.setAdapter(adapter);

        // A request is still in flight, so the spinner stays on and no new load starts.
        if (isLoading) {
            loadingListener.onLoadingVisisbilityChange(true);
        } else {
            // load new data if needed
            if (songList == null) {
                loadData();
                loadingListener.onLoadingVisisbilityChange(true);
            } else {
                loadingListener.onLoadingVisisbilityChange(false);
                // The list is already held, so the search box of this newly inflated header is set
                // up again if the count qualifies.
                showSearchIfNeeded(songList.size());
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so the mini player is tied to this list only while
        // the fragment is resumed.
        MiniPlayerController.register(listView);
    }

    @Override
    public void onPause() {
        super.onPause();
        MiniPlayerController.unregister(listView);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancel all pending requests for this fragment
        VolleyProvider.getRequestQueue().cancelAll(this);
        isLoading = false;
    }

    private void loadData() {
        isLoading = true;
        // The artist's DNS value selects the songs; the answer comes back to onSongsResult on this
        // fragment.
        new ArtistSongsLoader(artistInfo.getDns(), this).run();
    }

    private View getHeaderView(ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.song_list_header, parent, false);
        artistCard = (ArtistCard) headerView.findViewById(R.id.artistCard);
        artistCard.setTitle(artistCardTitle);
        artistCard.setSubtitle(artistCardSubtitle);
        artistCard.setOnRandomButtonClickListener(this);
        artistCard.setOnShareButtonClickListener(this);
        noResults = (TextView) headerView.findViewById(R.id.noResults);
        mCustomSearchView = (CustomSearchView) headerView.findViewById(R.id.searchView);
        searchSeparator = headerView.findViewById(R.id.songsSearchSeparator);

        //disabling click on header and loading logo on artist card
        artistCard.setLogoUrl(artistInfo.getLogo());
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        headerView.setOnClickListener(listener);
        return headerView;
    }

    private void showSearchIfNeeded(int amountOfSongs) {
        // Check minimum required amount of songs for display search view
        if (amountOfSongs >= MIN_NUMBER_OF_SONGS_TO_SEARCH) {
            mCustomSearchView.setVisibility(View.VISIBLE);
            searchSeparator.setVisibility(View.VISIBLE);
            initSearchQueries(mCustomSearchView);
        }
    }

    private void initSearchQueries(final CustomSearchView searchView) {
        searchView.setCloseButtonResource(R.drawable.search_artist_songs_close_bt_states);
        searchView.setActiveBackground(R.drawable.top_bg_search_active_musicas);
        searchView.setDefaultBackground(R.drawable.top_bg_search_musicas);

        final SearchFilteringData.SearchComparator<PlaylistEntry> comparator = new SearchFilteringData.SearchComparator<PlaylistEntry>() {
            @Override
            public boolean match(String query, PlaylistEntry data) {
                // The song name is lowercased and tested for containing the query as given, e.g.
                // "Amor Eterno" matches "amor".
                return data.getSongName().toLowerCase().contains(query);
            }
        };

        // This fragment is the result listener, so filter output arrives in onSearchResult.
        searchManager = new SearchFilteringData<PlaylistEntry>(this);

        searchView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Stored before filtering starts so that onSearchResult can tell whether a result
                // belongs to the current text.
                currentSearchStr = charSequence.toString();
                if (charSequence == null || charSequence.length() == 0) {
                    // Cleared text bypasses the filter: the full list comes back with a null map,
                    // so row indexes equal songList indexes again.
                    onSearchResult(currentSearchStr, songList, null);
                } else {
                    searchManager.filter(currentSearchStr, songList, comparator);
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus slides the card out of view, losing it brings the card back.
                if (b) {
                    hideArtistCard();
                } else {
                    showArtistCard();
                }
            }
        });

        searchView.setOnCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showArtistCard();
                // Clearing focus after restoring the card leaves the search box inactive.
                searchView.clearFocus();
            }
        });
    }

    public void showArtistCard() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        // Only the top margin is reset to zero; the other three margins are kept as they were.
        lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
        listView.setLayoutParams(lp);
    }

    public void hideArtistCard() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        // A negative top margin equal to the card's measured height pulls the list up over it,
        // e.g. a card 200 pixels tall gives a top margin of -200.
        lp.setMargins(lp.leftMargin, -artistCard.getMeasuredHeight(), lp.rightMargin, lp.bottomMargin);
        listView.setLayoutParams(lp);
    }

    private void showNoResults() {
        // noResults exists only once getHeaderView has run for the current view.
        if (noResults != null) {
            noResults.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoResults() {
        if (noResults != null) {
            noResults.setVisibility(View.GONE);
        }
    }

    private int getOriginalIndex(int filteredIndex) {
        // With a map of [4, 9], filtered row 1 gives song 9; a row at or past the map's size, or
        // no map at all, passes through unchanged.
        if (filteredIndexToOrigIndex != null && filteredIndex < filteredIndexToOrigIndex.size()) {
            return filteredIndexToOrigIndex.get(filteredIndex).intValue();
        } else {
            return filteredIndex;
        }
    }

    private void updateListData(ArrayList<PlaylistEntry> filteredList) {
        // Both are nulled in onDestroy, so a result that arrives afterwards changes nothing.
        if (adapter != null && listView != null) {
            adapter.update(filteredList);
            listView.invalidateViews();
            // An empty or null filter result shows the "no results" text; any hit hides it again.
            if (filteredList == null || filteredList.size() == 0) {
                showNoResults();
            } else {
                hideNoResults();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // drop references to the list view and adapter
        listView = null;
        adapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onSongsResult(ArrayList<PlaylistEntry> fetchedSongList, HttpRequestManager.ErrorCode errorCodeIn, boolean isAvailable) {
        // Kept even when the request failed; a null list here makes the next onCreateView or a
        // shuffle tap load again.
        songList = fetchedSongList;

        // An EMPTY code or an unavailable flag both send control to the host's unavailable-artist
        // handler instead of showing songs.
        if (errorCodeIn != HttpRequestManager.ErrorCode.EMPTY && isAvailable) {
            if (fetchedSongList == null || fetchedSongList.size() == 0 || errorCodeIn != HttpRequestManager.ErrorCode.NO_ERROR) {
                HttpRequestManager.ErrorCode errorCode = errorCodeIn;

                Context ctx = getActivity();
                // When the device has no connection, the toast shows the no-internet message
                // whatever code the request returned.
                if (!NetworkConnection.isInternetAvailable(ctx)) {
                    errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
                }
                toastMgr.showMsg(getActivity(), MessageCenter.getMessageForErrorCode(errorCode));
            } else if (adapter != null && listView != null) {
                adapter.update(songList);
                listView.invalidateViews();
                showSearchIfNeeded(songList.size());
            }
        } else {
            unavailableArtistListener.onUnavailableArtist();
        }

        // Reached on every path, so the spinner is always turned off once a result arrives.
        isLoading = false;
        if (loadingListener != null) {
            loadingListener.onLoadingVisisbilityChange(false);
        }
    }

    @Override
    public void onRandomButtonClick(View randomBt) {
        // With no songs yet, the shuffle button retries the load instead of playing.
        if (songList == null) {
            loadData();
            loadingListener.onLoadingVisisbilityChange(true);
        } else {
            GoogleAnalyticsMgr.artistSongsShuffleCall(artistInfo.getDns());
            new PlayerLoader(getActivity(), songList, 0, true).execute();
        }
    }

    @Override
    public void onShareButtonClick(View shareBt) {
        Activity act = getActivity();
        String shareTitle = act.getResources().getString(R.string.share_title);
        // The shared text is built from the artist's name, genre name and DNS value.
        String shareText = ShareCenter.getArtistSongPageSharing(artistInfo.getName(), artistInfo.getGenre().getName(), artistInfo.getDns());
        GoogleAnalyticsMgr.artistShareCall(artistInfo.getDns(), ArtistPage.Mode.SONGS);
        Intent shareIntent = ShareCenter.getShareIntent(shareTitle, shareText);
        act.startActivity(shareIntent);
    }

    @Override
    public void onDownloadButtonClick(View downloadBt, final PlaylistEntry clickedEntry) {
        // Blocked entries only show a message; no download is attempted.
        if (clickedEntry.isDownloadBlocked()) {
            Context ctx = getActivity();
            toastMgr.showMsg(ctx, MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.BLOCKED_DOWNLOAD));
        } else {
            String fileName = clickedEntry.getSongName();
            String url = clickedEntry.getSongFileName();
            new DownloadFileToSdCard(fileName, getActivity(), new DownloadFileToSdCard.OnDownloadSuccessfulListener() {
                @Override
                public void onDownloadSuccessful() {
                    // Runs only after the file was saved; the entry's id, artist URL and name are
                    // sent with the "artist_page" label.
                    new AccountSong(clickedEntry.getSongId(), 3, clickedEntry.getArtistUrl(), clickedEntry.getSongName(), "artist_page").execute();
                }
            }).execute(url);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Decrement for adjusting the artistCard view
        position--;

        // Taps before any songs are loaded do nothing.
        if (songList != null) {
            // Example: tapping list position 3 gives row 2 after the header adjustment; with a map
            // of [5, 8, 12] that is songList index 12, and the whole list goes to the player
            // starting there.
            int realIndex = getOriginalIndex(position);
            new PlayerLoader(getActivity(), songList, realIndex, false).execute();
        }
    }

    @Override
    public void onSearchResult(String filterStr, final ArrayList<PlaylistEntry> filteredList, final ArrayList<Integer> filteredIndexToOrigIndex) {
        // Results for text that has since changed are ignored: after typing "ab" then "abc", a
        // late result for "ab" is dropped.
        if (filterStr != null && filterStr.equals(currentSearchStr)) {
            // The adapter and views are touched here, so the work is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Map and list are replaced together inside the same UI-thread task, so a tap
                    // handled afterwards never pairs a new list with an old map.
                    ArtistSongsFragment.this.filteredIndexToOrigIndex = filteredIndexToOrigIndex;
                    updateListData(filteredList);
                }
            });
        }
    }
}
