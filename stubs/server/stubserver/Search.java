package stubserver;

import java.text.Normalizer;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;

import static stubserver.Data.*;
import static stubserver.StubServer.mapOf;

/**
 * The search endpoints, computed from the data set: an item matches when its name holds the query,
 * case and accents ignored. Score: 3 for the whole name, 2 for its start, 1 elsewhere, plus a little
 * for popularity; best first, at most {@code limit} items of each type.
 * <ul>
 * <li>GET /v2/busca/?q=&tipo=&limite= : search-engine hits {_id, _score, _type, _source} of the types
 *     music, artist, disc, playlist, podcast, podcast_episodes (tipo = one of them; none = all), in
 *     {"objetos": [...], "meta": {total}}.</li>
 * <li>GET /letras/busca?q=&limit= : the lyrics site's hits {"response": {"docs": [...]}}, each with its
 *     type code t (1 artist, 2 song, 3 album) and ids iar/imu/ial.</li>
 * </ul>
 */
final class Search {
    private final Data data;

    Search(Data data) { this.data = data; }

    static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT).trim();
    }

    private static double score(String name, String query, long plays) {
        String n = fold(name);
        if (!n.contains(query)) return 0;
        return (n.equals(query) ? 3 : n.startsWith(query) ? 2 : 1) + Math.min(plays, 999_999) / 1_000_000.0;
    }

    /** Scored matches of one type, best first, at most limit. */
    private static <T> List<Map.Entry<Double, T>> top(Stream<T> items, String query, Function<T, String> name, Function<T, Long> plays, int limit) {
        List<Map.Entry<Double, T>> found = new ArrayList<>();
        items.forEach(i -> {
            double s = score(name.apply(i), query, plays.apply(i));
            if (s > 0) found.add(new AbstractMap.SimpleEntry<>(s, i));
        });
        found.sort(Comparator.comparing((Map.Entry<Double, T> e) -> e.getKey()).reversed());
        return found.subList(0, Math.min(limit, found.size()));
    }

    Map<String, Object> hits(Map<String, String> q) {
        String query = fold(q.get("q")), type = q.get("tipo");
        int limit = Integer.parseInt(q.getOrDefault("limite", "10"));
        List<Map<String, Object>> hits = new ArrayList<>();
        if (!query.isEmpty()) {
            if (type == null || type.equals("artist"))
                for (var e : top(data.artists.values().stream().filter(a -> "ACTIVE".equals(a.get("status"))), query,
                        a -> str(a.get("name")), a -> num(a.get("total_plays")), limit))
                    hits.add(hit("artist", e.getValue().get("artistID"), e.getKey(), artist(e.getValue())));
            if (type == null || type.equals("music"))
                for (var e : top(data.musics.values().stream(), query, m -> str(m.get("title")), m -> num(m.get("plays")), limit)) {
                    Map<String, Object> m = e.getValue(), a = map(m.get("artist"));
                    hits.add(hit("music", m.get("musicID"), e.getKey(), mapOf("id", str(m.get("musicID")), "name", m.get("title"),
                            "dns", m.get("slug"), "photo", map(a.get("thumbnail")).get("url"), "plays_total", m.get("plays"),
                            "plays_weekly", m.get("plays_weekly"), "genre", map(a.get("genre")).get("name"), "artist", artist(a))));
                }
            if (type == null || type.equals("disc"))
                for (var e : top(data.discs.values().stream(), query, d -> str(d.get("name")), d -> num(d.get("plays")), limit)) {
                    Map<String, Object> d = e.getValue();
                    hits.add(hit("disc", d.get("discID"), e.getKey(), mapOf("id", str(d.get("discID")), "name", d.get("name"),
                            "dns", d.get("slug"), "year", d.get("year"), "cover", map(d.get("picture")).get("url"),
                            "dominant_color", d.get("color"), "musics_total", list(d.get("tracks")).size(), "artist", artist(map(d.get("artist"))))));
                }
            if (type == null || type.equals("playlist"))
                for (var e : top(data.playlists.values().stream(), query, p -> str(p.get("title")), p -> num(p.get("plays")), limit)) {
                    Map<String, Object> p = e.getValue();
                    hits.add(hit("playlist", p.get("playlistID"), e.getKey(), mapOf("id", str(p.get("playlistID")), "name", p.get("title"),
                            "cover", map(p.get("coverSquare")).get("url"), "cover_photo_square_small", map(p.get("coverSquare")).get("url"),
                            "dominant_color", p.get("color"), "musics_total", list(p.get("musics")).size(), "plays_total", p.get("plays"))));
                }
            if (type == null || type.equals("podcast"))
                for (var e : top(data.podcasts.values().stream(), query, p -> str(p.get("title")), p -> 0L, limit)) {
                    Map<String, Object> p = e.getValue();
                    hits.add(hit("podcast", p.get("podcastID"), e.getKey(), mapOf("id", str(p.get("podcastID")), "name", p.get("title"),
                            "author", p.get("author"), "cover", p.get("image"), "dominant_color", p.get("color"))));
                }
            if (type == null || type.equals("podcast_episodes"))
                for (var e : top(data.episodes.values().stream(), query, ep -> str(ep.get("title")), ep -> 0L, limit)) {
                    Map<String, Object> ep = e.getValue(), p = map(ep.get("podcast"));
                    hits.add(hit("podcast_episodes", ep.get("episodeID"), e.getKey(), mapOf("id", str(ep.get("episodeID")),
                            "name", ep.get("title"), "author", ep.get("author"), "cover", ep.get("image"),
                            "podcast_id", str(p.get("podcastID")), "podcast_name", p.get("title"))));
                }
        }
        hits.sort(Comparator.comparing((Map<String, Object> h) -> (Double) h.get("_score")).reversed());
        return Map.of("objetos", hits, "meta", Map.of("total", hits.size(), "limite", limit));
    }

    private static Map<String, Object> hit(String type, Object id, double score, Map<String, Object> source) {
        return mapOf("_id", type + "-" + id, "_score", score, "_type", type, "_source", source);
    }

    private static Map<String, Object> artist(Map<String, Object> a) {
        Map<String, Object> thumb = map(a.get("thumbnail"));
        return mapOf("id", str(a.get("artistID")), "name", a.get("name"), "dns", a.get("slug"), "photo", thumb.get("url"),
                "photo2x", thumb.get("url2x"), "photo3x", thumb.get("url3x"), "genre", map(a.get("genre")).get("name"),
                "plays_total", a.get("total_plays"), "plays_weekly", a.get("week_plays"), "musics_total", list(a.get("musics")).size(),
                "dominant_color", a.get("color"));
    }

    /**
     * GET /v2/videos/?q=&maxResults= : the video site's search answer {"items": [{id{videoId}, snippet{title,
     * channelTitle, thumbnails{default, medium, high}}}]}: the songs' clips whose artist name, song title and
     * clip title hold every word of q, most played first, at most maxResults.
     */
    Map<String, Object> videos(Map<String, String> q) {
        String[] words = fold(q.get("q")).split("\\s+");
        int limit = Integer.parseInt(q.getOrDefault("maxResults", "5"));
        List<Object> items = new ArrayList<>();
        data.musics.values().stream()
                .filter(m -> m.get("youtubeID") != null && !words[0].isEmpty())
                .filter(m -> {
                    String text = fold(map(m.get("artist")).get("name") + " " + m.get("title") + " " + m.get("clipTitle"));
                    return Arrays.stream(words).allMatch(text::contains);
                })
                .sorted(Comparator.comparing((Map<String, Object> m) -> num(m.get("clipPlays"))).reversed())
                .limit(limit)
                .forEach(m -> {
                    String color = str(map(m.get("artist")).get("color")), id = str(m.get("youtubeID"));
                    items.add(mapOf("kind", "youtube#searchResult", "id", mapOf("kind", "youtube#video", "videoId", id),
                            "snippet", mapOf("title", m.get("clipTitle"), "channelTitle", map(m.get("artist")).get("name"),
                                    "thumbnails", mapOf("default", mapOf("url", data.img(color, 120, 90, id)),
                                            "medium", mapOf("url", data.img(color, 320, 180, id)),
                                            "high", mapOf("url", data.img(color, 480, 360, id))))));
                });
        return Map.of("items", items);
    }

    Map<String, Object> letras(Map<String, String> q) {
        String query = fold(q.get("q"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        List<Map.Entry<Double, Map<String, Object>>> docs = new ArrayList<>();
        if (!query.isEmpty()) {
            for (var e : top(data.artists.values().stream(), query, a -> str(a.get("name")), a -> num(a.get("total_plays")), limit)) {
                Map<String, Object> a = e.getValue();
                docs.add(new AbstractMap.SimpleEntry<>(e.getKey(), letrasDoc("1", "a" + a.get("letrasID"), e.getKey(), a, str(a.get("name")))));
            }
            for (var e : top(data.musics.values().stream(), query, m -> str(m.get("title")), m -> num(m.get("plays")), limit)) {
                Map<String, Object> m = e.getValue();
                Map<String, Object> doc = letrasDoc("2", "m" + m.get("letrasID"), e.getKey(), map(m.get("artist")), str(m.get("title")));
                doc.put("imu", m.get("letrasID"));
                doc.put("url", "/" + map(m.get("artist")).get("slug") + "/" + m.get("letrasID") + "/");
                docs.add(new AbstractMap.SimpleEntry<>(e.getKey(), doc));
            }
            for (var e : top(data.discs.values().stream(), query, d -> str(d.get("name")), d -> num(d.get("plays")), limit)) {
                Map<String, Object> d = e.getValue();
                Map<String, Object> doc = letrasDoc("3", "d" + d.get("discID"), e.getKey(), map(d.get("artist")), str(d.get("name")));
                doc.put("ial", d.get("discID"));
                doc.put("urlal", d.get("slug"));
                doc.put("lanc", str(d.get("year")));
                docs.add(new AbstractMap.SimpleEntry<>(e.getKey(), doc));
            }
        }
        docs.sort(Comparator.comparing((Map.Entry<Double, Map<String, Object>> e) -> e.getKey()).reversed());
        List<Object> list = new ArrayList<>();
        for (var e : docs) list.add(e.getValue());
        return Map.of("response", Map.of("numFound", list.size(), "docs", list));
    }

    private static Map<String, Object> letrasDoc(String type, String id, double score, Map<String, Object> a, String text) {
        Map<String, Object> thumb = map(a.get("thumbnail"));
        return mapOf("id", id, "t", type, "score", score, "txt", text, "full_txt", text + " - " + a.get("name"),
                "iar", a.get("letrasID"), "art", a.get("name"), "dns", a.get("slug"), "url", "/" + a.get("slug") + "/",
                "img", thumb.get("url"), "imgm", thumb.get("url2x"), "imgmp", thumb.get("url3x"), "h", a.get("week_plays"));
    }
}
