/*
 * Stand-in for com.aliyun.logsdk.Log (see LOGClient): one log's key/value contents.
 */
package com.aliyun.logsdk;

import com.google.gson.JsonObject;

public class Log {
    final JsonObject contents = new JsonObject();

    public void PutContent(String key, String value) {
        contents.addProperty(key, value);
    }
}
