/*
 * Realm-stored form of one remote configuration, keeping its content as raw JSON text;
 * RemoteResources converts to and from it.
 */
package com.selnevo.support.framework.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RemoteSetting extends RealmObject {
    /**
     * type is the primary key, so Realm holds at most one row per resource type, and the migration
     * declares the same key.
     */
    @PrimaryKey
    private String type;       //按类型区分不同的资源
    private long configId;
    private long version;       //此次更新的版本号

    private String resourceJson;  //此次更新的内容

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getResourceJson() {
        return resourceJson;
    }

    public void setResourceJson(String resourceJson) {
        this.resourceJson = resourceJson;
    }
}
