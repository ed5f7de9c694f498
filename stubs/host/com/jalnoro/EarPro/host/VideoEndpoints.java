/*
 * The video service on the local server (stands in for "api-video", behind video search and the
 * slide player): hot words, the videos whose titles hold a word in offset/size pages, and videos
 * by display id, on the "video" data of seed.json. A video's "file" names its media and covers in
 * stubs/host/video (NAME.mp4, NAME.png, NAME.webp), which the server hands out under video/file/.
 * openMedia is the phone's part: what its media player learns on opening those files.
 */
package com.jalnoro.EarPro.host;

import android.media.MediaPlayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

class VideoEndpoints {
    private static final File FILES = new File("stubs/host/video");

    static void register(LocalServer server, HttpServer http) {
        JsonObject store = server.data.getAsJsonObject("video");
        server.on("search/hotWords.json", call -> {
            JsonObject words = new JsonObject();
            words.add("hotWordList", store.get("hotWords"));
            return words;
        });
        server.on("search/videoList.json", call -> {
            int offset = Integer.parseInt(call.param("offset"));
            int size = Integer.parseInt(call.param("size"));
            String word = call.param("word").toLowerCase();
            JsonArray page = new JsonArray();
            int found = 0;
            for (JsonElement element : store.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("title").getAsString().toLowerCase().contains(word) && found++ >= offset && page.size() < size) {
                    String file = video.get("file").getAsString();
                    int seconds = duration(new File(FILES, file + ".mp4")) / 1000;
                    JsonObject item = new JsonObject();
                    item.add("title", video.get("title"));
                    item.addProperty("coverWebp", server.url("video/file/" + file + ".webp"));
                    item.addProperty("durationText", String.format("%02d:%02d", seconds / 60, seconds % 60));
                    item.add("displayModel", display(server, video));
                    page.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("data", page);
            return result;
        });
        server.on("base/video/get_by_ids.json", call -> {
            JsonArray videos = new JsonArray();
            for (JsonElement id : new JsonParser().parse(call.param("idsJson")).getAsJsonArray()) {
                JsonObject video = find(store, id.getAsString());
                if (video != null) {
                    videos.add(display(server, video));
                }
            }
            return videos;
        });
        server.on("base/video/get.json", call -> {
            JsonObject video = find(store, call.param("displayId"));
            if (video == null) {
                throw new LocalServer.ApiError(404, "no such video");
            }
            return display(server, video);
        });
        http.createContext("/video/file/", exchange -> {
            File file = new File(FILES, exchange.getRequestURI().getPath().substring("/video/file/".length()));
            if (file.isFile()) {
                String name = file.getName();
                String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/webp";
                LocalServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    private static JsonObject find(JsonObject store, String displayId) {
        for (JsonElement video : store.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("displayId").getAsString().equals(displayId)) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject display(LocalServer server, JsonObject video) {
        String file = video.get("file").getAsString();
        JsonObject display = new JsonObject();
        display.add("displayId", video.get("displayId"));
        display.addProperty("coverOrigin", server.url("video/file/" + file + ".png"));
        display.addProperty("playUrl", server.url("video/file/" + file + ".mp4"));
        return display;
    }

    /** The length of an mp4 in ms, from the timescale and duration of its movie header (mvhd). */
    private static int duration(File mp4) throws IOException {
        byte[] bytes = Files.readAllBytes(mp4.toPath());
        int at = new String(bytes, "ISO-8859-1").indexOf("mvhd");
        ByteBuffer header = ByteBuffer.wrap(bytes, at + 4, 32);
        boolean version1 = header.get() == 1;
        header.position(at + (version1 ? 24 : 16));
        long timescale = header.getInt();
        long length = version1 ? header.getLong() : header.getInt() & 0xFFFFFFFFL;
        return (int) (length * 1000 / timescale);
    }

    /**
     * The phone's media player opens the server's videos (their length; the first frame shows as
     * soon as one plays) and fails on a path that names no file, as a phone does. Robolectric
     * forgets both after each test, so Host.boot declares them again.
     */
    static void openMedia(LocalServer server) {
        for (File file : FILES.listFiles((dir, name) -> name.endsWith(".mp4"))) {
            ShadowMediaPlayer.MediaInfo media;
            try {
                media = new ShadowMediaPlayer.MediaInfo(duration(file), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            media.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("video/file/" + file.getName())), media);
        }
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new FileNotFoundException(""));
    }
}
