/*
 * Stand-in for the feed service ("api-feed") behind the practice feed and the message centre:
 * pages of feeds per category, likes, comments, the check-list actions of notices and the
 * unread bubbles, on the "feed" data of seed.json. The caller is the seed's "viewer". The images
 * and pages that feeds link to are files of stubs/host/feed, served under feed/file/.
 */
package com.jalnoro.EarPro.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeedEndpoints {
    private final LocalServer server;

    private FeedEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server, HttpServer http) {
        FeedEndpoints feeds = new FeedEndpoints(server);
        server.on("feed/list.json", feeds::page);
        server.on("feed/notice.json", feeds::page);
        server.on("feed/like/add.json", call -> feeds.like(call, true));
        server.on("feed/like/delete.json", call -> feeds.like(call, false));
        server.on("feed/comment/add.json", feeds::comment);
        server.on("feed/comment/delete.json", feeds::deleteComment);
        server.on("feed/action.json", feeds::action);
        server.on("feed/bubble/get.json", feeds::bubble);
        http.createContext("/feed/file/", exchange -> {
            File file = new File("stubs/host/feed", exchange.getRequestURI().getPath().substring("/feed/file/".length()));
            if (file.isFile()) {
                String type = file.getName().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                LocalServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    private JsonObject store() {
        return server.data.getAsJsonObject("feed");
    }

    private String viewer() {
        return store().get("viewer").getAsString();
    }

    /** The feeds of a category, newest first. */
    private List<JsonObject> feeds(String category) {
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonElement feed : store().getAsJsonArray("feeds")) {
            if (feed.getAsJsonObject().get("category").getAsString().equals(category)) {
                feeds.add(feed.getAsJsonObject());
            }
        }
        feeds.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return feeds;
    }

    private JsonObject feed(String id) throws LocalServer.ApiError {
        for (JsonElement feed : store().getAsJsonArray("feeds")) {
            if (feed.getAsJsonObject().get("id").getAsString().equals(id)) {
                return feed.getAsJsonObject();
            }
        }
        throw new LocalServer.ApiError(404, "动态不存在");
    }

    /** A file name of the seed becomes a URL on this server. */
    private String link(String name) {
        return name.startsWith("http") ? name : server.url("feed/file/" + name);
    }

    /** feedId "-1" is the first page, else the page after that feed; count items at most. */
    private JsonElement page(LocalServer.Call call) throws LocalServer.ApiError {
        String category = call.param("category");
        List<JsonObject> feeds = feeds(category);
        int start = 0;
        if (!call.param("feedId").equals("-1")) {
            start = feeds.indexOf(feed(call.param("feedId"))) + 1;
            if (start == 0) {
                throw new LocalServer.ApiError(404, "动态不存在");
            }
        }
        List<JsonObject> page = feeds.subList(start, Math.min(start + Integer.parseInt(call.param("count")), feeds.size()));
        if (start == 0 && !page.isEmpty()) {
            store().getAsJsonObject("seen").add(category, page.get(0).get("time"));
        }
        JsonArray list = new JsonArray();
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject feed : page) {
            JsonObject item = item(feed);
            list.add(item);
            named(users, feed.get("userId").getAsString());
            for (String key : new String[]{"likeList", "commentList"}) {
                if (item.has(key)) {
                    for (JsonElement entry : item.getAsJsonArray(key)) {
                        named(users, entry.getAsJsonObject().get("userId").getAsString());
                        if (entry.getAsJsonObject().has("originUid")) {
                            named(users, entry.getAsJsonObject().get("originUid").getAsString());
                        }
                    }
                }
            }
        }
        JsonObject model = new JsonObject();
        model.add("feedList", list);
        JsonArray userData = new JsonArray();
        users.values().forEach(userData::add);
        model.add("userData", userData);
        return model;
    }

    private void named(Map<String, JsonObject> users, String userId) {
        for (JsonElement user : store().getAsJsonArray("users")) {
            if (!users.containsKey(userId) && user.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                JsonObject profile = user.getAsJsonObject().deepCopy();
                profile.addProperty("avatar", link(profile.get("avatar").getAsString()));
                users.put(userId, profile);
            }
        }
    }

    /** A feed as the app reads it; its data goes as JSON text, and empty lists are left out. */
    private JsonObject item(JsonObject stored) {
        JsonObject feed = new JsonObject();
        for (String key : new String[]{"id", "dataType", "userId", "content", "time"}) {
            feed.add(key, stored.get(key));
        }
        JsonObject data = stored.getAsJsonObject("data").deepCopy();
        for (String key : new String[]{"posterUrl", "url"}) {
            if (data.has(key)) {
                data.addProperty(key, link(data.get(key).getAsString()));
            }
        }
        feed.addProperty("data", data.toString());
        JsonObject item = new JsonObject();
        item.add("feed", feed);
        JsonArray likes = stored.has("likes") ? stored.getAsJsonArray("likes") : new JsonArray();
        JsonArray likeList = new JsonArray();
        for (JsonElement userId : likes) {
            JsonObject like = new JsonObject();
            like.add("userId", userId);
            likeList.add(like);
        }
        item.addProperty("isLike", likes.contains(new JsonPrimitive(viewer())) ? 1 : 0);
        JsonArray commentList = new JsonArray();
        for (JsonElement comment : store().getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("feedId").equals(stored.get("id"))) {
                commentList.add(comment);
            }
        }
        if (likeList.size() > 0) {
            item.add("likeList", likeList);
        }
        if (commentList.size() > 0) {
            item.add("commentList", commentList);
        }
        return item;
    }

    private JsonElement like(LocalServer.Call call, boolean like) throws LocalServer.ApiError {
        JsonObject feed = feed(call.param("feedId"));
        if (!feed.has("likes")) {
            feed.add("likes", new JsonArray());
        }
        JsonArray likes = feed.getAsJsonArray("likes");
        JsonPrimitive me = new JsonPrimitive(viewer());
        if (like && !likes.contains(me)) {
            likes.add(me);
        } else if (!like) {
            likes.remove(me);
        }
        return null;
    }

    /** replyId "" comments on the feed; else it replies to that comment's author. */
    private JsonElement comment(LocalServer.Call call) throws LocalServer.ApiError {
        String feedId = feed(call.param("feedId")).get("id").getAsString();
        String message = call.param("message").trim();
        if (message.isEmpty()) {
            throw new LocalServer.ApiError(400, "评论内容不能为空");
        }
        String originUid = "";
        if (!call.param("replyId").isEmpty()) {
            originUid = comment(call.param("replyId")).get("userId").getAsString();
        }
        JsonObject comment = new JsonObject();
        int next = store().get("nextComment").getAsInt();
        store().addProperty("nextComment", next + 1);
        comment.addProperty("commentId", "c" + next);
        comment.addProperty("feedId", feedId);
        comment.addProperty("userId", viewer());
        comment.addProperty("message", message);
        comment.addProperty("originUid", originUid);
        store().getAsJsonArray("comments").add(comment);
        return comment;
    }

    private JsonObject comment(String commentId) throws LocalServer.ApiError {
        for (JsonElement comment : store().getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("commentId").getAsString().equals(commentId)) {
                return comment.getAsJsonObject();
            }
        }
        throw new LocalServer.ApiError(404, "评论不存在");
    }

    private JsonElement deleteComment(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject comment = comment(call.param("commentId"));
        if (!comment.get("userId").getAsString().equals(viewer())) {
            throw new LocalServer.ApiError(403, "只能删除自己的评论");
        }
        store().getAsJsonArray("comments").remove(comment);
        return null;
    }

    /** Answers a check-list notice with one of its buttons; a list is answered once. */
    private JsonElement action(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject feed = feed(call.param("feedId"));
        if (!feed.get("dataType").getAsString().equals("check_list")) {
            throw new LocalServer.ApiError(400, "这条通知不能操作");
        }
        JsonObject chosen = null;
        for (JsonElement button : feed.getAsJsonObject("data").getAsJsonArray("buttonList")) {
            JsonObject entry = button.getAsJsonObject();
            if (entry.get("checked").getAsBoolean()) {
                throw new LocalServer.ApiError(409, "已经回复过了");
            }
            if (entry.get("buttonIndex").getAsString().equals(call.param("buttonIndex")) && entry.get("canCheck").getAsBoolean()) {
                chosen = entry;
            }
        }
        if (chosen == null) {
            throw new LocalServer.ApiError(400, "没有这个选项");
        }
        chosen.addProperty("checked", true);
        return item(feed);
    }

    /** Per category: how many feeds are newer than the first page last fetched, and the newest. */
    private JsonElement bubble(LocalServer.Call call) {
        JsonObject bubbles = new JsonObject();
        String[][] categories = {{"PRACTICE", "1"}, {"NOTICE", "2"}};
        for (String[] category : categories) {
            JsonElement seen = store().getAsJsonObject("seen").get(category[1]);
            int count = 0;
            List<JsonObject> feeds = feeds(category[1]);
            for (JsonObject feed : feeds) {
                if (seen == null || feed.get("time").getAsLong() > seen.getAsLong()) {
                    count++;
                }
            }
            JsonObject bubble = new JsonObject();
            bubble.addProperty("bubble", count);
            bubble.addProperty("title", count == 0 ? "" : feeds.get(0).get("content").getAsString());
            bubbles.add(category[0], bubble);
        }
        return bubbles;
    }
}
