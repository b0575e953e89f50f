// Stand-in for the app's own web backend (not available): an HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver, a free port) started in-process by the tests and the start command. It
// reads params from the query string and a form body, answers JSON, keeps the users of
// standin/users.json, logs them in (password checked, session handed out), checks the session of
// later calls and ends it at logout. The other areas add their endpoints from their own files.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
    /** Error codes of the answers NET's endpoints give. */
    public static final int ERROR_INVALID = 2;
    public static final int ERROR_LOGIN = 4;
    public static final int ERROR_SESSION = 5;

    /** One endpoint: answers a JSONObject (sent as JSON), byte[] (sent as is) or null (not mine: next handler). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with a code the app maps to its ErrorInfo: {"error":code,"message":...,"ts":...}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call to the server. */
    public class Call {
        public final String path;
        /** Every param by name (query string first, then form body), in order. */
        public final Map<String, List<String>> allParams;
        /** The last value of each param. */
        public final Map<String, String> params = new HashMap<>();
        /** The user of the call's session ("session" + "userid" params), null when it has no valid one. */
        public final Integer userId;
        /** The server's base url, e.g. http://127.0.0.1:40000 (for urls in answers). */
        public final String base;

        Call(String path, Map<String, List<String>> allParams) {
            this.path = path;
            this.allParams = allParams;
            for (Map.Entry<String, List<String>> e : allParams.entrySet()) {
                params.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
            this.userId = sessionUser(params.get("session"), params.get("userid"));
            this.base = getBaseUrl();
        }

        public String param(String name) {
            return params.get(name);
        }

        public List<String> params(String name) {
            List<String> values = allParams.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        /** The user of a valid session; else the call is answered with the session error. */
        public int requireUser() {
            if (userId == null) {
                throw new ApiError(ERROR_SESSION, "Your session has ended. Please log in again.");
            }
            return userId;
        }
    }

    final Map<String, List<Handler>> routes = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final JSONArray users;
    final SecureRandom random = new SecureRandom();
    HttpServer server;
    ExecutorService executor;
    /** Releases, news, events, new releases and push tokens (FEEDS); tests read its tokens. */
    public final FeedApi feeds = new FeedApi();
    /** The users' collections (DATA); tests read them. */
    public final CollectionApi collections = new CollectionApi();
    /** The products; the release calendars show them. */
    final ProductApi products = new ProductApi();

    public StandInServer() {
        users = readJson("users.json").optJSONArray("users");
        route("/api/", this::login);
        route("/api/logout.php", this::logout);
        // The other areas, one line each: new XxxApi().register(this);
        products.register(this);
        feeds.register(this);
        new CoverApi().register(this);
        collections.register(this);
    }

    /** Adds a handler of a path (the url's path, e.g. "/api/collection/get.php"); handlers of one path are tried in order. */
    public synchronized void route(String path, Handler handler) {
        List<Handler> list = routes.get(path);
        if (list == null) {
            list = new ArrayList<>();
            routes.put(path, list);
        }
        list.add(handler);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A data file of the test class path folder standin/ (stubs/server/data). */
    public static JSONObject readJson(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("standin/" + name, e);
        }
    }

    public static JSONObject error(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", code);
            json.put("message", message);
            json.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    // --- sessions ---

    synchronized Integer sessionUser(String session, String userId) {
        if (session == null) {
            return null;
        }
        Integer user = sessions.get(session);
        return user != null && String.valueOf(user).equals(userId) ? user : null;
    }

    public synchronized boolean hasSession(String session) {
        return sessions.containsKey(session);
    }

    /**
     * Login (SessionRequest at the api's blank path): the first blank-named param is the user name
     * (the request's body), the last the hash of the nonce "an" and the password's hash.
     */
    Object login(Call call) throws Exception {
        List<String> blank = call.params("");
        if (blank.isEmpty()) {
            return null;
        }
        String username = blank.get(0);
        String hash = blank.get(blank.size() - 1);
        String nonce = call.param("an");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(username) && nonce != null
                    && sha256(nonce + sha256(user.getString("password"))).equals(hash)) {
                String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                synchronized (this) {
                    sessions.put(session, user.getInt("userid"));
                }
                JSONObject json = new JSONObject();
                json.put("session", session);
                json.put("userid", user.getInt("userid"));
                return json;
            }
        }
        throw new ApiError(ERROR_LOGIN, "Wrong user name or password.");
    }

    Object logout(Call call) throws Exception {
        call.requireUser();
        String session = call.param("session");
        synchronized (this) {
            sessions.remove(session);
        }
        return new JSONObject();
    }

    static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // --- HTTP ---

    void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Map<String, List<String>> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Call call = new Call(exchange.getRequestURI().getPath(), params);
            List<Handler> handlers;
            synchronized (this) {
                handlers = routes.containsKey(call.path) ? new ArrayList<>(routes.get(call.path)) : new ArrayList<Handler>();
            }
            answer = null;
            for (Handler handler : handlers) {
                answer = handler.handle(call);
                if (answer != null) {
                    break;
                }
            }
            if (answer == null) {
                status = 404;
                answer = error(ERROR_INVALID, "Not found: " + call.path);
            }
        } catch (Exception e) {
            answer = error(codeOf(e), e.getMessage() == null ? e.toString() : e.getMessage());
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The code of an ApiError, else 2. */
    static int codeOf(Exception e) {
        return e instanceof ApiError ? ((ApiError) e).code : ERROR_INVALID;
    }

    static void parse(String encoded, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = into.get(name);
            if (values == null) {
                values = new ArrayList<>();
                into.put(name, values);
            }
            values.add(value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
