/*
 * Unchecked exception, so it can be thrown inside an RxJava step and reach the subscriber's
 * onError.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

/**
 * 服务器返回的错误：错误码和错误信息
 */
public class ApiException extends RuntimeException {

    private int code;
    private String info;

    public ApiException(int code, String info) {
        // The message is passed to the superclass, so getMessage returns the same text as getInfo.
        super(info);
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
