package stubserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;
import java.util.stream.Collectors;

import static stubserver.Data.*;

/**
 * Protobuf answers of the stand-in server, written field by field with CodedOutputStream after the field
 * numbers of the app's message classes (backend/protobuf): genre.Result of the app's own API, and the
 * lyrics-partner messages letras.artist.Artist, letras.artist.ArtistList and letras.album.Album, built from
 * the same data set. Fields equal to their default are left out, as proto3 does.
 */
final class Proto {
    private final Data data;

    Proto(Data data) { this.data = data; }

    /** A message under construction. */
    static final class Msg {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

        Msg str(int field, Object value) {
            String s = Data.str(value);
            try { if (!s.isEmpty()) out.writeString(field, s); } catch (IOException e) { throw new UncheckedIOException(e); }
            return this;
        }

        Msg i64(int field, long value) {
            try { if (value != 0) out.writeInt64(field, value); } catch (IOException e) { throw new UncheckedIOException(e); }
            return this;
        }

        Msg u32(int field, long value) {
            try { if (value != 0) out.writeUInt32(field, (int) value); } catch (IOException e) { throw new UncheckedIOException(e); }
            return this;
        }

        Msg bool(int field, boolean value) {
            try { if (value) out.writeBool(field, true); } catch (IOException e) { throw new UncheckedIOException(e); }
            return this;
        }

        Msg msg(int field, Msg value) {
            try { if (value != null) out.writeByteArray(field, value.bytes()); } catch (IOException e) { throw new UncheckedIOException(e); }
            return this;
        }

        Msg all(int field, Collection<Msg> values) {
            for (Msg m : values) msg(field, m);
            return this;
        }

        byte[] bytes() {
            try { out.flush(); } catch (IOException e) { throw new UncheckedIOException(e); }
            return bytes.toByteArray();
        }
    }

    /** The string fields of a request message (field number to value); other fields are skipped. */
    static Map<Integer, String> strings(byte[] body) throws IOException {
        Map<Integer, String> fields = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(body);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if ((tag & 7) == 2) fields.put(tag >>> 3, in.readStringRequireUtf8());
            else in.skipField(tag);
        }
        return fields;
    }

    /** The varint fields of a request message (offset, limit, sort). */
    static Map<Integer, Long> varints(byte[] body) throws IOException {
        Map<Integer, Long> fields = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(body);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if ((tag & 7) == 0) fields.put(tag >>> 3, in.readInt64());
            else in.skipField(tag);
        }
        return fields;
    }

    // ---------------------------------------------------------------- app API: genre

    /** genre.Result{1 genres}; sort 0 = most played first, 1 = by name; offset/limit page the list. */
    byte[] genres(long sort, long offset, long limit) {
        List<Map<String, Object>> list = new ArrayList<>(data.genres.values());
        list.sort(sort == 1 ? Comparator.comparing(g -> str(g.get("name")))
                : Comparator.comparing((Map<String, Object> g) -> num(g.get("weekTotalPlays"))).reversed());
        List<Msg> genres = list.stream().skip(offset).limit(limit > 0 ? limit : Long.MAX_VALUE).map(g -> new Msg()
                .str(1, g.get("slug")).str(2, g.get("name")).i64(3, num(g.get("totalMusics"))).i64(4, num(g.get("totalArtists")))
                .i64(5, num(g.get("weekTotalPlays"))).msg(6, image(map(g.get("cover")).get("x600"), g.get("dominantColor")))
                .i64(7, num(g.get("genreID")))).collect(Collectors.toList());
        return new Msg().all(1, genres).bytes();
    }

    private static Msg image(Object url, Object color) {
        // image.Image{1 url, 2 dominant_color, 3 url2x, 4 url3x}
        return new Msg().str(1, url).str(2, color).str(3, url).str(4, url);
    }

    // ---------------------------------------------------------------- lyrics partner

    /** letras.artist.Artist{1 artist, 2 photos, 3 songs, 4 topSongs, 5 albums, 6 relatedArtists, 7 relatedPlaylists}. */
    byte[] letrasArtist(Map<String, Object> a) {
        List<Object> songs = list(a.get("musics"));
        return new Msg().msg(1, artistBase(a))
                .all(2, list(a.get("photos")).stream().map(p -> artistImage(map(p), false)).collect(Collectors.toList()))
                .all(3, songs.stream().map(s -> song(map(s))).collect(Collectors.toList()))
                .all(4, sorted(songs, s -> num(map(s).get("plays_weekly"))).stream().limit(5).map(s -> song(map(s))).collect(Collectors.toList()))
                .all(5, list(a.get("discs")).stream().map(d -> albumBase(map(d))).collect(Collectors.toList()))
                .all(6, data.artists.values().stream().filter(x -> x != a && x.get("genreSlug").equals(a.get("genreSlug")))
                        .map(this::artistBase).collect(Collectors.toList()))
                .all(7, list(a.get("relatedPlaylists")).stream().map(p -> playlist(map(p))).collect(Collectors.toList()))
                .bytes();
    }

    /** letras.artist.ArtistList{1 artists}: artists whose name or slug contains the query, ignoring case. */
    byte[] letrasSearch(String query) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        return new Msg().all(1, data.artists.values().stream().filter(a -> str(a.get("name")).toLowerCase(Locale.ROOT).contains(q)
                || str(a.get("slug")).contains(q)).map(this::artistBase).collect(Collectors.toList())).bytes();
    }

    /** letras.album.Album{1 album, 2 recordCompany, 3 discs{1 songs{1 id, 2 name, 3 song, 4 cd, 5 order}}}. */
    byte[] letrasAlbum(Map<String, Object> d) {
        List<Msg> songs = list(d.get("tracks")).stream().map(t -> new Msg().i64(1, num(map(t).get("trackID")))
                .str(2, map(t).get("name")).msg(3, song(map(map(t).get("music")))).u32(4, 1).u32(5, num(map(t).get("order"))))
                .collect(Collectors.toList());
        return new Msg().msg(1, albumBase(d)).str(2, "Selo " + map(d.get("artist")).get("name")).msg(3, new Msg().all(1, songs)).bytes();
    }

    /** artistbase.Artist{1 id, 2 dns, 3 name, 4 image, 5 genre, 6 metadata, 7 featuredAlbums, 8 headImage}. */
    private Msg artistBase(Map<String, Object> a) {
        Map<String, Object> g = map(a.get("genre"));
        long total = num(a.get("total_plays")), week = num(a.get("week_plays"));
        Msg hits = new Msg().msg(1, entry("hits", week)).msg(2, entry("hits", week * 4)).msg(3, entry("hits", total));
        Msg metadata = new Msg().u32(1, list(a.get("musics")).size()).u32(2, list(a.get("discs")).size())
                .u32(3, list(a.get("photos")).size()).msg(4, hits).bool(5, total > 50000);
        Map<String, Object> cover = map(a.get("cover"));
        return new Msg().u32(1, num(a.get("letrasID"))).str(2, a.get("slug")).str(3, a.get("name"))
                .msg(4, new Msg().u32(1, num(a.get("artistID"))).str(2, map(a.get("thumbnail")).get("url3x"))
                        .str(3, map(a.get("thumbnail")).get("url")).str(4, a.get("color")).u32(6, 200).u32(7, 200))
                .msg(5, new Msg().u32(1, num(g.get("genreID"))).str(2, g.get("name")).str(3, g.get("slug")).str(4, g.get("icon")))
                .msg(6, metadata)
                .all(7, list(a.get("discs")).stream().limit(3).map(d -> albumBase(map(d))).collect(Collectors.toList()))
                .msg(8, new Msg().u32(1, num(a.get("artistID"))).str(2, cover.get("fullURL")).str(3, cover.get("croppedURL"))
                        .str(4, a.get("color")).bool(5, true).u32(6, num(cover.get("fullWidth"))).u32(7, num(cover.get("fullHeight"))));
    }

    private static Msg entry(String key, long value) {
        return new Msg().str(1, key).u32(2, value);
    }

    private static Msg artistImage(Map<String, Object> photo, boolean highlight) {
        // artistbase.ArtistImage{1 id, 2 original, 3 thumb, 4 color, 5 highlight, 6 width, 7 height}
        return new Msg().u32(1, num(photo.get("photoID"))).str(2, photo.get("url")).str(3, photo.get("thumb"))
                .str(4, photo.get("dominantColor")).bool(5, highlight).u32(6, num(photo.get("width"))).u32(7, num(photo.get("height")));
    }

    /** albumbase.Album{1 id, 2 dns, 3 title, 4 releaseYear, 5 image, 6 totalSongs, 7 artistName, 8 url}. */
    private Msg albumBase(Map<String, Object> d) {
        Map<String, Object> pic = map(d.get("picture"));
        Map<String, Object> a = map(d.get("artist"));
        return new Msg().u32(1, num(d.get("discID"))).str(2, d.get("slug")).str(3, d.get("name")).u32(4, num(d.get("year")))
                .msg(5, new Msg().str(1, pic.get("url2x")).str(2, pic.get("url3x")).str(3, pic.get("dominant_color"))
                        .str(4, pic.get("url")).u32(5, 300).u32(6, 300))
                .u32(6, list(d.get("tracks")).size()).str(7, a.get("name"))
                .str(8, data.base + "/letras/album/" + a.get("slug") + "/" + d.get("slug"));
    }

    /** songbase.Song{1 id, 2 url, 3 name, 4 album, 5 language, 6 copyrightStrike, 7 hits, 8 artist (id, dns, name)}. */
    private Msg song(Map<String, Object> m) {
        Map<String, Object> a = map(m.get("artist"));
        List<Object> discs = list(m.get("discs"));
        return new Msg().u32(1, num(m.get("letrasID")) != 0 ? num(m.get("letrasID")) : num(m.get("musicID")))
                .str(2, a.get("slug") + "/" + m.get("slug")).str(3, m.get("title"))
                .msg(4, discs.isEmpty() ? null : albumBase(map(discs.get(0)))).str(5, "pt").bool(6, false)
                .u32(7, num(m.get("plays")))
                .msg(8, new Msg().u32(1, num(a.get("letrasID"))).str(2, a.get("slug")).str(3, a.get("name")));
    }

    /** playlistbase.Playlist{1 id, 2 title, 3 subtitle, 4 color, 5 image, 6 ownerID}. */
    private static Msg playlist(Map<String, Object> p) {
        return new Msg().u32(1, num(p.get("playlistID"))).str(2, p.get("title"))
                .str(3, list(p.get("musics")).size() + " músicas").str(4, p.get("color"))
                .str(5, map(p.get("coverSquare")).get("url")).u32(6, 1);
    }
}
