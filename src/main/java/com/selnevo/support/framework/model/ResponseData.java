package com.selnevo.support.framework.model;

/**
 * Envelope of every API reply: {"code": int, "msg": string, "data": T}. Code 0 is success.
 */
public class ResponseData<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Any nonzero code, negative ones included, is a failure; check this before reading data.
     */
    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
