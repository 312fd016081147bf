/*
 * Builds and runs the playlists screen inside one RelativeLayout that it adds to the shared
 * background layout. The screen has three views: a list of playlist names, a drag-and-drop list of
 * one playlist's songs, and a search view for adding songs. Recents is always at index 0 and
 * favorites at index 1; custom names follow, read from customPlaylists.info. Opening a name runs
 * LoadAndSavePlaylist to fill the shared playlist field, and initSomePlaylist then shows it. In
 * search, tapped results collect song data in parallel chk lists. SaveSongData then fetches
 * details for each song and appends NUL-separated records to the playlist's .pl file.
 */
package com.fennenex.palcomp3.Frontend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.fennenex.palcomp3.Activities.PalcoMP3Act;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.PlaylistHandler;
import com.fennenex.palcomp3.Backend.PlaylistOfRecentsHandler;
import com.fennenex.palcomp3.Backend.v2.SearchManager;
import com.fennenex.palcomp3.Backend.v2.SearchManager.SearchType;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader.SongResponse;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own SearchManager listener, so search results come back through onSearchResult on
 * this object.
 */
public class PlaylistViewController  implements SearchManager.OnSearchResultListener{
	
	private DragNDropListView innerPlaylistListView;	
	public ArrayList<PlaylistEntry> playlist;
	private DragNDropAdapter myAdapter;
	/**
	 * Static counter shared by every instance; each created view takes id++ so RelativeLayout
	 * BELOW rules can point at the view above it.
	 */
	private static int id = 400;
	private View line1;
	private View line2;
	private RelativeLayout searchBg;
	private ListView playlistsListView;
	private EditText searchBar;
	private LinearLayout searchResults;
	private AlertDialog playlistDialog;
	/**
	 * This name and the recents name are always the first two entries of playlistNames, so custom
	 * playlists start at index 2.
	 */
	private final String favoritesPlName = "Favoritos";
	private final String recentsPlName = "Últimas ouvidas";
	public ArrayList<String> playlistNames;
	private RelativeLayout searchOkLayout;
	/**
	 * Parallel lists: index i in every chk list describes the same selected song. The first four
	 * lists are filled when a result is tapped; the rest are filled in SaveSongData, with nulls
	 * for skipped songs so the indexes stay aligned.
	 */
	private ArrayList<String> chkSongsIds;
	private ArrayList<String> chkArtistUrl;
	private ArrayList<String> chkSongsNames;
	private ArrayList<String> chkArtistsNames;
	private ArrayList<String> chkSongsFileNames;
	private ArrayList<String> chkArtistsImageUrl;
	private ArrayList<String> chkSongsDuration;
	private ArrayList<String> chkSongLyrics;
	private ArrayList<String> chkArtistsSmallImageUrl;
	private ArrayList<String> chkBlockedDownload;
	private ArrayList<SearchResult> chkSearchResults;
	private ProgressDialog blockingDialog;
	private final String URL_SONG_DATA = "http://api.palcomp3.com/v1/art/#/songs/¢.xml?fields=foto,proibir_download,letra,url,tempo,servidor,titulo,arquivo,logo,id"; 
	private String playlistNameToBeSaved;
	/**
	 * Index into playlistNames of the playlist picked in a menu or the add dialog; SaveSongData
	 * reopens this playlist after saving.
	 */
	private int indexToPlay = 0;
	/**
	 * -55 means no inner playlist is open; saveUpdatedPlaylist does nothing while it holds this
	 * value and resets it afterwards.
	 */
	private int playlistIndex = -55;
	private final boolean SAVING_PLAYLIST = true;
	private final boolean LOADING_PLAYLIST = false;
	private RelativeLayout myLayoutBg;
	private boolean isNewPlaylist = false;
	/**
	 * True while the search view is open, so leaving it through hideContent saves the picked songs
	 * first; false makes SaveSongData reopen the playlist instead of only hiding.
	 */
	private boolean saveAndLeave = false;
	private SearchManager searchManager;

	/**
	 * Creates the container that every later view is added to and removed from, and attaches it to
	 * the shared background once for this controller's lifetime.
	 */
	public PlaylistViewController() {
		super();
		this.searchManager = new SearchManager(this);
		myLayoutBg = new RelativeLayout(Patterns.getContext());
		RelativeLayout.LayoutParams lpBg = 
				new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		myLayoutBg.setLayoutParams(lpBg);

		Patterns.get().getLayoutBg().addView(myLayoutBg);
		saveAndLeave = false;
	}

	/**
	 * Clears the current-screen reference in Patterns, then rebuilds the list of playlist names.
	 */
	public void showSubmenu(){
		Patterns.get().setWhereAmI(null);
		insertMainPlaylistListView();
	}

	/**
	 * Reloads the names from storage on each call and creates a new ListView; the header row at
	 * position 0 is the add-playlist entry, with its menu icon hidden.
	 */
	private void insertMainPlaylistListView(){
		setPlaylistsNames();
		playlistsListView = new ListView(Patterns.getContext());
		playlistsListView.setFooterDividersEnabled(true);
		playlistsListView.setScrollbarFadingEnabled(true);
		playlistsListView.setCacheColorHint(Color.WHITE);
		playlistsListView.setFastScrollEnabled(true);
		playlistsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playlistsListView.setId(id++);
		playlistsListView.setDivider(
				new ColorDrawable(Patterns.getContext().getResources().
						getColor(R.color.list_separator)));
		playlistsListView.setDividerHeight((int)(2));
		playlistsListView.setBackgroundColor(Color.WHITE);
		playlistsListView.setFooterDividersEnabled(false);
		RelativeLayout header = (RelativeLayout)Patterns.getContext().
				getLayoutInflater().inflate(R.layout.playlist_entry, playlistsListView, false);
		header.findViewById(R.id.playlistEntryMenu).setVisibility(View.GONE);
		((TextView)header.findViewById(R.id.playlistEntryTitle)).setText(
				Patterns.getContext().getResources().getString(R.string.add_playlist));
		playlistsListView.addHeaderView(header);

		RelativeLayout.LayoutParams lp =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

		myLayoutBg.addView(playlistsListView, lp);
		ListViewAdapterPlaylist adapter = 
				new ListViewAdapterPlaylist(Patterns.getContext());
		playlistsListView.setAdapter(adapter);

		//Método para clicar no item
		playlistsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {    
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				if(position == 0){
					addPlaylistDialog();

				}else{
					// The header shifts positions by one; for example, position 3 maps to
					// playlistNames index 2, the first custom playlist. The bound check ignores
					// the mini player bottom-margin row.
					int i = position - 1;
					if(i < playlistNames.size()){
						new LoadAndSavePlaylist(LOADING_PLAYLIST, i).execute(new Integer[]{i});
					}
				}
			}
		});
	}


	/**
	 * Appends (MODE_APPEND) one record per picked song to name.pl and skips indexes whose file
	 * name is null, which are the songs SaveSongData could not fetch. Each record has ten fields,
	 * each ending in '\0', in the order blocked flag, id, artist, duration, file name, image url,
	 * lyric, song name, small image, artist url. saveUpdatedPlaylist writes the same order.
	 */
	private void addSongsToCustomPlaylist(String playlistName){
		try {	
			FileOutputStream fOut = Patterns.getContext().
					openFileOutput(playlistName + ".pl", 
							Context.MODE_APPEND);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			for (int index = 0; index < chkSongsFileNames.size(); index++) {
				if(chkSongsFileNames.get(index) != null){

					//songBlockDownload
					if(chkBlockedDownload != null &&
							(chkBlockedDownload.get(index).compareToIgnoreCase("X") == 0 ||
							chkBlockedDownload.get(index).compareToIgnoreCase("V") == 0))
					{
						String blockedIn = new String(chkBlockedDownload.get(index) +"\0");
						osw.write(blockedIn);
					}else{
						osw.write("X" + "\0");
					}
					
					// songId
					String songsIdsIn = new String(chkSongsIds.get(index)+"\0");
					osw.write(songsIdsIn);

					//artistName
					String artistIn = new String(chkArtistsNames.get(index) + "\0");
					osw.write(artistIn);

					//songDuration
					String durationIn = new String(chkSongsDuration.get(index) + "\0");
					osw.write(durationIn);

					//songFileName
					String fileNameIn = new String(chkSongsFileNames.get(index)  + "\0");
					osw.write(fileNameIn);

					//artistImageUrl
					String imagestIn;
					// A null image url is stored as the text "none"; the other fields are
					// concatenated as they are, so a null among them becomes the text "null".
					if(chkArtistsImageUrl.get(index) == null)
						imagestIn = "none" + "\0";
					else
						imagestIn = new String(chkArtistsImageUrl.get(index) + "\0");
					osw.write(imagestIn);
				
					//songLyric
					String lyricsIn = new String(chkSongLyrics.get(index) + "\0");
					osw.write(lyricsIn);

					//songName
					String songNamesIn = new String(chkSongsNames.get(index) + "\0");
					osw.write(songNamesIn);

					//artistSmallImage
					String artistsSmallImageIn = new String(chkArtistsSmallImageUrl.get(index) + "\0");
					osw.write(artistsSmallImageIn);

					//artistUrl
					String artistUrlIn = new String(chkArtistUrl.get(index)  + "\0");
					osw.write(artistUrlIn);
				}
			}
			osw.flush();
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a section separator that Patterns builds from the given text.
	 */
	private void insertFirstTitleBar(String text){
		searchResults.addView(Patterns.get().getSeparator(text, searchResults));
	}

	/**
	 * Adds a "Músicas" header and then one row per result. With no results, the header still
	 * appears and a toast reports it.
	 */
	private void buildSongsFromSearchResults() {
		insertFirstTitleBar("Músicas");
		if(chkSearchResults.size() == 0)
		{
			ToastManager toastMgr = Patterns.get().getToastManager();
			Context ctx = Patterns.getContext();
			if(ctx != null)
				toastMgr.showMsg(ctx, "Nenhum resultado encontrado");
		}
		for (int i = 0; i < chkSearchResults.size() ; i++) {
			View addSong = insertCell(
					searchResults, 
					chkSearchResults.get(i).getSongName(), 
					chkSearchResults.get(i).getArtistName()
					);

			// The row's add icon carries the result index, so one listener body can find which
			// result was tapped. Tapping the same icon twice adds the song twice, because
			// duplicates are not filtered.
			addSong.setTag(i);
			addSong.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index = (Integer)v.getTag();

					chkSongsIds.add(chkSearchResults.get(index).getSongId());	
					chkArtistUrl.add(chkSearchResults.get(index).getArtistUrl());
					chkSongsNames.add(chkSearchResults.get(index).getSongName());
					chkArtistsNames.add(chkSearchResults.get(index).getArtistName());
					// The tapped view is the add icon, and its parent is the row inflated in
					// insertCell, so the labels are found there and greyed to mark the song as
					// picked.
					RelativeLayout parent = (RelativeLayout)v.getParent();
					TextView mainLabel = (TextView)parent.findViewById(R.id.playlistSearchSongName);
					TextView secondLabel = (TextView)parent.findViewById(R.id.playlistSearchArtistName);
					mainLabel.setTextColor(Color.LTGRAY);
					secondLabel.setTextColor(Color.LTGRAY);
				}
			});
		}
	}

	/**
	 * hideContent runs first to remove the current lists. Then the four selection lists are reset
	 * and the view is built top to bottom: search bar, two 1px lines, save button row, then a
	 * scrolling results column. Each is placed below the previous one by id.
	 */
	private void showSearchLayout(boolean isNewPlaylist) {
		hideContent();
		this.isNewPlaylist = isNewPlaylist;
		Patterns.get().setWhereAmI(this);
		// playlist search level
		Patterns.get().forceWhereAmI(11);
		saveAndLeave = true;

		chkSongsIds = new ArrayList<String>();
		chkArtistUrl = new ArrayList<String>();		
		chkSongsNames = new ArrayList<String>();
		chkArtistsNames = new ArrayList<String>();

		searchBar = new EditText(Patterns.getContext());
		searchBar.setId(id++);
		searchBar.setLines(1);
		searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setBackgroundResource(R.drawable.input_text);
		// The placeholder is set as real text; setSearchButtonAction compares against this exact
		// string, and the focus listener swaps it in and out.
		searchBar.setText("Buscar músicas para playlist");
		searchBar.setTextColor(0xFF999999);

		searchBg = new RelativeLayout(Patterns.getContext());
		searchBg.setId(id++);
		searchBg.setBackgroundResource(R.drawable.bg);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		myLayoutBg.addView(searchBg, lp);

		//input parameter
		int margin = (int)Patterns.getContext().getResources().getDimension(R.dimen.search_input_margin);
		int height = (int)Patterns.getContext().getResources().getDimension(R.dimen.search_input_height);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				height);		
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.setMargins(margin, margin, margin, margin);
		searchBg.addView(searchBar, lp1);
		// Clearing focus keeps the placeholder visible until the user taps the field.
		searchBar.clearFocus();

		line1 = new View(Patterns.getContext());
		line1.setBackgroundColor(0xFFAFAFAF);
		line1.setId(id++);
		RelativeLayout.LayoutParams tlp =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		tlp.addRule(RelativeLayout.BELOW, searchBar.getId());
		searchBg.addView(line1, tlp);

		line2 = new View(Patterns.getContext());
		line2.setBackgroundColor(0xCCFFFFFF);
		line2.setId(id++);
		RelativeLayout.LayoutParams tlp1 =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		tlp1.addRule(RelativeLayout.BELOW, line1.getId());
		searchBg.addView(line2, tlp1);

		//button parameter
		searchOkLayout = new RelativeLayout(Patterns.getContext());
		searchOkLayout.setId(id++);
		ImageView searchOk = new ImageView(Patterns.getContext());
		searchOk.setId(id++);
		searchOk.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		searchOk.setImageResource(R.drawable.save_playlist_bt_states);
		RelativeLayout.LayoutParams tlp2 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		tlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		tlp2.setMargins(
				(int)(5*Patterns.DIP), 
				(int)(10*Patterns.DIP), 
				(int)(5*Patterns.DIP), 
				(int)(10*Patterns.DIP));
		searchOkLayout.addView(searchOk, tlp2);
		RelativeLayout.LayoutParams tlp3 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		tlp3.addRule(RelativeLayout.BELOW, line2.getId());
		searchBg.addView(searchOkLayout, tlp3);

		//linearlayout
		searchResults = new LinearLayout(Patterns.getContext());
		searchResults.setId(id++);
		searchResults.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(Patterns.getContext());
		sv.setSmoothScrollingEnabled(true);
		sv.setScrollbarFadingEnabled(true);
		RelativeLayout.LayoutParams lp2 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.MATCH_PARENT);
		lp2.addRule(RelativeLayout.BELOW, searchOkLayout.getId());
		searchBg.addView(sv, lp2);
		sv.addView(searchResults);

		/* methods */
		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
			@Override        
			public boolean onEditorAction(TextView v, int actionId,                                      
					KeyEvent event) {            
				boolean handled = false;             
				// Accepts the IME done or search action, or an Enter key press; any other action
				// returns false so default handling runs.
				if ((actionId == EditorInfo.IME_ACTION_DONE) ||
						(actionId == EditorInfo.IME_ACTION_SEARCH) ||				
						(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&                
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					setSearchButtonAction();
					handled = true;            
				}            
				return handled;        
			}
		});

		searchOk.setOnClickListener(new View.OnClickListener() {				
			@Override			
			public void onClick(View v) {
				// saveAndLeave is false here, so SaveSongData.onPostExecute reloads and shows the
				// playlist after writing.
				saveAndLeave = false;
				new SaveSongData().execute(new String[]{});
			}
		});

		searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus always empties the field and losing focus restores the
				// placeholder, so typed text is lost whenever focus leaves.
				if(v.hasFocus()){
					searchBar.setText("");
					searchBar.setTextColor(Color.BLACK);
				}else{
					searchBar.setText("Buscar músicas para playlist");
					searchBar.setTextColor(0xFF999999);
				}
			}
		});

	}
	/**
	 * Needs at least three characters that are not the placeholder; for example, "ab" only shows a
	 * toast. A valid query is lowercased, old results are cleared and a blocking dialog is shown.
	 * Then a song search starts; onSearchResult dismisses the dialog.
	 */
	private void setSearchButtonAction() {
		//hide soft input
		InputMethodManager imm = (InputMethodManager)Patterns.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

		String toBeSearched = searchBar.getText().toString();
		if(toBeSearched.length() >= 3 && 
				toBeSearched.compareTo("Buscar músicas para playlist") != 0)
		{
			toBeSearched = toBeSearched.toLowerCase();
			searchResults.removeAllViews();
			loading("Carregando...");
			// Cancel the previous search requests (if any)
			VolleyProvider.getRequestQueue().cancelAll(this);
			searchManager.search(SearchType.SONGS, toBeSearched);
		}else{
			ToastManager toastMgr = Patterns.get().getToastManager();
			Context ctx = Patterns.getContext();
			if(ctx != null)
				toastMgr.showMsg(ctx, "Digite ao menos três caracteres para a busca.");
		}
	}

	/**
	 * Returns the add icon rather than the row, so callers attach the click listener to the icon;
	 * the row itself is appended to layout here.
	 */
	private View insertCell(LinearLayout layout, 
			String label1, String label2) {

		RelativeLayout cell = (RelativeLayout) (Patterns.getContext())
				.getLayoutInflater()
				.inflate(R.layout.playlist_search_entry, layout, false);
		ImageView addSong = (ImageView) cell.findViewById(R.id.playlistSearchBtAddSong);
		((TextView)cell.findViewById(R.id.playlistSearchSongName)).setText(label1);
		((TextView)cell.findViewById(R.id.playlistSearchArtistName)).setText(label2);
		layout.addView(cell);
		return addSong;
	}

	/**
	 * Requires playlist to be loaded and requires playlistsListView and playlistNames, which
	 * showSubmenu creates. Builds a drag-and-drop list over playlist, hides the name list and
	 * records customPlaylistIndex in playlistIndex. saveUpdatedPlaylist later uses that index to
	 * know which file to rewrite.
	 */
	public void initSomePlaylist(int customPlaylistIndex){
		Patterns.get().setWhereAmI(this);
		innerPlaylistListView = new DragNDropListView(Patterns.getContext(), this, customPlaylistIndex);
		innerPlaylistListView.setFooterDividersEnabled(false);
		playlistIndex = customPlaylistIndex;
		innerPlaylistListView.setScrollbarFadingEnabled(true);
		innerPlaylistListView.setCacheColorHint(Color.WHITE);
		innerPlaylistListView.setFastScrollEnabled(true);
		// Uses a fixed id instead of the shared counter.
		innerPlaylistListView.setId(100000000);
		innerPlaylistListView.setDivider(
				new ColorDrawable(Patterns.getContext().getResources().
						getColor(R.color.list_separator)));
		innerPlaylistListView.setDividerHeight((int)(2));
		innerPlaylistListView.setBackgroundColor(Color.WHITE);

		RelativeLayout.LayoutParams rlp =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

		myLayoutBg.addView(innerPlaylistListView, rlp);
		playlistsListView.setVisibility(View.GONE);
		innerPlaylistListView.setVisibility(View.VISIBLE);
		myAdapter = new DragNDropAdapter(innerPlaylistListView, Patterns.getContext(), playlist);
		innerPlaylistListView.setAdapter(myAdapter);

		//Método para clicar no item
		innerPlaylistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {    
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

				// Clicks at positions at or past playlist.size() are ignored.
				if(position < playlist.size())
					setPlaylistMusicAction(position);
			}
		});

		Patterns.get().changeTitle(playlistNames.get(customPlaylistIndex));
		PalcoMP3Act.hideNavigationTabs();
		Patterns.get().runDefaultTransitionAnimation();
		}

	/**
	 * LoadPlayer with manageBackPress true closes this list, saving any reorder, before the player
	 * opens at the tapped song.
	 */
	private void setPlaylistMusicAction(int cellClickedIndex){
		(new LoadPlayer(false, true)).execute(new Integer[]{cellClickedIndex});

	}

	/**
	 * Two options: Play hands the current playlist to the player and starts the entry at index
	 * directly; Delete removes the entry through the adapter.
	 */
	public void setMusicPopUpMenu(final int index, 
								  final String musicName, 
								  final String playlistName, 
								  final int playlistIndex){

		String [] playlistsList = new String[] {"Play","Deletar"};

		AlertDialog.Builder builder = 
				new AlertDialog.Builder(Patterns.getContext());

		builder.setTitle(musicName);
		builder.setItems(playlistsList, 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case(0):
							Patterns.get().getPlayerData().setPlaylist(playlist);
							Patterns.mediaPlayer.play(index);
							Patterns.get().callBackAfterPlayerView(true, false);

							break;
						case(1):

							deleteSongInPlaylist(playlistName, index, playlistIndex);
							break;
						}

						// The dialog lives in a shared field so the listener can dismiss it; every
						// popup in this class reassigns the same field.
						playlistDialog.dismiss();			
					}
				});

		playlistDialog = builder.create();
		playlistDialog.show();
	}

	/**
	 * Only the adapter is changed here; the file is rewritten later by saveUpdatedPlaylist when
	 * the adapter reports dataSetChanged.
	 */
	private void deleteSongInPlaylist(String playlistName, final int index, int playlistIndex) {
		myAdapter.onRemove(index);
	}

	/**
	 * myAdapter.index maps display position to an index in playlist; for example, index [2,0,1]
	 * saves playlist[2], playlist[0], playlist[1] in that order. Used only for recents at index 0,
	 * which is stored through PlaylistOfRecentsHandler.
	 */
	private void savePlaylistWithJsonFile() {
		ArrayList<PlaylistEntry> tmp = new ArrayList<PlaylistEntry>();
		for (int i =0;i < myAdapter.index.size();i++) {
			tmp.add(playlist.get(myAdapter.index.get(i)));
		}
		PlaylistOfRecentsHandler.get().
			saveEntirePlaylist(
				new Callable<Context>(){
					@Override
					public Context call() throws Exception {
						return PalcoMP3Act.getContext();
					}},
				tmp);
	}

	/**
	 * Runs on a background thread from LoadAndSavePlaylist and acts only when the adapter changed
	 * and a playlist is open. Recents are saved through the handler; any other playlist's .pl file
	 * is deleted and rewritten in UTF-8 in display order. playlistIndex is reset in every path, so
	 * a second call saves nothing.
	 */
	private void saveUpdatedPlaylist(int innerPlaylistIndex) {
		if(myAdapter != null && myAdapter.dataSetChanged && playlistIndex != -55)
		{
			if(innerPlaylistIndex == 0)
				savePlaylistWithJsonFile();
			else
			{
				String playlistName = playlistNames.get(innerPlaylistIndex);
				Patterns.getContext().deleteFile(playlistName+".pl");
				FileOutputStream fOut;
				try {
					fOut = Patterns.getContext().openFileOutput(playlistName+".pl", Context.MODE_PRIVATE);	
					OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF8");
					for (int i = 0; i < myAdapter.index.size(); i++) {
						osw.write(this.playlist.get(myAdapter.index.get(i)).getBlockDownload() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getSongId()+"\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getArtistName()+"\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getSongDuration() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getSongFileName()  + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getArtistImageUrl() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getSongLyric() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getSongName() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getArtistSmallImageUrl() + "\0");
						osw.write(this.playlist.get(myAdapter.index.get(i)).getArtistUrl()  + "\0");
					}
					osw.flush();
					osw.close();
					playlistIndex = -55;
				} catch (IOException e) {
					e.printStackTrace();
					playlistIndex = -55;
				}	
			}
		}
		playlistIndex = -55;
	}

	/**
	 * The index passed to LoadPlayer is not used in shuffle mode, which picks a random start.
	 */
	private void playPlaylistShuffle() {
		if(playlist != null && playlist.size() > 0)
		{
			(new LoadPlayer (true, false)).execute(new Integer[]{0});
		}else{
			ToastManager toastMgr = Patterns.get().getToastManager();
			Context ctx = Patterns.getContext();
			if(ctx != null)
				toastMgr.showMsg(ctx, "Playlist vazia");
		}
	}


	/**
	 * Recents are cleared through the handler. Any other playlist, favorites included, has its
	 * file deleted and recreated empty, so the name stays listed and loads as empty.
	 */
	private void clearPlaylist(int index){
		if(index==0)
			PlaylistOfRecentsHandler.get().clearPlaylist(PalcoMP3Act.getContext());
		else
		{
			String playlistName = playlistNames.get(index) + ".pl";
			PalcoMP3Act.getContext().deleteFile(playlistName);
			FileOutputStream fis;
			try {
				fis = PalcoMP3Act.getContext().openFileOutput(playlistName, Context.MODE_PRIVATE);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * getAdapter returns the HeaderViewListAdapter wrapper because of the header row, so the inner
	 * adapter is unwrapped to notify it. customPlaylists.info is then rewritten from index 2 on;
	 * for example, [recents, favorites, A, B] with index 2 removed writes only "B\n".
	 */
	private void deletePlaylistReference(int customPlaylistIndex){
		playlistNames.remove(customPlaylistIndex);
		((BaseAdapter)((HeaderViewListAdapter)playlistsListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		playlistsListView.invalidateViews();
		FileOutputStream fOut;
		try {
			fOut = Patterns.getContext().openFileOutput("customPlaylists.info", Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF8");
			for(int i =2; i < playlistNames.size(); i++){
				osw.write(playlistNames.get(i)+"\n");
			}
			osw.flush();
			osw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Loads the names and logs them joined by commas.
	 */
	private void setPlaylistsNames(){
		playlistNames = getPlaylistNames();
		String teste = "";
		for (String pl : playlistNames) {
			teste += pl + ", ";
		}
		Log.d("playlistNames", teste);
	}
	/**
	 * The index is stored in indexToPlay so the listener, and later SaveSongData, use the same
	 * playlist.
	 */
	private void openPopUpWindowFavoritos(final String title, final int index) {

		indexToPlay = index;
		final String [] playlistsList = new String[] 
				{"Play","Aleatório", "Adicionar músicas", "Limpar"};

		AlertDialog.Builder builder = 
				new AlertDialog.Builder(Patterns.getContext());

		builder.setTitle(title);
		builder.setItems(playlistsList, 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						switch (position) {
						case(0):
							// Loads on the UI thread here, unlike a tap in the name list, which
							// loads in LoadAndSavePlaylist.
							loadPlaylist(indexToPlay);
							if(playlist != null && playlist.size() > 0)									
								(new LoadPlayer(false, false)).execute(new Integer[]{0});
							else{
								ToastManager toastMgr = Patterns.get().getToastManager();
								Context ctx = Patterns.getContext();
								if(ctx != null)
									toastMgr.showMsg(ctx, "Playlist vazia");
							}

							break;

						case(1):
							loadPlaylist(indexToPlay);
							playPlaylistShuffle();
							break;

						case(2):
							// Sets the target file for the songs to be picked; false means the
							// name is not appended to customPlaylists.info again.
							playlistNameToBeSaved = playlistNames.get(indexToPlay);
							showSearchLayout(false);
							break;

						case(3):
							clearPlaylist(indexToPlay);
							break;

						}
						playlistDialog.dismiss();			
					}
				});

		playlistDialog = builder.create();
		playlistDialog.show();
	}

	/**
	 * Recents have no add-songs option, so position 2 here is Limpar.
	 */
	private void openPopUpWindowUltimasOuvidas(final String title, final int index) {

		indexToPlay = index;
		final String [] playlistsList = new String[] 
				{"Play","Aleatório", "Limpar"};

		AlertDialog.Builder builder = 
				new AlertDialog.Builder(Patterns.getContext());

		builder.setTitle(title);
		builder.setItems(playlistsList, 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						switch (position) {
						case(0):
							loadPlaylist(indexToPlay);
							if(playlist != null && playlist.size() > 0)									
								(new LoadPlayer(false, false)).execute(new Integer[]{0});
							else{
								ToastManager toastMgr = Patterns.get().getToastManager();
								Context ctx = Patterns.getContext();
								if(ctx != null)
									toastMgr.showMsg(ctx, "Playlist vazia");
							}

							break;

						case(1):
							loadPlaylist(indexToPlay);
							playPlaylistShuffle();
							break;

						case(2):
							clearPlaylist(indexToPlay);
							break;
						}
						playlistDialog.dismiss();			
					}
				});

		playlistDialog = builder.create();
		playlistDialog.show();
	}

	/**
	 * Custom playlists get a fifth option, Deletar, which removes both the .pl file and the name
	 * entry.
	 */
	private void openPopUpWindow(final String title, final int index) {
		this.indexToPlay = index;
		String [] playlistsList = new String[] 
				{"Play","Aleatório", "Adicionar músicas", "Limpar", "Deletar"};

		AlertDialog.Builder builder = 
				new AlertDialog.Builder(Patterns.getContext());

		builder.setTitle(title);
		builder.setItems(playlistsList, 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						switch (position) {
						case(0):
							loadPlaylist(indexToPlay);
							if(playlist != null && playlist.size() > 0)
								(new LoadPlayer(false, false)).execute(new Integer[]{0});
							else{
								ToastManager toastMgr = Patterns.get().getToastManager();
								Context ctx = Patterns.getContext();
								if(ctx != null)
									toastMgr.showMsg(ctx, "Playlist vazia");
							}

							break;

						case(1):
							loadPlaylist(indexToPlay);
							playPlaylistShuffle();
							break;

						case(2):
							playlistNameToBeSaved = playlistNames.get(indexToPlay);
							showSearchLayout(false);
							break;

						case(3):
							clearPlaylist(indexToPlay);
							break;

						case(4):
							// The file is found by its title, which is the name shown in the list.
							Patterns.getContext().deleteFile(title+".pl");
							deletePlaylistReference(indexToPlay);
							break;
						}
						playlistDialog.dismiss();			
					}
				});

		playlistDialog = builder.create();
		playlistDialog.show();
	}

	public void addPlaylistDialog(){

		AlertDialog.Builder builder = 
				new AlertDialog.Builder(Patterns.getContext());
		builder.setTitle("Nova Playlist");

		final EditText input = new EditText(Patterns.getContext());
		input.setText("");
		builder.setView(input);

		// The "Cancelar" button does nothing beyond closing; saving is wired to the "Salvar"
		// button below.
		builder.setPositiveButton("Cancelar",
				new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
			}
		});

		builder.setNegativeButton("Salvar",
				new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{

				int code;
				playlistNameToBeSaved = input.getText().toString();

				// '/' becomes '|' because the name is used as a file name; getPlaylistNames
				// applies the same replace on read, so the two match.
				playlistNameToBeSaved = playlistNameToBeSaved.replaceAll("/", "\\|");
				code = createNewPlaylist(playlistNameToBeSaved);

				// Code 0 means the name exists, so its index is used and the name is not appended.
				// Code 1 means a file was created, so indexToPlay becomes the index the name will
				// get once SaveSongData appends it. For example, with 3 names it is 3.
				if(code == 0){
					indexToPlay = playlistNames.indexOf(playlistNameToBeSaved);
					showSearchLayout(false);
					Log.d("code", "0");
				}else if(code == 1){
					indexToPlay = playlistNames.size();
					showSearchLayout(true);
					Log.d("code", "1");
				}else{
					ToastManager toastMgr = Patterns.get().getToastManager();
					Context ctx = Patterns.getContext();
					if(ctx != null)
						toastMgr.showMsg(ctx, "Erro ao criar playlist");
				}
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Fills the shared playlist field and returns false when it is missing or empty. On any
	 * exception, the stored playlist is cleared through clearPlaylist and false is returned.
	 * Called both on the UI thread and from LoadAndSavePlaylist's background thread.
	 */
	private boolean loadPlaylist(int index ){
		try {			
			if (index == 0)
			{
				PlaylistOfRecentsHandler.get().loadRecentPlaylist(PalcoMP3Act.getContext());
				playlist = PlaylistOfRecentsHandler.get().getPlaylist();
				if(playlist == null || playlist.size() == 0)
					return false;

			}else{
					
					// This local variable shadows the field, which is reached through this.
					String playlistNames = this.playlistNames.get(index);
					String fileName = playlistNames+".pl";
					PlaylistHandler pHandler = new PlaylistHandler();
					playlist = pHandler.loadPlaylist(fileName);
					
					if(playlist == null || playlist.size() == 0)
						return false;
				}

		} catch (Exception e) {
			e.printStackTrace();
			clearPlaylist(index);
			return false;
		}

		return true;
	}

	/**
	 * Each name ends with '\n' because getPlaylistNames only accepts names closed by a newline.
	 */
	private void writeNewPlaylistOnPlaylistNamesFiles(String name){
		try 
		{	
			FileOutputStream fOut = Patterns.getContext().
					openFileOutput("customPlaylists.info", Context.MODE_APPEND);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(name+"\n");
			osw.flush();
			osw.close();
		} catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 if the name is already listed, 1 after createNewFile in the app's files directory
	 * under the data directory, and -1 if it throws IOException. createNewFile returning false for
	 * an existing file still gives 1.
	 */
	private int createNewPlaylist(String name) {
		int code;
		if(verifyIfPlaylistExists(name))
		{
			code = 0;
			return code;
		}
		else
		{
			try {
				File file = new File(Environment.getDataDirectory().getPath() + 
						"/data/com.fennenex.palcomp3/files/", name + ".pl");
				file.createNewFile();
				code = 1;
				return code;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Exact, case-sensitive match that also covers the two fixed names, so typing the recents name
	 * counts as existing.
	 */
	private boolean verifyIfPlaylistExists(String newPlaylist){
		Log.d("PlaylistViewControler", "verifyIfPlaylistExists");
		for(String plName : playlistNames){
			if((plName.compareTo(newPlaylist) == 0)){
				Log.d("verifyIfPlaylistExists", "true");
				return true;
			}
		}
		Log.d("verifyIfPlaylistExists", "false");
		return false;
	}

	/**
	 * Always starts with recents and favorites; if customPlaylists.info cannot be opened, the
	 * IOException is swallowed and only those two are returned.
	 */
	private ArrayList<String> getPlaylistNames(){

		ArrayList<String> plNames = new ArrayList<String>();
		plNames.add(recentsPlName);
		plNames.add(favoritesPlName);
		try{
			FileInputStream fIn = Patterns.getContext().openFileInput("customPlaylists.info");
			InputStreamReader isr = new InputStreamReader(fIn);
			// The scan stops at the number of chars the read returned. Each '\n' closes one name,
			// and text after the last '\n' is not added.
			char[] inputBuffer = new char[10000];

			for (int i = 0; i < 10000; i++) {
				inputBuffer[i] = '-';
			}
			int read;
			while ((read = isr.read(inputBuffer)) != -1) {
				int offset = 0;
				for (int i = 0; i < 10000; i++) {
					if (i < read) {
						if (inputBuffer[i] == '\n') {
							// For example, a read of "Rock\nPop\n" (read = 9) adds "Rock" at i = 4
							// and "Pop" at i = 8, with offset moving past each newline.
							String aux = new String(inputBuffer, offset, i - offset);
							aux = aux.replaceAll("/", "\\|");
							plNames.add(aux);
							offset = i+1;
						}
					}
					else break;
				}
			}
			isr.close();
		}catch(IOException e){		}

		return plNames;		

	}

	/**
	 * On the search level, the picked songs are saved and the playlist is reopened afterwards,
	 * since saveAndLeave is false. Otherwise the inner list is dropped, the name list rebuilt and
	 * tabs shown. Reorder edits are saved in the background.
	 */
	public void manageBackButtonPress(){
		// playlist search level
		if(Patterns.get().WHERE_AM_I == 11)
		{
			saveAndLeave = false;
			new SaveSongData().execute(new String[]{});
		}else{
			Patterns.get().changeTitle(PalcoMP3Act.getContext().getResources().getString(R.string.app_name));
			PalcoMP3Act.showNavigationTabs();
			myLayoutBg.removeView(playlistsListView);
			// Builds a fresh name list, because the old one was removed just above.
			showSubmenu();	
			playlistsListView.setVisibility(View.INVISIBLE);
			myLayoutBg.removeView(innerPlaylistListView);
			playlistsListView.setVisibility(View.VISIBLE);
			innerPlaylistListView = null;
			Patterns.get().runDefaultTransitionAnimation();
			
			if(myAdapter != null && myAdapter.dataSetChanged)
				(new LoadAndSavePlaylist(this.SAVING_PLAYLIST, 0)).execute(new Integer[]{playlistIndex});
				
		}
		
		
		
	}

	/**
	 * On the search level with saveAndLeave set, only the save starts. Its onPostExecute clears
	 * saveAndLeave and calls this method again, and that second pass removes the views. In every
	 * case the soft keyboard is hidden when the search bar exists.
	 */
	public void hideContent() {
		// playlist search level
		if(Patterns.get().WHERE_AM_I == 11 &&
				saveAndLeave)
		{
			new SaveSongData().execute(new String[]{});
		}else{
			
			if(myAdapter != null && myAdapter.dataSetChanged)
			{
				(new LoadAndSavePlaylist(this.SAVING_PLAYLIST, 0)).execute(new Integer[]{playlistIndex});
			}
			
			if(searchBg != null){
				searchBg.removeView(line1);
				searchBg.removeView(line2);
			}
			
			myLayoutBg.removeView(playlistsListView);
			myLayoutBg.removeView(innerPlaylistListView);
			myLayoutBg.removeView(searchBg);
			chkSearchResults = null;
			Patterns.get().changeTitle(PalcoMP3Act.getContext().getResources().getString(R.string.app_name));
			innerPlaylistListView = null;
		}
				
		if(searchBar != null)
		{
			InputMethodManager imm = (InputMethodManager)Patterns.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
		}

	}

	/**
	 * Fetches full song details for every picked id in the background, writes them to the target
	 * playlist, then either just hides the view or reopens that playlist.
	 */
	private class SaveSongData extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			loading("Salvando...");
		}

		@Override
		protected Boolean doInBackground(String... arg0) 
		{
			// The six detail lists are recreated on each run and filled in the same index order as
			// chkSongsIds.
			chkArtistsImageUrl = new ArrayList<String>();
			chkSongsDuration = new ArrayList<String>();
			chkSongsFileNames = new ArrayList<String>();
			chkSongLyrics = new ArrayList<String>();
			chkArtistsSmallImageUrl = new ArrayList<String>();
			chkBlockedDownload = new ArrayList<String>();

				RequestQueue queue = VolleyProvider.getRequestQueue();
				
				ArrayList<RequestFuture<SongResponse>> futures = new ArrayList<RequestFuture<SongResponse>>();
				// All requests are queued before any is awaited, so they run at the same time;
				// future.get then blocks only this background thread.
				for (int i = 0; i < chkSongsNames.size(); i += 1) {
					RequestFuture<SongResponse> future = RequestFuture.newFuture();
					// The future serves as both success and error listener, so a failed request
					// surfaces as ExecutionException from get.
					queue.add(new SignedGsonRequest<SongResponse>(Request.Method.GET,
							"http://api.palcomp3.com" + String.format("/v2/musicas/%s/", chkSongsIds.get(i)),
							SongResponse.class,
							future,
							future));
					futures.add(future);
				}

				for (int i = 0; i < futures.size(); i += 1) {
					RequestFuture<SongResponse> future = futures.get(i);
					PlaylistEntry song;
					int place;
					try {
						// place counts how many detail lists already hold this song's value, so a
						// failure can remove exactly those entries.
						song = future.get().toPlaylistEntry();
						place = 0;
					} catch (InterruptedException e) {
						e.printStackTrace();
						publishProgress(chkArtistUrl.get(i));
						addSkippedSongEntry();
						continue;
					} catch (ExecutionException e) {
						e.printStackTrace();
						publishProgress(chkArtistUrl.get(i));
						addSkippedSongEntry();
						continue;
					}

					try{
						chkArtistsImageUrl.add(song.getArtistImageUrl());
						place = 1;
						chkSongsDuration.add(song.getSongDuration());
						place = 2;
						chkSongsFileNames.add(song.getSongFileName());
						place = 3;
						chkSongLyrics.add(song.getSongLyric());
						place = 4;
						chkArtistsSmallImageUrl.add(song.getArtistSmallImageUrl());
						place = 5;
	                    String s = song.isDownloadBlocked() ? "X" : "V";
						chkBlockedDownload.add(s);
					}catch(Exception e){
						publishProgress(chkArtistUrl.get(i));
						// undo the entries already added for this song
						switch(place){
						case(6):
							chkBlockedDownload.remove(chkBlockedDownload.size()-1);
						case(5):
							chkArtistsSmallImageUrl.remove(chkArtistsSmallImageUrl.size()-1);
						case(4):
							chkSongLyrics.remove(chkSongLyrics.size()-1);
						case(3):
							chkSongsFileNames.remove(chkSongsFileNames.size()-1);
						case(2):
							chkSongsDuration.remove(chkSongsDuration.size()-1);
						case(1):
							chkArtistsImageUrl.remove(chkArtistsImageUrl.size()-1);
						}
						addSkippedSongEntry();
					}
				}
				
			// A new playlist's name is written before its songs, so the name list lists it on the
			// next reload.
			if(isNewPlaylist)
				writeNewPlaylistOnPlaylistNamesFiles(playlistNameToBeSaved);
			addSongsToCustomPlaylist(playlistNameToBeSaved);
			return true;
		}

		/**
		 * Adds null to all six detail lists; the null file name makes addSongsToCustomPlaylist
		 * skip this index.
		 */
		private void addSkippedSongEntry() {
			chkArtistsImageUrl.add(null);
			chkSongsDuration.add(null);
			chkSongsFileNames.add(null);
			chkSongLyrics.add(null);
			chkArtistsSmallImageUrl.add(null);
			chkBlockedDownload.add(null);
		}

		/**
		 * Runs on the UI thread; fail[0] is the artist url passed to publishProgress.
		 */
		@Override
		protected void onProgressUpdate(String... fail) {
			Toast.makeText(
					Patterns.getContext(), 
					"Música com a url: " + fail[0] + " não pode ser adicionada!",
					Toast.LENGTH_SHORT
					).show();
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(saveAndLeave){
				saveAndLeave = false;
				hideContent();
			}
			else{
				hideContent();
				showSubmenu();
				// After saving, the playlist chosen in the menu or the add dialog (indexToPlay) is
				// reloaded and shown. An empty one shows a toast instead.
				if(loadPlaylist(indexToPlay))
					initSomePlaylist(indexToPlay);
				else{
					ToastManager toastMgr = Patterns.get().getToastManager();
					Context ctx = Patterns.getContext();
					if(ctx != null)
						toastMgr.showMsg(ctx, "Playlist vazia");
				}

			}

			// Dismisses the "Salvando..." dialog that onPreExecute created through loading.
			if(blockingDialog != null)
				blockingDialog.dismiss();

		}
	}

	/**
	 * One row per playlist name, plus a trailing bottom-margin row while the mini player is
	 * visible.
	 */
	public class ListViewAdapterPlaylist extends BaseAdapter {

		private LayoutInflater inflater = null;
		private String btMoreOptionsStr;

		public ListViewAdapterPlaylist(Context context) {

			// playlistsListView must already be assigned, as it is in insertMainPlaylistListView,
			// because it is registered here.
			MiniPlayerController.register(playlistsListView);
			inflater = (LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			Resources res = context.getResources();
			btMoreOptionsStr = res.getString(R.string.ac_bt_more_options);
		}

		@Override
		public int getCount() {
			// For example, 4 names with the mini player visible give 5 rows, and position 4 is the
			// margin row.
			return 
					MiniPlayerController.
					isVisible()? 
							playlistNames.size()+1 :
					
					playlistNames.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The margin row is inflated into a new FrameLayout with attach set to true, so the
			// frame is returned; its string tag marks it as not a holder row.
			if(position == playlistNames.size()){
				FrameLayout bottomMargin = new FrameLayout(Patterns.getContext());
				convertView = inflater.inflate(R.layout.mini_player_bottom_margin,
						bottomMargin, true);
				
				convertView.setTag("bottomMargin");
			}
			
			else{
				
				if (convertView != null && 
						convertView.getTag()!=null && 
						convertView.getTag().equals(ViewHolder.class))

					holder = (ViewHolder)convertView.getTag();

				else { 

					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.playlist_entry,parent,false);
					holder.btMenu = (ImageView)convertView.
							findViewById(R.id.playlistEntryMenu);
					holder.title = (TextView)convertView.
							findViewById(R.id.playlistEntryTitle);

					convertView.setTag(holder);

				}
				final String playlistName = playlistNames.get(position);
				holder.title.setText(playlistName);
				// The position is tagged on the menu icon: index 0 opens the recents menu, 1 the
				// favorites menu, and any other index the custom menu.
				holder.btMenu.setTag(position);
				holder.btMenu.setContentDescription(
						btMoreOptionsStr + " " + playlistName);
				holder.btMenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						int index = (Integer)v.getTag();
						if(index == 0)
							openPopUpWindowUltimasOuvidas(playlistNames.get(index), index);
						else if(index == 1)
							openPopUpWindowFavoritos(playlistNames.get(index), index);
						else

							openPopUpWindow(playlistNames.get(index), index);
					}
				});

		}
			return convertView;
	}

	private class ViewHolder{
		TextView title;
		ImageView btMenu;

	}
	
}
	/**
	 * Sets up the shared player data in the background, then starts PlayerAct from the UI thread.
	 */
	private class LoadPlayer extends AsyncTask<Integer, Void, Boolean>{
		private ProgressDialog myProgress;
		private boolean shuffledMode = false;
		private boolean manageBackPress = false;
		
		LoadPlayer(boolean shuffledMode, boolean manageBackPress ) {
			this.shuffledMode = shuffledMode;
			this.manageBackPress = manageBackPress;
		}

		@Override 
		protected void onPreExecute() {
			myProgress = 
					new ProgressDialog(Patterns.getContext());
			// Window gravity is set before show so the spinner appears centered.
			myProgress.getWindow().setGravity(Gravity.CENTER);
			myProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myProgress.setIndeterminate(true);
			myProgress.setMessage("Carregando...");
			myProgress.show();
		}

		@Override
		protected Boolean doInBackground(Integer... indexToPlay) 
		{

			if(shuffledMode){
				
				// With an empty playlist, player data is left unchanged and the player still
				// opens. Otherwise the start is random; for example, 5 songs give nextInt(5),
				// which is 0 to 4.
				if(playlist.size() > 0)
				{
					Patterns.mediaPlayer.setShuffleState(true);
					Patterns.get().getPlayerData().setPlaylist(playlist);
					Patterns.get().getPlayerData().setFullPlayerMode(true);
					Patterns.get().getPlayerData().setStartPlaying(true);
					Random generator = new Random();
					int pos = generator.nextInt(Patterns.get().getPlayerData().getPlaylistSize());
					Patterns.get().getPlayerData().setIndexToPlay(pos);
				}
				return true;
				
			}else
			{
				Patterns.get().getPlayerData().setPlaylist(playlist);
				Patterns.get().getPlayerData().setFullPlayerMode(true);
				Patterns.get().getPlayerData().setStartPlaying(true);
				Patterns.get().getPlayerData().setIndexToPlay(indexToPlay[0]);
				Patterns.mediaPlayer.setShuffleState(false);
				return true;
			}
			
			
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			// Closes the inner list and saves any reorder before the player activity starts.
			if(manageBackPress)
				manageBackButtonPress();
			Intent i = new Intent(Patterns.getContext(), PlayerAct.class);
			Patterns.getContext().startActivity(i);		
			myProgress.dismiss();
		}
	}

	/**
	 * Loading returns loadPlaylist's result and then shows the list or a toast; saving rewrites
	 * the open playlist and then clears the adapter's change flag.
	 */
	private class LoadAndSavePlaylist extends AsyncTask<Integer, Void, Boolean>{
		private ProgressDialog mProgress;
		private boolean savingPlaylist = false;
		/**
		 * Shadows the outer playlistIndex; it is read only on the load path, to open the loaded
		 * playlist.
		 */
		private int playlistIndex = -1;

		LoadAndSavePlaylist(boolean savingPlaylist, int playlistIndex) {
			this.savingPlaylist = savingPlaylist;
			this.playlistIndex = playlistIndex;
		}

		@Override 
		protected void onPreExecute() {
			mProgress = 
					new ProgressDialog(Patterns.getContext());
			mProgress.getWindow().setGravity(Gravity.CENTER);
			mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgress.setIndeterminate(true);
			if(savingPlaylist)
				mProgress.setMessage("Salvando playlist...");
			else
				mProgress.setMessage("Carregando playlist...");
			mProgress.show();
		}

		@Override
		protected Boolean doInBackground(Integer... innerPlaylistIndex) 
		{

			if(savingPlaylist)
			{
				saveUpdatedPlaylist(innerPlaylistIndex[0]);
				return true;
			}else
			{
				return loadPlaylist(innerPlaylistIndex[0]);
			}
			
			
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(savingPlaylist)
			{
				// The flag is cleared after the save so later back presses or hides do not save
				// the same edits again.
				if(myAdapter != null && myAdapter.dataSetChanged)
					myAdapter.dataSetChanged = false;
			}
			else
			{
				if(result)
					initSomePlaylist(this.playlistIndex);
				else{
					ToastManager toastMgr = Patterns.get().getToastManager();
					Context ctx = Patterns.getContext();
					if(ctx != null)
						toastMgr.showMsg(ctx, "Playlist vazia");
				}
			}
			if(mProgress != null)
			mProgress.dismiss();
		}
	}

	/**
	 * TIMEOUT and GENERAL each show an error toast; other error codes show nothing. On success
	 * with non-null results, they are stored and listed. The loading dialog is dismissed in every
	 * case.
	 */
	@Override
	public void onSearchResult(SearchType searchType,
			String searchString,
			ArrayList<SearchResult> searchResults,
			MessageCenter.MessageId message) {
		if(message != MessageCenter.MessageId.NO_ERROR)
		{
			ToastManager toastMgr = Patterns.get().getToastManager();
			switch(message)
			{
			case TIMEOUT:
				toastMgr.showMsg(Patterns.getContext(), MessageCenter.getErrorString(Patterns.getContext(), true));
				break;
			case GENERAL:
				toastMgr.showMsg(Patterns.getContext(), MessageCenter.getErrorString(Patterns.getContext(), false));
				break;
			}
		}else
		{
			if(searchResults != null)
			{
				chkSearchResults = searchResults;
				buildSongsFromSearchResults();
			}
		}

		if(blockingDialog != null)
			blockingDialog.dismiss();
	}

	/**
	 * Creates a new dialog on each call and stores it in blockingDialog, replacing the reference
	 * to any earlier one.
	 */
	private void loading(String msg) {
		blockingDialog = new ProgressDialog(Patterns.getContext());
		blockingDialog.getWindow().setGravity(Gravity.CENTER);
		blockingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		blockingDialog.setIndeterminate(true);
		blockingDialog.setMessage(msg);
		blockingDialog.show();
	}
}
