/*
 * Realm-stored row for one queued event: the Log's JSON text, plus the guid, user id and int time
 * copied out of it, and a sending flag that Statistics sets while the row belongs to an upload in
 * flight and clears again if that upload fails.
 */
package com.selnevo.support.framework.statistics;

import io.realm.RealmObject;

public class LogData extends RealmObject {
    private boolean sending;
    private int time;
    private String leappId;
    private String guid;
    private String json;

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getLeappId() {
        return leappId;
    }

    public void setLeappId(String leappId) {
        this.leappId = leappId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
