package com.selnevo.logsdk.entity;

/**
 * The time an item has been in view, in milliseconds; it starts when the record is made.
 */
public class ShowLogOfTempRecord {
    /**
     * The start is set on construction, and the end equals it, so duration is 0 at first.
     */
    private long startTimestamp = System.currentTimeMillis();
    private long endTimestamp = startTimestamp;
    private boolean needSendLog = false;

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getDuration() {
        // For example, start 1000 and end 3500 give 2500. An end set before the start gives a
        // negative value.
        return endTimestamp - startTimestamp;
    }

    public boolean isNeedSendLog() {
        return needSendLog;
    }

    public void setNeedSendLog(boolean needSendLog) {
        this.needSendLog = needSendLog;
    }

    @Override
    public String toString() {
        return "start=" + startTimestamp + " end=" + endTimestamp + " needSendLog=" + needSendLog;
    }
}
