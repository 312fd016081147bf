/*
 * Shows weekly top charts in a TopsFragment under a toolbar, starting on the tab and genre given
 * by the launch intent's Params. onCreate decodes Params through ParamsManager, falls back to the
 * songs tab with no genre, and always adds a new fragment carrying those values. Up returns to
 * MainActivity's home section when the screen was opened from a link, otherwise it behaves like
 * back. Event bus registration happens in onResume and removal in onDestroy.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.fragments.TopsFragment;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.AppEventBus;
import unnamed.ScreenLogger;
import androidx.core.app.TaskStackBuilder;

public class TopsActivity extends PalcoBaseActivity {

	public boolean fromAppIndexing;

	/**
	 * Decoded from the extras in onCreate and never null after it.
	 */
	public Params params;

	public final void registerListeners() {
		AppEventBus.getInstance().register(this);
		AppEventBus.instance.register(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenLogger.logScreen("TopsActivity");
		// Because nothing is restored, the fragment below is always rebuilt from the intent's
		// Params, and replace drops whatever the container held.
		super.onCreate(null); // savedInstanceState is not passed on, so fragments are not restored
		setContentView(R.layout.activity_tops);

		Bundle extras = getIntent().getExtras();
		params = ParamsManager.asJson().getFromBundle(extras, Params.class);
		// A null result falls back to the defaults: songs tab, no genre.
		if (params == null) {
			params = new Params();
		}
		if(extras != null) {
			fromAppIndexing = extras.getBoolean("fromAppIndexing");
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.menu_top));
		getSupportActionBar().setSubtitle(getString(R.string.weekly));

		TopsFragment tabsFragment = new TopsFragment();
		// The fragment gets its arguments before it is attached, so it can read them once created.
		ParamsManager.asJson().setOnFragment(tabsFragment, new TopsFragment.TopsArgs(params.startingTabPosition, params.genreDns));
		getSupportFragmentManager().beginTransaction().replace(R.id.content, tabsFragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tops, menu);
		CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
		return true;
	}

	@Override
	public void onDestroy() {
		AppEventBus.getInstance().unregister(this);
		AppEventBus.instance.unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Same Up handling as PlaylistsActivity, except this one ends with finish rather
				// than finishAfterTransition.
				if(fromAppIndexing) {
					Intent upIntent = ParamsManager.asJson().createIntent(this, MainActivity.class, new MainActivity.Params().setSection(MainActivity.Section.HOME));
					if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
						TaskStackBuilder.create(this).addNextIntent(upIntent).startActivities();
					} else {
						upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(upIntent);
					}
					finish();
				} else {
					super.onBackPressed();
				}
				return true;
			case R.id.menu_search:
				startActivity(new Intent(TopsActivity.this, SearchActivity.class));
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration repeats on every resume, while unregistering happens only in onDestroy.
		registerListeners();
		ScreenLogger.logScreen("TopsActivity");
	}

	/**
	 * Launch parameters read from the intent by ParamsManager. The no-argument constructor starts
	 * on the songs tab, and the one-argument constructor leaves genreDns null.
	 */
	public static class Params implements ProGuardSafe {
		public TopsFragment.TopsSection startingTabPosition;
		public String genreDns;

		public Params() {
			this(TopsFragment.TopsSection.SONGS);
		}

		public Params(TopsFragment.TopsSection startingTabPosition) {
			this(startingTabPosition, null);
		}

		public Params(TopsFragment.TopsSection startingTabPosition, String genreDns) {
			this.startingTabPosition = startingTabPosition;
			this.genreDns = genreDns;
		}
	}
}
