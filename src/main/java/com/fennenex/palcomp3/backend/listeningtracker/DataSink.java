/*
 * Records listening and download events and uploads them in the background. A caller gets an Entry
 * from a create method, fills it with set and calls save, which puts an UploadTask on a serial
 * executor and, for downloads only, also reports to analytics and the download counter. Each task
 * opens a file-backed queue on first use, drains every stored entry into one batch with its own
 * entry, and submits the batch as ListeningRecords. If the submit fails, the whole batch goes back
 * on disk. initialize must run before getInstance returns a non-null singleton.
 */
package com.fennenex.palcomp3.Backend.ListeningTracker;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.Playable;
import com.fennenex.palcomp3.Backend.Song;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.Executor;

import unnamed.Analytics;
import unnamed.DownloadCounter;
import unnamed.FileQueue;
import unnamed.ListeningRecord;
import unnamed.RequestError;
import unnamed.SongExtrasCallback;
import unnamed.SongRepository;
import unnamed.SubmitResponse;
import unnamed.UserInfo;

public class DataSink {
    private Context context;
    /**
     * The first UploadTask run creates this queue, so it stays null until an entry is saved.
     */
    protected FileQueue<Entry> store = null;
    /**
     * Every track call shares this executor, so uploads run strictly one after another, and the
     * lazy store setup and the disk drain never overlap.
     */
    private final Executor executor = new SerialExecutor();
    private static DataSink instance;

    /**
     * The numeric value is sent as the record type: 1 for partial, 2 for complete, 3 for download.
     */
    public enum EntryType {
        PARTIAL(1),
        COMPLETE(2),
        DOWNLOAD(3);

        private final int value;

        private EntryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Origin {
        ARTIST_PAGE(0),
        ALBUM_PAGE(1),
        PLAYER(2);

        private final int value;

        private Origin(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * songId must parse as an int, or Integer.parseInt throws NumberFormatException. An entry with
     * no dt is stamped with the time of this conversion, not the time of the event.
     */
    private ArrayList<ListeningRecord> toRecords(ArrayList<Entry> entries) {
        ArrayList<ListeningRecord> records = new ArrayList<>();

        for (Entry e: entries) {
            records.add(new ListeningRecord(
                    e.type.getValue(),
                    e.dt != null ? e.dt.getTime() : (new Date()).getTime(),
                    Integer.parseInt(e.songId),
                    e.suggestionSource
            ));
        }

        return records;
    }

    private DataSink() { }

    /**
     * Replaces any earlier instance, so a second call starts with a fresh store reference and
     * executor.
     */
    public static void initialize(Context context) {
        DataSink.instance = new DataSink();
        DataSink.instance.context = context;
    }

    public static DataSink getInstance() {
        return instance;
    }

    /**
     * The upload is queued before the analytics calls, which run on the caller's thread.
     */
    private void track(Entry entry) {
        executor.execute(new UploadTask(entry));

        switch (entry.type) {
            case DOWNLOAD:
                Analytics.trackDownload(entry.getAnalyticsTag(), entry.artistUrl, entry.songName);
                DownloadCounter.record(context, entry.artistUrl, entry.songDns);
                break;
            default:
                break;
        }
    }

    public static Entry createPartial() {
        Entry entry = new Entry();
        entry.type = EntryType.PARTIAL;
        return entry;
    }

    public static Entry createComplete() {
        Entry entry = new Entry();
        entry.type = EntryType.COMPLETE;
        return entry;
    }

    /**
     * Only download entries carry an origin, so only they get a non-empty analytics tag.
     */
    public static Entry createDownload(Origin from) {
        Entry entry = new Entry();
        entry.type = EntryType.DOWNLOAD;
        entry.from = from;
        return entry;
    }

    public static class Entry implements ProGuardSafe {
        @SerializedName("type")
        private EntryType type;

        // can be null; the current time is used then
        @SerializedName("dt")
        private Date dt;

        @SerializedName("songId")
        private String songId;

        @SerializedName("songName")
        private String songName;

        @SerializedName("songDns")
        private String songDns;

        @SerializedName("artistUrl")
        private String artistUrl;

        @SerializedName("from")
        private Origin from;

        @SerializedName("source")
        private String suggestionSource;

        private Entry() {
            dt = null;
        }

        public Entry set(Song song) {
            songId = song.getId();
            songName = song.getName();
            songDns = song.getDns();
            artistUrl = song.getArtist().getDns();
            suggestionSource = song.getSuggestionSource();
            return this;
        }

        /**
         * Unlike set(Song), songDns and suggestionSource are filled only when the playable wraps a
         * Song; otherwise they keep their earlier values.
         */
        public Entry set(Playable playable) {
            songId = playable.songId();
            songName = playable.title();
            artistUrl = playable.artistDns();

            Song song = playable.song();
            if (song != null) {
                suggestionSource = song.getSuggestionSource();
                songDns = song.getDns();
            }

            return this;
        }

        /**
         * Goes through getInstance, so initialize must have run first.
         */
        public void save() {
            DataSink.getInstance().track(this);
        }

        /**
         * Maps the origin to the tag passed to Analytics.trackDownload. An entry without from,
         * such as a partial or complete one, gets the empty string.
         */
        public String getAnalyticsTag() {
            if (from != null)
                switch (from) {
                    case ARTIST_PAGE: return "artist_page";
                    case ALBUM_PAGE: return "album_page";
                    case PLAYER: return "player_page";
                }

            return "";
        }
    }

    class UploadTask implements Runnable {
        private final Entry entry;

        private UploadTask(Entry entry) {
            this.entry = entry;
        }

        @Override
        public void run() {
            // The first run opens the queue file listeningTracker in the app's private files
            // directory. Its deserializer parses dates in the yyyy-MM-dd'T'HH:mm:ss pattern.
            if (store == null) {
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    store = new FileQueue<>(
                            context.getFileStreamPath("listeningTracker"),
                            new EntryDeserializer(gsonBuilder.create()));
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            // The batch starts with this task's entry, then the stored ones in queue order. For
            // example, two entries left from a failed upload plus the new one make a batch of
            // three.
            final ArrayList<Entry> tasks = new ArrayList<>();
            tasks.add(this.entry);
            Entry aux;

            // drain the pending entries stored on disk
            while ((aux = store.peek()) != null) {
                tasks.add(aux);
                store.remove();
            }

            SongRepository.getInstance().submitEntries(UserInfo.get(context), toRecords(tasks)).enqueue(new SongExtrasCallback<SubmitResponse>() {
                @Override
                public void onSuccess(SubmitResponse data) {
                    Log.d("DataSink", "onSuccess");
                }

                @Override
                public void onError(RequestError error, int code) {
                    Log.d("DataSink", "onError");
                    // The upload failed, so every entry goes back on disk for the next one.
                    for (Entry e : tasks) {
                        store.add(e);
                    }
                }
            });
        }
    }

    /**
     * Runs submitted tasks one at a time, each on a new thread. active is null only when no task
     * is running, and only then does execute start the next task directly.
     */
    static class SerialExecutor implements Executor {
        private final Queue tasks;
        Runnable active;

        private SerialExecutor() {
            tasks = new ArrayDeque();
        }

        public synchronized void execute(final Runnable command) {
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        // Being in finally, this starts the next task even if the current one
                        // throws.
                        SerialExecutor.this.runNext();
                    }

                }
            });
            if (this.active == null)
                runNext();
        }

        protected synchronized void runNext() {
            // poll returns null on an empty queue, which leaves active null so the next execute
            // starts a thread again.
            this.active = (Runnable)this.tasks.poll();
            if (this.active != null)
                (new Thread(this.active)).start();
        }
    }

    public static class EntryDeserializer implements FileQueue.Deserializer {
        public final Gson gson;

        public EntryDeserializer(Gson gson) {
            this.gson = gson;
        }

        /**
         * FileQueue passes the stored bytes here. new String decodes them with the platform
         * default charset.
         */
        @Override
        public Object read(byte[] data) {
            return deserialize(data);
        }

        public Entry deserialize(byte[] data) {
            return gson.fromJson(new String(data), Entry.class);
        }
    }
}
