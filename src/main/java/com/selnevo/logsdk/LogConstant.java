/*
 * Static show-log thresholds: minimum visible share and minimum duration for sending.
 */
package com.selnevo.logsdk;

public class LogConstant {
    public static float logShowPercent = 0.5f;
    public static float logShowIgnoreTime = 300;
}
