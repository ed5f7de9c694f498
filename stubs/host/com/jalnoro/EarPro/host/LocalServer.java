/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on loopback.
 * It keeps its data in memory, seeded from stubs/host/seed.json, and answers each endpoint the
 * app calls in the envelope {"code":0,"msg":"","data":...}; a failure has a non-zero code and a
 * message. The app reaches it through redirect(), an interceptor that sends each request here,
 * keeping path and query.
 */
package com.jalnoro.EarPro.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class LocalServer {
    private static LocalServer instance;

    public final JsonObject data;
    /** The params of the last request to each path, for a test to read. */
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    /** The URL query of the last request to each path, for a test to read. */
    public final Map<String, String> lastQueries = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> guids = new ConcurrentHashMap<>();
    private final HttpServer server;

    public interface Endpoint {
        /** Returns the reply's data; throws ApiError for a failure. */
        JsonElement handle(Call call) throws Exception;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its query and form params, and its body. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;

        Call(String path, Map<String, String> params, byte[] body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null) {
                throw new ApiError(400, "missing " + name);
            }
            return value;
        }
    }

    public static synchronized LocalServer get() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private LocalServer() throws IOException {
        try (FileReader reader = new FileReader("stubs/host/seed.json")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        on("guid/get.json", call -> {
            // sId is the Base64 of the device's {"imei","macAddress","osType"}: one guid per device
            String device = new String(Base64.getMimeDecoder().decode(call.param("sId")), "UTF-8");
            JsonObject guid = new JsonObject();
            guid.addProperty("guid", guids.computeIfAbsent(device, d -> UUID.randomUUID().toString()));
            guid.addProperty("deviceId", "device-" + Math.abs(device.hashCode()));
            return guid;
        });
        on("time/get.json", call -> {
            JsonObject time = new JsonObject();
            time.addProperty("now", System.currentTimeMillis() / 1000);
            return time;
        });
        on("config/system.json", call -> {
            com.google.gson.JsonArray configs = new com.google.gson.JsonArray();
            for (JsonElement config : data.getAsJsonArray("configs")) {
                String type = call.params.get("type");
                if (type == null || type.equals(config.getAsJsonObject().get("type").getAsString())) {
                    configs.add(config);
                }
            }
            return configs;
        });
        LogEndpoints.register(this);
        FeedEndpoints.register(this, server);
        VideoEndpoints.register(this, server);
        AccountEndpoints.register(this);
        UploadEndpoints.register(this, server);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Where the app's requests go: this server, with path and query kept. */
    public Interceptor redirect() {
        return chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getAddress().getHostString()).port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    /** A URL on this server, for the media and pages it hands out. */
    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(new String(body, "UTF-8")));
        }
        lastParams.put(path, params);
        lastQueries.put(path, String.valueOf(exchange.getRequestURI().getRawQuery()));
        Endpoint endpoint = endpoints.get(path);
        for (String prefix : endpoints.keySet()) {
            if (endpoint == null && prefix.endsWith("/") && path.startsWith(prefix)) {
                endpoint = endpoints.get(prefix);
            }
        }
        JsonObject reply = new JsonObject();
        if (endpoint == null) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no such endpoint: " + path);
        } else {
            try {
                JsonElement result = endpoint.handle(new Call(path, params, body));
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                reply.add("data", result == null ? JsonNull.INSTANCE : result);
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            } catch (Exception e) {
                reply.addProperty("code", 500);
                reply.addProperty("msg", String.valueOf(e));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes("UTF-8"));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
