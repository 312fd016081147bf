package app.media.delete;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Channel code of the media plug-in: the messages, the host API the Dart side calls (PluginRegistrar) and the
 * Flutter API the plug-in calls (MediaThumbnailer).
 */
public class MediaApi {

    public static final class MediaItem {
        private Long id;
        private Long albumId;
        private Long artistId;
        private Long year;
        private String uri;
        private String title;
        private String artist;
        private String composer;
        private String album;
        private Long duration;
        private Boolean isMusic;
        private Boolean isPodcast;
        private Long size;

        public Long getId() { return id; }
        public Long getAlbumId() { return albumId; }
        public Long getArtistId() { return artistId; }
        public Long getYear() { return year; }
        public String getUri() { return uri; }
        public String getTitle() { return title; }
        public String getArtist() { return artist; }
        public String getComposer() { return composer; }
        public String getAlbum() { return album; }
        public Long getDuration() { return duration; }
        public Boolean getIsMusic() { return isMusic; }
        public Boolean getIsPodcast() { return isPodcast; }
        public Long getSize() { return size; }

        public static final class MediaItemBuilder {
            private final MediaItem item = new MediaItem();

            public MediaItemBuilder id(Long value) { item.id = value; return this; }
            public MediaItemBuilder albumId(Long value) { item.albumId = value; return this; }
            public MediaItemBuilder artistId(Long value) { item.artistId = value; return this; }
            public MediaItemBuilder year(Long value) { item.year = value; return this; }
            public MediaItemBuilder uri(String value) { item.uri = value; return this; }
            public MediaItemBuilder title(String value) { item.title = value; return this; }
            public MediaItemBuilder artist(String value) { item.artist = value; return this; }
            public MediaItemBuilder composer(String value) { item.composer = value; return this; }
            public MediaItemBuilder album(String value) { item.album = value; return this; }
            public MediaItemBuilder duration(Long value) { item.duration = value; return this; }
            public MediaItemBuilder isMusic(Boolean value) { item.isMusic = value; return this; }
            public MediaItemBuilder isPodcast(Boolean value) { item.isPodcast = value; return this; }
            public MediaItemBuilder size(Long value) { item.size = value; return this; }

            public MediaItem build() { return item; }
        }

        List<Object> toList() {
            return Arrays.asList(id, albumId, artistId, year, uri, title, artist, composer, album, duration,
                    isMusic, isPodcast, size);
        }

        static MediaItem fromList(List<Object> list) {
            return new MediaItemBuilder().id(toLong(list.get(0))).albumId(toLong(list.get(1)))
                    .artistId(toLong(list.get(2))).year(toLong(list.get(3))).uri((String) list.get(4))
                    .title((String) list.get(5)).artist((String) list.get(6)).composer((String) list.get(7))
                    .album((String) list.get(8)).duration(toLong(list.get(9))).isMusic((Boolean) list.get(10))
                    .isPodcast((Boolean) list.get(11)).size(toLong(list.get(12))).build();
        }
    }

    public static final class DeleteResult {
        private List<MediaItem> deletedMedias;
        private String error;

        public List<MediaItem> getDeletedMedias() { return deletedMedias; }
        public String getError() { return error; }

        public static final class DeleteResultBuilder {
            private final DeleteResult result = new DeleteResult();

            public DeleteResultBuilder deletedMedias(List<MediaItem> value) { result.deletedMedias = value; return this; }
            public DeleteResultBuilder error(String value) { result.error = value; return this; }

            public DeleteResult build() { return result; }
        }

        List<Object> toList() {
            return Arrays.asList(deletedMedias, error);
        }

        @SuppressWarnings("unchecked")
        static DeleteResult fromList(List<Object> list) {
            return new DeleteResultBuilder().deletedMedias((List<MediaItem>) list.get(0))
                    .error((String) list.get(1)).build();
        }
    }

    public static final class SongsResponse {
        private List<MediaItem> songs;
        private String error;

        public List<MediaItem> getSongs() { return songs; }
        public String getError() { return error; }

        public void songs(List<MediaItem> value) { songs = value; }
        public void error(String value) { error = value; }

        List<Object> toList() {
            return Arrays.asList(songs, error);
        }

        @SuppressWarnings("unchecked")
        static SongsResponse fromList(List<Object> list) {
            SongsResponse response = new SongsResponse();
            response.songs((List<MediaItem>) list.get(0));
            response.error((String) list.get(1));
            return response;
        }
    }

    /** Answers a host method that replies later. */
    public interface DeleteCallback<T> {
        void onResult(T result);
    }

    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    private static class MediaApiCodec extends StandardMessageCodec {
        static final MediaApiCodec INSTANCE = new MediaApiCodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case (byte) 128:
                    return DeleteResult.fromList((List<Object>) readValue(buffer));
                case (byte) 129:
                    return MediaItem.fromList((List<Object>) readValue(buffer));
                case (byte) 130:
                    return SongsResponse.fromList((List<Object>) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof DeleteResult) {
                stream.write(128);
                writeValue(stream, ((DeleteResult) value).toList());
            } else if (value instanceof MediaItem) {
                stream.write(129);
                writeValue(stream, ((MediaItem) value).toList());
            } else if (value instanceof SongsResponse) {
                stream.write(130);
                writeValue(stream, ((SongsResponse) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /** Host API: what the Dart side asks of the media plug-in. */
    public interface PluginRegistrar {
        void deleteMedias(List<MediaItem> medias, DeleteCallback<DeleteResult> callback);

        SongsResponse getSongs();

        boolean canOpenUri(String uri);

        byte[] getImage(String uri);

        static MessageCodec<Object> getCodec() {
            return MediaApiCodec.INSTANCE;
        }

        /** Sets up the channels' handlers; a null api unregisters them. */
        @SuppressWarnings("unchecked")
        static void setUp(BinaryMessenger binaryMessenger, PluginRegistrar api) {
            {
                BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                        "dev.flutter.pigeon.PluginRegistrar.deleteMedias", getCodec());
                channel.setMessageHandler(api == null ? null : (message, reply) -> {
                    try {
                        List<MediaItem> medias = (List<MediaItem>) ((List<Object>) message).get(0);
                        api.deleteMedias(medias, result -> reply.reply(wrapResult(result)));
                    } catch (Throwable exception) {
                        reply.reply(wrapError(exception));
                    }
                });
            }
            {
                BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                        "dev.flutter.pigeon.PluginRegistrar.getSongs", getCodec());
                channel.setMessageHandler(api == null ? null : (message, reply) -> {
                    try {
                        reply.reply(wrapResult(api.getSongs()));
                    } catch (Throwable exception) {
                        reply.reply(wrapError(exception));
                    }
                });
            }
            {
                BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                        "dev.flutter.pigeon.PluginRegistrar.canOpenUri", getCodec());
                channel.setMessageHandler(api == null ? null : (message, reply) -> {
                    try {
                        reply.reply(wrapResult(api.canOpenUri((String) ((List<Object>) message).get(0))));
                    } catch (Throwable exception) {
                        reply.reply(wrapError(exception));
                    }
                });
            }
            {
                BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                        "dev.flutter.pigeon.PluginRegistrar.getImage", getCodec());
                channel.setMessageHandler(api == null ? null : (message, reply) -> {
                    try {
                        reply.reply(wrapResult(api.getImage((String) ((List<Object>) message).get(0))));
                    } catch (Throwable exception) {
                        reply.reply(wrapError(exception));
                    }
                });
            }
        }
    }

    /** Flutter API: tells the Dart side that the media on the device changed. */
    public static class MediaThumbnailer {
        private final BinaryMessenger binaryMessenger;

        public MediaThumbnailer(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public interface Reply<T> {
            void reply(T reply);
        }

        public void refresh(Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.MediaThumbnailer.refresh", PluginRegistrar.getCodec());
            channel.send(null, channelReply -> callback.reply(null));
        }
    }

    private static List<Object> wrapResult(Object result) {
        List<Object> list = new ArrayList<>();
        list.add(result);
        return list;
    }

    private static List<Object> wrapError(Throwable exception) {
        return Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
}
