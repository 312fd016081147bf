/*
 * Handles app shortcut actions: each known action is tracked, then opens either a MainActivity
 * page or the highlights screen in MoreMenuActivity, and the activity finishes. An action that
 * matches no case tracks and starts nothing, and the activity stays open.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;

public class ShortcutReceiverActivity extends AppCompatActivity {

	/**
	 * The page is passed as a menu item id such as R.id.search, despite the parameter name.
	 */
	public final void openMainPage(int pagePosition) {
		Intent mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra("page_to_open", pagePosition);

		startActivity(mainIntent);
		finish();
	}

	public final void openFeaturedHighlights() {
		Intent moreMenuIntent = new Intent(this, MoreMenuActivity.class);
		// MoreMenuActivity reads the fragment tag and the highlights title from these extras.
		moreMenuIntent.putExtra("_fragment_tag", 1);
		moreMenuIntent.putExtra("_fragment_name", getString(R.string.menu_highlights));

		startActivity(moreMenuIntent);
		finish();
	}

	public final void trackShortcut(AnalyticsTracker.ShortcutAction action) {
		AnalyticsTracker.instance.trackShortcutOpened(this, action.getValue());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		switch (getIntent().getAction()) {
			case "com.fennenex.palcomp3.SHORTCUT_ACTION_FEATURED":
				trackShortcut(AnalyticsTracker.ShortcutAction.FEATURED);
				openFeaturedHighlights();
				break;
			case "com.fennenex.palcomp3.SHORTCUT_ACTION_SEARCH":
				trackShortcut(AnalyticsTracker.ShortcutAction.SEARCH);
				openMainPage(R.id.search);
				break;
			case "com.fennenex.palcomp3.SHORTCUT_ACTION_DOWNLOADED_SONGS":
				trackShortcut(AnalyticsTracker.ShortcutAction.DOWNLOADED_SONGS);
				openMainPage(R.id.offline);
				break;

		}
	}
}
