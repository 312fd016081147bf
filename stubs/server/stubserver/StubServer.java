package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stubserver.Data.*;

/**
 * Stand-in for the app's API server, which can't be reached from here. It answers the app's requests on
 * 127.0.0.1 from the made-up data set in stubs/data (loaded at start; see Data):
 * <ul>
 * <li>GraphQL over POST at /graphql (also /api/graphql; GET with ?query= works too), schema in
 *     stubs/server/schema.graphqls, run by graphql-java (Graph). The signed-in user is the one whose token is in
 *     the Authorization / X-Authorization header ("Bearer token-ana"), else the first user.</li>
 * <li>The older REST endpoints under /v2/ (genres, artists by genre and state, artist info, albums, photos,
 *     extras, schedule, songs, highlights, captcha, artist messages, support messages, general and genre
 *     stats), in the {"objetos": [...], "meta": {...}} envelope where the app's models read one.</li>
 * <li>Protobuf: POST /v3/genres (genre.Payload in, genre.Result out) and the lyrics-partner endpoints /letras/artist, /letras/artists,
 *     /letras/album (Proto).</li>
 * <li>Media: silent MP3s at /media/music/ID.mp3 and /media/episode/ID.mp3, story playlists at
 *     /media/story/ID.m3u8, solid-colour PNGs at /img/WxH/RRGGBB/label.png, all with HTTP Range (Media).</li>
 * </ul>
 * Start: {@code java -cp ... stubserver.StubServer [port]} (default 8099) or {@link #start(int)} from tests.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Pattern IMG = Pattern.compile("/img/(\\d+)x(\\d+)/([0-9a-fA-F]{6})/[\\w.-]+\\.png");
    private static final Pattern MEDIA = Pattern.compile("/media/(music|episode|story)/(\\d+)\\.(mp3|m3u8)");

    private final HttpServer http;
    private final Data data;
    private final Graph graph;
    private final Proto proto;
    private final Search search;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> pushTokens = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true"); // PNGs need no display
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Path dir = stubsDir();
        data = new Data(dir.resolve("data"), url());
        graph = new Graph(data, dir.resolve("server/schema.graphqls"));
        proto = new Proto(data);
        search = new Search(data);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh copy of the data set. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("stub server listening on " + server.url());
    }

    /** stubs/ holds server/schema.graphqls and data/; found from -Dstubs.dir or the working directory. */
    private static Path stubsDir() {
        String configured = System.getProperty("stubs.dir");
        if (configured != null) return Path.of(configured);
        for (Path p = Path.of("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/server/schema.graphqls"))) return p.resolve("stubs");
            if (Files.isRegularFile(p.resolve("server/schema.graphqls"))) return p;
        }
        throw new IllegalStateException("stubs/ not found; set -Dstubs.dir");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI());
            Matcher m;
            if (path.equals("/api/graphql") || path.equals("/graphql")) graphql(ex, method, query);
            else if ((m = IMG.matcher(path)).matches()) image(ex, m);
            else if ((m = MEDIA.matcher(path)).matches()) media(ex, m);
            else if (path.matches("/captcha/\\w+\\.png")) captchaImage(ex, path.substring(9, path.length() - 4));
            else if (path.equals("/account/cities")) json(ex, 200, graph.accounts.cities(query.get("q")));
            else if (path.startsWith("/account/uploads/")) upload(ex, path.substring(17));
            else if (path.equals("/fcm/register")) pushToken(ex);
            else if (path.startsWith("/v2/")) rest(ex, method, path.replaceAll("/+$", "").substring(4).split("/"), query);
            else if (path.equals("/letras/busca")) json(ex, 200, search.letras(query));
            else if (path.startsWith("/v3/") || path.startsWith("/letras/")) protobuf(ex, method, path.replaceAll("/+$", ""), query);
            else error(ex, 404, "No such path: " + path);
        } catch (NotFound e) {
            error(ex, 404, e.getMessage());
        } catch (JsonParseException | IllegalArgumentException e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static final class NotFound extends RuntimeException {
        NotFound(String message) { super(message); }
    }

    private static <T> T need(T item, String what) {
        if (item == null) throw new NotFound(what + " not found");
        return item;
    }

    // ---------------------------------------------------------------- GraphQL

    private void graphql(HttpExchange ex, String method, Map<String, String> query) throws IOException {
        Map<String, Object> request;
        String contentType = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (method.equals("POST") && contentType.startsWith("multipart/form-data")) {
            request = multipart(ex, contentType);
        } else if (method.equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
            if (request == null || !(request.get("query") instanceof String)) throw new IllegalArgumentException("Body needs a \"query\" string");
        } else if (method.equals("GET") && query.containsKey("query")) {
            request = new HashMap<>(query);
            if (query.containsKey("variables")) request.put("variables", GSON.fromJson(query.get("variables"), Map.class));
        } else {
            error(ex, 405, "GraphQL takes POST {query, variables, operationName}");
            return;
        }
        String token = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization"))
                .orElse(ex.getRequestHeaders().getFirst("X-Authorization"));
        String operation = request.get("operationName") instanceof String && !((String) request.get("operationName")).isEmpty()
                ? (String) request.get("operationName") : null;
        Map<String, Object> result;
        synchronized (data) {
            result = graph.execute((String) request.get("query"), operation, map(request.get("variables")), data.user(token), data.signedIn(token));
        }
        json(ex, 200, result);
    }

    /**
     * A multipart GraphQL request (sign-up with a picture, picture upload): the "payload" part is the
     * {query, variables} body; each file part is kept under /account/uploads/ and its URL is given to the
     * query as the variable of the part's name (and as that field of the "input" variable).
     */
    private Map<String, Object> multipart(HttpExchange ex, String contentType) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> request = null;
        Map<String, String> files = new LinkedHashMap<>();
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (name.group(1).equals("payload")) {
                request = GSON.fromJson(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {}.getType());
            } else {
                String file = data.uploads.size() + 1 + ".jpg";
                data.uploads.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                files.put(name.group(1), url() + "/account/uploads/" + file);
            }
        }
        if (request == null || !(request.get("query") instanceof String)) throw new IllegalArgumentException("Multipart needs a \"payload\" part with a \"query\"");
        Map<String, Object> variables = request.get("variables") == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map(request.get("variables")));
        variables.putAll(files);
        if (variables.get("input") instanceof Map) map(variables.get("input")).putAll(files);
        request.put("variables", variables);
        return request;
    }

    private void upload(HttpExchange ex, String file) throws IOException {
        byte[] bytes = data.uploads.get(file);
        if (bytes == null) throw new NotFound("No upload " + file);
        send(ex, 200, "image/jpeg", bytes);
    }

    // ---------------------------------------------------------------- media

    private void image(HttpExchange ex, Matcher m) throws IOException {
        int w = Math.min(Integer.parseInt(m.group(1)), 2400), h = Math.min(Integer.parseInt(m.group(2)), 2400);
        if (w == 0 || h == 0) throw new IllegalArgumentException("Empty image size");
        byte[] png = Media.png(w, h, m.group(3));
        ranged(ex, "image/png", png.length, (from, length) -> Arrays.copyOfRange(png, (int) from, (int) from + length));
    }

    private void media(HttpExchange ex, Matcher m) throws IOException {
        long id = Long.parseLong(m.group(2));
        long seconds;
        switch (m.group(1)) {
            case "music": seconds = num(need(data.musics.get(id), "Music " + id).get("duration")); break;
            case "episode": seconds = num(need(data.episodes.get(id), "Podcast episode " + id).get("duration")); break;
            default:
                need(data.stories.get(id), "Story " + id);
                seconds = 5;
                if (m.group(3).equals("m3u8")) {
                    send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds
                            + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + seconds + ".0,\n" + id + ".mp3\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
                    return;
                }
        }
        if (!m.group(3).equals("mp3")) throw new NotFound("No playlist for " + m.group(1));
        ranged(ex, "audio/mpeg", Media.mp3Size(seconds), Media::mp3Bytes);
    }

    interface Bytes { byte[] range(long from, int length) throws IOException; }

    /** Sends the whole body (200) or the asked byte range (206 + Content-Range); 416 when the range is outside. */
    private static void ranged(HttpExchange ex, String type, long total, Bytes bytes) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        String range = ex.getRequestHeaders().getFirst("Range");
        long from = 0, to = total - 1;
        int status = 200;
        if (range != null) {
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) throw new IllegalArgumentException("Bad Range: " + range);
            if (m.group(1).isEmpty()) from = Math.max(0, total - Long.parseLong(m.group(2)));
            else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= total || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        long length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            for (long at = from; at <= to; at += 65536) out.write(bytes.range(at, (int) Math.min(65536, to - at + 1)));
        }
    }

    // ---------------------------------------------------------------- REST (v2)

    private void rest(HttpExchange ex, String method, String[] p, Map<String, String> q) throws IOException {
        String res = p[0];
        if (method.equals("POST")) {
            JsonObject body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null) throw new IllegalArgumentException("Empty body");
            if (res.equals("artistas") && p.length == 3 && p[2].equals("mensagens")) artistMessage(ex, p[1], body);
            else if (res.equals("suporte")) support(ex, body);
            else error(ex, 404, "No such path");
            return;
        }
        Object answer;
        if (res.equals("generos") && p.length == 1) answer = objects(data.genres.values().stream().map(this::restGenre).collect(Collectors.toList()), q);
        else if (res.equals("generos") && p.length == 3 && p[2].matches("estados|estatisticas")) answer = genreStats(p[1]);
        else if (res.equals("estatisticas")) answer = generalStats();
        else if (res.equals("artistas") && p.length == 1) answer = artists(q);
        else if (res.equals("artistas")) answer = artist(p);
        else if (res.equals("musicas")) answer = songs(p, q);
        else if (res.equals("destaques")) answer = highlights(p, q);
        else if (res.equals("captcha")) answer = captcha();
        else if (res.equals("busca")) answer = search.hits(q);
        else if (res.equals("videos")) answer = search.videos(q);
        else throw new NotFound("No such path");
        json(ex, 200, answer);
    }

    private Map<String, Object> objects(List<?> items, Map<String, String> q) {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0")), limit = Integer.parseInt(q.getOrDefault("limite", "100"));
        List<?> page = items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + limit));
        return Map.of("objetos", page, "meta", Map.of("total", items.size(), "offset", offset, "limite", limit));
    }

    private Map<String, Object> restGenre(Map<String, Object> g) {
        String color = str(g.get("dominantColor"));
        return mapOf("id", g.get("genreID"), "nome", g.get("name"), "dns", g.get("slug"), "logo", g.get("icon"),
                "mural", map(g.get("cover")).get("x600"), "musicas", g.get("totalMusics"),
                "radio", Map.of("imagens", Map.of("600x600", data.img(color, 600, 600, "radio-" + g.get("slug")),
                        "200x200", data.img(color, 200, 200, "radio-" + g.get("slug")))));
    }

    private Map<String, Object> genreStats(String dns) {
        need(data.genreBySlug(dns), "Genre " + dns);
        List<Object> stats = new ArrayList<>();
        for (Map<String, Object> s : data.states.values()) {
            long count = data.artists.values().stream().filter(a -> inGenre(a, dns) && a.get("state") == s).count();
            if (count > 0) stats.add(Map.of("estado", restState(s), "estatisticas", Map.of("artistas", count)));
        }
        return Map.of("objetos", stats, "meta", Map.of("total", stats.size()));
    }

    private Map<String, Object> generalStats() {
        long artists = data.artists.values().stream().filter(a -> "ACTIVE".equals(a.get("status"))).count();
        return Map.of("count", artists, "artistas", artists, "musicas", data.musics.size(), "generos", data.genres.size());
    }

    private static Map<String, Object> restState(Map<String, Object> s) {
        return Map.of("nome", s.get("name"), "sigla", s.get("initials"));
    }

    private Map<String, Object> restCity(Map<String, Object> c) {
        return Map.of("id", c.get("cityID"), "nome", c.get("name"), "dns", c.get("slug"), "estado", restState(map(c.get("state"))));
    }

    private Map<String, Object> artists(Map<String, String> q) {
        String genre = q.get("genero"), state = q.get("estado");
        if (genre != null) need(data.genreBySlug(genre), "Genre " + genre);
        List<Map<String, Object>> list = data.artists.values().stream()
                .filter(a -> "ACTIVE".equals(a.get("status")) && inGenre(a, genre)
                        && (state == null || state.equalsIgnoreCase(str(map(a.get("state")).get("initials")))))
                .collect(Collectors.toList());
        if ("nome".equals(q.get("ordem"))) list.sort(Comparator.comparing(a -> str(a.get("name"))));
        else list.sort(Comparator.comparing((Map<String, Object> a) -> num(a.get("total_plays"))).reversed());
        return objects(list.stream().map(this::restArtist).collect(Collectors.toList()), q);
    }

    private Map<String, Object> restArtist(Map<String, Object> a) {
        Map<String, Object> thumb = map(a.get("thumbnail")), cover = map(a.get("cover"));
        return mapOf("id", a.get("artistID"), "nome", a.get("name"), "dns", a.get("slug"), "introducao", a.get("release"),
                "genero", restGenre(map(a.get("genre"))), "cidade", restCity(map(a.get("city"))),
                "logo", thumb.get("url"), "logo_2x", thumb.get("url2x"), "logo_3x", thumb.get("url3x"),
                "cover", cover.get("croppedURL"), "cover_2x", cover.get("fullURL"), "cover_3x", cover.get("fullURL"),
                "acessos", a.get("total_plays"), "conteudo", content(a, true), "twitterUsername", null);
    }

    private static Map<String, Object> content(Map<String, Object> a, boolean withSongs) {
        Map<String, Object> c = mapOf("discografia", Map.of("total", list(a.get("discs")).size()),
                "agenda", Map.of("total", list(a.get("calendar")).size()), "fotos", Map.of("total", list(a.get("photos")).size()));
        if (withSongs) c.put("musicas", Map.of("total", list(a.get("musics")).size()));
        return c;
    }

    private Object artist(String[] p) {
        Map<String, Object> a = need(data.findArtist(p[1]), "Artist " + p[1]);
        String sub = p.length > 2 ? p[2] : "";
        switch (sub) {
            case "":
                return Map.of("objetos", List.of(restArtist(a)));
            case "albuns":
                return Map.of("objetos", list(a.get("discs")).stream().map(d -> restAlbum(map(d))).collect(Collectors.toList()));
            case "fotos":
                return Map.of("objetos", list(a.get("albums")).stream().map(o -> {
                    Map<String, Object> pa = map(o);
                    return Map.of("id", pa.get("albumID"), "nome", pa.get("title"), "capa", restPhoto(map(pa.get("coverPhoto"))),
                            "fotos", list(pa.get("photos")).stream().map(ph -> restPhoto(map(ph))).collect(Collectors.toList()));
                }).collect(Collectors.toList()));
            case "extras": {
                Map<String, Object> c = map(a.get("contact"));
                Map<String, Object> social = list(a.get("social")).stream().map(Data::map)
                        .collect(Collectors.toMap(s -> str(s.get("type")), s -> s.get("link"), (x, y) -> x));
                Map<String, Object> contact = mapOf("responsavel", Map.of("nome", c.get("name")), "facebook", social.get("FACEBOOK"),
                        "twitter", social.get("TWITTER"), "blog", null, "site", c.get("site"),
                        "telefones", List.of(c.get("phone1"), c.get("phone2")).stream().filter(t -> !str(t).isEmpty()).collect(Collectors.toList()),
                        "formulario", !str(c.get("email")).isEmpty(), "conteudo", content(a, false));
                return mapOf("contato", contact, "release", a.get("release"), "integrantes", list(a.get("members")).stream().map(o -> Map.of(
                        "nome", map(o).get("name"), "foto", map(map(o).get("photo")).get("url"),
                        "instrumentos", list(map(o).get("instruments")).stream().map(i -> Map.of("nome", map(i).get("name"))).collect(Collectors.toList())))
                        .collect(Collectors.toList()));
            }
            case "agendas":
                return Map.of("objetos", list(a.get("calendar")).stream().map(o -> {
                    Map<String, Object> e = map(o);
                    String type = str(e.get("admission"));
                    return mapOf("id", e.get("eventID"), "nome", e.get("name"), "dt", e.get("startDate"),
                            "preco", str(e.get("price")).isEmpty() ? null : e.get("price"), "tipo", type.equals("DONATION") ? "CHARITY" : type,
                            "descricao", e.get("description"), "local", Map.of("nome", e.get("placeName"), "endereco", e.get("address"),
                                    "cidade", restCity(map(e.get("city")))));
                }).collect(Collectors.toList()));
            default:
                throw new NotFound("No such path");
        }
    }

    private static Map<String, Object> restPhoto(Map<String, Object> photo) {
        return Map.of("thumb", photo.get("thumb"), "url", photo.get("url"));
    }

    private Map<String, Object> restAlbum(Map<String, Object> d) {
        return mapOf("capa", map(d.get("picture")).get("url2x"), "ano", d.get("year"), "titulo", d.get("name"),
                "url", d.get("slug"), "musicas", list(d.get("tracks")).stream().map(t -> Map.of("nome", map(t).get("name"),
                        "ordem", map(t).get("order"), "musica", restSong(map(map(t).get("music"))))).collect(Collectors.toList()));
    }

    private Map<String, Object> restSong(Map<String, Object> m) {
        Map<String, Object> a = map(m.get("artist"));
        return mapOf("id", String.valueOf(m.get("musicID")), "nome", m.get("title"), "dns", m.get("slug"), "mp3", m.get("mp3File"),
                "duracao", m.get("duration"), "letra", m.get("lyrics"), "video", m.get("youtubeID"),
                "foto", map(a.get("thumbnail")).get("url"), "permitir_download", m.get("downloadAllowed"),
                "artista", Map.of("id", String.valueOf(a.get("artistID")), "nome", a.get("name"), "dns", a.get("slug"),
                        "logo", map(a.get("thumbnail")).get("url")));
    }

    private Object songs(String[] p, Map<String, String> q) {
        if (p.length >= 2) {
            Map<String, Object> m = need(data.musics.get(parseId(p[1])), "Music " + p[1]);
            if (p.length == 2) return Map.of("objetos", List.of(restSong(m)));
            if (p[2].equals("extras")) return mapOf("letra", m.get("lyrics"), "compositor", m.get("composer"), "video", m.get("youtubeID"));
            throw new NotFound("No such path");
        }
        String artist = q.get("artista"), genre = q.get("radios.genero");
        if (artist != null) need(data.findArtist(artist), "Artist " + artist);
        if (genre != null) need(data.genreBySlug(genre), "Genre " + genre);
        List<Map<String, Object>> list = data.musics.values().stream()
                .filter(m -> (artist == null || map(m.get("artist")) == data.findArtist(artist)) && inGenre(m, genre))
                .sorted(Comparator.comparing((Map<String, Object> m) -> num(m.get("plays_weekly"))).reversed())
                .collect(Collectors.toList());
        return objects(list.stream().map(this::restSong).collect(Collectors.toList()), q);
    }

    private Object highlights(String[] p, Map<String, String> q) {
        String genre = q.get("genero"), state = q.get("estado");
        boolean main = p.length > 1 && p[1].equals("principais");
        return objects(data.highlights.values().stream()
                .filter(h -> (!main || Boolean.TRUE.equals(h.get("home"))) && inGenre(map(h.get("artist")), genre)
                        && (state == null || list(h.get("states")).contains(state.toUpperCase(Locale.ROOT))))
                .map(h -> {
                    Map<String, Object> a = map(h.get("artist"));
                    return Map.of("artista", Map.of("id", String.valueOf(a.get("artistID")), "dns", a.get("slug"), "nome", a.get("name"),
                                    "logo", map(a.get("thumbnail")).get("url")),
                            "imagens", Map.of("media", map(map(h.get("thumbnails")).get("medium")).get("url")),
                            "genero", restGenre(map(a.get("genre"))));
                }).collect(Collectors.toList()), q);
    }

    // ---------------------------------------------------------------- captcha, messages, support

    private Map<String, Object> captcha() {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        String digits = String.format("%04d", random.nextInt(10000));
        captchas.put(token, digits);
        return Map.of("img", url() + "/captcha/" + token + ".png", "uss", token);
    }

    private void captchaImage(HttpExchange ex, String token) throws IOException {
        String digits = need(captchas.get(token), "Captcha");
        send(ex, 200, "image/png", Media.captcha(digits));
    }

    /** The digits of a captcha, for tests that fill in the form (the image shows the same digits). */
    public String captchaAnswer(String token) {
        return captchas.get(token);
    }

    /** 412 when the captcha token is unknown or the answer differs; a token is good for one try. */
    private void artistMessage(HttpExchange ex, String artistKey, JsonObject body) throws IOException {
        Map<String, Object> a = need(data.findArtist(artistKey), "Artist " + artistKey);
        String token = field(body, "uss"), answer = field(body, "captcha");
        String expected = token.isEmpty() ? null : captchas.remove(token);
        if (expected == null || !expected.equals(answer.trim())) {
            error(ex, 412, "Captcha missing or wrong");
            return;
        }
        for (String f : List.of("nome", "email", "mensagem"))
            if (field(body, f).isBlank()) { error(ex, 400, "Missing " + f); return; }
        if (!field(body, "email").contains("@")) { error(ex, 400, "Invalid email"); return; }
        Map<String, Object> message = mapOf("id", messages.size() + 1, "artista", a.get("slug"), "nome", field(body, "nome"),
                "email", field(body, "email"), "mensagem", field(body, "mensagem"));
        messages.add(message);
        json(ex, 201, Map.of("id", message.get("id"), "status", "enviada", "artista", a.get("name")));
    }

    private void support(HttpExchange ex, JsonObject body) throws IOException {
        for (String f : List.of("nome", "email", "mensagem"))
            if (field(body, f).isBlank()) { error(ex, 400, "Missing " + f); return; }
        if (!field(body, "email").contains("@")) { error(ex, 400, "Invalid email"); return; }
        Map<String, Object> message = mapOf("id", messages.size() + 1, "suporte", true, "nome", field(body, "nome"),
                "email", field(body, "email"), "mensagem", field(body, "mensagem"), "dispositivo", field(body, "dispositivo"),
                "aparelho", ex.getRequestHeaders().getFirst("X-Device-Id"), "app", ex.getRequestHeaders().getFirst("X-App-Version"),
                "userAgent", ex.getRequestHeaders().getFirst("User-Agent"));
        messages.add(message);
        json(ex, 201, Map.of("id", String.format("SUP-%05d", (Integer) message.get("id")), "status", "recebida"));
    }

    /** POST /fcm/register {token, packageName}: a device's push token; X-Authorization is the user's token or empty. */
    private void pushToken(HttpExchange ex) throws IOException {
        JsonObject body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null) throw new IllegalArgumentException("Empty body");
        pushTokens.add(mapOf("token", field(body, "token"), "packageName", field(body, "packageName"),
                "user", ex.getRequestHeaders().getFirst("X-Authorization")));
        json(ex, 200, "registered");
    }

    /** Push tokens registered so far (newest last). */
    public List<Map<String, Object>> pushTokens() {
        synchronized (pushTokens) { return new ArrayList<>(pushTokens); }
    }

    /** Messages sent to artists and to support so far (newest last). */
    public List<Map<String, Object>> messages() {
        synchronized (messages) { return new ArrayList<>(messages); }
    }

    private static String field(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    // ---------------------------------------------------------------- protobuf

    private void protobuf(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        byte[] body = method.equals("POST") ? ex.getRequestBody().readAllBytes() : new byte[0];
        Map<Integer, String> fields = Proto.strings(body);
        byte[] answer;
        if (path.equals("/v3/genres")) {
            Map<Integer, Long> v = Proto.varints(body);
            answer = proto.genres(v.getOrDefault(1, Long.parseLong(q.getOrDefault("sort", "0"))),
                    v.getOrDefault(2, Long.parseLong(q.getOrDefault("offset", "0"))), v.getOrDefault(3, Long.parseLong(q.getOrDefault("limit", "0"))));
        } else if (path.startsWith("/letras/artists")) {
            answer = proto.letrasSearch(fields.getOrDefault(1, q.get("q")));
        } else if (path.startsWith("/letras/artist")) {
            String key = path.length() > 15 ? path.substring(15) : fields.get(1);
            answer = proto.letrasArtist(need(data.findArtist(key), "Artist " + key));
        } else if (path.startsWith("/letras/album")) {
            String[] p = path.split("/");
            String artist = p.length == 5 ? p[3] : fields.getOrDefault(2, ""), album = p.length == 5 ? p[4] : fields.get(1);
            answer = proto.letrasAlbum(need(data.discs.values().stream().filter(d -> d.get("slug").equals(album)
                    && (artist.isEmpty() || artist.contains(str(map(d.get("artist")).get("slug"))))).findFirst().orElse(null), "Album " + album));
        } else throw new NotFound("No such path");
        send(ex, 200, "application/x-protobuf", answer);
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new LinkedHashMap<>();
        if (uri.getRawQuery() == null) return q;
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A map that, unlike Map.of, keeps nulls and the given order. */
    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        json(ex, status, Map.of("error", message, "status", status));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
