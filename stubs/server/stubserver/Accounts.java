package stubserver;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Data.*;

/**
 * Accounts: sign-up, e-mail login (the token it gives is the one GraphQL's viewer is chosen by), social
 * logins, password recovery and change, account data, e-mail change, deletion, picture upload, countries.
 * The users are those of users.json (e-mail and password there); errors are GraphQL errors whose message
 * ends with the app's code (UNAUTHORIZED, INVALID_USER_PASSWORD, DUPLICATED_EMAIL, ...).
 */
final class Accounts {
    private final Data data;

    Accounts(Data data) {
        this.data = data;
    }

    static final class Failure extends RuntimeException {
        Failure(String code) { super(code); }
    }

    /** The signed-in account (a known Bearer token), else UNAUTHORIZED. */
    private static Map<String, Object> account(DataFetchingEnvironment env) {
        Map<String, Object> account = env.getGraphQlContext().get("account");
        if (account == null) throw new Failure("UNAUTHORIZED");
        return account;
    }

    /** The account as the app reads it. */
    Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"userID", "name", "email", "pendingEmail", "avatarURL", "coverURL", "coverPosition", "cityID", "countryID", "birth", "origin"})
            v.put(k, u.get(k));
        v.put("verified", Boolean.TRUE.equals(u.get("verified")));
        v.put("passwordDefined", u.get("password") != null && !str(u.get("password")).isEmpty());
        Map<String, Object> city = u.get("cityID") == null ? null : data.cities.get(num(u.get("cityID")));
        v.put("cityName", city == null ? "" : city.get("name"));
        v.put("stateInitials", city == null ? "" : map(city.get("state")).get("initials"));
        Map<String, Object> country = country(u.get("countryID"));
        v.put("countryName", country == null ? "" : country.get("name"));
        return v;
    }

    private Map<String, Object> country(Object id) {
        if (id == null) return null;
        for (Object c : data.countries) if (num(map(c).get("countryID")) == num(id)) return map(c);
        return null;
    }

    private Map<String, Object> byEmail(String email) {
        for (Map<String, Object> u : data.users.values()) if (email.equalsIgnoreCase(str(u.get("email")))) return u;
        return null;
    }

    private static Map<String, Object> token(Map<String, Object> u) {
        return new LinkedHashMap<>(Map.of("token", u.get("token")));
    }

    private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    private void checkPassword(Map<String, Object> u, Object password) {
        if (password == null || !str(password).equals(str(u.get("password")))) throw new Failure("INVALID_USER_PASSWORD");
    }

    private static void birth(Map<String, Object> u, Map<String, Object> in) {
        if (in.get("year") != null && num(in.get("year")) > 0)
            u.put("birth", String.format("%04d-%02d-%02dT00:00:00", num(in.get("year")), num(in.get("month")), num(in.get("day"))));
    }

    Map<String, DataFetcher> queries() {
        Map<String, DataFetcher> q = new HashMap<>();
        q.put("account", env -> view(account(env)));
        q.put("countries", env -> data.countries);
        return q;
    }

    Map<String, DataFetcher> mutations() {
        Map<String, DataFetcher> m = new HashMap<>();
        m.put("signUp", env -> {
            Map<String, Object> in = env.getArgument("input");
            String email = str(in.get("email")), password = str(in.get("password")), name = str(in.get("name")).trim();
            if (!email.matches(EMAIL)) throw new Failure("INVALID_EMAIL");
            if (password.length() < 6) throw new Failure("INVALID_PASSWORD");
            if (name.isEmpty()) throw new Failure("INVALID_NAME");
            if (byEmail(email) != null) throw new Failure("DUPLICATED_EMAIL");
            long id = data.users.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userID", id);
            u.put("name", name);
            u.put("email", email);
            u.put("password", password);
            u.put("token", "token-" + id + "-" + UUID.randomUUID());
            u.put("verified", false);
            u.put("countryID", in.get("countryID"));
            u.put("cityID", in.get("cityID"));
            u.put("avatarURL", in.get("picture") == null ? "" : in.get("picture"));
            birth(u, in);
            for (String k : new String[]{"favoriteGenres", "idols", "favoriteDiscs", "followedPlaylists", "favoritePodcasts",
                    "followingPodcasts", "favoriteEpisodes", "reactions", "recents"}) u.put(k, new ArrayList<>());
            data.users.put(id, u);
            return token(u);
        });
        m.put("login", env -> {
            Map<String, Object> in = env.getArgument("input");
            Map<String, Object> u = byEmail(str(in.get("email")));
            if (u == null) throw new Failure("INVALID_USER_PASSWORD");
            checkPassword(u, in.get("password"));
            return token(u);
        });
        // No social network answers here: a social token is never valid.
        m.put("socialLogin", env -> { throw new Failure("UNAUTHORIZED"); });
        m.put("recoverPassword", env -> {
            String email = env.getArgument("email");
            if (email == null || !email.matches(EMAIL)) throw new Failure("INVALID_EMAIL");
            return new LinkedHashMap<>(Map.of("clientMutationId", ""));
        });
        m.put("updateAccount", env -> {
            Map<String, Object> u = account(env);
            Map<String, Object> in = env.getArgument("input");
            checkPassword(u, in.get("password"));
            String email = str(in.get("email"));
            if (!email.isEmpty() && !email.equalsIgnoreCase(str(u.get("email")))) {
                if (!email.matches(EMAIL)) throw new Failure("INVALID_EMAIL");
                if (byEmail(email) != null) throw new Failure("DUPLICATED_EMAIL");
                u.put("pendingEmail", email);
            }
            if (!str(in.get("name")).trim().isEmpty()) u.put("name", str(in.get("name")).trim());
            if (in.get("countryID") != null && num(in.get("countryID")) > 0) u.put("countryID", in.get("countryID"));
            if (in.containsKey("cityID")) u.put("cityID", in.get("cityID"));
            birth(u, in);
            return view(u);
        });
        m.put("changePassword", env -> {
            Map<String, Object> u = account(env);
            Map<String, Object> in = env.getArgument("input");
            if (u.get("password") != null && !str(u.get("password")).isEmpty()) checkPassword(u, in.get("currentPassword"));
            if (str(in.get("newPassword")).length() < 6) throw new Failure("INVALID_PASSWORD");
            u.put("password", in.get("newPassword"));
            return new LinkedHashMap<>(Map.of("clientMutationId", ""));
        });
        m.put("deleteAccount", env -> {
            Map<String, Object> u = account(env);
            checkPassword(u, env.getArgument("password"));
            data.users.remove(num(u.get("userID")));
            return new LinkedHashMap<>(Map.of("clientMutationId", ""));
        });
        m.put("resendVerificationEmail", env -> {
            account(env);
            return new LinkedHashMap<>(Map.of("clientMutationId", ""));
        });
        m.put("cancelPendingEmail", env -> {
            account(env).remove("pendingEmail");
            return new LinkedHashMap<>(Map.of("clientMutationId", ""));
        });
        m.put("updatePicture", env -> {
            Map<String, Object> u = account(env);
            if (env.getArgument("picture") != null) u.put("avatarURL", env.getArgument("picture"));
            if (env.getArgument("cover") != null) u.put("coverURL", env.getArgument("cover"));
            if (env.getArgument("coverPosition") != null) u.put("coverPosition", env.getArgument("coverPosition"));
            return view(u);
        });
        return m;
    }

    /** Cities whose name starts with the query (case and accents as typed). */
    List<Map<String, Object>> cities(String q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : data.cities.values()) {
            if (q != null && !str(c.get("name")).toLowerCase().startsWith(q.toLowerCase())) continue;
            Map<String, Object> state = map(c.get("state"));
            found.add(mapOfCity(num(c.get("cityID")), str(c.get("name")), str(state.get("initials")), num(state.get("stateID"))));
        }
        return found;
    }

    private static Map<String, Object> mapOfCity(long id, String name, String acronym, long state) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("acronym", acronym);
        c.put("id_state", state);
        return c;
    }
}
