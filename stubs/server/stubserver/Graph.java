package stubserver;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Data.*;

/**
 * GraphQL over the data set with graphql-java and schema.graphqls. Items are maps keyed by field name, so a
 * default fetcher reads them; a field whose type is a *Connection pages its list (first/after cursors, total,
 * pageInfo) after the list arguments (sort, type) are applied. Root fields filter the data by their arguments;
 * Viewer fields and mutations read and change the current user's state.
 */
final class Graph {
    private final Data data;
    final Accounts accounts;
    private final GraphQL graphQL;

    Graph(Data data, Path schemaFile) throws IOException {
        this.data = data;
        this.accounts = new Accounts(data);
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .wiringFactory(new WiringFactory() {
                    @Override
                    public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                        return Graph::property;
                    }
                })
                .type("Query", t -> t.dataFetchers(queries()))
                .type("Mutation", t -> t.dataFetchers(mutations()))
                .type("Viewer", t -> t.dataFetchers(viewer()))
                .type("Story", t -> t.typeResolver(env -> env.getSchema().getObjectType("ArtistStory")))
                .type("StoryGroup", t -> t.typeResolver(env -> env.getSchema().getObjectType("ArtistStoryGroup")))
                .type("SuperHighlightItem", t -> t.typeResolver(env -> env.getSchema().getObjectType(str(map(env.getObject()).get("__typename")))))
                .type("RecentItemUnion", t -> t.typeResolver(env -> env.getSchema().getObjectType(str(map(env.getObject()).get("__typename")))))
                .build();
        String sdl = Files.readString(schemaFile, StandardCharsets.UTF_8);
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring)).build();
    }

    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables, Map<String, Object> user,
                                Map<String, Object> account) {
        Map<String, Object> context = new HashMap<>(Map.of("user", user));
        if (account != null) context.put("account", account);
        ExecutionInput input = ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables).graphQLContext(context).build();
        ExecutionResult result = graphQL.execute(input);
        return result.toSpecification();
    }

    // ---------------------------------------------------------------- generic fetching and paging

    private static Object property(DataFetchingEnvironment env) {
        Object source = env.getSource();
        if (!(source instanceof Map)) return null;
        Object value = ((Map<?, ?>) source).get(env.getFieldDefinition().getName());
        if (value instanceof List && isConnection(env)) return page(list(value), env);
        return value;
    }

    private static boolean isConnection(DataFetchingEnvironment env) {
        return GraphQLTypeUtil.unwrapAll(env.getFieldType()).getName().endsWith("Connection");
    }

    /** Sorts and filters by the list arguments, then cuts the page given by first/after. */
    static Map<String, Object> page(List<Object> all, DataFetchingEnvironment env) {
        List<Object> items = new ArrayList<>(all);
        Object type = env.getArgument("type");
        if (type != null) items.removeIf(i -> !type.equals(map(i).get("type")));
        Object sort = env.getArgument("sort");
        if (sort != null) sortBy(items, sort.toString());
        int start = 0;
        String after = env.getArgument("after");
        if (after != null && !after.isEmpty()) start = cursorIndex(after) + 1;
        Integer first = env.getArgument("first");
        int end = first == null ? items.size() : Math.min(items.size(), start + Math.max(0, first));
        start = Math.min(start, items.size());
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", end < items.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", end > start ? cursor(start) : "");
        pageInfo.put("endCursor", end > start ? cursor(end - 1) : "");
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("nodes", new ArrayList<>(items.subList(start, end)));
        connection.put("total", items.size());
        connection.put("pageInfo", pageInfo);
        return connection;
    }

    private static void sortBy(List<Object> items, String sort) {
        String key;
        boolean ascending = sort.endsWith("_ASC");
        switch (sort) {
            case "TOP_WEEKLY": case "TOP_DAILY": key = "plays_weekly"; break;
            case "TOP_MONTHLY": key = "plays_monthly"; break;
            case "TOP_ALLTIME": key = "plays"; break;
            case "UPDATED_AT_DESC": key = "updatedAt"; break;
            case "PUBLISH_DATE_DESC": case "PUBLISH_DATE_ASC": key = "publicationDate"; break;
            case "SUPER_DESTAQUE": key = "superHighlight"; break;
            default: key = "createdAt"; // CREATED_AT, CREATED_AT_DESC/ASC, DATE
        }
        if (key.equals("plays_weekly") && !items.isEmpty() && !map(items.get(0)).containsKey("plays_weekly")) key = "plays";
        String k = key;
        Comparator<Object> c = Comparator.comparing(i -> {
            Object v = map(i).get(k);
            return v instanceof Number ? String.format("%020d", ((Number) v).longValue()) : str(v);
        });
        items.sort(ascending ? c : c.reversed());
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("cursor:" + index).getBytes(StandardCharsets.UTF_8));
    }

    private static int cursorIndex(String cursor) {
        try {
            String s = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            return Integer.parseInt(s.substring(s.indexOf(':') + 1));
        } catch (RuntimeException e) {
            throw new GraphQLException("Invalid cursor: " + cursor);
        }
    }

    private static <T> T found(T item, String what, Object key) {
        if (item == null) throw new GraphQLException(what + " not found: " + key);
        return item;
    }

    private static Map<String, Object> user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("user");
    }

    /** Items matching genreSlug (or any of genreSlugs); all items when neither is given. */
    private static Predicate<Map<String, Object>> genreFilter(DataFetchingEnvironment env) {
        String slug = env.getArgument("genreSlug");
        List<String> slugs = env.getArgument("genreSlugs");
        return item -> (slug == null || inGenre(item, slug))
                && (slugs == null || slugs.isEmpty() || slugs.stream().anyMatch(s -> inGenre(item, s)));
    }

    private static List<Object> filtered(Collection<Map<String, Object>> items, Predicate<Map<String, Object>> p) {
        return items.stream().filter(p).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- queries

    private Map<String, DataFetcher> queries() {
        Map<String, DataFetcher> q = new HashMap<>();
        q.put("music", env -> {
            Integer id = env.getArgument("musicID");
            String slug = env.getArgument("slug"), artist = env.getArgument("artistSlug");
            if (id != null) return found(data.musics.get((long) id), "Music", id);
            return found(data.musics.values().stream().filter(m -> m.get("slug").equals(slug)
                    && (artist == null || map(m.get("artist")).get("slug").equals(artist))).findFirst().orElse(null), "Music", slug);
        });
        q.put("disc", env -> {
            Integer id = env.getArgument("discID");
            String slug = env.getArgument("slug"), artist = env.getArgument("artistSlug");
            if (id != null) return found(data.discs.get((long) id), "Disc", id);
            return found(data.discs.values().stream().filter(d -> d.get("slug").equals(slug)
                    && (artist == null || map(d.get("artist")).get("slug").equals(artist))).findFirst().orElse(null), "Disc", slug);
        });
        q.put("artist", env -> {
            Object key = env.getArgument("slug") != null ? env.getArgument("slug")
                    : env.getArgument("artistID") != null ? env.getArgument("artistID") : env.getArgument("id");
            Map<String, Object> a = env.getArgument("slug") != null ? data.artistBySlug(env.getArgument("slug"))
                    : data.artists.get(parseId(key));
            return found(a, "Artist", key);
        });
        q.put("event", env -> found(data.events.get(parseId(env.getArgument("eventID"))), "Event", env.getArgument("eventID")));
        q.put("album", env -> found(data.photoAlbums.get((long) (int) env.getArgument("albumID")), "Photo album", env.getArgument("albumID")));
        q.put("playlist", env -> found(data.playlists.get((long) (int) env.getArgument("playlistID")), "Playlist", env.getArgument("playlistID")));
        q.put("podcast", env -> found(data.podcasts.get((long) (int) env.getArgument("podcastID")), "Podcast", env.getArgument("podcastID")));
        q.put("podcastEpisode", env -> found(data.episodes.get((long) (int) env.getArgument("episodeID")), "Podcast episode", env.getArgument("episodeID")));
        q.put("radioGenre", env -> {
            Map<String, Object> g = found(data.genreBySlug(env.getArgument("slug")), "Genre", env.getArgument("slug"));
            Map<String, Object> radio = new LinkedHashMap<>();
            radio.put("genre", g);
            radio.put("musics", sorted(filtered(data.musics.values(), m -> inGenre(m, str(g.get("slug")))), i -> num(map(i).get("plays_weekly"))));
            return radio;
        });
        q.put("user", env -> {
            Map<String, Object> u = env.getArgument("userID") == null ? user(env) : data.users.get(parseId(env.getArgument("userID")));
            List<Object> genres = list(found(u, "User", env.getArgument("userID")).get("favoriteGenres"));
            return Map.of("radio", sorted(filtered(data.musics.values(), m -> genres.isEmpty() || genres.contains(m.get("genreSlug"))),
                    i -> num(map(i).get("plays_weekly"))));
        });
        q.put("viewer", Graph::user);
        q.put("genres", env -> page(new ArrayList<>(data.genres.values()), env));
        q.put("highlights", env -> {
            String state = env.getArgument("stateInitials");
            return page(filtered(data.highlights.values(), h -> inGenre(map(h.get("artist")), env.getArgument("genreSlug"))
                    && (state == null || list(h.get("states")).contains(state))), env);
        });
        q.put("homeHighlights", env -> page(filtered(data.highlights.values(),
                h -> Boolean.TRUE.equals(h.get("home")) && genreFilter(env).test(map(h.get("artist")))), env));
        q.put("topMusic", env -> page(sorted(filtered(data.musics.values(), genreFilter(env)), i -> num(map(i).get("plays_weekly"))), env));
        q.put("topArtist", env -> {
            String state = env.getArgument("stateInitials");
            return page(sorted(filtered(data.artists.values(), genreFilter(env).and(a -> state == null
                    || state.equals(map(a.get("state")).get("initials")))), i -> num(map(i).get("week_plays"))), env);
        });
        q.put("topDisc", env -> page(sorted(filtered(data.discs.values(), genreFilter(env)), i -> num(map(i).get("plays"))), env));
        q.put("clips", env -> page(sorted(filtered(data.musics.values(), genreFilter(env).and(m -> m.get("youtubeID") != null)),
                i -> num(map(i).get("clipPlays"))), env));
        q.put("clipHighlight", env -> {
            Map<String, Object> ch = new LinkedHashMap<>(data.clipHighlight);
            ch.put("clips", list(ch.get("clips")).stream().filter(c -> inGenre(map(map(c).get("music")), env.getArgument("genreSlug")))
                    .collect(Collectors.toList()));
            return ch;
        });
        q.put("playlists", env -> page(sorted(filtered(data.playlists.values(), genreFilter(env)), i -> num(map(i).get("plays"))), env));
        q.put("playlistHighlight", env -> Map.of("playlists", data.playlistHighlight.stream()
                .filter(p -> inGenre(map(p), env.getArgument("genreSlug"))).collect(Collectors.toList())));
        q.put("verifiedStories", env -> page(data.artists.values().stream()
                .filter(a -> !list(a.get("stories")).isEmpty() && genreFilter(env).test(a))
                .sorted(Comparator.comparing(a -> -list(a.get("stories")).stream().mapToDouble(s -> ((Number) map(s).get("score")).doubleValue()).max().orElse(0)))
                .map(a -> (Object) new LinkedHashMap<>(Map.of("artist", a, "stories", a.get("stories"))))
                .collect(Collectors.toList()), env));
        q.put("campaigns", env -> {
            Integer first = env.getArgument("first");
            return first == null ? data.campaigns : data.campaigns.subList(0, Math.min(first, data.campaigns.size()));
        });
        q.put("blog", env -> page(data.blog, env));
        q.put("suggestions", env -> {
            // Artists of the genre asked for (else of the user's genres), turned by the session key so that
            // each session starts the list at another artist.
            String slug = env.getArgument("genreSlug");
            List<Object> userGenres = list(user(env).get("favoriteGenres"));
            Predicate<Map<String, Object>> g = slug != null ? a -> inGenre(a, slug)
                    : a -> userGenres.isEmpty() || userGenres.contains(a.get("genreSlug"));
            List<Object> artists = sorted(filtered(data.artists.values(), g.and(a -> "ACTIVE".equals(a.get("status")))), i -> num(map(i).get("week_plays")));
            String session = env.getArgument("sessionKey");
            if (session != null && !artists.isEmpty()) Collections.rotate(artists, Math.floorMod(session.hashCode(), artists.size()));
            Set<Object> chosen = new HashSet<>(artists);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("version", "v2");
            s.put("artists", artists);
            s.put("discs", filtered(data.discs.values(), d -> chosen.contains(d.get("artist"))));
            s.put("highlights", filtered(data.highlights.values(), h -> chosen.contains(h.get("artist"))));
            return List.of(s);
        });
        q.put("podcastGenres", env -> page(new ArrayList<>(data.podcastGenres.values()), env));
        q.put("podcastHighlights", env -> {
            String genre = env.getArgument("genreID");
            return page(filtered(data.podcasts.values(), p -> Boolean.TRUE.equals(p.get("highlight"))
                    && (genre == null || list(p.get("genres")).contains(data.podcastGenres.get(genre)))), env);
        });
        q.put("relatedArtistsByLetras", env -> {
            int letrasId = env.getArgument("letrasID");
            Map<String, Object> a = found(data.artists.values().stream().filter(x -> num(x.get("letrasID")) == letrasId)
                    .findFirst().orElse(null), "Artist", letrasId);
            return page(sorted(filtered(data.artists.values(), x -> x != a && x.get("genreSlug").equals(a.get("genreSlug"))
                    || x != a && x.get("city") == a.get("city")), i -> num(map(i).get("week_plays"))), env);
        });
        q.put("relatedPlaylistsByLetras", env -> {
            int letrasId = env.getArgument("letrasID");
            Map<String, Object> a = found(data.artists.values().stream().filter(x -> num(x.get("letrasID")) == letrasId)
                    .findFirst().orElse(null), "Artist", letrasId);
            return page(list(a.get("relatedPlaylists")), env);
        });
        q.put("similarSongsWithMode", env -> {
            Map<String, Object> m = found(data.musics.get((long) (int) env.getArgument("musicID")), "Music", env.getArgument("musicID"));
            // mode ARTIST keeps to the same artist; any other mode takes the same genre, nearest plays first
            boolean sameArtist = "ARTIST".equalsIgnoreCase(env.getArgument("mode"));
            long plays = num(m.get("plays"));
            return page(data.musics.values().stream().filter(x -> x != m && (sameArtist ? x.get("artist") == m.get("artist")
                            : x.get("genreSlug").equals(m.get("genreSlug"))))
                    .sorted(Comparator.comparing(x -> Math.abs(num(x.get("plays")) - plays))).collect(Collectors.toList()), env);
        });
        q.putAll(accounts.queries());
        return q;
    }

    // ---------------------------------------------------------------- the signed-in user

    private Map<String, DataFetcher> viewer() {
        Map<String, DataFetcher> v = new HashMap<>();
        v.put("hasReactions", env -> {
            List<Integer> ids = env.getArgument("itemIDs");
            String type = env.getArgument("itemType");
            return list(map(env.getSource()).get("reactions")).stream().map(Data::map)
                    .filter(r -> ids.contains((int) num(r.get("itemID"))) && (type == null || type.equals(r.get("itemType"))))
                    .collect(Collectors.toList());
        });
        v.put("reactedSongs", env -> {
            String reaction = env.getArgument("reaction");
            List<Object> songs = new ArrayList<>();
            for (Object o : list(map(env.getSource()).get("reactions"))) {
                Map<String, Object> r = map(o);
                if ("MUSIC".equals(r.get("itemType")) && (reaction == null || reaction.equals(r.get("reaction"))))
                    songs.add(0, data.musics.get(num(r.get("itemID"))));
            }
            songs.removeIf(Objects::isNull);
            return page(songs, env);
        });
        v.put("isFan", env -> statuses(env, "idols", "isFan"));
        v.put("idols", env -> page(items(env, "idols", data.artists), env));
        v.put("hasFavoritedDiscs", env -> {
            List<Object> favs = list(map(env.getSource()).get("favoriteDiscs"));
            return ids(env, "ids").stream().map(id -> Map.of("id", id, "favorite", favs.contains(id))).collect(Collectors.toList());
        });
        v.put("favoriteDiscs", env -> page(items(env, "favoriteDiscs", data.discs), env));
        v.put("isFollowingPlaylists", env -> {
            List<Object> followed = list(map(env.getSource()).get("followedPlaylists"));
            return ids(env, "playlistIDs").stream().map(id -> Map.of("id", id, "following", followed.contains(id))).collect(Collectors.toList());
        });
        v.put("isPlaylistFan", env -> statuses(env, "followedPlaylists", "isFan", "follows"));
        v.put("followedPlaylists", env -> page(items(env, "followedPlaylists", data.playlists), env));
        v.put("hasFavoritedPodcast", env -> statuses(env, "favoritePodcasts", "isFan", "favorite"));
        v.put("favoritePodcasts", env -> page(items(env, "favoritePodcasts", data.podcasts), env));
        v.put("followingPodcasts", env -> page(items(env, "followingPodcasts", data.podcasts), env));
        v.put("hasFavoritedPodcastEpisodes", env -> {
            List<Object> favs = list(map(env.getSource()).get("favoriteEpisodes"));
            List<String> raw = env.getArgument("ids");
            return raw.stream().map(id -> Map.of("id", id, "favorite", favs.contains(parseId(id)))).collect(Collectors.toList());
        });
        v.put("favoritePodcastEpisodes", env -> page(items(env, "favoriteEpisodes", data.episodes), env));
        v.put("newPodcastEpisodes", env -> {
            List<Object> followed = list(map(env.getSource()).get("followingPodcasts"));
            return page(data.episodes.values().stream().filter(e -> followed.contains(num(map(e.get("podcast")).get("podcastID"))))
                    .sorted(Comparator.comparing((Map<String, Object> e) -> str(e.get("publicationDate"))).reversed())
                    .collect(Collectors.toList()), env);
        });
        v.put("recents", env -> page(list(map(env.getSource()).get("recents")).stream().map(o -> {
            Map<String, Object> r = map(o);
            long id = num(r.get("relatedID"));
            Map<String, Object> item = switch (str(r.get("type"))) {
                case "MUSIC" -> data.musics.get(id);
                case "DISC" -> data.discs.get(id);
                case "ARTIST" -> data.artists.get(id);
                default -> data.playlists.get(id);
            };
            Map<String, Object> recent = new LinkedHashMap<>(r);
            recent.put("item", item);
            return (Object) recent;
        }).filter(r -> map(r).get("item") != null).collect(Collectors.toList()), env));
        v.put("favoriteGenres", env -> page(list(map(env.getSource()).get("favoriteGenres")).stream()
                .map(s -> data.genreBySlug(str(s))).filter(Objects::nonNull).collect(Collectors.toList()), env));
        return v;
    }

    private static List<Long> ids(DataFetchingEnvironment env, String arg) {
        List<?> raw = env.getArgument(arg);
        return raw.stream().map(Data::parseId).collect(Collectors.toList());
    }

    /** One status per asked id: {id, flag: in the user's set} for each flag name given. */
    private static List<Object> statuses(DataFetchingEnvironment env, String set, String... flags) {
        List<Object> have = list(map(env.getSource()).get(set));
        List<String> raw = env.getArgument("ids");
        return raw.stream().map(id -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", id);
            for (String f : flags) s.put(f, have.contains(parseId(id)));
            return (Object) s;
        }).collect(Collectors.toList());
    }

    /** The user's set as items, the latest added first. */
    private static List<Object> items(DataFetchingEnvironment env, String set, Map<Long, Map<String, Object>> table) {
        List<Object> out = new ArrayList<>();
        for (Object id : list(map(env.getSource()).get(set))) if (table.containsKey(num(id))) out.add(0, table.get(num(id)));
        return out;
    }

    // ---------------------------------------------------------------- mutations

    private Map<String, DataFetcher> mutations() {
        Map<String, DataFetcher> m = new HashMap<>();
        m.put("addReaction", env -> {
            Map<String, Object> in = env.getArgument("input");
            long id = num(in.get("itemID"));
            if ("MUSIC".equals(in.get("itemType"))) found(data.musics.get(id), "Music", id);
            List<Object> reactions = list(user(env).get("reactions"));
            reactions.removeIf(r -> num(map(r).get("itemID")) == id && in.get("itemType").equals(map(r).get("itemType")));
            reactions.add(new LinkedHashMap<>(Map.of("itemType", in.get("itemType"), "itemID", id, "reaction", in.get("reaction"))));
            return payload(in);
        });
        m.put("removeReaction", env -> {
            Map<String, Object> in = env.getArgument("input");
            long id = num(in.get("itemID"));
            list(user(env).get("reactions")).removeIf(r -> num(map(r).get("itemID")) == id && in.get("itemType").equals(map(r).get("itemType")));
            return payload(in);
        });
        m.put("addFavoriteArtist", env -> setMember(env, "idols", data.artists, "id", true));
        m.put("removeFavoriteArtist", env -> setMember(env, "idols", data.artists, "id", false));
        m.put("addFavoriteDisc", env -> setMember(env, "favoriteDiscs", data.discs, "id", true));
        m.put("removeFavoriteDisc", env -> setMember(env, "favoriteDiscs", data.discs, "id", false));
        m.put("followPlaylist", env -> setMember(env, "followedPlaylists", data.playlists, "playlistID", true));
        m.put("unfollowPlaylist", env -> setMember(env, "followedPlaylists", data.playlists, "id", false));
        m.put("addFavoritePodcast", env -> setMember(env, "favoritePodcasts", data.podcasts, "id", true));
        m.put("removeFavoritePodcast", env -> setMember(env, "favoritePodcasts", data.podcasts, "id", false));
        m.put("followPodcast", env -> setMember(env, "followingPodcasts", data.podcasts, "id", true));
        m.put("unfollowPodcast", env -> setMember(env, "followingPodcasts", data.podcasts, "id", false));
        m.put("addFavoritePodcastEpisode", env -> setMember(env, "favoriteEpisodes", data.episodes, "id", true));
        m.put("removeFavoritePodcastEpisode", env -> setMember(env, "favoriteEpisodes", data.episodes, "id", false));
        m.put("savePodcastEpisodeFail", env -> {
            Map<String, Object> in = env.getArgument("input");
            found(data.episodes.get(parseId(in.get("episode"))), "Podcast episode", in.get("episode"));
            System.out.println("stub server: episode " + in.get("episode") + " failed: " + in.get("reason"));
            return payload(in);
        });
        m.put("addRecent", env -> {
            Map<String, Object> in = env.getArgument("input");
            List<Object> recents = list(user(env).get("recents"));
            recents.removeIf(r -> sameRecent(map(r), in));
            recents.add(0, new LinkedHashMap<>(Map.of("type", in.get("type"), "relatedID", num(in.get("relatedID")))));
            return payload(in);
        });
        m.put("removeRecent", env -> {
            Map<String, Object> in = env.getArgument("input");
            if (!list(user(env).get("recents")).removeIf(r -> sameRecent(map(r), in)))
                throw new GraphQLException("Recent item not found: " + in.get("type") + " " + in.get("relatedID"));
            return payload(in);
        });
        m.put("clearRecents", env -> {
            list(user(env).get("recents")).clear();
            Map<String, Object> in = env.getArgument("input");
            return payload(in == null ? Map.of() : in);
        });
        m.put("setUserFavoriteGenres", env -> {
            Map<String, Object> in = env.getArgument("input");
            List<Object> genres = list(in.get("genres"));
            for (Object g : genres) found(data.genreBySlug(str(g)), "Genre", g);
            List<Object> mine = list(user(env).get("favoriteGenres"));
            mine.clear();
            mine.addAll(genres);
            return payload(in);
        });
        m.putAll(accounts.mutations());
        return m;
    }

    private static boolean sameRecent(Map<String, Object> r, Map<String, Object> in) {
        return r.get("type").equals(in.get("type")) && num(r.get("relatedID")) == num(in.get("relatedID"));
    }

    private static Map<String, Object> setMember(DataFetchingEnvironment env, String set, Map<Long, Map<String, Object>> table,
                                                 String idField, boolean add) {
        Map<String, Object> in = env.getArgument("input");
        long id = parseId(in.get(idField));
        found(table.get(id), "Item", in.get(idField));
        List<Object> ids = list(user(env).get(set));
        ids.remove((Object) id);
        if (add) ids.add((Object) id);
        return payload(in);
    }

    private static Map<String, Object> payload(Map<String, Object> in) {
        Map<String, Object> p = new HashMap<>();
        p.put("clientMutationId", in.get("clientMutationId"));
        return p;
    }
}
