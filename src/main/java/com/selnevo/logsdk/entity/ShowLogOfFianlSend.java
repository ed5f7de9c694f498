/*
 * Snapshot of a ShowLogOfOriginData made for sending. The constructor takes type, id, meta, detail
 * and percent from it. Duration is filled in afterwards through setDuration and stays 0 until
 * then.
 */
package com.selnevo.logsdk.entity;

/**
 * What a show log sends for one item: the item's fields and how long it stayed in view.
 */
public class ShowLogOfFianlSend {
    private String type;
    private String id;
    private String meta;
    private Object detail;
    private float percent;
    private long duration;

    /**
     * Reads every getter of originData, so a null argument throws NullPointerException.
     */
    public ShowLogOfFianlSend(ShowLogOfOriginData originData) {
        this.type = originData.getType();
        this.id = originData.getId();
        this.meta = originData.getMeta();
        this.detail = originData.getDetail();
        this.percent = originData.getPercent();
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
