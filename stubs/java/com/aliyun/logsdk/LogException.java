/*
 * Stand-in for com.aliyun.logsdk.LogException (see LOGClient).
 */
package com.aliyun.logsdk;

public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
