// Stand-in for the remote score data server: answers the app's request paths from the data files in stubs/data.
package scoreserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on a free loopback port. The app's own URLs reach it through the JVM's
 * http.proxyHost/http.proxyPort, so it sees each absolute URL; it routes on the path alone.
 * The data folder is the system property score.data, by default stubs/data.
 */
public final class ScoreServer {

    /** Answers one request from the path's groups and the query; null means not found (404). */
    public interface Route {
        Object answer(Matcher path, Map<String, String> query) throws IOException;
    }

    private final HttpServer http;
    private final Path data;
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    /** The moment the data's relative start times count from: the server's start, to the minute. */
    public final long epoch = System.currentTimeMillis() / 60000L * 60L;

    private ScoreServer(Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        Matches.register(this);
        MatchCentre.register(this);
        News.register(this);
        Series.register(this);
        Players.register(this);
        Schedule.register(this);
    }

    /** Starts a server on the data folder that the system property score.data names. */
    public static ScoreServer start() throws IOException {
        ScoreServer server = new ScoreServer(Paths.get(System.getProperty("score.data", "stubs/data")));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Adds a route for the paths that match the regular expression whole. */
    void route(String regex, Route route) {
        patterns.add(Pattern.compile(regex));
        routes.add(route);
    }

    /** Reads a JSON file of the data folder; null when there is none. */
    JsonElement read(String name) throws IOException {
        Path file = data.resolve(name);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Object body = null;
        int status = 404;
        try {
            for (int i = 0; i < patterns.size() && body == null; i++) {
                Matcher m = patterns.get(i).matcher(path);
                if (m.matches()) {
                    body = routes.get(i).answer(m, query);
                }
            }
            if (body != null) {
                status = 200;
            }
        } catch (RuntimeException e) {
            status = 500;
            body = null;
        }
        byte[] bytes = (body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
