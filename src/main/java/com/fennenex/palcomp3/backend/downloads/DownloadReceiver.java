/*
 * Handles download manager broadcasts for notification clicks and finished downloads. A click
 * opens the downloads screen when the clicked download is still pending, running or successful;
 * otherwise it shows a download error and removes that download. A completed download is tracked,
 * and when the system reports success with a local file, its path goes to DownloadCompleteService,
 * which derives the song from the file name. Both branches query the system DownloadManager by id
 * and close each cursor they open.
 */
package com.fennenex.palcomp3.Backend.Downloads;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.fennenex.palcomp3.Activities.DownloadsActivity;

import unnamed.DialogShower;
import unnamed.DownloadTracker;
import unnamed.ErrorMessages;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getSimpleName();

    /**
     * Returns a URI only when a row for this id exists, its status is successful and a local URI
     * is set; every other case, including a null cursor, gives null.
     */
    private Uri getDownloadedUri(Context context, long downloadId) {
        DownloadManager downloadManager =
                (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(
                            DownloadManager.COLUMN_STATUS);

                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                        String uriString = cursor.getString(cursor.getColumnIndex(
                                DownloadManager.COLUMN_LOCAL_URI));

                        if (uriString != null) {
                            return Uri.parse(uriString);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    private boolean isDownloadOk(Context context, long downloadId) {
        // Id 0 means no id was read, as on versions below 11, and is treated as fine so the
        // downloads screen still opens.
        if (downloadId == 0) return true;

        DownloadManager downloadManager =
                (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        try {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                // Pending, running and successful count as fine. Failed, paused or any other
                // status counts as an error, and so does a missing row.
                switch(status) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_SUCCESSFUL:
                        return true;
                    default:
                        return false;
                }
            }
        } finally {
            cursor.close();
        }

        return false;
    }

    private void removeDownload(Context context, long downloadId) {
        DownloadManager downloadManager =
                (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        downloadManager.remove(downloadId);
        downloadManager.remove(downloadId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            long downloadId = 0;

            // Only the first clicked id is checked, and a click that carries no ids is ignored.
            if (Build.VERSION.SDK_INT >= 11) {
                long[] ids = intent.getLongArrayExtra(
                        DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

                if (ids == null || ids.length == 0)
                    return;

                downloadId = ids[0];
            }

            if (isDownloadOk(context, downloadId)) {
                context.startActivity(DownloadsActivity.createIntent(context));
            }
            else {
                DialogShower dialogShower = new DialogShower();
                dialogShower.show(
                        context,
                        ErrorMessages.getMessage(context, ErrorMessages.Type.DOWNLOAD_ERROR)
                );

                removeDownload(context, downloadId);
            }
        }

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Log.d("DownloadReceiver", "Received download complete");
            // 0 is the default when the extra is missing, so such broadcasts are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            if (downloadId != 0) {
                // Tracking happens for every completed id, even when the download failed and no
                // file is enqueued.
                new DownloadTracker().track(context, downloadId);

                Uri uri = getDownloadedUri(context, downloadId);
                if (uri != null) {
                    String path = uri.getPath();

                    Log.d(TAG, path);
                    // Only the path is passed, so the service must find the song by the id in the
                    // file name.
                    DownloadCompleteService.enqueueFile(context, path);
                }
            }
        }
    }
}
