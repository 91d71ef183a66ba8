// Stands for the app's web services: a loopback HTTP server answering from state held in memory (seed.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    public interface Endpoint { String handle(JsonObject body, Map<String, String> query) throws Exception; }

    public static final int PORT = 8765;
    private static Backend running;
    /** The whole server state: one top-level key per kind (centros, socios, staff, ads...). */
    public final JsonObject state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Paths whose endpoint reads the request and writes the answer itself (not JSON: the SOAP service). */
    private final Map<String, HttpHandler> handlers = new HashMap<>();

    /** Starts the server once per JVM (test sandboxes load this class again: a system property marks it started). */
    public static synchronized Backend start() {
        if (running == null) try {
            running = new Backend();
            if (System.getProperty("backend.started") != null) return running;
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", running::serve);
            server.start();
            System.setProperty("backend.started", "true");
        } catch (Exception e) {
            running = null;
            throw new IllegalStateException(e);
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend listening on http://127.0.0.1:" + PORT);
    }

    private Backend() {
        state = new JsonObject();
        seed("/backend/seed.json");
        StartEndpoints.register(this);
        ReservasEndpoints.register(this);
        TrainingEndpoints.register(this);
        PromosEndpoints.register(this);
        LoyaltyEndpoints.register(this);
        LoginEndpoints.register(this);
        ChatEndpoints.register(this);
        MyActivityEndpoints.register(this);
    }

    /** Adds the top-level kinds of a seed file (a class-path resource) to the state. */
    public void seed(String resource) {
        JsonObject more = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String kind : more.keySet()) state.add(kind, more.get(kind));
    }

    public void post(String path, Endpoint e) { endpoints.put(path, e); }

    public void handle(String path, HttpHandler h) { handlers.put(path, h); }

    private void serve(HttpExchange ex) throws java.io.IOException {
        HttpHandler h = handlers.get(ex.getRequestURI().getPath());
        if (h != null) {
            synchronized (this) { h.handle(ex); }
            return;
        }
        Endpoint e = endpoints.get(ex.getRequestURI().getPath());
        int code = 404;
        String out = "{}";
        if (e != null) try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            Map<String, String> query = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            // Request headers (e.g. X-accesstoken, X-idcenter of a GET) reach the endpoint in lower case, beside the query
            ex.getRequestHeaders().forEach((k, v) -> query.putIfAbsent(k.toLowerCase(), v.get(0)));
            synchronized (this) { out = e.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), query); }
            code = 200;
        } catch (Exception err) {
            err.printStackTrace();
            code = 500;
        }
        send(ex, code, (out.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers an exchange with that status, content type and body. */
    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- helpers for the endpoint classes ----

    /** The state's list of one kind (created empty when the seed has none). */
    public JsonArray list(String kind) {
        if (!state.has(kind)) state.add(kind, new JsonArray());
        return state.getAsJsonArray(kind);
    }

    /** First element of a kind whose field equals value (compared as text), or null. */
    public JsonObject find(String kind, String field, Object value) {
        for (JsonElement el : list(kind)) {
            JsonObject o = el.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** Text of a body field, "" when absent. */
    public static String str(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    /** The usual answer: {"d":"{\"Result\":result,\"d\":\"<payload as JSON text, or null>\"}"}. */
    public static String wrap(String result, JsonElement payload) {
        JsonObject inner = new JsonObject();
        inner.addProperty("Result", result);
        inner.addProperty("d", payload == null ? "null" : payload.toString());
        JsonObject outer = new JsonObject();
        outer.addProperty("d", inner.toString());
        return outer.toString();
    }
}
