/*
 * Receives outside entry points such as notification taps and links, forwards them to the right
 * screen, and finishes without showing UI of its own. handleExtras runs first: it records
 * notification data, tracks the notification as consumed, and may open an external URL, which ends
 * the flow early through urlHandled. Otherwise onCreate asks DeepLinkRouter for an intent for the
 * data URI and falls back to MainActivity, marked as opened from a URI when one exists. The
 * forwarded intent carries the URI and flags that let the target adapt its Up navigation.
 */
package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.firebase.messaging.RemoteMessage;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import com.fennenex.palcomp3.backend.player.PlaylistOrigin;
import com.fennenex.palcomp3.frontend.ParamsManager;

import unnamed.DeepLinkRouter;
import unnamed.ErrorDialog;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

public class ProxyActivity extends PalcoBaseActivity {
	public RemoteMessage remoteMessage;
	public boolean fromGcmNotification;
	/**
	 * True once openExternalUrl has used the intent; onCreate then returns, since the activity is
	 * already finishing.
	 */
	public boolean urlHandled = false;

	/**
	 * Returns true whenever the extra is present, even if starting the viewer threw, because
	 * finish runs in the finally block either way; with no extra it returns false and does
	 * nothing.
	 */
	public final boolean openExternalUrl(Bundle extras) {
		String url = extras.getString("extra_external_url");
		if (url != null) {
			try {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the viewer run apart from this activity, which is finished right
				// after.
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				viewIntent.setData(Uri.parse(url));
				startActivity(viewIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
				ScreenLogger.logException(ex);
			} finally {
				finish();
			}
			return true;
		}
		return false;
	}

	public final void handleExtras(Bundle extras) {
		if (extras != null) {
			if (extras.containsKey("extras_remote_message")) {
				remoteMessage = extras.getParcelable("extras_remote_message");
			}

			fromGcmNotification = extras.getBoolean("extras_from_gcm_notification", false);

			extras.getString("extras_notification_tag");

			if(fromGcmNotification) {
				AnalyticsTracker.instance.trackNotification(this, AnalyticsTracker.NotificationEvent.CONSUMED, extras.getString("extras_notification_tag"));
			}

			urlHandled = openExternalUrl(extras);

			// The toast message is shown only when no external URL was opened, and an empty
			// message is skipped.
			if (!urlHandled && extras.containsKey("extras_toast_msg")) {
				String toastMessage = extras.getString("extras_toast_msg");
				if (!TextUtils.isEmpty(toastMessage)) {
					new ErrorDialog().show(this, toastMessage, ErrorDialog.Duration.LONG);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenLogger.logScreen("ProxyActivity");
		super.onCreate(savedInstanceState);

		handleExtras(getIntent().getExtras());

		if (urlHandled) {
			return;
		}

		// Tracking only on a fresh start keeps a recreated activity from counting the same message
		// twice.
		if (savedInstanceState == null) {
			if (remoteMessage != null) {
				AnalyticsTracker.instance.trackRemoteMessage(remoteMessage);
			}
		}

		Uri uri = getIntent().getData();
		// The origin tells the router whether playback came from a notification or from a link.
		PlaylistOrigin playOrigin = fromGcmNotification ? new PlaylistOrigin.GCM() : new PlaylistOrigin.AppIndexing();
		DeepLinkRouter uriRouterHelper = new DeepLinkRouter(this, playOrigin, fromGcmNotification);
		Intent targetIntent = null;
		if (uri != null) {
			targetIntent = uriRouterHelper.routeToIntent(uri);
		}
		// Falls back to MainActivity when there is no URI or the router finds no match; with no
		// URI the parameters stay null.
		if(targetIntent == null) {
			MainActivity.Params parameters = null;
			if (uri != null) {
				parameters = new MainActivity.Params()
						.setOpenedFromUri(true)
						.setUri(uri.toString());
			}
			targetIntent = ParamsManager.asJson().createIntent(this, MainActivity.class, parameters);
		}

		if (targetIntent != null) {
			targetIntent.setData(uri);
			// Targets read this flag to send Up to MainActivity's home section, as
			// PlaylistsActivity and TopsActivity do.
			targetIntent.putExtra("fromAppIndexing", true);
			targetIntent.putExtra("extras_from_gcm_notification", fromGcmNotification);
			startActivity(targetIntent);
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		ScreenLogger.logScreen("ProxyActivity");
		super.onResume();
	}
}
