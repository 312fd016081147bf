/*
 * Shows the artists of one genre within one state as an alphabetical list with a pinned header.
 * onCreate reads StateParams from the intent and closes at once if the genre or the state is
 * missing; otherwise it sets the toolbar titles, connects the listen button and the list adapter,
 * and calls loadArtists. loadArtists fetches the artists by genre DNS and state acronym and gives
 * them to the adapter, and the error view's retry runs the same method again. Tapping an artist
 * opens ArtistActivity for it.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.Genre;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.Backend.State;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.customviews.BannerableAmazingListView;
import com.fennenex.palcomp3.frontend.ContentScrollTracker;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import unnamed.AlphabeticalListAdapter;
import unnamed.GraphQLCallback;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.AppEventBus;
import unnamed.CollectionUtils;
import com.fennenex.utillibrary.IO.NetworkConnection;
import unnamed.ImageLoader;
import unnamed.LoadingIndicator;
import unnamed.NetworkErrorViewController;
import unnamed.PlaybackNavigator;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

/**
 * List of artists for a given genre and a state.
 */
public class GenreStateActivity extends PalcoBaseActivity {

	// Views
	public BannerableAmazingListView listView;

	// Data
	public StateParams params;
	public LoadingIndicator loader;
	public AlphabeticalListAdapter<Artist> adapter;
	public NetworkErrorViewController errorHandler;

	//
	// Event bus
	//
	public final void registerListeners() {
		AppEventBus.getInstance().register(this);
		AppEventBus.INSTANCE.register(this);
	}

	/**
	 * The list has no adapter while it is unset, so the click is ignored. Otherwise the tapped
	 * artist's DNS and name go to ArtistActivity, together with a genre playlist origin.
	 */
	private void onArtistClicked(AdapterView parent, View view, int pos, long id) {
		if (parent.getAdapter() == null) {
			return;
		}
		Artist artist = Artist.class.cast(parent.getItemAtPosition(pos));
		Intent i = new Intent(this, ArtistActivity.class);
		i.putExtra("playlist_origin", new PlaylistOrigin.GenreInternal());
		i.putExtra("artist_dns", artist.getDns());
		i.putExtra("artist_name", artist.getName());
		startActivity(i);
	}

	//
	// Data loading
	//
	public final void loadArtists() {
		loader.show();
		PalcoApi.getApi().getArtists(params.genre.getDns(), params.state.getAcronym())
				.enqueue(new GraphQLCallback<ResponseData<Artist>>() {

					@Override
					public void onError(NetworkError error, int statusCode) {
						loader.hide();
						errorHandler.showError(error);
					}

					@Override
					public void onSuccess(ResponseData<Artist> response) {
						// Copies the response objects into a new list before handing them to the
						// adapter.
						ArrayList<Artist> artists = new ArrayList<>(response.objects);
						adapter.setItems(artists);
						loader.hide();
					}
				});
		if (NetworkConnection.isInternetAvailable(this)) {
			loadBlurredCover();
		}
	}

	/**
	 * The cover is loaded only when the layout contains the view; the genre mural is shown
	 * blurred.
	 */
	public final void loadBlurredCover() {
		ImageView cover = findViewById(R.id.blurred_cover);
		if (cover != null) {
			ImageLoader.with(this)
					.into(cover)
					.blur(10)
					.load(params.genre.getMural())
					.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		params = ParamsManager.asJson().getFromIntent(getIntent(), StateParams.class);
		// Both genre and state are required. The base onCreate still runs before finish because
		// Android requires that call from every onCreate.
		if (params.genre == null || params.state == null) {
			ScreenLogger.logInvalidScreen("GenreStateActivity");
			super.onCreate(savedInstanceState);
			finish();
			return;
		} else {
			ScreenLogger.logScreen("GenreStateActivity",
					String.format("%s/%s", params.genre.getDns(), params.state.getAcronym()));
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_genre_state);

		Toolbar tb = findViewById(R.id.toolbar);
		ViewUtils.setupToolbar(this, tb);
		setSupportActionBar(tb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ViewUtils.setupWindow(this);

		getSupportActionBar().setTitle(params.genre.getName());
		getSupportActionBar().setSubtitle(params.state.getName());
		AnalyticsTracker.trackScreen(this, "/AbaGeneros/Estado");

		findViewById(R.id.toolbar_listen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ViewUtils.isBlocked(GenreStateActivity.this)) return;

				startActivity(PlaybackNavigator.INSTANCE.createPlaylistIntent(
						GenreStateActivity.this, params.genre.getDns(), null, null));
			}
		});

		View progr = findViewById(R.id.loading);
		loader = ViewUtils.createLoadingIndicator(progr);
		listView = (BannerableAmazingListView) findViewById(R.id.amazing_list);
		if(params.genre != null) {
			// Sets the list's banner keywords, passing null first and the genre DNS second.
			listView.setBannerManagerKeywords(null, params.genre.getDns());
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		listView = (BannerableAmazingListView) findViewById(R.id.amazing_list);
		listView.setPinnedHeaderView(inflater.inflate(R.layout.az_list_header, listView, false));
		// The alphabetical adapter labels each artist by name, and each row uses the A–Z item
		// layout.
		adapter = new AlphabeticalListAdapter<Artist>(this, new Function1<Artist, String>() {
			@Override
			public String invoke(Artist artist) {
				return artist.getName();
			}
		}) {
			@Override
            public int getItemLayoutResId() {
                return R.layout.az_list_item;
            }
        };
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this::onArtistClicked);
		
		errorHandler = new NetworkErrorViewController(this, 
				(NetworkErrorView) findViewById(R.id.offline_error_view));
		// Retry repeats the artist request and the online cover load.
		errorHandler.setRetryListener(this::loadArtists);

		loadArtists();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.featured_tops, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		AppEventBus.getInstance().unregister(this);
		AppEventBus.INSTANCE.unregister(this);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = ViewUtils.handleKeyDown(this, keyCode, event);
		return consumed || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = ViewUtils.handleKeyUp(this, keyCode, event);
		return consumed || super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
				// Up acts as the back button.
				super.onBackPressed();
	            return true;
			case R.id.menu_search:
				startActivity(new Intent(this, SearchActivity.class));
				break;
		}
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Scroll tracking is paused here and resumed in onResume, so the two stay matched with the
		// list's visibility.
		ContentScrollTracker.pause(listView);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerListeners();
		ScreenLogger.logScreen("GenreStateActivity",
				String.format("%s/%s", params.genre.getDns(), params.state.getAcronym()));
		ContentScrollTracker.resume(listView);
	}

	/**
	 * Launch data read from the intent JSON; both fields must be present or onCreate closes the
	 * activity.
	 */
	public static class StateParams {
		
		public Genre genre = null;
		public State state = null;
		
		public StateParams(Genre genre, State state) {
			this.genre = genre;
			this.state = state;
		}
	}
}
