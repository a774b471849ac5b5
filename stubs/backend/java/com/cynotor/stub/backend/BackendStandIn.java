// Stand-in (stubs/) for the app's server (the api.*.example / api.cynotor.com hosts, all paths /api/v1/...),
// which can't be had. A plain local HTTP server on 127.0.0.1: it keeps records in memory, starting from
// stubs/backend/seed.json, and answers each path the way the seed's "routes" say (see Store), or with the file
// of that path under stubs/backend/files (a download) where no route serves it. Its
// interceptor() is the setting that points the app's OkHttp client at it; no host or URL in the app changes.
package com.cynotor.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class BackendStandIn {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Store store;
    private final File files;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private volatile int port;

    /** Loads stubs/backend/seed.json and each part of it in stubs/backend/seed/*.json, from the project dir (the working dir under Maven). */
    public BackendStandIn() {
        this(new File(System.getProperty("user.dir"), "stubs/backend/seed.json"));
    }

    public BackendStandIn(File seed) {
        files = new File(seed.getParentFile(), "files");
        try {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            File[] parts = new File(seed.getParentFile(), "seed").listFiles();
            if (parts != null) {
                Arrays.sort(parts);
                for (File part : parts) {
                    if (part.getName().endsWith(".json")) {
                        merge(all, JSON.parseObject(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8)));
                    }
                }
            }
            store = new Store(all.toJSONString());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed " + seed, e);
        }
    }

    /** Adds a seed part: its records to the collections of the same name, its routes to the routes. */
    private static void merge(JSONObject all, JSONObject part) {
        JSONObject cols = part.getJSONObject("collections");
        if (cols != null) {
            for (String name : cols.keySet()) {
                JSONArray records = all.getJSONObject("collections").getJSONArray(name);
                if (records == null) {
                    all.getJSONObject("collections").put(name, cols.getJSONArray(name));
                } else {
                    records.addAll(cols.getJSONArray(name));
                }
            }
        }
        if (part.getJSONObject("routes") != null) {
            all.getJSONObject("routes").putAll(part.getJSONObject("routes"));
        }
    }

    /** Starts listening on 127.0.0.1 on a free port and returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** One line per request received: method, path and the decoded parameters. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The SMS code last "sent" to a phone by /api/v1/verifyCode, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** The records of one collection as they stand now (for checks). */
    public List<JSONObject> records(String collection) {
        return store.records(collection);
    }

    /** Changes the records of one collection in place, as another client of the server would (for tests' data). */
    public void edit(String collection, java.util.function.Consumer<JSONArray> change) {
        store.edit(collection, change);
    }

    /** Sends every request to this stand-in: same path and query, http://127.0.0.1:PORT instead of scheme/host. */
    public Interceptor interceptor() {
        return chain -> {
            if (port == 0) throw new IOException("backend stand-in is not started");
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            List<String[]> pairs = new ArrayList<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), pairs);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()), pairs);

            StringBuilder line = new StringBuilder(ex.getRequestMethod()).append(' ').append(path);
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < pairs.size(); i++) {
                line.append(i == 0 ? ' ' : '&').append(pairs.get(i)[0]).append('=').append(pairs.get(i)[1]);
                params.put(pairs.get(i)[0], pairs.get(i)[1]);
            }
            log.add(line.toString());

            String token = params.get("token");
            if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ((token == null || token.isEmpty()) && auth != null) token = auth.replaceFirst("^Bearer\\s+", "");

            JSONObject reply = store.answer(path, params, token);
            File file = new File(files, path);
            if (reply == null && file.isFile()) {   // a download (an update package) from stubs/backend/files
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length());
                try (OutputStream os = ex.getResponseBody()) {
                    Files.copy(file.toPath(), os);
                }
                return;
            }
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = Store.envelope("404", "not served by the backend stand-in: " + path, null);
            }
            byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            byte[] out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    // ---- request parameters: query string, url-encoded form, multipart form (files as their file name), JSON object

    private static void parseBody(String type, byte[] body, List<String[]> pairs) throws UnsupportedEncodingException {
        if (body.length == 0) return;
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            Matcher b = BOUNDARY.matcher(type);
            if (b.find()) parseMultipart(body, b.group(1), pairs);
        } else if (t.contains("json")) {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8), Feature.OrderedField);
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    pairs.add(new String[]{e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue())});
                }
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), pairs);
        }
    }

    private static void parseUrlEncoded(String raw, List<String[]> pairs) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            pairs.add(new String[]{URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")});
        }
    }

    private static void parseMultipart(byte[] body, String boundary, List<String[]> pairs) {
        // ISO-8859-1 maps bytes 1:1, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            Matcher file = PART_FILE.matcher(head);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            value = file.find() ? file.group(1) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            pairs.add(new String[]{name.group(1), value});
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
