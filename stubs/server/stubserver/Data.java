package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The stand-in server's data set: loads stubs/data/*.json, links the items to each other (artist of a song,
 * songs of a disc, ...) and adds the computed fields (relay ids, image and media URLs of this server, sizes,
 * totals). Items are maps keyed by the GraphQL field names of schema.graphqls, so GraphQL, REST and protobuf
 * answers are all read from the same maps. The users' favourites, reactions, recents and genres live here
 * too and are changed by the GraphQL mutations.
 */
final class Data {
    final String base;
    final Map<Long, Map<String, Object>> genres = new LinkedHashMap<>(), artists = new LinkedHashMap<>(),
            musics = new LinkedHashMap<>(), discs = new LinkedHashMap<>(), playlists = new LinkedHashMap<>(),
            podcasts = new LinkedHashMap<>(), episodes = new LinkedHashMap<>(), highlights = new LinkedHashMap<>(),
            events = new LinkedHashMap<>(), photoAlbums = new LinkedHashMap<>(), stories = new LinkedHashMap<>(),
            users = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> states = new LinkedHashMap<>(), podcastGenres = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> cities = new LinkedHashMap<>();
    Map<String, Object> country, clipHighlight;
    List<Object> playlistHighlight, campaigns, blog, countries;
    /** Pictures uploaded by the accounts, by file name. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Data(Path dir, String base) throws IOException {
        this.base = base;
        Map<String, Object> places = (Map<String, Object>) read(dir, "places.json");
        for (Object o : list(places.get("states"))) { Map<String, Object> s = map(o); states.put(str(s.get("initials")), s); }
        for (Object o : list(places.get("cities"))) {
            Map<String, Object> c = map(o);
            c.put("state", states.get(str(c.get("state"))));
            cities.put(num(c.get("cityID")), c);
        }
        country = map(places.get("country"));
        for (Object o : list(read(dir, "genres.json"))) {
            Map<String, Object> g = map(o);
            long id = num(g.get("genreID"));
            String color = str(g.get("color"));
            g.put("id", relayId("Genre", id));
            g.put("dominantColor", color);
            g.put("icon", img(color, 200, 200, "genre-" + id));
            g.put("cover", Item.of("x600", img(color, 600, 600, "genre-cover-" + id)));
            genres.put(id, g);
        }
        for (Object o : list(read(dir, "artists.json"))) linkArtist(map(o));
        for (Object o : list(read(dir, "musics.json"))) linkMusic(map(o));
        for (Object o : list(read(dir, "discs.json"))) linkDisc(map(o));
        for (Map<String, Object> g : genres.values()) {
            g.put("totalMusics", (long) musics.values().stream().filter(m -> inGenre(m, str(g.get("slug")))).count());
            g.put("totalArtists", (long) artists.values().stream().filter(a -> inGenre(a, str(g.get("slug")))).count());
            g.put("weekTotalPlays", musics.values().stream().filter(m -> inGenre(m, str(g.get("slug"))))
                    .mapToLong(m -> num(m.get("plays_weekly"))).sum());
        }
        for (Object o : list(read(dir, "playlists.json"))) linkPlaylist(map(o));
        for (Map<String, Object> a : artists.values()) {
            Set<Object> own = new HashSet<>(list(a.get("musics")));
            a.put("relatedPlaylists", playlists.values().stream()
                    .filter(p -> list(p.get("musics")).stream().anyMatch(own::contains)).collect(Collectors.toList()));
            Map<String, Object> sh = map(a.get("superHighlight"));
            if (sh != null) {
                Map<String, Object> item = "DISC".equals(sh.get("type")) ? discs.get(num(sh.get("discID"))) : musics.get(num(sh.get("musicID")));
                a.put("superDestaque", Item.of("type", sh.get("type"), "item", item));
            }
        }
        Map<String, Object> pods = (Map<String, Object>) read(dir, "podcasts.json");
        for (Object o : list(pods.get("genres"))) { Map<String, Object> g = map(o); podcastGenres.put(str(g.get("genreID")), g); }
        for (Object o : list(pods.get("podcasts"))) linkPodcast(map(o));
        for (Map<String, Object> g : podcastGenres.values())
            g.put("podcastCount", podcasts.values().stream().filter(p -> list(p.get("genres")).contains(g)).count());
        Map<String, Object> home = (Map<String, Object>) read(dir, "home.json");
        for (Object o : list(home.get("highlights"))) {
            Map<String, Object> h = map(o);
            long id = num(h.get("highlightID"));
            Map<String, Object> a = artists.get(num(h.get("artistID")));
            h.put("id", relayId("Highlight", id));
            h.put("recsysVersion", "v2");
            h.put("artist", a);
            h.put("thumbnails", map(a.get("highlight")).get("thumbnails"));
            highlights.put(id, h);
        }
        for (Object o : list(home.get("stories"))) {
            Map<String, Object> s = map(o);
            long id = num(s.get("storyID"));
            s.put("__typename", "ArtistStory");
            s.put("playlistURL", base + "/media/story/" + id + ".m3u8");
            s.put("music", musics.get(num(s.get("musicID"))));
            s.put("visualized", false);
            list(artists.get(num(s.get("artistID"))).get("stories")).add(s);
            stories.put(id, s);
        }
        clipHighlight = map(home.get("clipHighlight"));
        clipHighlight.put("clips", list(clipHighlight.get("musics")).stream().map(id -> {
            Map<String, Object> m = musics.get(num(id));
            return Item.of("title", m.get("clipTitle"), "music", m);
        }).collect(Collectors.toList()));
        playlistHighlight = list(home.get("playlistHighlight")).stream().map(id -> playlists.get(num(id))).collect(Collectors.toList());
        campaigns = list(home.get("campaigns"));
        for (Object o : campaigns) map(o).put("image", img(str(map(o).get("color")), 1200, 400, "campaign"));
        blog = list(home.get("blog"));
        for (Object o : blog) map(o).put("image", img(str(map(o).get("color")), 600, 400, "blog"));
        countries = list(read(dir, "countries.json"));
        for (Object o : list(read(dir, "users.json"))) {
            Map<String, Object> u = map(o);
            for (String k : List.of("idols", "favoriteDiscs", "followedPlaylists", "favoritePodcasts", "followingPodcasts", "favoriteEpisodes"))
                u.put(k, new ArrayList<>(list(u.get(k))));
            u.put("favoriteGenres", new ArrayList<>(list(u.get("favoriteGenres"))));
            u.put("reactions", new ArrayList<>(list(u.get("reactions"))));
            u.put("recents", new ArrayList<>(list(u.get("recents"))));
            users.put(num(u.get("userID")), u);
        }
    }

    private void linkArtist(Map<String, Object> a) {
        long id = num(a.get("artistID"));
        String color = str(a.get("color")), tag = "artist-" + id;
        Map<String, Object> city = cities.get(num(a.get("city")));
        a.put("__typename", "Artist");
        a.put("id", relayId("Artist", id));
        a.put("genreSlug", a.get("genre"));
        a.put("genre", genreBySlug(str(a.get("genre"))));
        a.put("city", city);
        a.put("state", city.get("state"));
        a.put("country", country);
        a.put("ads", true);
        a.put("profileColor", color);
        a.put("thumbnail", image(color, 200, tag));
        a.put("cover", Item.of("cropPosition", 0.5, "fullWidth", 1200L, "fullHeight", 600L, "dominantColor", color,
                "croppedURL", img(color, 1200, 400, tag + "-cover"), "fullURL", img(color, 1200, 600, tag + "-cover")));
        a.put("highlight_image", Item.of("small", image(color, 320, tag + "-hl"),
                "medium", image(color, 640, tag + "-hl"), "large", image(color, 960, tag + "-hl")));
        a.put("highlight", Item.of("thumbnails", Item.of("extraSmall", image(color, 160, tag + "-hl"),
                "medium", image(color, 640, tag + "-hl"), "large", image(color, 960, tag + "-hl"))));
        a.putIfAbsent("social", new ArrayList<>());
        a.putIfAbsent("strikes", new ArrayList<>());
        List<Object> members = list(a.computeIfAbsent("members", k -> new ArrayList<>()));
        for (Object o : members) {
            Map<String, Object> m = map(o);
            String mc = str(m.get("color"));
            m.put("photo", image(mc, 300, "member-" + m.get("memberID")));
            m.put("instruments", list(m.get("instruments")).stream().map(n -> new LinkedHashMap<String, Object>(
                    Map.of("name", n, "photo", image(mc, 100, "instrument")))).collect(Collectors.toList()));
        }
        List<Object> calendar = new ArrayList<>();
        for (Object o : list(a.remove("events"))) {
            Map<String, Object> e = map(o);
            Map<String, Object> c = cities.get(num(e.get("city")));
            e.put("city", c);
            e.put("state", c.get("state"));
            e.put("artist", a);
            e.put("ticketURL", "PAID".equals(e.get("admission")) ? "https://tickets.example/" + e.get("eventID") : null);
            events.put(Long.parseLong(str(e.get("eventID"))), e);
            calendar.add(e);
        }
        a.put("calendar", calendar);
        List<Object> albums = list(a.remove("photoAlbums")), photos = new ArrayList<>();
        for (Object o : albums) {
            Map<String, Object> pa = map(o);
            long albumId = num(pa.get("albumID"));
            for (Object p : list(pa.get("photos"))) {
                Map<String, Object> ph = map(p);
                ph.put("albumID", albumId);
                ph.put("dominantColor", ph.remove("color"));
                ph.put("width", 800L);
                ph.put("height", 600L);
                ph.put("url", img(str(ph.get("dominantColor")), 800, 600, "photo-" + ph.get("photoID")));
                ph.put("thumb", img(str(ph.get("dominantColor")), 200, 150, "photo-" + ph.get("photoID")));
                photos.add(ph);
            }
            pa.put("coverPhoto", list(pa.get("photos")).get(0));
            pa.put("artist", a);
            photoAlbums.put(albumId, pa);
        }
        a.put("albums", albums);
        a.put("photos", photos);
        a.put("stories", new ArrayList<>());
        a.put("musics", new ArrayList<>());
        a.put("discs", new ArrayList<>());
        artists.put(id, a);
    }

    private void linkMusic(Map<String, Object> m) {
        long id = num(m.get("musicID"));
        Map<String, Object> a = artists.get(num(m.get("artistID")));
        m.put("__typename", "Music");
        m.put("id", relayId("Music", id));
        m.put("songSlug", m.get("slug"));
        m.put("artist", a);
        m.put("songArtist", a);
        m.put("genreSlug", a.get("genreSlug"));
        m.put("mp3File", base + "/media/music/" + id + ".mp3");
        m.put("size", Media.mp3Size(num(m.get("duration"))));
        m.put("discIDs", new ArrayList<>());
        m.put("discs", new ArrayList<>());
        m.put("songAlbum", m.get("discs"));
        list(a.get("musics")).add(m);
        musics.put(id, m);
    }

    private void linkDisc(Map<String, Object> d) {
        long id = num(d.get("discID"));
        Map<String, Object> a = artists.get(num(d.get("artistID")));
        d.put("__typename", "Disc");
        d.put("id", relayId("Disc", id));
        d.put("artist", a);
        d.put("genreSlug", a.get("genreSlug"));
        d.put("picture", image(str(d.get("color")), 300, "disc-" + id));
        List<Object> tracks = new ArrayList<>();
        long plays = 0, order = 1;
        for (Object t : list(d.get("tracks"))) {
            Map<String, Object> m = musics.get(num(t));
            tracks.add(Item.of("trackID", id * 100 + order, "name", m.get("title"), "order", order++, "music", m));
            list(m.get("discIDs")).add(id);
            list(m.get("discs")).add(d);
            plays += num(m.get("plays"));
        }
        d.put("tracks", tracks);
        d.put("plays", plays);
        list(a.get("discs")).add(d);
        discs.put(id, d);
    }

    private void linkPlaylist(Map<String, Object> p) {
        long id = num(p.get("playlistID"));
        String color = str(p.get("color"));
        p.put("__typename", "Playlist");
        p.put("id", relayId("Playlist", id));
        p.put("coverSquare", image(color, 300, "playlist-" + id));
        p.put("coverRectangular", imageWH(color, 600, 300, "playlist-" + id));
        p.put("musics", list(p.get("musics")).stream().map(m -> musics.get(num(m))).collect(Collectors.toList()));
        playlists.put(id, p);
    }

    private void linkPodcast(Map<String, Object> p) {
        long id = num(p.get("podcastID"));
        String color = str(p.get("color"));
        p.put("id", relayId("Podcast", id));
        p.put("image", img(color, 600, 600, "podcast-" + id));
        p.put("genres", list(p.get("genres")).stream().map(g -> podcastGenres.get(str(g))).collect(Collectors.toList()));
        List<Object> eps = list(p.get("episodes"));
        eps.sort(Comparator.comparing((Object e) -> str(map(e).get("publicationDate"))).reversed());
        for (Object o : eps) {
            Map<String, Object> e = map(o);
            long eid = num(e.get("episodeID"));
            e.put("id", relayId("PodcastEpisode", eid));
            e.put("author", p.get("author"));
            e.put("link", "https://podcasts.example/" + id + "/" + eid);
            e.put("mediaURL", base + "/media/episode/" + eid + ".mp3");
            e.put("mediaSize", String.valueOf(Media.mp3Size(num(e.get("duration")))));
            e.put("image", img(color, 600, 600, "episode-" + eid));
            e.put("imageSmall", img(color, 150, 150, "episode-" + eid));
            e.put("podcast", p);
            episodes.put(eid, e);
        }
        podcasts.put(id, p);
    }

    // ---- lookups ----
    Map<String, Object> genreBySlug(String slug) {
        return genres.values().stream().filter(g -> g.get("slug").equals(slug)).findFirst().orElse(null);
    }

    Map<String, Object> artistBySlug(String slug) {
        return artists.values().stream().filter(a -> a.get("slug").equals(slug)).findFirst().orElse(null);
    }

    /** An artist by slug, by numeric artistID, by relay id or by its lyrics-partner id. */
    Map<String, Object> findArtist(String key) {
        if (key == null) return null;
        Map<String, Object> a = artistBySlug(key);
        if (a != null) return a;
        long id = parseId(key);
        if (artists.containsKey(id)) return artists.get(id);
        return artists.values().stream().filter(x -> num(x.get("letrasID")) == id).findFirst().orElse(null);
    }

    /** The user whose token this is, or null when no user has it. */
    Map<String, Object> signedIn(String token) {
        if (token == null) return null;
        String t = token.replaceFirst("(?i)^bearer\\s+", "").trim();
        for (Map<String, Object> u : users.values()) if (u.get("token").equals(t)) return u;
        return null;
    }

    Map<String, Object> user(String token) {
        if (token != null) {
            String t = token.replaceFirst("(?i)^bearer\\s+", "").trim();
            for (Map<String, Object> u : users.values()) if (u.get("token").equals(t)) return u;
        }
        return users.values().iterator().next();
    }

    static boolean inGenre(Map<String, Object> item, String slug) {
        return slug == null || slug.isEmpty() || slug.equals(item.get("genreSlug"))
                || list(item.get("genreSlugs")).contains(slug);
    }

    // ---- computed URLs ----
    String img(String color, int w, int h, String label) {
        return base + "/img/" + w + "x" + h + "/" + color.replace("#", "") + "/" + label + ".png";
    }

    Map<String, Object> image(String color, int size, String label) {
        return imageWH(color, size, size, label);
    }

    Map<String, Object> imageWH(String color, int w, int h, String label) {
        Map<String, Object> i = new Item();
        i.put("url", img(color, w, h, label));
        i.put("url2x", img(color, w * 2, h * 2, label));
        i.put("url3x", img(color, w * 3, h * 3, label));
        i.put("dominant_color", color);
        return i;
    }

    // ---- ids and plain values ----
    static String relayId(String type, long id) {
        return Base64.getEncoder().encodeToString((type + ":" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** Numeric id from "12", "Artist:12" or a relay id (base64 of "Artist:12"); -1 when there is none. */
    static long parseId(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        String s = String.valueOf(value).trim();
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        if (!s.contains(":")) {
            try { s = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return -1; }
        }
        String tail = s.substring(s.lastIndexOf(':') + 1);
        return tail.matches("\\d+") ? Long.parseLong(tail) : -1;
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null) return 0;
        try { return Long.parseLong(o.toString()); } catch (NumberFormatException e) { return 0; }
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }

    static <T> List<T> sorted(Collection<T> items, Function<T, Long> key) {
        List<T> l = new ArrayList<>(items);
        l.sort(Comparator.comparing(key).reversed());
        return l;
    }

    /**
     * A data item. Items point at each other (a song at its artist, the artist at its songs), so equality is
     * identity: content equality would walk the cycles.
     */
    static final class Item extends LinkedHashMap<String, Object> {
        static Item of(Object... kv) {
            Item i = new Item();
            for (int k = 0; k < kv.length; k += 2) i.put((String) kv[k], kv[k + 1]);
            return i;
        }

        @Override public boolean equals(Object o) { return this == o; }

        @Override public int hashCode() { return System.identityHashCode(this); }
    }

    private static Object read(Path dir, String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return items(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(r, Object.class));
        }
    }

    private static Object items(Object json) {
        if (json instanceof Map) {
            Item i = new Item();
            map(json).forEach((k, v) -> i.put(k, items(v)));
            return i;
        }
        if (json instanceof List) return list(json).stream().map(Data::items).collect(Collectors.toCollection(ArrayList::new));
        return json;
    }
}
