/*
 * The log service on the local server (stands in for Aliyun's log service, where LOGClient posts):
 * POST logstores/NAME?project=P with a log group keeps the group's logs in data.logstores.NAME;
 * a logstore that the data does not hold is refused, as the service refuses one that doesn't exist.
 */
package com.jalnoro.EarPro.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class LogEndpoints {
    static void register(LocalServer server) {
        server.on("logstores/", call -> {
            call.param("project");
            String name = call.path.substring("logstores/".length());
            JsonObject stores = server.data.getAsJsonObject("logstores");
            JsonObject group = new JsonParser().parse(new String(call.body, "UTF-8")).getAsJsonObject();
            synchronized (stores) {
                // Aliyun's service refuses a missing logstore with an HTTP error status; here the
                // reply is HTTP 200 with code 404 in the envelope.
                if (!stores.has(name)) {
                    throw new LocalServer.ApiError(404, "no such logstore: " + name);
                }
                stores.getAsJsonArray(name).addAll(group.getAsJsonArray("__logs__"));
            }
            return null;
        });
    }
}
