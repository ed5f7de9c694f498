package com.selnevo.logsdk.entity;

import android.text.TextUtils;

/**
 * One list item as the page describes it for show logs. It is the key of the show records, so two
 * objects for the same item (same type, id and meta) are equal, whenever they were made.
 */
public class ShowLogOfOriginData {
    private String type;
    private String id;
    private String meta;
    private Object detail;
    private float percent;

    public ShowLogOfOriginData(String type, String id, String meta, Object detail, float percent) {
        this.type = type;
        this.id = id;
        this.meta = meta;
        this.detail = detail;
        this.percent = percent;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getMeta() {
        return meta;
    }

    public Object getDetail() {
        return detail;
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof ShowLogOfOriginData)) {
            return false;
        }
        ShowLogOfOriginData other = (ShowLogOfOriginData) o;
        // detail and percent are left out, so the same item shown at a different percent is still
        // equal.
        return TextUtils.equals(type, other.type) && TextUtils.equals(id, other.id) && TextUtils.equals(meta, other.meta);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. A null field hashes as text: type "video", id "7"
        // and meta null give "video:7:null".
        return (type + ":" + id + ":" + meta).hashCode();
    }

    @Override
    public String toString() {
        // meta is left out, so two unequal records can print alike.
        return type + ":" + id;
    }
}
