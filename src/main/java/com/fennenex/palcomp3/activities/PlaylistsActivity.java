/*
 * Hosts a single PlaylistsFragment under a toolbar, picks the fragment's starting filter from the
 * launch intent, and changes toolbar elevation as the content scrolls. onCreate reads the extras
 * into selectedGenre and fromAppIndexing before it attaches the fragment, so getInitialFilterSlug
 * can answer when the fragment asks for it. Up either returns to MainActivity's home section,
 * rebuilding the task when needed, or behaves like back. The activity registers on the event bus
 * in onCreate and unregisters in onDestroy.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.fragments.PlaylistsFragment;
import com.fennenex.palcomp3.frontend.ParamsManager;

import unnamed.AppEventBus;
import unnamed.UserProfile;
import unnamed.TabHost;
import unnamed.ScreenLogger;
import androidx.core.app.TaskStackBuilder;

public class PlaylistsActivity extends PalcoBaseActivity implements TabHost, PlaylistsFragment.InitialFilterProvider {
	public Toolbar toolbar;
	/**
	 * Set from the launch extras; when true, Up opens MainActivity's home section instead of
	 * popping back.
	 */
	public boolean fromAppIndexing;

	/**
	 * Slug given to the fragment as its initial filter; stays null when there are no extras or
	 * when neither branch in onCreate applies.
	 */
	public String selectedGenre;

	@Override
	public void onContentScrolled() {
		// View elevation exists only from Lollipop on, so older devices keep a flat toolbar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A 4 elevation casts a shadow between the toolbar and content scrolled under it;
			// onContentScrolledToTop sets it back to 0.
			toolbar.setElevation(4.0F);
		}
	}

	@Override
	public void onContentScrolledToTop() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			toolbar.setElevation(0);
		} 
	}

	@Override
	public String getInitialFilterSlug() {
		return selectedGenre;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenLogger.logScreen("PlaylistsActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlists);

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			fromAppIndexing = extras.getBoolean("fromAppIndexing");

			// An explicit genre wins; "for_you" is used only when the key is absent and the user's
			// filters enable it. Both cases need non-null extras.
			if (extras.containsKey("selected_genre")) {
				selectedGenre = extras.getString("selected_genre");
			} else if (UserProfile.filters.isForYouEnabled()) {
				selectedGenre = "for_you";
			}
		}

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.featured_playlists));

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Looking the fragment up by tag reuses one the framework restored after recreation, so a
		// second copy is not stacked over it.
		PlaylistsFragment fragment = (PlaylistsFragment)fragmentManager.findFragmentByTag(PlaylistsFragment.TAG);
		if (fragment == null) {
			fragment = new PlaylistsFragment();
			fragmentManager.beginTransaction().replace(R.id.content, fragment, PlaylistsFragment.TAG).commit();
		}

		AppEventBus.getInstance().register(this);
		AppEventBus.instance.register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.playlists, menu);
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
				// Opened from outside, for example through ProxyActivity, the back stack may not
				// lead home, so Up builds an intent for MainActivity's home section.
				if(fromAppIndexing) {
					Intent upIntent = ParamsManager.asJson().createIntent(this, MainActivity.class, new MainActivity.Params().setSection(MainActivity.Section.HOME));
					// If this activity runs in another app's task, a fresh task is built;
					// otherwise CLEAR_TOP brings back an existing MainActivity.
					if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
						TaskStackBuilder.create(this).addNextIntent(upIntent).startActivities();
					} else {
						upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(upIntent);
					}
					finishAfterTransition();
				} else {
					super.onBackPressed();
				}
				return true;
			case R.id.menu_search:
				startActivity(new Intent(PlaylistsActivity.this, SearchActivity.class));
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		ScreenLogger.logScreen("PlaylistsActivity");
		super.onResume();
	}

}
