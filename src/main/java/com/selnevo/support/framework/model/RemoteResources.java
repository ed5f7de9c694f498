/*
 * Carries one remotely delivered configuration with its content held as a parsed Gson JsonElement
 * instead of text, and converts to and from the Realm-stored RemoteSetting. The constructor copies
 * id, type and version from a stored setting and parses its JSON text. toRemoteSetting goes the
 * other way and serialises the element back with the supplied Gson.
 */
package com.selnevo.support.framework.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * 远程的配置文件Model
 */
public class RemoteResources {
    private long configId;

    private String type;       //按类型区分不同的资源
    private long version;       //此次更新的版本号

    private JsonElement resources;  //此次更新的内容


    public RemoteResources(RemoteSetting remoteSetting) {
        this.configId = remoteSetting.getConfigId();
        this.type = remoteSetting.getType();
        this.version = remoteSetting.getVersion();
        JsonParser parser = new JsonParser();


        // Malformed resourceJson makes the parser throw, so construction fails rather than
        // yielding a half-filled object.
        this.resources = parser.parse(remoteSetting.getResourceJson());

    }

    public RemoteSetting toRemoteSetting(Gson gson) {
        RemoteSetting remoteSetting = new RemoteSetting();

        remoteSetting.setConfigId(configId);
        remoteSetting.setType(type);
        remoteSetting.setVersion(version);

        // When resources is null, the returned setting keeps resourceJson unset instead of storing
        // serialised text.
        if (resources != null) {
            remoteSetting.setResourceJson(gson.toJson(this.resources));
        }
        return remoteSetting;

    }


    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public JsonElement getResources() {
        return resources;
    }

    public void setResources(JsonElement resources) {
        this.resources = resources;
    }


}
