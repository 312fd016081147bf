/*
 * Base activity that asks for storage access together with any missing account and location
 * permissions in a single prompt under request code 0. The result handler forwards the storage
 * outcome to permissionListener, syncs accounts when GET_ACCOUNTS is granted and reports location
 * results to ActivityHelper. An optional snackbar, built by showSnackbarOn, is shown while a
 * prompt is pending and dismissed on any result. Transition names recorded by putTransitionName
 * are applied to views on each resume, and a RESULT_OK for request code 5000 shows a centred
 * toast.
 */
package com.fennenex.palcomp3.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenex.palcomp3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AccountSyncHelper;
import unnamed.ActivityHelper;
import unnamed.PermissionHelper;

public abstract class PalcoBaseActivity extends StateAwareActivity {

    private final static String ACTIVITY_TAG = PalcoBaseActivity.class
            .getSimpleName();

    /**
     * Public and may be null; every call on it is guarded.
     */
    public StoragePermissionListener permissionListener;
    /**
     * Stays null until showSnackbarOn finds its target view; every use checks for null.
     */
    private Snackbar permissionSnackbar;

    /**
     * Maps a view id to its transition name; it is only filled on Lollipop and later.
     */
    private HashMap<Integer, String> transitionNames = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.onActivityCreated(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so views that exist only after setContentView still get their
        // names.
        applyTransitionNames();
    }

    /**
     * Returns true at once if storage is already granted. Otherwise it requests storage first plus
     * each optional permission still missing, and returns false while the prompt is pending.
     * Example: with GET_ACCOUNTS already granted, the request is WRITE_EXTERNAL_STORAGE,
     * ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
     */
    public boolean requestStoragePermissions() {
        if (PermissionHelper.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        Iterator<String> iterator = permissions.iterator();
        while (iterator.hasNext()) {
            String perm = iterator.next();
            if (PermissionHelper.hasPermission(this, perm)) {
                iterator.remove();
            }
        }

        permissions.add(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return requestPermissionsIfNeeded(
                permissions.toArray(new String[permissions.size()]), 0);
    }

    /**
     * requestPermissions on Activity exists from API 23, hence the annotation.
     */
    @TargetApi(23)
    protected boolean requestPermissionsIfNeeded(String[] permissions,
                                                 int requestCode) {
        if (PermissionHelper.hasPermissions(this, permissions)) {
            return true;
        }
        if (permissionSnackbar != null) {
            permissionSnackbar.show();
        }
        requestPermissions(permissions, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0, the code used by requestStoragePermissions, is dispatched here.
        if (requestCode == 0) {
            Log.i(ACTIVITY_TAG, "Received response for Storage permission request.");
            for (int i = 0; i < permissions.length; i++) {
                // Each permission is matched by name. ACCESS_COARSE_LOCATION and any others fall
                // to the default case and are ignored.
                switch (permissions[i]) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults.length > 0
                                && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i(ACTIVITY_TAG, "Storage permission has now been granted.");
                            if (permissionListener != null) {
                                permissionListener.onStoragePermissionGranted();
                            }
                        } else {
                            Log.i(ACTIVITY_TAG, "Storage permission was NOT granted.");
                            if (permissionListener != null) {
                                permissionListener.onStoragePermissionDenied();
                            }
                        }
                        break;
                    case Manifest.permission.GET_ACCOUNTS:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            AccountSyncHelper.syncAccounts(this, false);
                        }
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        // Called whether location was granted or denied.
                        ActivityHelper.onLocationPermissionResult(this);
                        break;
                    default:
                        break;
                }
            }
        }
        // Dismissed for any request code once a result arrives.
        if (permissionSnackbar != null && permissionSnackbar.isShownOrQueued()) {
            permissionSnackbar.dismiss();
        }
    }

    protected void putTransitionName(int viewResId, String transitionName) {
        // Below Lollipop, names are dropped, since setTransitionName does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transitionNames.put(viewResId, transitionName);
        }
    }

    private void applyTransitionNames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (Map.Entry<Integer, String> item : transitionNames.entrySet()) {
                View view = findViewById(item.getKey());
                // Ids with no view in the current layout are skipped.
                if (view != null) {
                    view.setTransitionName(item.getValue());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000) {
            // Any other result code for request 5000 shows nothing.
            if (resultCode == Activity.RESULT_OK) {
                Toast n = Toast.makeText(this,
                        getResources().getString(R.string.toast_backup_success),
                        Toast.LENGTH_LONG);
                n.setGravity(Gravity.CENTER, 0, 0);
                n.show();
            }
        }
    }

    public interface StoragePermissionListener {
        void onStoragePermissionGranted();

        void onStoragePermissionDenied();
    }

    public void showSnackbarOn(int resId) {
        // A non-positive id, or one with no view, creates no snackbar and keeps any earlier one.
        if (resId > 0) {
            View view = findViewById(resId);
            if (view != null) {
                permissionSnackbar = Snackbar.make(view, R.string.snackbar_disk_access, Snackbar.LENGTH_INDEFINITE);
                TextView textView = (TextView) permissionSnackbar.getView().findViewById(R.id.snackbar_text);
                if (textView != null) {
                    // Allows the message up to four lines instead of the default limit.
                    textView.setMaxLines(4);
                }
            }
        }
    }

}
