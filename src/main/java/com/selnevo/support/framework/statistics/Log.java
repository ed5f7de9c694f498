/*
 * Builds one statistics event (user id, guid, action, timestamp and two maps of details, one of
 * strings and one of JSON objects) through chained calls, then hands it to a per-topic Statistics
 * queue on send. toJson and toData turn it into a stored LogData row whose JSON uses the keys
 * timestamp, leapp_id, guid, action and details, and fromLogData parses that JSON back. On the way
 * back every detail lands in the string map: objects and arrays come back as their JSON text, and
 * other values come back through getAsString.
 */
package com.selnevo.support.framework.statistics;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnevo.support.framework.common.CommonManager;

import java.util.HashMap;
import java.util.Map;

public class Log {
    /**
     * One shared Gson writes both the whole event and the nested detail values parsed back in
     * fromLogData.
     */
    private static Gson gson = new Gson();
    /**
     * Stays 0 until send(), setTime or fromLogData sets it; toJson writes it even when it is 0.
     */
    private long time;
    private String leappId;
    private String guid;
    /**
     * Both maps are created lazily by addDetail; null means no call was ever made, and toJson then
     * omits details.
     */
    private Map<String, String> detail;
    private Map<String, JsonObject> objectDetail;
    private String action;

    public void setLeappId(String leappId) {
        this.leappId = leappId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLeappId() {
        return leappId;
    }

    public String getGuid() {
        return guid;
    }

    public Map<String, String> getDetail() {
        return detail;
    }

    public Map<String, JsonObject> getObjectDetail() {
        return objectDetail;
    }

    public String getAction() {
        return action;
    }

    public Log() {}
    /**
     * 日志
     * @param leappId
     * @param deviceId
     */
    public Log(String leappId, String deviceId) {
        // The device id is kept as guid and written under the "guid" key.
        this.leappId = leappId;
        this.guid = deviceId;
    }

    /**
     * Returns this so calls chain, e.g. new Log(id, dev).action("open").addDetail("k",
     * "v").send().
     */
    public Log action(String action) {
        this.action = action;
        return this;
    }

    /**
     * The map is created before the null check, so addDetail(null, "v") leaves an empty but
     * non-null map, and toJson then writes an empty details object.
     */
    public Log addDetail(String key, String value) {
        if (detail == null) {
            detail = new HashMap<>();
        }
        if (key != null && value != null) {
            detail.put(key, value);
        }
        return this;
    }

    /**
     * JSON values are kept apart from strings so toJson can write them as nested objects, not as
     * quoted text.
     */
    public Log addDetail(String key, JsonObject value) {
        if (this.objectDetail == null) {
            this.objectDetail = new HashMap<>();
        }
        if (key != null && value != null) {
            objectDetail.put(key, value);
        }
        return this;
    }

    /**
     * 添加发送后的 log
     */
    public void send() {
        // The timestamp is taken at send time and overwrites any earlier value.
        this.time = CommonManager.getInstance().time();
        Statistics.getInstance().addLog(this);
    }

    /**
     * 根据Topic添加发送后的 log
     * @param topic
     */
    public void send(String topic) {
        this.time = CommonManager.getInstance().time();
        // A null topic falls back to the default topic in Statistics.getInstance(topic).
        Statistics.getInstance(topic).addLog(this);
    }

    public static Log fromLogData(LogData logData) {
        Log log = new Log();
        JsonParser jsonParser = new JsonParser();
        // The cast expects the stored text to be a JSON object; each key below is optional, and a
        // missing key leaves that field at its default.
        JsonObject json = (JsonObject) jsonParser.parse(logData.getJson());
        if (json.get("timestamp") != null) {
            log.setTime(json.get("timestamp").getAsLong());
        }
        if (json.get("leapp_id") != null) {
            log.setLeappId(json.get("leapp_id").getAsString());
        }
        if (json.get("guid") != null) {
            log.setGuid(json.get("guid").getAsString());
        }
        if (json.get("action") != null) {
            log.action(json.get("action").getAsString());
        }
        if (json.get("details") != null) {
            JsonObject details = json.get("details").getAsJsonObject();
            for (Map.Entry<String, JsonElement> detail : details.entrySet()) {
                // Nested values are written back to text, so a detail {"a":1} returns as the
                // string "{\"a\":1}"; objectDetail therefore stays null after parsing.
                if (detail.getValue().isJsonObject() || detail.getValue().isJsonArray()) {
                    log.addDetail(detail.getKey(), gson.toJson(detail.getValue()));
                }else {
                    log.addDetail(detail.getKey(), detail.getValue().getAsString());
                }
            }
        }
        return log;
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("timestamp", time);
        if (leappId != null) {
            json.addProperty("leapp_id", leappId);
        }
        if (guid != null) {
            json.addProperty("guid", guid);
        }
        if (action != null) {
            json.addProperty("action", action);
        }
        // If both maps share a key, the objectDetail entry is added later and replaces the string
        // one in the details object.
        JsonObject details = null;
        if (detail != null) {
            if (details == null) {
                details = new JsonObject();
            }
            for (Map.Entry<String, String> entry : detail.entrySet()) {
                details.addProperty(entry.getKey(), entry.getValue());
            }
        }
        if (objectDetail != null) {
            if (details == null) {
                details = new JsonObject();
            }
            for (Map.Entry<String, JsonObject> entry : objectDetail.entrySet()) {
                details.add(entry.getKey(), entry.getValue());
            }
        }
        if (details != null) {
            json.add("details", details);
        }
        return gson.toJson(json);
    }

    public LogData toData() {
        LogData logData = new LogData();
        logData.setJson(toJson());
        logData.setGuid(guid);
        logData.setLeappId(leappId);
        // The row's time is narrowed to int; the full long value stays in the JSON timestamp.
        logData.setTime((int) time);
        // New rows start unsent so the next batch query picks them up.
        logData.setSending(false);
        return logData;
    }
}
