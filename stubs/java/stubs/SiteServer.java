// Stand-in for the site's web server: serves the files of stubs/site/ over HTTP on this machine's
// loopback. Status codes and headers are worked out from each request and the files: ETag (a hash of
// the body) and 304, Content-Type by extension, Cache-Control, the X-Kurogo-Page-* headers a page
// declares in <meta http-equiv>, redirects from _redirects.txt, a download with Content-Disposition,
// and a login module (POST /login/ with the users of _users.txt, POST /login/token) that keeps its
// sessions and tokens in memory. The root index.json is the site's response the app loads first.
// The start command and the tests run it; the app never does.
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteServer {
    private static final Pattern META = Pattern.compile(
            "<meta\\s+http-equiv=\"(X-Kurogo-[^\"]+)\"\\s+content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final String SESSION_COOKIE = "kgo_session";

    /** A request as the server got it. */
    public static final class Seen {
        public final String method;
        public final String uri;
        public final Headers headers = new Headers();

        Seen(HttpExchange exchange) {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            headers.putAll(exchange.getRequestHeaders());
        }
    }

    /** Every request so far, in order. */
    public final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());

    private final Path root;
    private final int requestedPort;
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // session id -> user name
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>(); // token -> user name, authority
    private HttpServer server;
    private ExecutorService executor;

    /** Serves stubs/site/ (relative to the project root, the working directory of tests and launcher). */
    public SiteServer() {
        this(Paths.get("stubs", "site"), 0);
    }

    /** Serves [root] on [port]; 0 picks a free port. */
    public SiteServer(Path root, int port) {
        this.root = root.toAbsolutePath().normalize();
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        // Background refreshes run beside page loads, so requests are served in parallel.
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "site-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException | JSONException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The site's base URL, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        seen.add(new Seen(exchange));
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String session = cookie(exchange, SESSION_COOKIE);
        String user = session == null ? null : sessions.get(session);

        Map<String, String[]> redirects = redirects();
        String[] rule = redirects.getOrDefault(path, redirects.get(path + "/"));
        if (rule != null && (rule.length < 3 || user == null)) {
            exchange.getResponseHeaders().set("Location", rule[1].replace("{port}", String.valueOf(port())));
            send(exchange, Integer.parseInt(rule[0]), null);
            return;
        }
        if ("POST".equals(method)) {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/login/") || path.equals("/login")) {
                login(exchange, form);
            } else if (path.equals("/login/token")) {
                tokenLogin(exchange, form.get("token"));
            } else {
                send(exchange, 405, null);
            }
            return;
        }
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(exchange, 405, null);
            return;
        }
        Path file = resolve(path);
        if (file == null) {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        Headers headers = exchange.getResponseHeaders();
        if (file.equals(root.resolve("index.json")) && user != null) {
            body = withUserMenu(body, user);
        }
        if (name.endsWith(".html")) {
            // The page's own settings, and the URL it belongs to
            Matcher meta = META.matcher(new String(body, StandardCharsets.UTF_8));
            while (meta.find()) headers.set(meta.group(1), meta.group(2));
            headers.set("X-Kurogo-Page-Url", "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
        }
        if (path.startsWith("/files/")) {
            headers.set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        }
        String etag = "\"" + sha256(body).substring(0, 16) + "\"";
        headers.set("Content-Type", contentType(name));
        headers.set("Cache-Control", cacheControl(name));
        headers.set("ETag", etag);
        if (matches(exchange.getRequestHeaders().getFirst("If-None-Match"), etag)) {
            send(exchange, 304, null);
        } else {
            send(exchange, 200, "HEAD".equals(method) ? null : body);
        }
    }

    /** Signs [form]'s user in at its authority: a session cookie, a token and the site's "completed" answer; a wrong password gets the login page again. */
    private void login(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String[] user = users().get(form.getOrDefault("username", ""));
        if (user == null || !user[1].equals(form.get("password"))) {
            // The login page again, with the site's message
            String page = Files.readString(root.resolve("login/index.html"));
            exchange.getResponseHeaders().set("Content-Type", contentType("index.html"));
            send(exchange, 200, page.replace("<form", "<p>Wrong user name or password.</p>\n<form").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String authority = form.getOrDefault("authority", "site");
        String token = startSession(exchange, user[0], authority);
        JSONObject hello = readHello();
        sendJson(exchange, 200, new JSONObject()
                .put("type", "completed")
                .put("target", hello.getJSONObject("login").optString("target"))
                .put("url", "home/")
                .put("authority", authority)
                .put("token", token)
                .put("rememberMe", form.containsKey("remember"))
                .put("userMenu", userMenu(user[0])));
    }

    /** A cached token signs in again: it is renewed, and the answer names the login page of its authority. */
    private void tokenLogin(HttpExchange exchange, String token) throws IOException, JSONException {
        String[] holder = token == null ? null : tokens.remove(token);
        if (holder == null) {
            sendJson(exchange, 401, new JSONObject().put("error", "unknown token"));
            return;
        }
        String renewed = startSession(exchange, holder[0], holder[1]);
        sendJson(exchange, 200, new JSONObject()
                .put("token", renewed)
                .put("url", "login?_kgologin_action=login&_kgologin_authority=" + holder[1]));
    }

    private String startSession(HttpExchange exchange, String user, String authority) {
        String session = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        sessions.put(session, user);
        tokens.put(token, new String[] {user, authority});
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        return token;
    }

    /** The site's response with the signed-in user's menu in place of the guest's. */
    private byte[] withUserMenu(byte[] hello, String user) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(hello, StandardCharsets.UTF_8));
        return json.put("userMenu", userMenu(user)).toString(2).getBytes(StandardCharsets.UTF_8);
    }

    /** The signed-in user's menu: the site's links and footer, with the user's names; its image is images/<user>.png, where the site has one. */
    private JSONObject userMenu(String user) throws IOException, JSONException {
        String image = "images/" + user + ".png";
        return readHello().getJSONObject("userMenu").put("name", user).put("displayName", users().get(user)[2])
                .put("imageUrl", Files.exists(root.resolve(image)) ? image : JSONObject.NULL);
    }

    private JSONObject readHello() throws IOException, JSONException {
        return new JSONObject(Files.readString(root.resolve("index.json")));
    }

    /** The file for a request path: a directory gives its index.html or index.json; files named _* are not served. */
    private Path resolve(String path) {
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root) || root.relativize(file).toString().matches("(^|.*/)_.*")) return null;
        if (Files.isDirectory(file)) {
            file = Files.exists(file.resolve("index.html")) ? file.resolve("index.html") : file.resolve("index.json");
        }
        return Files.isRegularFile(file) ? file : null;
    }

    /** _redirects.txt: path -> status, target and, for rules that only guests get, "guest". */
    private Map<String, String[]> redirects() throws IOException {
        Map<String, String[]> rules = new HashMap<>();
        for (String[] fields : table("_redirects.txt")) rules.put(fields[0], Arrays.copyOfRange(fields, 1, fields.length));
        return rules;
    }

    /** _users.txt: user name -> name, password, display name. */
    private Map<String, String[]> users() throws IOException {
        Map<String, String[]> users = new HashMap<>();
        for (String[] fields : table("_users.txt")) {
            users.put(fields[0], new String[] {fields[0], fields[1], String.join(" ", Arrays.asList(fields).subList(2, fields.length))});
        }
        return users;
    }

    private List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(root.resolve(name))) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.trim().split("\\s+"));
        }
        return rows;
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) return parts[1];
            }
        }
        return null;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** If-None-Match holds [etag] (weak or strong) or "*". */
    private static boolean matches(String ifNoneMatch, String etag) {
        if (ifNoneMatch == null) return false;
        for (String tag : ifNoneMatch.split(",")) {
            String t = tag.trim().replaceFirst("^W/", "");
            if (t.equals("*") || t.equals(etag)) return true;
        }
        return false;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "ics": return "text/calendar; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    /** Pages may be shown from the cache while they are checked again; the site's response and calendars are always checked first. */
    private static String cacheControl(String name) {
        if (name.endsWith(".html")) return "private, max-age=0";
        if (name.endsWith(".json") || name.endsWith(".ics")) return "no-cache";
        return "public, max-age=3600";
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        send(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        boolean empty = body == null || body.length == 0;
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) exchange.getResponseBody().write(body);
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
