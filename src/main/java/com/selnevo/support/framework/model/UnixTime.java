package com.selnevo.support.framework.model;

/**
 * Reply of time/get.json: the server's time in Unix seconds.
 */
public class UnixTime {
    /**
     * Seconds, not milliseconds: multiply by 1000 before making a Date.
     */
    private long now;

    public long getNow() {
        return now;
    }
}
