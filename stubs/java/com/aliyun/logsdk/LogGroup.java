/*
 * Stand-in for com.aliyun.logsdk.LogGroup (see LOGClient): the logs of one post.
 */
package com.aliyun.logsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LogGroup {
    private final JsonObject json = new JsonObject();
    private final JsonArray logs = new JsonArray();

    public LogGroup(String topic, String source) {
        json.addProperty("__topic__", topic);
        json.addProperty("__source__", source);
        json.add("__logs__", logs);
    }

    public void PutLog(Log log) {
        logs.add(log.contents);
    }

    String toJson() {
        return json.toString();
    }
}
