/*
 * Finishes a completed song download on a background worker. It renames a file in the partial
 * format to its mp3 path, then takes the song from the intent or fetches it by the numeric id at
 * the start of the file name. Next it writes artist and title tags and waits for the media
 * scanner, then records the download and broadcasts that it was saved. enqueueSong and enqueueFile
 * start the service with a path and an optional song, and onHandleIntent runs these steps in that
 * order. The static lock guards the wait for the scan callback.
 */
package com.fennenex.palcomp3.Backend.Downloads;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fennenex.palcomp3.Backend.Song;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import unnamed.ApiResponse;
import unnamed.DownloadManager2;
import unnamed.DownloadedSongQuery;
import unnamed.FileFormat;
import unnamed.SongRepository;
import unnamed.cif;
import unnamed.cih;

/**
 * Service that saves information about downloads and, if necessary, change it's format.
 */
public class DownloadCompleteService extends IntentService {
    private static final String TAG = DownloadCompleteService.class.getSimpleName();
    private final static Object sLock = new Object();

    public DownloadCompleteService() {
        // The tag also names the worker thread that runs onHandleIntent.
        super(TAG);
    }

    public static void saveDownloadedSong(Context context, Song song, String localPath) {
        // A null song does nothing. The tags are written and the scan finished before the download
        // is recorded, broadcast and announced.
        if(song != null) {
            updateID3Tags2(context, song, localPath);

            DownloadedSongQuery.recordDownload(context, song, localPath);
            Intent intent = new Intent("com.fennenex.palcomp3.ACTION_DOWNLOAD_SAVED");
            context.sendBroadcast(intent);
            DownloadedSongQuery.notifyDownloadSaved(context, song);
        }
    }

    private static Song fetchSongById(long id) {
        try {
            // Blocks on the network through execute, so it must run off the main thread; a failed
            // response or an IOException yields null.
            ApiResponse<Song> response = SongRepository.getInstance().fetchSong(String.valueOf(id)).execute();

            if(response.isSuccessful())
                return response.getBody();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void updateID3Tags2(Context context, Song song, String localPath) {
        Log.d(TAG, "updateID3Tags() called with: context = [" + context + "], song = [" + song + "], localPath = [" + localPath + "]");

        // simples tag change
        boolean changed = false;

        File file = new File(localPath);

        try {
            cif f = cih.a(file);
            Tag tag = f.f();

            // Artist and title come from the song. Any exception here, including one from a null
            // artist, leaves changed false and skips the media scan.
            tag.setField(FieldKey.ARTIST, song.getArtist().getName());
            tag.setField(FieldKey.TITLE, song.getName());

            cih.a(f);

            changed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(changed) {
            // A one-element array lets the anonymous callback set a flag that this method can read
            // after registering it.
            final boolean[] scanned = {false};
            MediaScannerConnection.scanFile(context, new String[]{localPath},
                    new String[]{"audio/mpeg3"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            synchronized (sLock) {
                                scanned[0] = true;
                                sLock.notify();
                            }
                        }
                    });

            // Wait until the media scanner has finished
            synchronized (sLock) {
                try {
                    // The loop rechecks the flag, so a callback that fires before the wait starts
                    // does not stall it, and a wakeup without a callback does not end it early. An
                    // interrupt ends the wait even if the scan may be unfinished.
                    while(!scanned[0])
                        sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String localPath = intent.getStringExtra("com.fennenex.palcomp3.EXTRAS_FILE_PATH");

        if(localPath == null) {
            Log.e(TAG, "com.fennenex.palcomp3.EXTRAS_FILE_PATHrequired.");
        } else {
            // Renaming comes first, so every later step uses the final file name, including the id
            // match and the stored path.
            localPath = renameToMp3(localPath);

            Song song = intent.getParcelableExtra("com.fennenex.palcomp3.EXTRAS_SONG");
            if(song == null) {
                Pattern pattern = Pattern.compile(".+/(\\d+)-.*$");
                Matcher matcher = pattern.matcher(localPath);

                // espera 'qualquer coisa' seguido de '/' e apenas digitos antes do primeiro '-'
                if(matcher.matches()) {
                    // For a path such as /sdcard/Music/12345-song.mp3, the greedy prefix stops at
                    // the last slash followed by digits and a dash. The id is therefore 12345, and
                    // the song is fetched through SongRepository.
                    long id = Long.parseLong(matcher.group(1));
                    song = fetchSongById(id);
                } else {
                    Log.e(TAG, "error extracting id from local path.");
                    return;
                }
            }

            if(song != null) {
                saveDownloadedSong(this, song, localPath);
            } else {
                Log.e(TAG, "com.fennenex.palcomp3.EXTRAS_SONG [song is null]");
            }
        }
    }

    private String renameToMp3(String localPath) {
        // Acts only when DownloadManager2 is enabled and the path has the PART format; if the new
        // path is null or the rename fails, the original path is returned.
        if(DownloadManager2.isEnabled && FileFormat.PART.isFromThisFormat(localPath)) {
            String newPath = FileFormat.PART.toMp3Format(localPath);

            Log.i(TAG, "Renaming: " + "\n" + "from: '" + localPath + "'" + "\n" + "to: '" + newPath + "'");

            if(newPath != null) {
                boolean renamed = new File(localPath).renameTo(new File(newPath));

                Log.i(TAG, "Rename succesful: " + renamed);

                if(renamed) {
                    localPath = newPath;
                }
            }
        }

        return localPath;
    }

    public static void enqueueSong(Context context, @Nullable Song song, String localPath) {
        Intent intent = new Intent(context, DownloadCompleteService.class);
        // The song may be null, in which case the service looks it up from the id in the file
        // name.
        intent.putExtra("com.fennenex.palcomp3.EXTRAS_SONG", song);
        intent.putExtra("com.fennenex.palcomp3.EXTRAS_FILE_PATH", localPath);
        context.startService(intent);
    }

    public static void enqueueFile(Context context, String localPath) {
        enqueueSong(context, null, localPath);
    }
}
