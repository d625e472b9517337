// Part of the stand-in for the app maker's news API server (which can't be had): one HTTP request
// with its merged parameters, and the ways to answer it.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    final HttpExchange exchange;
    final String method;
    final String path;
    /** Query parameters, then form or JSON body fields (a body field wins over a query one). */
    final Map<String, String> params = new LinkedHashMap<>();
    /** A JSON-object body as sent (with its nested objects), or null. */
    JsonObject body;
    private final String base;

    Call(HttpExchange exchange, String base) throws IOException {
        this.exchange = exchange;
        this.base = base;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = header("Content-Type");
            if ((type != null && type.contains("json")) || text.trim().startsWith("{")) {
                readJsonBody(text);
            } else {
                parseForm(text);
            }
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private void readJsonBody(String text) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (!parsed.isJsonObject()) return;
        body = parsed.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) params.put(e.getKey(), v.getAsString());
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The first non-blank parameter among the given names, or null. */
    String param(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isBlank()) return v.trim();
        }
        return null;
    }

    void json(int status, JsonElement body) throws IOException {
        String text = Json.GSON.toJson(body).replace(NewsData.BASE, base);
        send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void error(int status, String type, String message) throws IOException {
        json(status, Json.error(status, type, message));
    }

    void html(int status, String text) throws IOException {
        send(status, "text/html; charset=utf-8", text.replace(NewsData.BASE, base).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(method)) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Helpers for building the JSON answers. */
    static final class Json {
        static final com.google.gson.Gson GSON =
                new com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls().create();

        /** Error body in the shape the app's callers decode on a non-2xx answer (type, code, message). */
        static JsonObject error(int status, String type, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("code", String.valueOf(status));
            o.addProperty("message", message);
            return o;
        }
    }
}
