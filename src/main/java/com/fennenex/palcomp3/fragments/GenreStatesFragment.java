/*
 * Lists the states where a genre has stats, grouped under region headers inside a parallax header
 * screen. newInstance stores the genre and list positions as JSON on the fragment, and onCreate
 * reads them back. onCreateView builds the list and error view and calls loadStates, which fetches
 * the stats, drops unknown regions, sorts them and hands them to StatesAdapter. The adapter
 * derives its sections from that sorted order, and tapping a row opens the screen for that genre
 * and state.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.GenreStateActivity;
import com.fennenex.palcomp3.backend.Genre;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.customviews.BannerableAmazingListView;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.BannerHelper;
import unnamed.CheckUtil;
import unnamed.LoadingIndicator;
import unnamed.ViewUtils;
import unnamed.GraphQLCallback;
import unnamed.ListUtils;
import unnamed.NetworkErrorViewController;
import com.fennenex.palcomp3.Backend.State;
import com.foound.widget.AmazingAdapter;

public class GenreStatesFragment extends ParallaxHeaderBaseFragment {
	public View rootView;
	public BannerableAmazingListView statesListView;
	public StatesAdapter adapter;
	/**
	 * Filled in onCreate from the stored parameters. onCreateView and the click handler read
	 * genre, position and index from it.
	 */
	public StatesArgs args = null;
	public LoadingIndicator loadingState = null;
	public NetworkErrorViewController networkErrorHelper = null;

	@Override
	public void onPause() {
		super.onPause();
		BannerHelper.pause(statesListView);
	}

	@Override
	public void onResume() {
		super.onResume();
		BannerHelper.resume(statesListView);
	}

	public final void loadStates() {
		// Started here and finished in both callbacks, unless the fragment is no longer added.
		loadingState.start();
		PalcoApi.getInstance().getGenreStats(args.genre.getDns()).enqueue(new GraphQLCallback<ResponseData<Genre.Stats>>() {
			@Override
			public void onSuccess(ResponseData<Genre.Stats> result) {
				// fragment was closed
				if( !isAdded() ) return;
				List<? extends Genre.Stats> objects = result.objects;
				CheckUtil.checkNotNull(objects);
				// The cast requires the API to return its objects as an ArrayList, which is then
				// filtered and sorted in place.
				ArrayList<Genre.Stats> stats = (ArrayList<Genre.Stats>) objects;
				// remove unknown regions
				for (Iterator<Genre.Stats> it = stats.iterator(); it.hasNext();) {
					Genre.Stats s = it.next();
					if (s.getState().getRegion().equals(State.Region.UNKNOWN))
						it.remove();
				}
				// sort by region and then by state name
				Collections.sort(stats, new Comparator<Genre.Stats>() {
					@Override
					public int compare(Genre.Stats s1, Genre.Stats s2) {
						int regionComp = s1.getState().getRegion().compareTo(s2.getState().getRegion());
						if (regionComp == 0)
							return s1.getState().getName().compareTo(s2.getState().getName());
						return regionComp;
					}
				});
				adapter.setStats(stats);
				// reset parallax
				restoreParallax();
				loadingState.finish();
			}

			@Override
			public void onError(NetworkError error, int responseCode) {
				// fragment was closed
				if( !isAdded() ) return;
				loadingState.finish();
				// show error message
				networkErrorHelper.show(error);
			}
		});
	}

	@Override
	public void onScrollPositionChanged(int position) {
		super.onScrollPositionChanged(position);
		// The controller stays null until onCreateView creates it.
		if (networkErrorHelper == null)
			return;
		NetworkErrorView errorView = networkErrorHelper.getErrorView();
		// error view may be null
		if (errorView == null)
			return;
		// The error view's top is set to header height plus the scroll position, so a 300 header
		// at position 40 gives 340 and the view follows the header.
		ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
		if (parallaxActivity == null)
			return;
		// adjust error view top offset
		ListUtils.setTopOffset(errorView, parallaxActivity.getHeaderHeight() + position);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The loading indicator is reset when the fragment leaves its activity.
		loadingState.reset();
	}

	/**
	 * Passed through ParamsManager as JSON. genre picks the data and banners, while position and
	 * index feed the parallax setup.
	 */
	public static class StatesArgs {
		public Genre genre;
		public int position;
		public int index;

		public StatesArgs(Genre genre, int position, int index) {
			this.genre = genre;
			this.position = position;
			this.index = index;
		}
	}

	public static GenreStatesFragment newInstance(Genre genre, int position, int index) {
		GenreStatesFragment newFragment = new GenreStatesFragment();
		ParamsManager.asJson().setOnFragment(newFragment, new StatesArgs(genre, position, index));
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which reads args.
		args = ParamsManager.asJson().getFromFragment(this, StatesArgs.class);
		loadingState = ViewUtils.loadingTimer(this);
	}

	/**
	 * Holds the views of one row so they are looked up once per inflated row.
	 */
	public static class ViewHolder {
		public TextView title;
		public View separator;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_genre_states, container, false);
		this.rootView = rootView;

		statesListView = (BannerableAmazingListView) rootView.findViewById(R.id.amazing_list);
		// set for requesting correct banners
		if (args.genre != null) {
			statesListView.setBannerManagerKeywords(null, args.genre.getDns());
		}
		// attach listeners for parallax effect
		attachListView(args.index, statesListView, 0);
		// disable listview scroll bar in parallax mode
		if (getParallaxActivity() != null)
			statesListView.setVerticalScrollBarEnabled(false);

		adapter = new StatesAdapter(getActivity());

		statesListView.setAdapter(adapter);
		// setup custom listview parallax effect
		ListUtils.setupParallax(this, getParallaxActivity(), statesListView, args.position, args.index);
		// handle list item clicks
		statesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so id is the index into stats.
				Object item = adapter.getItem((int) id);
				CheckUtil.checkNotNull(item);
				Genre.Stats stats = (Genre.Stats) item;
				startActivity(ParamsManager.asJson().createIntent(getActivity(), GenreStateActivity.class,
						new GenreStateActivity.StateParams(args.genre, stats.getState())));
			}
		});

		networkErrorHelper = new NetworkErrorViewController(getActivity(), (NetworkErrorView)rootView.findViewById(R.id.fragment_offline_error_view));
		// Retrying calls loadStates again, with the same genre.
		networkErrorHelper.setRetryListener(new NetworkErrorViewController.RetryListener() {
			@Override
			public void onRetry() {
				loadStates();
			}
		});

		loadStates();

		return rootView;
	}

	/**
	 * Sections are the distinct region names in first-seen order, and sectionPositions maps each
	 * name to its first row.
	 */
	public class StatesAdapter extends AmazingAdapter {
		public List<Genre.Stats> stats = null;
		public ArrayList<String> sectionTitles = new ArrayList<String>();
		public HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
		public LayoutInflater inflater;

		public StatesAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * For regions [North, North, South] the titles become [North, South] and the positions
		 * {North: 0, South: 2}. Only names not already in the map are added.
		 */
		public void setStats(ArrayList<Genre.Stats> stats) {
			this.stats = stats;
			int i = 0, count = stats.size();
			while (i < count) {
				String region = regionNameAt(i);
				if (!sectionPositions.containsKey(region)) {
					sectionTitles.add(region);
					sectionPositions.put(region, i);
				}
				i++;
			}
			notifyDataSetChanged();
		}

		/**
		 * Sections are keyed by the name returned from the resources, so two regions that resolve
		 * to the same name would share a section.
		 */
		public final String regionNameAt(int position) {
			// Needs getActivity() to return a context for its resources when this is called.
			return stats.get(position).getState().getRegionName(getActivity().getResources());
		}

		@Override
		public int getCount() {
			return stats == null ? 0 : stats.size();
		}

		@Override
		public Object getItem(int position) {
			return stats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getPositionForSection(int section) {
			try {
				// A section index past the end returns 0 instead of throwing. updateSeparator
				// relies on this for the last section.
				return sectionPositions.get(sectionTitles.get(section));
			} catch (IndexOutOfBoundsException ex) {
				return 0;
			}
		}

		@Override
		public int getSectionForPosition(int position) {
			// Finds the section by a linear search through the titles for this row's region name.
			return sectionTitles.indexOf(regionNameAt(position));
		}

		@Override
		public Object[] getSections() {
			return sectionTitles.toArray();
		}

		@Override
		public void bindSectionHeader(View headerView, int position, boolean visible) {
			View headerRoot = headerView.findViewById(R.id.header_root);
			// When visible, the header shows the title of the section that contains the row.
			if (visible) {
				headerRoot.setVisibility(View.VISIBLE);
				((TextView) headerView.findViewById(R.id.header_text))
						.setText(sectionTitles.get(getSectionForPosition(position)));
			} else {
				headerRoot.setVisibility(View.GONE);
			}
		}

		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// A recycled row is reused only when it carries a tag; otherwise a new row is inflated
			// and its views looked up.
			if (view == null || view.getTag() == null) {
				view = inflater.inflate(R.layout.genre_states_list_item, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.text);
				holder.separator = view.findViewById(R.id.separator);
			} else {
				Object tag = view.getTag();
				CheckUtil.checkNotNull(tag);
				holder = (ViewHolder) tag;
			}
			holder.title.setText(stats.get(position).getState().getName());
			updateSeparator(holder, position);
			return view;
		}

		public void updateSeparator(ViewHolder holder, int position) {
			// The last row never has a separator.
			if (position == getCount() - 1) {
				holder.separator.setVisibility(View.GONE);
				return;
			}
			try {
				// With titles [North, South], positions {North: 0, South: 2} and four rows, row 1
				// gets 2 - 1 = 1 and shows the separator. Row 2 asks for section 2, gets 0, and -1
				// hides it. So separators mark only the ends of sections before the final one.
				int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1) - 1;
				if (nextSectionPosition != -1 && position == nextSectionPosition) {
					holder.separator.setVisibility(View.VISIBLE);
				}
				else {
					holder.separator.setVisibility(View.GONE);
				}
			} catch(IndexOutOfBoundsException ex) {
			}
		}

		@Override
		public void configurePinnedHeader(View view, int position, int section) {
			// The text is taken from the section that holds position. The section argument is not
			// used.
			int sectionIndex = getSectionForPosition(position);
			((TextView) view.findViewById(R.id.header_text)).setText(sectionTitles.get(sectionIndex));
		}

		@Override
		public void onNextPageRequested(int index) {
			// no-op
		}
	}
}
