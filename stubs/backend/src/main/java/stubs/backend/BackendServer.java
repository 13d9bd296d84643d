// Stand-in for the app's content backend: a small local HTTP server answering the endpoints of the
// app's Retrofit interfaces (shared/network/api, app/api/NewsApiService, app/mynews/network/MyNewsApi)
// from the data files in src/main/resources/backend. Start: java -jar target/backend-1.0.jar [port]
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class BackendServer implements AutoCloseable {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: path without its leading slash, decoded query, body, and the base URL it came in on. */
    private record Req(String method, String path, Map<String, String> query, HttpExchange exchange, byte[] body, String base) {
        String q(String key) {
            return query.getOrDefault(key, "");
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(q("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        JsonElement json() {
            try {
                return JsonParser.parseReader(new InputStreamReader(new ByteArrayInputStream(body), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The app's user token: the gateway's access-token header, or a bearer Authorization. */
        String token() {
            String t = header("access-token");
            return t != null && !t.isEmpty() ? t : bearer();
        }

        /** The bearer Authorization alone (the ownfig config token; the access-token header is the user's). */
        String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }
    }

    private record Res(int status, String type, byte[] body) {
        static Res json(JsonElement e) {
            return new Res(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Res status(int status) {
            return new Res(status, "application/json; charset=utf-8", new byte[0]);
        }
    }

    private interface Handler {
        Res handle(Req r, Matcher m) throws IOException;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    private final Content content = new Content();
    private final Users users = new Users();
    private final Capping capping = new Capping();
    private final List<Route> routes = new ArrayList<>();
    private final List<JsonObject> sdkReports = new CopyOnWriteArrayList<>();
    private final long started = System.currentTimeMillis();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private BackendServer(int port) throws IOException {
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on this machine's loopback address; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Content backend stand-in on http://localhost:" + s.port() + "/");
    }

    /** The ad-quality SDK's reports this server received (each body's JSON), oldest first. */
    public List<JsonObject> sdkReports() {
        return List.copyOf(sdkReports);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- for tests only: sign-in, entitlement and purchase stand-ins ----

    public void signIn(String accessToken, String accountId, String email) {
        synchronized (users) {
            users.signIn(accessToken, accountId, email, null, null);
        }
    }

    /**
     * The sign-in page's code (authorization_code grant) or a session's refresh token (refresh_token grant) that the
     * token endpoint exchanges for this access token; sign the token in with signIn.
     */
    public void issueTokenGrant(String codeOrRefreshToken, String accessToken) {
        synchronized (users) {
            users.issueTokenGrant(codeOrRefreshToken, accessToken);
        }
    }

    public void signOut(String accessToken) {
        synchronized (users) {
            users.signOut(accessToken);
        }
    }

    public void grantProduct(String accountId, String productId, String productName) {
        synchronized (users) {
            users.grant(accountId, productId, productName);
        }
    }

    public void acceptPurchaseToken(String purchaseToken) {
        synchronized (users) {
            users.acceptPurchaseToken(purchaseToken);
        }
    }

    /** Sets one field of a meta.json section (version-android, remote-config, ...) in this server's answers. */
    public void setMeta(String section, String field, Object value) {
        synchronized (users) {
            content.meta.getAsJsonObject(section).add(field, GSON.toJsonTree(value));
        }
    }

    public void reset() {
        synchronized (users) {
            users.reset();
            capping.reset();
        }
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            String raw = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> query = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) query.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
            Req req = new Req(ex.getRequestMethod(), raw, query, ex, ex.getRequestBody().readAllBytes(), base);
            synchronized (users) {
                res = dispatch(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.status(500);
        }
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.sendResponseHeaders(res.status(), res.body().length == 0 ? -1 : res.body().length);
        if (res.body().length > 0) ex.getResponseBody().write(res.body());
        ex.close();
    }

    private Res dispatch(Req req) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(req.path());
            if (!m.matches()) continue;
            pathKnown = true;
            if (route.method().equals(req.method())) return route.handler().handle(req, m);
        }
        return Res.status(pathKnown ? 405 : 404);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void on(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** All string or number values of the first array in a JSON body such as {"cms-ids": [1, 2]} or {"cmsIds": ["1"]}. */
    private static List<String> idsOf(JsonElement body) {
        List<String> ids = new ArrayList<>();
        if (body.isJsonObject()) for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                for (String part : id.getAsString().split(",")) if (!part.isBlank()) ids.add(part.trim());
            }
            break;
        }
        return ids;
    }

    private Users.Account user(Req r) {
        return users.byToken(r.token());
    }

    private JsonObject myNewsTopics(List<JsonObject> list, Req r, Users.Account a) {
        List<JsonElement> items = new ArrayList<>();
        int page = r.page();
        for (JsonObject t : Content.page(list, page)) {
            String id = Content.str(t, "id");
            items.add(obj("topicId", id, "title", Content.str(t, "title"), "imageUrl", r.base() + "files/topic.png",
                    "isFollowed", a != null && a.followedTopics.contains(id)));
        }
        return obj("total", list.size(), "page", page, "pageSize", Content.PAGE_SIZE, "topics", Content.array(items));
    }

    private List<JsonObject> topicsWhere(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : content.topics.values()) if (filter.test(t)) out.add(t);
        return out;
    }

    private JsonArray topicPages(List<JsonObject> list, Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : list) out.add(content.topicPage(t, r.base(), 1));
        return Content.array(out);
    }

    private static Res file(String name) {
        byte[] b = Content.resource("files/" + name);
        if (b == null || name.contains("..")) return Res.status(404);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".js") ? "application/javascript" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        return new Res(200, type, b);
    }

    // ---- the endpoints ----

    private void routes() {
        // parallel-use (capping) service: hello, ping, stayTuned, bye
        on("GET", "capping/(hello|ping|stayTuned|bye)", (r, m) -> {
            int tolerance;
            try {
                tolerance = Integer.parseInt(r.q("tolerance").trim());
            } catch (NumberFormatException e) {
                return Res.status(400);
            }
            if (r.q("user").isEmpty() || r.q("device").isEmpty()) return Res.status(400);
            return Res.json(capping.call(m.group(1), r.q("user"), r.q("device"), tolerance, System.currentTimeMillis()));
        });
        // sections, teasers, articles
        on("GET", "v3/static/data/renteza\\.json", (r, m) -> Res.json(GSON.toJsonTree(content.sectionTitles())));
        on("GET", "v3/static/data/hbpodcasts\\.json", (r, m) -> Res.json(content.podcastSeries(r.base())));
        on("GET", "v3/static/data/epaper\\.json", (r, m) -> Res.json(content.epaperItems(r.base())));
        on("GET", "v3/static/data/([^/]+)\\.json", (r, m) -> {
            JsonArray items = content.section(decode(m.group(1)), r.base());
            return items == null ? Res.status(404) : Res.json(obj("data", items));
        });
        Handler byIds = (r, m) -> {
            List<JsonObject> found = new ArrayList<>();
            for (String id : idsOf(r.json())) if (content.articles.containsKey(id)) found.add(content.articles.get(id));
            return Res.json(content.newsItems(found, r.base()));
        };
        on("POST", "v3/articles-for-cms-ids", byIds);
        on("POST", "v4/articles-for-cms-ids", byIds);
        on("GET", "v2/search", (r, m) ->
                Res.json(content.newsItems(Content.page(content.search(r.q("expression")), r.page()), r.base())));
        on("GET", "v3/reco-for-cms-id", (r, m) -> {
            JsonObject self = content.articles.get(r.q("id"));
            List<String> topics = self == null ? List.of() : Content.strings(self, "topics");
            List<JsonObject> reco = new ArrayList<>(content.newest(a -> r.q("ressort").equalsIgnoreCase(Content.str(a, "ressort"))));
            for (JsonObject a : content.newest(a -> Content.strings(a, "topics").stream().anyMatch(topics::contains)))
                if (!reco.contains(a)) reco.add(a);
            reco.removeIf(a -> Content.str(a, "cmsId").equals(r.q("id")));
            return Res.json(content.newsItems(reco.subList(0, Math.min(4, reco.size())), r.base()));
        });
        on("GET", "v1/articles-for-widgets", (r, m) -> {
            List<JsonElement> out = new ArrayList<>();
            List<JsonObject> newest = content.newest(a -> true);
            for (JsonObject a : newest.subList(0, Math.min(5, newest.size()))) out.add(content.widgetArticle(a, r.base()));
            return Res.json(Content.array(out));
        });
        on("GET", "v2/audio-hub/([^/]+)/audios", (r, m) -> {
            JsonObject a = content.articles.get(decode(m.group(1)));
            if (a == null || !a.has("audio")) return Res.status(404);
            String audio = Content.str(a, "audio");
            JsonArray audios = new JsonArray();
            audios.add(obj("duration", Content.audioSeconds(audio), "url", r.base() + "files/" + audio));
            return Res.json(obj("audios", audios));
        });
        on("GET", "v1/authors", (r, m) -> {
            JsonObject page = content.authorPage(r.q("authorId"), r.base());
            return page == null ? Res.status(404) : Res.json(page);
        });
        on("GET", "cmsId/([^/]+)\\.html", (r, m) -> {
            JsonObject a = content.articles.get(decode(m.group(1)));
            if (a == null) return Res.status(404);
            StringBuilder html = new StringBuilder("<html><body><h1>" + Content.str(a, "title") + "</h1>");
            Content.strings(a, "paragraphs").forEach(p -> html.append("<p>").append(p).append("</p>"));
            return new Res(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "files/([^/]+)", (r, m) -> file(decode(m.group(1))));
        on("GET", "v2/epaper/download", (r, m) -> {
            JsonObject issue;
            try {
                issue = content.epaper(Integer.parseInt(r.q("id")));
            } catch (NumberFormatException e) {
                issue = null;
            }
            if (issue == null) return Res.status(404);
            Users.Account a = user(r);
            if (a == null || a.products.isEmpty()) return Res.status(401);
            return new Res(200, "application/zip", Content.epaperZip(issue));
        });

        // giveaway (shared article) links
        on("POST", "v2/user-property/article-sharing/timeout/([^/]+)", (r, m) -> {
            Users.Account a = user(r);
            String cmsId = decode(m.group(1));
            if (a == null) return Res.status(401);
            if (!content.articles.containsKey(cmsId)) return Res.status(404);
            String token = UUID.randomUUID().toString();
            users.addGiveaway(token, a, cmsId);
            return Res.json(obj("token", token, "cmsId", cmsId));
        });
        on("GET", "v1/article-for-magic-link-token/([^/]+)", (r, m) -> {
            String cmsId = users.giveaway(decode(m.group(1)));
            return cmsId == null ? Res.status(404)
                    : Res.json(Content.newsItem(Content.ARTICLE, content.teaser(content.articles.get(cmsId), r.base())));
        });

        // topics and my news
        on("GET", "v1/my-news/topic/list", (r, m) -> Res.json(myNewsTopics(topicsWhere(t -> true), r, user(r))));
        on("GET", "v1/my-news/topic/hot-topics", (r, m) -> Res.json(myNewsTopics(
                topicsWhere(t -> t.get("hot").getAsBoolean()), r, user(r))));
        on("GET", "v1/my-news/topic/topic-search", (r, m) -> Res.json(myNewsTopics(topicsWhere(t ->
                Content.str(t, "title").toLowerCase().contains(r.q("expression").toLowerCase().trim())), r, user(r))));
        on("GET", "v2/my-news/topic/followed/topic-pages", (r, m) -> {
            Users.Account a = user(r);
            return a == null ? Res.status(401)
                    : Res.json(myNewsTopics(topicsWhere(t -> a.followedTopics.contains(Content.str(t, "id"))), r, a));
        });
        on("GET", "v1/my-news/topic/followed/filter-list", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            List<JsonElement> out = new ArrayList<>();
            for (String id : a.followedTopics) out.add(obj("title", Content.str(content.topics.get(id), "title"), "topicId", id));
            return Res.json(Content.array(out));
        });
        on("GET", "v1/my-news/topic/(follow|unfollow)/([^/]+)", (r, m) -> {
            Users.Account a = user(r);
            JsonObject t = content.findTopic(decode(m.group(2)));
            if (a == null) return Res.status(401);
            if (t == null) return Res.status(404);
            if (m.group(1).equals("follow")) a.followedTopics.add(Content.str(t, "id"));
            else a.followedTopics.remove(Content.str(t, "id"));
            return Res.status(200);
        });
        on("GET", "v1/my-news/topic-pages/by-id/([^/]+)", (r, m) -> {
            JsonObject t = content.topics.get(decode(m.group(1)));
            return t == null ? Res.status(404) : Res.json(content.topicPage(t, r.base(), r.page()));
        });
        on("GET", "v1/my-news/topic-pages/([^/]+)", (r, m) -> {
            JsonObject t = content.findTopic(decode(m.group(1)));
            return t == null ? Res.status(404) : Res.json(content.topicPage(t, r.base(), r.page()));
        });
        on("POST", "v1/my-news/topic-pages/article-teasers", (r, m) -> {
            List<String> ids = idsOf(r.json());
            List<JsonObject> found = content.newest(a -> Content.strings(a, "topics").stream().anyMatch(ids::contains));
            List<JsonElement> teasers = new ArrayList<>();
            for (JsonObject a : Content.page(found, r.page())) teasers.add(content.topicTeaser(a, r.base()));
            return Res.json(obj("topics", Content.array(teasers), "total", found.size(), "page", r.page(), "pageSize", Content.PAGE_SIZE));
        });
        on("POST", "v1/my-news/related-topic-pages", (r, m) -> {
            List<String> topicIds = new ArrayList<>();
            for (String id : idsOf(r.json())) {
                JsonObject a = content.articles.get(id);
                if (a != null) for (String t : Content.strings(a, "topics")) if (!topicIds.contains(t)) topicIds.add(t);
            }
            return Res.json(topicPages(topicsWhere(t -> topicIds.contains(Content.str(t, "id"))), r));
        });
        on("GET", "v1/my-news/topic-search", (r, m) -> Res.json(topicPages(Content.page(topicsWhere(t ->
                Content.str(t, "title").toLowerCase().contains(r.q("expression").toLowerCase().trim())), r.page()), r)));

        // bookmarks, per signed-in account
        on("POST", "v4/bookmarks", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            if (!content.articles.containsKey(r.q("cmsId"))) return Res.status(404);
            a.bookmarks.putIfAbsent(r.q("cmsId"), System.currentTimeMillis());
            return Res.status(201);
        });
        on("GET", "v4/bookmarks", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            List<JsonObject> list = new ArrayList<>();
            for (String id : a.bookmarks.keySet()) list.add(0, content.articles.get(id));
            int pages = Content.totalPages(list.size());
            return Res.json(obj("bookmarks", content.newsItems(Content.page(list, r.page()), r.base()),
                    "totalPages", pages, "totalElements", list.size(), "isLast", r.page() >= pages));
        });
        on("DELETE", "v4/bookmarks", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            idsOf(r.json()).forEach(a.bookmarks::remove);
            return Res.status(200);
        });
        on("GET", "v1/bookmarks/bookmark-ids", (r, m) -> {
            Users.Account a = user(r);
            return a == null ? Res.status(401) : Res.json(obj("cmsIds", new ArrayList<>(a.bookmarks.keySet())));
        });

        // meta and config
        on("GET", "v4/static/data/version-android\\.json", (r, m) -> Res.json(content.meta.get("version-android")));
        on("GET", "v4/static/data/consent-android\\.json", (r, m) -> Res.json(content.meta.get("consent-android")));
        on("GET", "status-cache", (r, m) -> {
            JsonObject status = content.meta.getAsJsonObject("status").deepCopy();
            status.addProperty("uptime", (System.currentTimeMillis() - started) / 1000 + "s");
            return Res.json(status);
        });
        on("POST", "v1/remote-ownfig-auth/authenticate", (r, m) -> {
            JsonElement body = r.json();
            if (!body.isJsonObject() || Content.str(body.getAsJsonObject(), "secret") == null) return Res.status(400);
            String token = UUID.randomUUID().toString();
            users.addConfigToken(token);
            return Res.json(obj("accessToken", token));
        });
        // the stage's ownfig URL is a host name without scheme, so the app asks for it under the gateway's base URL
        on("GET", "(?:[^/]+/)?v2/remote-config", (r, m) ->
                users.isConfigToken(r.bearer()) ? Res.json(content.meta.get("remote-config")) : Res.status(401));
        // the ad-quality SDK's config: its text, URL-encoded, in the answer's "json" field
        on("GET", "sdk_config/android", (r, m) -> Res.json(obj("json",
                URLEncoder.encode(GSON.toJson(content.meta.get("sdk-config")), StandardCharsets.UTF_8))));
        // its blocked-domains list ("bl"), as plain JSON (the domains an ad's web view may not load)
        on("GET", "bl/android", (r, m) -> Res.json(content.meta.get("sdk-bl")));
        // its reports (an ad's blocked or reported URLs, impressions, events): a URL-encoded JSON body, gzipped as
        // the request's Content-Encoding says; each is kept (sdkReports) and answered as taken
        on("POST", "report", (r, m) -> {
            byte[] body = "gzip".equalsIgnoreCase(r.header("Content-Encoding"))
                    ? new GZIPInputStream(new ByteArrayInputStream(r.body())).readAllBytes() : r.body();
            JsonElement report;
            try {
                report = JsonParser.parseString(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return Res.status(400);
            }
            if (!report.isJsonObject()) return Res.status(400);
            sdkReports.add(report.getAsJsonObject());
            return Res.json(obj("status", true));
        });
        // Piano Composer stand-in's experience request: the events meta.json's "composer" gives for the article's
        // content section, each template's place under this server
        on("GET", "composer/experience", (r, m) -> {
            JsonArray events = new JsonArray();
            for (JsonElement e : content.meta.getAsJsonObject("composer").getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                String section = Content.str(event, "contentSection");
                if (section != null && !section.equals(r.q("contentSection"))) continue;
                if (event.has("templateUrl")) event.addProperty("templateUrl", r.base() + Content.str(event, "templateUrl"));
                events.add(event);
            }
            return Res.json(obj("events", events));
        });
        on("GET", "v2/paywall/content/([^/]+)", (r, m) -> {
            JsonElement products = content.meta.getAsJsonObject("paywall").get(decode(m.group(1)));
            return Res.json(products == null ? new JsonArray() : products);
        });

        // sign-in and billing stand-ins: signed out and unpaid unless a test's own call set them
        on("GET", "v3/login/is-authorized", (r, m) -> {
            Users.Account a = user(r);
            if (a != null) r.exchange().getResponseHeaders().set("access-level", String.valueOf(a.accessLevel()));
            return Res.status(a == null ? 401 : 200);
        });
        on("GET", "api/user/byToken", (r, m) -> {
            Users.Account a = user(r);
            return a == null ? Res.status(401) : Res.json(obj("accountId", a.accountId, "email", a.email,
                    "firstName", a.firstName, "lastName", a.lastName));
        });
        on("POST", "oauth2/token", (r, m) -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(r.body(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            String grant = switch (form.getOrDefault("grant_type", "")) {
                case "authorization_code" -> form.get("code");
                case "refresh_token" -> form.get("refresh_token");
                default -> null;
            };
            String accessToken = users.tokenFor(grant);
            if (accessToken == null) {
                return new Res(400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
            }
            return Res.json(obj("access_token", accessToken, "token_type", "Bearer", "expires_in", 3600,
                    "refresh_token", grant));
        });
        // the reset e-mail itself is not sent: an address is accepted, an empty or malformed one refused
        on("POST", "v1/password/reset", (r, m) -> {
            String email = r.json().isJsonObject() ? Content.str(r.json().getAsJsonObject(), "email") : null;
            return Res.status(email != null && email.contains("@") ? 204 : 400);
        });
        on("GET", "v1/salesforce", (r, m) -> {
            Users.Account a = user(r);
            return a == null ? Res.status(401) : Res.json(obj("salesforceId", "sf-" + a.accountId));
        });
        on("POST", "v1/composer/jwt", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(obj("sub", a.accountId).toString().getBytes(StandardCharsets.UTF_8)) + ".";
            return Res.json(obj("jwt", jwt));
        });
        on("GET", "v2/user-property", (r, m) -> {
            Users.Account a = user(r);
            if (a == null) return Res.status(401);
            List<JsonElement> products = new ArrayList<>();
            a.products.forEach((id, name) -> products.add(obj("id", id, "name", name)));
            return Res.json(obj("metering", 0, "meteredCmsIds", List.of(), "sharedArticlesCmsIds",
                    new ArrayList<>(a.sharedArticles), "products", Content.array(products)));
        });
        on("POST", "v1/inapp/google/validate-purchase", (r, m) -> {
            JsonElement body = r.json();
            String token = body.isJsonObject() ? Content.str(body.getAsJsonObject(), "token") : null;
            return Res.status(users.isPurchaseAccepted(token) ? 200 : 400);
        });

        // control calls for a test in another process: sign-in, sign-out, grant, accept-purchase, meta, reset
        on("POST", "__control/([a-z-]+)", (r, m) -> {
            JsonObject b = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            switch (m.group(1)) {
                case "sign-in" -> users.signIn(Content.str(b, "accessToken"), Content.str(b, "accountId"),
                        Content.str(b, "email"), Content.str(b, "firstName"), Content.str(b, "lastName"));
                case "sign-out" -> users.signOut(Content.str(b, "accessToken"));
                case "grant" -> users.grant(Content.str(b, "accountId"), Content.str(b, "productId"), Content.str(b, "name"));
                case "accept-purchase" -> users.acceptPurchaseToken(Content.str(b, "token"));
                case "meta" -> content.meta.getAsJsonObject(Content.str(b, "section")).add(Content.str(b, "field"), b.get("value"));
                case "reset" -> {
                    users.reset();
                    capping.reset();
                }
                default -> {
                    return Res.status(404);
                }
            }
            return Res.status(204);
        });
    }
}
