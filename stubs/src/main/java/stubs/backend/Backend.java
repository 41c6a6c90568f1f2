/*
 * Stand-in for the app's backend (the hosts behind its /api/app/ paths): a small HTTP server on
 * localhost that keeps what it is sent and answers from that, in the envelope that the app's
 * parsers read: {"code":0,"result":...} on success, {"code":N,"message":"..."} on failure.
 * Each part of the app registers the paths its jobs call in a Routes class of its own (see PARTS).
 * A second listener speaks TLS (HttpsServer, same handler) for the chat server's address, which
 * ChatRoutes' init names; its key is the one the build makes with keytool (stubs/pom.xml).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Answers one path; returns the "result" of the envelope or throws a {@link Failure}. */
    public interface Route {
        Object handle(Request request) throws Failure;
    }

    /** A refused request: becomes {"code":code,"message":message}. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the app sent: the path, the query and form parameters, and the raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        /** The request's headers, keys in lower case (the app sends uid and token as headers). */
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        public String param(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(1001, "missing " + name);
            }
            return value;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    /** The parts' registrars; each adds the paths its jobs call. */
    @SuppressWarnings("unchecked")
    private static final Consumer<Backend>[] PARTS = new Consumer[] {
            (Consumer<Backend>) UserRoutes::register,
            (Consumer<Backend>) ArticleRoutes::register,
            (Consumer<Backend>) LaunchRoutes::register,
            (Consumer<Backend>) PayRoutes::register,
            (Consumer<Backend>) StockRoutes::register,
            (Consumer<Backend>) StudioRoutes::register,
            (Consumer<Backend>) ServiceRoutes::register,
            (Consumer<Backend>) ResearchRoutes::register,
            (Consumer<Backend>) AskRoutes::register,
            (Consumer<Backend>) SearchRoutes::register,
            (Consumer<Backend>) CourseRoutes::register,
            (Consumer<Backend>) CampRoutes::register,
            (Consumer<Backend>) ChatRoutes::register,
    };

    /** Paths of the studio and group API, whose envelope is {"code":1000,"data":...} or {"code":N,"msg":"..."}. */
    public static final String GROUP_PATH = "/v1/group/api/";
    /** Paths of the feed host, which answers in the same envelope as the studio and group API. */
    public static final String FEED_PATH = "/v1/feed/api/";
    /** Paths of the chat server (ChatRoutes), which answers in the same envelope too. */
    static final List<String> CHAT_PATHS = Arrays.asList("/init", "/connect", "/pull");
    /** The chat listener's key store (a resource beside this class) and its password. */
    private static final String TLS_KEY_STORE = "chat-tls.p12";
    private static final char[] TLS_PASSWORD = "standin".toCharArray();

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final HttpsServer tls;

    private Backend(HttpServer server, HttpsServer tls) {
        this.server = server;
        this.tls = tls;
        for (Consumer<Backend> part : PARTS) {
            part.accept(this);
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        for (HttpServer listener : new HttpServer[] {server, tls}) {
            listener.createContext("/", this::serve);
            listener.setExecutor(executor);
        }
    }

    /** Starts a backend on free ports of the loopback address (plain HTTP, and TLS for the chat). */
    public static Backend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        Backend backend = new Backend(server, tls);
        server.start();
        tls.start();
        return backend;
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(TLS_KEY_STORE)) {
            if (in == null) {
                throw new IOException(TLS_KEY_STORE + " is missing: the build makes it (stubs/pom.xml)");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, TLS_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The port of the TLS listener. */
    public int tlsPort() {
        return tls.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
    }

    /** Serves path (the part after the host, e.g. "/api/app/user/login.json"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Route route = routes.get(path);
        if (route == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no such path: " + path);
        } else {
            try {
                Map<String, String> headers = new LinkedHashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
                Object result = route.handle(new Request(exchange.getRequestMethod(), path, params, body, headers));
                if (result instanceof File) {
                    // a file is served as it is, not in the envelope (a package to download)
                    byte[] file = Files.readAllBytes(((File) result).toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                    return;
                }
                // a web page (".htm") the app opens in its browser is sent as the route's HTML
                envelope.put("page", result);
                // The studio and group API (the app's group path), the feed host and the chat server answer {"code":1000,"data":...}.
                boolean studio = studioEnvelope(path);
                envelope.put("code", studio ? 1000 : 0);
                envelope.put(studio ? "data" : "result", result);
            } catch (Failure failure) {
                envelope.put("page", "<html><body><p>" + failure.getMessage() + "</p></body></html>");
                envelope.put("code", failure.code);
                envelope.put(studioEnvelope(path) ? "msg" : "message", failure.getMessage());
            }
        }
        boolean page = path.endsWith(".htm") && envelope.containsKey("page");
        Object html = envelope.remove("page");
        byte[] bytes = (page ? String.valueOf(html) : gson.toJson(envelope)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean studioEnvelope(String path) {
        return path.startsWith(GROUP_PATH) || path.startsWith(FEED_PATH) || CHAT_PATHS.contains(path);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
