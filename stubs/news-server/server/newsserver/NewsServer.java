// Part of the stand-in for the app maker's news API server (which can't be had): a small HTTP
// server on the loopback address that serves the endpoints the app's remote data sources call,
// from the data files in stubs/news-server/data. The app reaches it through a setting that
// rewrites the maker's hosts to baseUrl(), so routes go by path only.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NewsServer {

    private interface Handler {
        void handle(Call call, Matcher m) throws IOException;
    }

    private record Route(Set<String> methods, Pattern pattern, Handler handler) {}

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Users users;
    private final GiftRoutes gifts;
    private final SurveyRoutes surveys;
    private AuthServer auth;
    private final List<Route> routes = new ArrayList<>();

    private NewsServer(int port, Path dataDir) throws IOException {
        NewsData data = new NewsData(dataDir);
        users = new Users(data.users);
        StoryRoutes stories = new StoryRoutes(data);
        AccountRoutes account = new AccountRoutes(data, users);
        AlertRoutes alerts = new AlertRoutes(data, users);
        MediaRoutes media = new MediaRoutes(data);
        gifts = new GiftRoutes(data, users);
        surveys = new SurveyRoutes(data);

        Set<String> get = Set.of("GET", "HEAD");
        Set<String> post = Set.of("POST");
        Set<String> either = Set.of("GET", "HEAD", "POST");
        // nudge.example and the feeds client
        route(get, "/latest/digest/([^/]+)/?", stories::feed);
        route(get, "/story/?", stories::story);
        route(get, "/taxonomy/?", stories::taxonomy);
        route(get, "/top-stories/?", stories::topStories);
        route(get, "/categories/?", stories::categories);
        route(get, "/campaigns/?", stories::campaigns);
        // api.example
        route(either, "/([a-z]+)/access/?", account::access);
        route(either, "/([a-z]+)/delete/?", account::delete);
        route(either, "/read-later/list/?", account::readLaterList);
        route(either, "/([a-z]+)/gift/remaining/?", gifts::remaining);
        route(post, "/([a-z]+)/gift/create/?", gifts::create);
        route(post, "/([a-z]+)/gift/redeem/?", gifts::redeem);
        route(post, "/read-later/(add|remove)/?", account::readLaterChange);
        // emailalerts.example
        route(either, "/user/interests/?", alerts::interests);
        route(post, "/user/(select|unselect)/keyword/?", alerts::keyword);
        route(post, "/user/manage/excludes/?", alerts::excludes);
        route(post, "/user/manage/delivery-method/?", alerts::delivery);
        // notifications.example
        route(post, "/user/manage/reg-token/?", account::regToken);
        // sibyl.example (the survey service)
        route(post, "/surveys/([A-Za-z0-9_-]+)/start/?", surveys::start);
        route(post, "/surveys/([A-Za-z0-9_-]+)/responses/?", surveys::respond);
        // api.tinypass.com
        route(post, "/api/v3/conversion/external/create/?", account::conversion);
        // summarizer-media.example
        route(get, "/([a-z]+)_multi_(\\d{4}-\\d{2}-\\d{2})\\.mp3", media::summaryAudio);
        // this server's own files, and the article pages (www.news.example paths)
        route(get, "/images/([A-Za-z0-9_-]+\\.png)", media::image);
        route(get, "/[a-z0-9-]+/\\d{4}/\\d{2}/[a-z0-9-]+\\.html", stories::articlePage);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
    }

    private void route(Set<String> methods, String regex, Handler handler) {
        routes.add(new Route(methods, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange, baseUrl);
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(call.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.methods.contains(call.method)) continue;
                r.handler.handle(call, m);
                return;
            }
            if (pathKnown) call.error(405, "MethodNotAllowed", call.method + " is not served on " + call.path);
            else call.error(404, "NotFound", "Nothing is served at " + call.path);
        } catch (Exception e) {
            try {
                byte[] body = Call.Json.GSON.toJson(Call.Json.error(500, "ServerError", String.valueOf(e)))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException ignored) {
                // the answer was already under way
            }
        } finally {
            exchange.close();
        }
    }

    /** Starts a server on the loopback address (port 0 = any free port) with the data folder found by {@link NewsData#locate()}. */
    public static NewsServer start(int port) throws IOException {
        return start(port, NewsData.locate());
    }

    public static NewsServer start(int port, Path dataDir) throws IOException {
        NewsServer server = new NewsServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** Starts the stand-in Auth0 tenant (HTTPS) for this server's users, once; see {@link AuthServer}. */
    public synchronized AuthServer auth() throws Exception {
        if (auth == null) auth = new AuthServer(users);
        return auth;
    }

    /** "http://127.0.0.1:<port>" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (auth != null) auth.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Push tokens registered so far for a user (full uid) and affiliate. */
    public Set<String> registeredTokens(String uid, String affiliate) {
        return users.regTokens(uid, affiliate);
    }

    /** Gifts the user (full uid) has left this month. */
    public int giftsLeft(String uid) {
        return gifts.left(uid);
    }

    /** The gift ids redeemed so far, in order. */
    public List<String> redeemedGifts() {
        return gifts.redeemed();
    }

    /** The survey answers saved so far, in order, each {surveyId, userId, questionId, response}. */
    public List<com.google.gson.JsonObject> surveyResponses() {
        return surveys.responses();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        NewsServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }
}
