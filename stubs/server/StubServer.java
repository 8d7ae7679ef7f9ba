// Stand-in for the app's SAP OData back end (and the feedback web service and photo host it also calls):
// a small HTTP server on this machine that answers from a JSON data file. Not part of the app.
// Start: mvn -q compile exec:java -Dexec.mainClass=server.StubServer -Dexec.arguments=stubs/server/data,8080
// Data file (or every *.json in a folder, merged):
// {"users":[{"user":…,"password":…}], "sets":{"<Set>":[{entity},…]}, "pictures":{"<code>":"<base64 jpeg>"}}
// Reads take the bearer token and client key, or (as the web approval pages' downloads do) the cookie SAP_SESSIONID=<token>.
// An entity with "$reply":true only answers POSTs; reads leave it out. An empty Atom element <d:X/> is not sent.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern FILTER = Pattern.compile("(\\w+)\\s+eq\\s+(?:'((?:[^']|'')*)'|([^\\s)]+))");
    private static final Pattern ATOM_PROPERTY = Pattern.compile("<d:(\\w+)[^>]*?(?:/>|>(.*?)</d:\\1>)", Pattern.DOTALL);
    private static final String FEEDBACK_REPLY = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">Succcess</string>";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<JsonObject>> sets = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> pictures = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // clientId -> token
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? args[0] : "stubs/server/data", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Stand-in back end at http://127.0.0.1:" + s.port() + "/");
    }

    public static StubServer start(String dataPath, int port) throws IOException {
        StubServer s = new StubServer();
        File path = new File(dataPath);
        File[] files = path.isDirectory() ? path.listFiles((d, n) -> n.endsWith(".json")) : new File[]{path};
        Arrays.sort(files);
        for (File f : files) s.load(JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public synchronized List<JsonObject> entities(String set) { return new ArrayList<>(sets.getOrDefault(set, List.of())); }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    private void load(JsonObject data) {
        if (data.has("users")) data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        if (data.has("sets")) for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sets").entrySet()) {
            List<JsonObject> set = sets.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
            e.getValue().getAsJsonArray().forEach(x -> set.add(x.getAsJsonObject()));
        }
        if (data.has("pictures")) data.getAsJsonObject("pictures").entrySet().forEach(e -> pictures.put(e.getKey(), e.getValue().getAsString()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) { route(ex, body); }
        } catch (RuntimeException e) {
            reply(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String body) throws IOException {
        String method = ex.getRequestMethod();
        String path = decode(ex.getRequestURI().getRawPath()).replaceFirst("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        if (path.contains("?")) { query = path.substring(path.indexOf('?') + 1) + (query == null ? "" : "&" + query); path = path.substring(0, path.indexOf('?')); }
        Map<String, String> params = new HashMap<>();
        if (query != null) for (String p : query.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) params.put(decode(p.substring(0, i)), decode(p.substring(i + 1).replace("+", "%20"))); // '+' in a query is a space
        }
        if (method.equals("POST") && path.equals("login")) { login(ex, body); return; }
        if (method.equals("POST") && path.endsWith("SaveFeedbackAndroid")) { feedback(ex, body); return; }
        if (method.equals("GET") && path.startsWith("picture/") && path.endsWith(".jpg")) {
            String picture = pictures.get(path.substring(8, path.length() - 4));
            if (picture == null) reply(ex, 404, error("No picture")); else reply(ex, 200, "image/jpeg", Base64.getMimeDecoder().decode(picture));
            return;
        }
        String client = ex.getRequestHeaders().getFirst("X-Client-Key"), auth = ex.getRequestHeaders().getFirst("Authorization");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (auth == null && cookie != null) for (Map.Entry<String, String> s : sessions.entrySet())
            if (cookie.contains("SAP_SESSIONID=" + s.getValue())) { client = s.getKey(); auth = "Bearer " + s.getValue(); }
        if (client == null || auth == null || !auth.equals("Bearer " + sessions.get(client))) { reply(ex, 401, error("Not signed in")); return; }
        if (method.equals("DELETE") && path.startsWith("registration/")) {
            if (sessions.remove(path.substring(13)) != null) reply(ex, 204, null, null); else reply(ex, 404, error("No such registration"));
            return;
        }
        path = path.replaceFirst("^document/", "");
        // Any other method, including PUT, MERGE and a DELETE of an entity, is answered as a read
        // and changes nothing, while an OData service would update or delete.
        if (method.equals("POST")) post(ex, path, body);
        else read(ex, path, params);
    }

    private void login(HttpExchange ex, String body) throws IOException {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        for (JsonObject u : users)
            if (u.get("user").equals(in.get("user")) && u.get("password").equals(in.get("password"))) {
                String token = UUID.randomUUID().toString(), clientId = UUID.randomUUID().toString();
                sessions.put(clientId, token);
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.addProperty("clientId", clientId);
                reply(ex, 200, envelope(data));
                return;
            }
        reply(ex, 401, error("Invalid user or password"));
    }

    private void feedback(HttpExchange ex, String body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) { reply(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8)); return; }
        Map<String, String> form = new LinkedHashMap<>();
        for (String p : body.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        feedback.add(form);
        reply(ex, 200, "text/xml; charset=utf-8", FEEDBACK_REPLY.getBytes(StandardCharsets.UTF_8));
    }

    /** GET of Set, Set(keys), Set.../$count, Set(keys)/$value, with $expand and $filter. */
    private void read(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        // $top, $skip, $orderby, $select and $inlinecount are ignored, so every match comes back
        // in stored order, unlike OData, which applies them.
        String suffix = "";
        if (path.endsWith("/$count") || path.endsWith("/$value")) { suffix = path.substring(path.length() - 6); path = path.substring(0, path.length() - 7); }
        int paren = path.indexOf('(');
        String name = paren < 0 ? path : path.substring(0, paren);
        List<JsonObject> set = sets.get(name);
        // No service document or $metadata is served: unless the data file names such a set, those
        // paths find none and get this 404, while an OData service answers both.
        if (set == null) { reply(ex, 404, error("Resource not found for segment '" + name + "'")); return; }
        Map<String, String> keys = paren < 0 ? null : keys(path.substring(paren + 1, path.lastIndexOf(')')));
        Map<String, String> filter = new LinkedHashMap<>();
        if (params.containsKey("$filter")) {
            // Only name eq value terms are taken and all must hold: and, or, not and every other
            // operator or function are dropped, whereas OData evaluates the whole expression.
            Matcher m = FILTER.matcher(params.get("$filter"));
            while (m.find()) filter.put(m.group(1), m.group(2) != null ? m.group(2).replace("''", "'") : m.group(3));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : set) if (!e.has("$reply") && (keys == null || matches(e, keys)) && matches(e, filter)) found.add(e);
        if (suffix.equals("$count")) { reply(ex, 200, envelope(new JsonPrimitive(String.valueOf(found.size())))); return; }
        if (keys != null && found.isEmpty()) { reply(ex, 404, error("Resource not found for segment '" + path + "'")); return; }
        if (suffix.equals("$value")) {
            JsonObject e = found.get(0);
            if (!e.has("$value")) { reply(ex, 404, error("No media resource")); return; }
            if (e.has("$filename")) ex.getResponseHeaders().set("filename", e.get("$filename").getAsString());
            reply(ex, 200, e.has("$contentType") ? e.get("$contentType").getAsString() : "application/octet-stream",
                    Base64.getMimeDecoder().decode(e.get("$value").getAsString()));
            return;
        }
        // Only the first segment of each path counts, and the expanded value goes out exactly as
        // stored, with whatever it nests, rather than expanded along the path as OData does.
        List<String> expand = params.containsKey("$expand") ? Arrays.asList(params.get("$expand").replaceAll("/[^,]*", "").split("\\s*,\\s*")) : List.of();
        JsonObject d = new JsonObject();
        if (keys != null) d.add("d", view(found.get(0), expand, false));
        else {
            JsonArray results = new JsonArray();
            found.forEach(e -> results.add(view(e, expand, false)));
            JsonObject r = new JsonObject();
            r.add("results", results);
            d.add("d", r);
        }
        reply(ex, 200, envelope(d));
    }

    /** POST of a JSON or Atom entry to a set: stored, answered with the data's matching entity laid under it. */
    private void post(HttpExchange ex, String name, String body) throws IOException {
        JsonObject in;
        if (body.trim().startsWith("<")) {
            in = new JsonObject();
            Matcher m = ATOM_PROPERTY.matcher(body.replaceAll("(?s)<m:inline>.*?</m:inline>", ""));
            while (m.find()) if (m.group(2) != null) in.addProperty(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        } else {
            in = JsonParser.parseString(body).getAsJsonObject();
            if (in.has("d") && in.get("d").isJsonObject()) in = in.getAsJsonObject("d");
        }
        List<JsonObject> set = sets.computeIfAbsent(name, k -> new ArrayList<>());
        JsonObject out = in;
        for (JsonObject stored : set) {
            Map<String, String> shared = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : in.entrySet())
                if (e.getValue().isJsonPrimitive() && stored.has(e.getKey()) && stored.get(e.getKey()).isJsonPrimitive())
                    shared.put(e.getKey(), e.getValue().getAsString());
            if (!shared.isEmpty() && matches(stored, shared)) {
                out = stored.deepCopy();
                for (Map.Entry<String, JsonElement> e : in.entrySet())
                    if (e.getValue().isJsonPrimitive() || !empty(e.getValue())) out.add(e.getKey(), e.getValue());
                break;
            }
        }
        set.add(in);
        JsonObject d = new JsonObject();
        d.add("d", view(out, List.of(), true));
        // Created entries come back with 201 but no Location header, which an OData create
        // response carries.
        reply(ex, 201, envelope(d));
    }

    private static boolean empty(JsonElement v) {
        if (v.isJsonArray()) return v.getAsJsonArray().isEmpty();
        if (v.isJsonObject()) return v.getAsJsonObject().isEmpty() || v.getAsJsonObject().has("results") && empty(v.getAsJsonObject().get("results"));
        return true;
    }

    /** The entity as sent: no $ fields; navigation properties only when expanded (or all). */
    private static JsonObject view(JsonObject e, List<String> expand, boolean allNavs) {
        // Read entries get no __metadata and unexpanded navigation properties are left out,
        // whereas OData V2 JSON gives each entry __metadata and each unexpanded link a __deferred
        // URI.
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> p : e.entrySet())
            if (!p.getKey().startsWith("$") && (p.getValue().isJsonPrimitive() || p.getValue().isJsonNull() || allNavs || expand.contains(p.getKey())))
                v.add(p.getKey(), p.getValue());
        return v;
    }

    private static boolean matches(JsonObject e, Map<String, String> values) {
        for (Map.Entry<String, String> k : values.entrySet()) {
            // With no metadata, an unnamed key is matched against the entity's first property in
            // the data file; OData uses the type's declared key.
            String key = k.getKey().isEmpty() && !e.entrySet().isEmpty() ? e.keySet().iterator().next() : k.getKey();
            JsonElement v = e.get(key);
            // Values compare as text, so a stored 5.0 misses eq 5, where OData compares typed
            // values.
            if (v == null || !v.isJsonPrimitive() || !v.getAsString().equals(k.getValue())) return false;
        }
        return true;
    }

    /** K='v',L='w' (or an unnamed 'v', under the key "") to a map. */
    private static Map<String, String> keys(String predicate) {
        Map<String, String> keys = new LinkedHashMap<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (char c : (predicate + ",").toCharArray()) {
            if (c == '\'') quoted = !quoted;
            if (c == ',' && !quoted) {
                String p = part.toString().trim();
                int eq = p.indexOf('=');
                boolean named = eq >= 0 && (p.indexOf('\'') < 0 || eq < p.indexOf('\''));
                String name = named ? p.substring(0, eq).trim() : "", value = named ? p.substring(eq + 1).trim() : p;
                if (value.endsWith("'") && value.indexOf('\'') < value.length() - 1)
                    value = value.substring(value.indexOf('\'') + 1, value.length() - 1).replace("''", "'");
                if (!p.isEmpty()) keys.put(name, value);
                part.setLength(0);
            } else part.append(c);
        }
        return keys;
    }

    private static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    private static String envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static String error(String message) {
        JsonObject m = new JsonObject(), o = new JsonObject();
        m.addProperty("message", message);
        o.add("error", m);
        return GSON.toJson(o);
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        reply(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }
}
