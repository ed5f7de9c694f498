/*
 * Stand-in for the upload-token service and for Qiniu's cloud storage. upload/token_qiniu.json
 * names a new file, gives a token for it in Qiniu's form (access key, signature, policy) and the
 * file's web path on this server. The app's Qiniu SDK, pointed at qiniu/ here by the phone's
 * qiniu.upHost setting, posts the file as a form with that key and token; the server keeps the
 * file and serves it back at its web path.
 */
package com.jalnoro.EarPro.host;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UploadEndpoints {
    static void register(LocalServer server, HttpServer http) {
        Map<String, String> tokens = new ConcurrentHashMap<>();
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.on("upload/token_qiniu.json", call -> {
            String type = call.param("fileType");
            if (!type.matches("IMAGE|AUDIO|VIDEO")) {
                throw new LocalServer.ApiError(400, "unknown fileType: " + type);
            }
            String fileName = type.toLowerCase() + "/" + UUID.randomUUID() + "." + call.param("endWith");
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "earpro:" + fileName);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // The middle part is a random UUID, while a real Qiniu token holds an HMAC-SHA1
            // signature of the encoded policy there.
            String token = "earpro:" + UUID.randomUUID() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            tokens.put(token, fileName);
            JsonObject reply = new JsonObject();
            reply.addProperty("appId", "earpro");
            reply.addProperty("token", token);
            reply.addProperty("fileName", fileName);
            reply.addProperty("webPath", server.url("qiniu/" + fileName));
            return reply;
        });
        http.createContext("/qiniu/", exchange -> {
            if (exchange.getRequestMethod().equals("GET")) {
                String name = exchange.getRequestURI().getPath().substring("/qiniu/".length());
                byte[] file = files.get(name);
                String type = URLConnection.guessContentTypeFromName(name);
                LocalServer.send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            Map<String, byte[]> form = multipart(LocalServer.readAll(exchange.getRequestBody()));
            String key = new String(form.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            String token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            // The policy's deadline is never checked and a token works more than once, whereas
            // Qiniu refuses an expired token.
            if (!key.equals(tokens.get(token)) || !form.containsKey("file")) {
                LocalServer.send(exchange, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            files.put(key, form.get("file"));
            LocalServer.send(exchange, 200, "application/json", ("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body) {
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = text.substring(0, text.indexOf("\r\n", 2));
        Map<String, byte[]> form = new HashMap<>();
        for (String part : text.split(Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end > 0 && name.find() && name.start() < end) {
                form.put(name.group(1), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }
}
