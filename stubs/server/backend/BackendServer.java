/*
 * Stand-in for the app's own REST backend (UrlUtil.URL_BASE + "/tourist/services/"): a small HTTP
 * server on a loopback port, on the JDK's com.sun.net.httpserver and fastjson, with an in-memory
 * store seeded from the data files in seed/ beside this file (one JSON array per collection).
 * Answers are computed from the request and the store, in the envelope RealCallback reads: {"status":0,"result":...} or
 * {"status":1,"errcode":n,"errmsg":"..."}. Compiled with the tests and the start only, not into
 * the app. Not the maker's code.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final String SERVICES = "/tourist/services/";
    public static final File SEED = new File("stubs/server/backend/seed");

    /** Answers one call; the returned object becomes "result" (raw bytes are sent as they are). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A handler's answer for a call that is not its own: the next route that matches gets the call. */
    public static final Object PASS = new Object();

    /** A refusal in the backend's own terms: errcode 500 means the token is not (or no longer) valid. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A served file: its bytes and content type, sent without the JSON envelope. */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    public final Store store;
    /** Every call answered, oldest first, for tests to read what the app sent. */
    private final List<Call> calls = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private boolean held;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store(seed(url()));
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        FilesApi.register(this);
        StartApi.register(this);
        HomeApi.register(this);
        DetailApi.register(this);
        AudioApi.register(this);
        MapApi.register(this);
        AccountApi.register(this);
        CommentApi.register(this);
        // Before PayApi: its routes on v2/pay/* answer ticket orders and PASS the others on.
        TicketApi.register(this);
        PayApi.register(this);
        MiscApi.register(this);
        http.start();
    }

    /** Starts a server on a free loopback port with a fresh store read from the seed files. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads every seed file as a collection; "{base}" in them stands for this server's URL. */
    private static JSONObject seed(String base) throws IOException {
        JSONObject data = new JSONObject(true);
        File[] files = SEED.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            data.put(file.getName().replace(".json", ""), JSON.parseArray(text.replace("{base}", base)));
        }
        return data;
    }

    /** The value for UrlUtil.URL_BASE (and H5_URL_BASE). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        release();
        http.stop(0);
    }

    /**
     * Keeps every answer back until release(), as a slow network does: a screen started meanwhile
     * gets laid out before its data lands.
     */
    public synchronized void hold() {
        held = true;
    }

    public synchronized void release() {
        held = false;
        notifyAll();
    }

    /**
     * Registers a handler. The path is a regular expression over the part after
     * /tourist/services/ (repeated slashes folded), or over the whole path when it starts with "/";
     * its groups are the call's path parameters.
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The calls received so far, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The last call whose path matched the given expression, or null. */
    public synchronized Call lastCall(String path) {
        Pattern p = Pattern.compile(path);
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (p.matcher(calls.get(i).path).matches()) return calls.get(i);
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String full = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String path = full.startsWith(SERVICES) ? full.substring(SERVICES.length()) : full;
        Call call = new Call(this, exchange.getRequestMethod(), path, readAll(exchange.getRequestBody()),
                query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders());
        synchronized (this) {
            calls.add(call);
            while (held) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        Object answer;
        int status = 200;
        try {
            answer = dispatch(call, full);
        } catch (ApiError e) {
            JSONObject error = new JSONObject(true);
            error.put("status", 1);
            error.put("errcode", e.code);
            error.put("errmsg", e.getMessage());
            answer = error;
        } catch (NotFound e) {
            status = 404;
            answer = new Raw(("no route for " + call.method + " " + full).getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (Exception e) {
            status = 500;
            answer = new Raw(String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            type = ((Raw) answer).type;
        } else {
            bytes = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static final class NotFound extends RuntimeException {
    }

    private Object dispatch(Call call, String full) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(call.method)) continue;
            Matcher m = route.path.matcher(route.path.pattern().startsWith("/") ? full : call.path);
            if (!m.matches()) continue;
            for (int i = 1; i <= m.groupCount(); i++) call.params.add(m.group(i));
            Object result = route.handler.handle(call);
            if (result == PASS) {
                call.params.clear();
                continue;
            }
            if (result instanceof Raw) return result;
            JSONObject ok = new JSONObject(true);
            ok.put("status", 0);
            ok.put("result", result);
            return ok;
        }
        throw new NotFound();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
