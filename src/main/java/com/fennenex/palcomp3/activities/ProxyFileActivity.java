/*
 * Forwards the incoming intent, with its data, to PlayerActivity, where CLEAR_TOP and SINGLE_TOP
 * reuse a running player. Before API level 23, or when write storage permission is already held,
 * it forwards and finishes at once; otherwise the registered callback forwards on grant or just
 * finishes on denial.
 */
package com.fennenex.palcomp3.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import unnamed.ScreenLogger;

public class ProxyFileActivity extends PalcoBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenLogger.logScreen("ProxyFileActivity");
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		intent.setComponent(new ComponentName(this, PlayerActivity.class));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		setPermissionCallback(new PalcoBaseActivity.PermissionResultCallback() {
			@Override
			public void onPermissionDenied() {
				finish();
			}

			@Override
			public void onPermissionGranted() {
				// start PlayerActivity to handle the intent
				startActivity(intent);
				// finish proxy immediately
				finish();
			}
		});

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasWriteStoragePermission()) {
			startActivity(intent);
			finish();
		}
	}
}
