/*
 * Shows one music genre with its artists in tabs, starting from LaunchParams read out of the
 * launch intent. When the params carry a Genre it is used at once; otherwise the whole genre list
 * is fetched and the entry with a matching DNS is chosen, or the user is sent to MainActivity if
 * none matches. init then fills the toolbar, registers app indexing and requests highlights, and
 * showTabs builds a GenreTabsAdapter that adds a highlights page only when at least three artist
 * highlights remain. Network failures go to the NetworkErrorViewController, whose retry repeats
 * whichever load path the launch used, and every callback returns early once the activity is
 * finishing.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Genre;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.Highlight;
import com.fennenex.palcomp3.backend.graphql.models.HighlightsResponse;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.fragments.GenreAllFragment;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.GraphQLCallback;
import unnamed.AppEventBus;
import unnamed.AppIndexingHelper;
import unnamed.BaseTabsPagerAdapter;
import kotlin.jvm.functions.Function0;
import unnamed.Filter;
import unnamed.GenreFilter;
import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import com.fennenex.palcomp3.fragments.HighlightsFragment;
import unnamed.LoadingIndicator;
import unnamed.NetworkErrorViewController;
import unnamed.NumberFormatter;
import unnamed.PlaybackNavigator;
import unnamed.ScreenLogger;
import androidx.core.app.TaskStackBuilder;
import com.fennenex.palcomp3.fragments.TopFragment;
import unnamed.ViewUtils;

/**
 * List of artists for a given genre.
 */
public class GenreActivity extends PalcoBaseActivity implements LoadingIndicator.Host {
	public LoadingIndicator loader;
	public View loadingView;
	public Genre genre;

	public TextView titleView, subtitleView;
	public GenreTabsAdapter adapter = null;
	public ViewPager viewPager;
	public View tabsView;
	public NetworkErrorView errorView;
	public ImageView coverView;
	public View listenButton;
	public GenreTab initialTab = GenreTab.HIGHLIGHTS;
	public boolean fromAppIndexing;
	public LaunchParams params;
	public String genreDns;
	public AppIndexingHelper appIndexing;
	public NetworkErrorViewController errorHandler;
	
	/**
	 * Repeats the same branch onCreate took: a Genre supplied at launch is shown again, otherwise
	 * the DNS lookup is repeated.
	 */
	private void retryLoad() {
		if (params.genre != null) {
			init();
		} else {
			loadGenreByDns(params.dns);
		}
	}
	
	//
	// Network error functions
	//
	private void onConnectionChanged(boolean connected) {
		// Acts only on reconnect, when it sets up the window again and resets the loader. Losing the
		// connection changes nothing here.
		if (connected) {
			ViewUtils.setupWindow(this);
			loader.reset();
		}
	}
	
	/**
	 * The playlist is started from genreDns alone, so it works even while the genre lookup is
	 * still pending; analytics needs the resolved genre name and is skipped until then.
	 */
	private void onListenClicked(View view) {
		if (ViewUtils.isBlocked(this)) return;

		startActivity(
				PlaybackNavigator.INSTANCE.createPlaylistIntent(this, genreDns, null, null));
		if (genre != null) {
			AnalyticsTracker.INSTANCE.trackGenreListen(this, genre.getName());
		}
	}
	
	/**
	 * Both URIs are built by inserting the genre DNS into fixed templates; a null name becomes an
	 * empty title, as happens when the DNS lookup finds no genre.
	 */
	public final void indexGenre(String genreName, String genreDns) {
		Uri appUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/music.example/mp3/%s/", genreDns));
		Uri webUri = Uri.parse(String.format("https://www.music.example/mp3/%s/", genreDns));
		String title = genreName != null ? genreName : "";
		appIndexing.start(appUri, webUri, title);
		Log.d("AppIndexing", String.format("Setting AppIndexing GenreDns: %s Title: %s", genreDns, genreName));
	}

	//
	// Event bus
	//
	public final void registerListeners() {
		// Registers through both event bus accessors; onDestroy unregisters through the same two,
		// so any change must keep the pairs matched.
		AppEventBus.getInstance().register(this);
		AppEventBus.INSTANCE.register(this);
	}

	/**
	 * Fetches the full genre list and searches it for the DNS, comparing case-insensitively.
	 */
	public void loadGenreByDns(final String dns) {
		loader.show();
		PalcoApi.getApi().getGenres().enqueue(new GraphQLCallback<ResponseData<Genre>>() {
			@Override
			public void onError(NetworkError error, int statusCode) {
				// Skips all view work when the activity is already closing.
				if (isFinishing()) {
					return;
				}
				loader.hide();
				errorHandler.showError(error);
			}

			@Override
			public void onSuccess(ResponseData<Genre> response) {
				if (isFinishing()) {
					return;
				}
				List<? extends Genre> genres = response.objects;
				for (Genre genre : genres) {
					// Takes the first match only; with no match the genre field stays null.
					if (genre.getDns().equalsIgnoreCase(dns)) {
						GenreActivity.this.genre = genre;
						break;
					}
				}
				loader.hide();
				if (genre != null) {
					init();
				} else {
					// No genre matched: indexing still runs with a null title, then MainActivity
					// is opened with the not-found message and this activity closes.
					indexGenre(null, genreDns);
					Intent i = ParamsManager.asJson().createIntent(GenreActivity.this,
							MainActivity.class,
							new MainActivity.LaunchBuilder(
									getResources().getString(R.string.genre_not_found)));
					startActivity(i);
					finish();
				}
			}
		});
	}
	
	/**
	 * Requires genre to be set. The song count selects the plural form and is also shown
	 * formatted, and the highlights request passes the genre DNS with 101 as its second argument.
	 */
	public final void init() {
		titleView.setText(genre.getName());
		subtitleView.setText(getResources().getQuantityString(R.plurals.song_count, genre.getNumberOfSongs().intValue(),
				NumberFormatter.format(genre.getNumberOfSongs().longValue(), getResources())));

		indexGenre(genre.getName(), genreDns);

		loader.show();
		GraphQLService.INSTANCE.getHighlights(genre.getDns(), 101)
				.enqueue(new GraphQLCallback<GraphQLResponse<HighlightsResponse>>() {
					@Override
					public void onError(final NetworkError error, int statusCode) {
						if (isFinishing()) {
							return;
						}
						// An empty response is not treated as an error: tabs are built with no
						// highlights, which gives only the top and all pages.
						if (error == NetworkError.EMPTY_RESPONSE) {
							showTabs(new ArrayList<Highlight>());
						} else {
							errorHandler.showError(error);
							loader.hide();
						}
					}

					@Override
					public void onSuccess(final GraphQLResponse<HighlightsResponse> response) {
						if (isFinishing()) {
							return;
						}

						// Missing data is treated the same as an empty highlights list.
						if (response.getData() == null || response.getData().getHighlightsList() == null) {
							showTabs(new ArrayList<Highlight>());
							return;
						}
						ArrayList<Highlight> tmpList = response.getData().getHighlightsList().getNodes();
						// Filter only ArtistHighlight
						for (int i = tmpList.size() - 1; i >= 0; i--) {
							Highlight hl = tmpList.get(i);
							if (!hl.isArtistHighlight()) tmpList.remove(i);
						}
						showTabs(tmpList);
					}
				});
	}

	/**
	 * A new adapter is built on every call, and its page count depends on the highlights passed
	 * in.
	 */
	public final void showTabs(ArrayList<Highlight> highlights) {
		adapter = new GenreTabsAdapter(this, getSupportFragmentManager(), genre, highlights, loader);
		viewPager.setAdapter(adapter);
		int startIndex = initialTab.index;
		// Tab indexes assume the highlights page is present, so they shift down one without it:
		// TOP (1) becomes page 0, which is then the top page; HIGHLIGHTS (0) stays 0.
		if (!adapter.hasHighlights() && startIndex > 0) startIndex--;
		viewPager.setCurrentItem(startIndex);
		PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
		// With only two pages, the strip spreads its tabs across the full width.
		if (adapter.titles.length == 2) {
			tabs.setShouldExpand(true);
		}
		tabs.setViewPager(viewPager);
		tabs.setTabPaddingLeftRight(0);
		loader.hide();
		trackTab(0);
	}
	
	/**
	 * Matches the page title against the three menu strings to pick an analytics path with the
	 * genre DNS substituted; any other title is used as the format string itself. Does nothing
	 * until both the adapter and the genre exist.
	 */
	public final void trackTab(int pos) {
		if (adapter == null || genre == null) {
			return;
		}
		
		Resources res = getResources();
		String title = adapter.getPageTitle(pos).toString();
		String screenFmt =  null;

		if (title.equalsIgnoreCase(res.getString(R.string.menu_highlights))) {
			screenFmt = "/AbaGeneros/%s/Destaques";
		} else if (title.equalsIgnoreCase(res.getString(R.string.menu_top))) {
			screenFmt = "/AbaGeneros/%s/MaisAcessados";
		} else if (title.equalsIgnoreCase(res.getString(R.string.menu_all))) {
			screenFmt = "/AbaGeneros/%s/Estados";
		} else {
			screenFmt = title;
		}
		
		String screen = String.format(screenFmt, genre.getDns());
		AnalyticsTracker.trackScreen(this, screen);
	}
	
	//
	// Activity methods
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Params are read before super.onCreate so the screen log can use the DNS from either
		// launch form.
		params = ParamsManager.asJson().getFromIntent(getIntent(), LaunchParams.class);
		String dns = params.genre != null ? params.genre.getDns() : params.dns;
		ScreenLogger.logScreen("GenreActivity", dns);
		// Passing null means the base class gets no saved state, even on recreation.
		super.onCreate(null);
		setContentView(R.layout.activity_genre);

		loader = new LoadingIndicator(this::hideLoading) {
			@Override
			public void show() {
				super.show();
				View loading = findViewById(R.id.loading);
				if(loading != null) loading.setVisibility(View.VISIBLE);
			}
		};

		Toolbar tb = findViewById(R.id.toolbar);
		ViewUtils.setupToolbar(this, tb);
		setSupportActionBar(tb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ViewUtils.setupWindow(this);

		appIndexing = new AppIndexingHelper();

		// The flag changes what Up navigation does in onOptionsItemSelected.
		fromAppIndexing = getIntent().getExtras().getBoolean("fromAppIndexing");
			
		listenButton = findViewById(R.id.toolbar_listen);
		
		Resources res = getResources();
		coverView = (ImageView) findViewById(R.id.blurred_cover);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		subtitleView = (TextView) findViewById(R.id.toolbar_subtitle);
		
		res.getDisplayMetrics();
		
		tabsView = findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.vp);
		loadingView = findViewById(R.id.loading);
		loader = ViewUtils.createLoadingIndicator(loadingView);
		errorView = (NetworkErrorView) findViewById(R.id.offline_error_view);
		errorHandler = new NetworkErrorViewController(this, errorView);
		errorHandler.setRetryListener(this::retryLoad);
		errorHandler.setConnectionListener(this::onConnectionChanged);
		listenButton.setOnClickListener(this::onListenClicked);
		
		// Replaces the field default with the tab requested at launch, which showTabs later uses.
		initialTab = params.tab;
		
		// Chooses the same launch path that retryLoad later repeats.
		if (params.genre != null) {
			this.genre = params.genre;
			this.genreDns = genre.getDns();
			init();
		} else {
			genreDns = params.dns;
			loadGenreByDns(genreDns);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.featured_tops, menu);
		CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
				menu, R.id.media_route_menu_item);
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
				// A normal launch goes back on Up. An app-indexing launch has no parent here, so
				// it opens MainActivity on the radios tab, building a new task stack when NavUtils
				// says one is needed, and otherwise clearing activities above the existing one.
				if(!fromAppIndexing) {
					super.onBackPressed();
					return true;
				} else {
					Intent radiosActivityIntent = ParamsManager.asJson().createIntent(GenreActivity.this,
							MainActivity.class,
							new MainActivity.LaunchBuilder().withTab(MainActivity.MainTab.RADIOS));
					radiosActivityIntent.putExtra("fromAppIndexing", fromAppIndexing);

					if (NavUtils.shouldUpRecreateTask(GenreActivity.this, radiosActivityIntent)) {
						TaskStackBuilder.create(GenreActivity.this)
								.addNextIntentWithParentStack(radiosActivityIntent)
								.startActivities();
					} else {
						radiosActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(radiosActivityIntent);
					}
					finish();
				}
	            break;
	        case R.id.menu_search:
				startActivity(new Intent(this, SearchActivity.class));
				break;
	        default:
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// The genre may still be loading when the activity is restarted
		if (genre != null) {
			indexGenre(genre.getName(), genreDns);
			subtitleView.setText(getResources().getQuantityString(R.plurals.song_count, genre.getNumberOfSongs().intValue(), 
					NumberFormatter.format(genre.getNumberOfSongs().longValue(), getResources())));
		}
	}
	
	@Override
	public void onResume() {
		String dns = params.genre != null ? params.genre.getDns() : params.dns;
		ScreenLogger.logScreen("GenreActivity", dns);
		super.onResume();
		registerListeners();
	}

	/**
	 * Failures while stopping app indexing are only logged, so onStop still reaches super.onStop.
	 */
	@Override
	public void onStop() {
		try {
			appIndexing.stop();
		} catch (Exception e) {
			Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
		}
		super.onStop();
	}

	/**
	 * Tab choice passed at launch; each constant carries its ViewPager position for the three-page
	 * layout.
	 */
	public enum GenreTab {
		
		HIGHLIGHTS(0),
		TOP(1),
		ALL(2);
		
		/**
		 * The ViewPager position selected first in showTabs, one less when the highlights tab is
		 * absent.
		 */
		private int index;
		
		private GenreTab(int index) {
			this.index = index;
		}
	}
	
	/**
	 * Pages come from the title array built in the constructor; getCount, getPageTitle and getItem
	 * stay in agreement because hasHighlights is read from the same final list.
	 */
	public static final class GenreTabsAdapter extends BaseTabsPagerAdapter {
		
		public String[] titles;
		public Genre genre;
		public final ArrayList<Highlight> highlights;
		public LoadingIndicator loader;
		/**
		 * Supplies a GenreFilter for this genre to the top and all fragments when they call it.
		 */
		public Function0<Filter> cardProvider = this::createGenreCard;
		
		public GenreTabsAdapter(Context ctx, FragmentManager fm, 
				Genre genre, ArrayList<Highlight> highlights, LoadingIndicator loader) {
			super(fm);
			this.genre = genre;
			this.highlights = highlights;
			this.loader = loader;
            
            List<String> titlesList = new ArrayList<String>();

            if(hasHighlights())
                titlesList.add(ctx.getString(R.string.menu_highlights));

			Collections.addAll(titlesList, ctx.getString(R.string.menu_top), ctx.getString(R.string.menu_all));
			titles = titlesList.toArray(new String[titlesList.size()]);
		}

		private Filter createGenreCard() {
			return new GenreFilter(genre.getName(), genre.getDns());
		}

		/**
		 * Only this factory tolerates a null genre, passing a null DNS to the fragment.
		 */
		public final HighlightsFragment createHighlightsFragment(int position) {
			String genreDns = null;
			if(genre != null)  genreDns = genre.getDns();
			return HighlightsFragment.newInstance(highlights, genreDns, 0, position);
		}

		public final TopFragment createTopFragment(int position) {
			return TopFragment.newArtists(genre.getDns(), loader, cardProvider);
		}
		
		public final GenreAllFragment createAllFragment() {
			return GenreAllFragment.newInstance(genre.getDns(), loader, cardProvider);
		}
		
		/**
		 * Three or more highlights are needed for the highlights page; with two, the adapter has
		 * two pages.
		 */
		public final boolean hasHighlights() {
			return highlights.size() >= 3;
		}
				
		/**
		 * Maps positions according to whether the highlights page is present; a position past the
		 * last page returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			if (hasHighlights()) {
				switch (position) {
					case 0:
						f = createHighlightsFragment(position);
						break;

					case 1:
						f = createTopFragment(position);
						break;

					case 2:
						f = createAllFragment();
						break;
				}

			} else {
				switch (position) {
					case 0:
						f = createTopFragment(position);
						break;

					case 1:
						f = createAllFragment();
						break;
				}

			}
			return f;
		}

		@Override
		public int getCount() {
			return titles.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
	
	/**
	 * Launch data read by ParamsManager from the intent JSON: either a full Genre or just its DNS,
	 * plus the tab to open first, which defaults to HIGHLIGHTS.
	 */
	public static class LaunchParams {
		
		public Genre genre = null;
		public String dns;
		public GenreTab tab = GenreTab.HIGHLIGHTS;

		public LaunchParams(String dns) {
			this.dns = dns;
		}

		public void setTab(GenreTab tab) {
			this.tab = tab;
		}

		public LaunchParams(Genre g) {
			this.genre = g;
		}
	}

	@Override
	public LoadingIndicator getLoader() {
		return loader;
	}

    /**
     * Passed to the LoadingIndicator built in onCreate; it hides the loading view when it is in
     * the layout.
     */
    private void hideLoading() {
		View loadingLayout = findViewById(R.id.loading);
		if(loadingLayout != null) loadingLayout.setVisibility(View.GONE);
    }
}
