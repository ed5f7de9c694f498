/*
 * Integer codes for the three download states, numbered 1 to 3.
 */
package com.jalnoro.EarPro.net;

public class DownloadState {
    public final static int NOT_START = 1;
    public final static int DOWNLOADING = 2;
    public final static int FINISH = 3;
}
